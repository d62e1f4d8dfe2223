/*
 * Wraps an OkHttp client bound to one URL and one connection spec, TLS 1.0 with five listed cipher
 * suites. The spec is enforced twice, by OkHttp through connectionSpecs and on every socket by
 * CipherSocketFactory, which calls back into cipherSuiteNames. Server certificates are checked by
 * a ServerTrustManager given both to the SSLContext and to OkHttp, and HeaderInterceptor adds the
 * configured headers to each request. fetch performs one blocking GET and hands back the response
 * only when it succeeded.
 */
package com.ixrivik.rutasmio.network;

import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.TlsVersion;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public final class HttpClient {

    private final String url;
    private final OkHttpClient client;

    public HttpClient(final String url, String headers) throws KeyManagementException, NoSuchAlgorithmException {
        final List<CipherSuite> CIPHER_SUITES = Arrays.asList(new CipherSuite[] {
                CipherSuite.TLS_RSA_WITH_3DES_EDE_CBC_SHA,
                CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                CipherSuite.TLS_ECDH_ECDSA_WITH_AES_256_GCM_SHA384,
                CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384,
                CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256
        });

        // Starting from COMPATIBLE_TLS keeps that spec's remaining settings while the TLS versions
        // and cipher list are replaced.
        ConnectionSpec connectionSpec = new ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS)
                .tlsVersions(TlsVersion.TLS_1_0)
                .cipherSuites(CIPHER_SUITES.toArray(new CipherSuite[] {}))
                .build();

        final X509TrustManager[] managers = new X509TrustManager[] {
                new ServerTrustManager(this)
        };

        // The same trust manager instance backs the SSLContext here and is passed to OkHttp again
        // below.
        CipherSocketFactory sslSocketFactory = new CipherSocketFactory(this, createSocketFactory(managers[0]), connectionSpec);

        // "name|value|name|value..." pairs added to every request
        final String[] headerPairs = !headers.isEmpty() ? headers.split("\\|") : null;

        // An empty headers string gives a null array, which HeaderInterceptor treats as no
        // headers.
        OkHttpClient.Builder mClient = new OkHttpClient.Builder();
        // With only this spec listed and no cleartext spec, OkHttp refuses plain http URLs, and
        // fetch then returns null.
        mClient.connectionSpecs(Collections.singletonList(connectionSpec))
                .sslSocketFactory(sslSocketFactory, managers[0])
                .addInterceptor(new HeaderInterceptor(this, headerPairs));

        this.client = mClient.build();
        this.url = url;
    }

    /**
     * Maps each OkHttp suite to its JSSE name in the same order; an empty list gives an empty
     * array.
     */
    String[] cipherSuiteNames(List<CipherSuite> cipherSuites) {
        String[] out = new String[cipherSuites.size()];
        for (int i = 0; i < out.length; i++)
            out[i] = cipherSuites.get(i).javaName();
        return out;
    }

    /**
     * Every createSocket overload forwards to the delegate and passes the new socket through
     * configureSocket, so each socket leaves the factory configured; the casts rely on the
     * delegate producing SSLSocket instances, as SSLContext factories do. Default and supported
     * suite lists are reported from the delegate unchanged.
     */
    static class DelegatingSocketFactory extends SSLSocketFactory {
        protected final SSLSocketFactory delegate;

        DelegatingSocketFactory(SSLSocketFactory delegate) {
            this.delegate = delegate;
        }
        @Override
        public String[] getDefaultCipherSuites() {
            return delegate.getDefaultCipherSuites();
        }
        @Override
        public String[] getSupportedCipherSuites() {
            return delegate.getSupportedCipherSuites();
        }
        @Override
        public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
            return configureSocket((SSLSocket) delegate.createSocket(s, host, port, autoClose));
        }
        @Override
        public Socket createSocket(String host, int port) throws IOException {
            return configureSocket((SSLSocket) delegate.createSocket(host, port));
        }
        @Override
        public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
            return configureSocket((SSLSocket) delegate.createSocket(host, port, localHost, localPort));
        }
        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException {
            return configureSocket((SSLSocket) delegate.createSocket(host, port));
        }
        @Override
        public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
                throws IOException {
            return configureSocket((SSLSocket) delegate.createSocket(address, port, localAddress, localPort));
        }
        /** Overridden by subclasses to configure each socket created by this factory. */
        protected SSLSocket configureSocket(SSLSocket socket) { throw null; }
    }

    /**
     * Null key managers mean no client certificate is offered, and a null SecureRandom selects the
     * default source.
     */
    private SSLSocketFactory createSocketFactory(X509TrustManager trustManager) throws KeyManagementException, NoSuchAlgorithmException {
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, new TrustManager[] { trustManager }, null);
        return sslContext.getSocketFactory();
    }

    /**
     * Blocks the calling thread, so on Android it must run off the main thread. The caller owns a
     * returned response and must close it.
     */
    public Response fetch() {
        Response response;
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);

        Request request = requestBuilder.build();

        try {
            response = client.newCall(request).execute();

            // Any status outside 200 to 299 closes the response to release its connection and
            // yields null, so a 404 returns null just as a network failure caught below does.
            if (!response.isSuccessful()) {
                response.close();
                return null;
            }
        } catch (Exception e) {
            return null;
        }

        return response;
    }

}
