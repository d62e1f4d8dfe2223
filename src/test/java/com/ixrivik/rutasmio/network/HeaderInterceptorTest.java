package com.ixrivik.rutasmio.network;

import local.server.LocalServer;

import okhttp3.Response;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The "name|value|..." header rule, against the card-balance stand-in: its balance answer needs the
 * Description and Cookie headers of the session the page opened.
 */
public class HeaderInterceptorTest {

    private static final String QUERY = "https://servicios.siur.com.co/saldo/?r=0.5&tarjeta=10012345678";

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @Test
    public void headersAfterAnEmptyPartStillGoOut() throws Exception {
        Response page = new HttpClient("https://servicios.siur.com.co/saldo/", "Referer|http://www.mio.com.co/").fetch();
        assertNotNull(page);
        String cookie = page.headers().get("Set-Cookie");
        cookie = cookie.substring(0, cookie.indexOf(';'));
        String html = page.body().string();
        String value = html.substring(html.indexOf("\"description\" content=") + 23);
        value = value.substring(0, value.indexOf('"'));

        // Empty configured headers: the string starts with '|'.
        Response balance = new HttpClient(QUERY, "|Description|" + value + "|Cookie|" + cookie).fetch();
        assertNotNull(balance);
        assertTrue(balance.body().string().contains("$ 12.300"));
    }
}
