/*
 * Copies each outgoing request, adds fixed headers taken from a flat array that alternates name
 * and value, then passes the rebuilt request down the chain.
 */
package com.ixrivik.rutasmio.network;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

class HeaderInterceptor implements Interceptor {

    final HttpClient client;
    final String[] headers;

    HeaderInterceptor(HttpClient client, String[] headers) {
        this.client = client;
        this.headers = headers;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();

        if (headers != null && headers.length > 0)
            for (int i = 0; i < headers.length; i++)
                // An empty name (headers built from an empty setting start with '|') is skipped.
                if (!headers[i].isEmpty())
                    builder.addHeader(headers[i], headers[++i].trim());

        return chain.proceed(builder.build());
    }

}
