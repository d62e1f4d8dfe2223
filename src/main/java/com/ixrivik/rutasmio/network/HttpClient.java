package com.ixrivik.rutasmio.network;

import h.E;
import h.H;
import h.K;
import h.O;
import h.m;
import h.p;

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
    private final E client;

    public HttpClient(final String url, String headers) throws KeyManagementException, NoSuchAlgorithmException {
        final List<m> CIPHER_SUITES = Arrays.asList(new m[] {
                m.j,
                m.Ya,
                m.bb,
                m.Za,
                m.cb
        });

        p connectionSpec = new p.a_2(p.e)
                .a(O.TLS_1_0)
                .a(CIPHER_SUITES.toArray(new m[] {}))
                .a();

        final X509TrustManager[] managers = new X509TrustManager[] {
                new ServerTrustManager(this)
        };

        CipherSocketFactory sslSocketFactory = new CipherSocketFactory(this, createSocketFactory(managers[0]), connectionSpec);

        // "name|value|name|value..." pairs added to every request
        final String[] headerPairs = !headers.isEmpty() ? headers.split("\\|") : null;

        E.a_2 mClient = new E.a_2();
        mClient.a(Collections.singletonList(connectionSpec))
                .a(sslSocketFactory, managers[0])
                .a(new HeaderInterceptor(this, headerPairs));

        this.client = mClient.a();
        this.url = url;
    }

    String[] cipherSuiteNames(List<m> cipherSuites) {
        String[] out = new String[cipherSuites.size()];
        for (int i = 0; i < out.length; i++)
            out[i] = cipherSuites.get(i).a();
        return out;
    }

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

    private SSLSocketFactory createSocketFactory(X509TrustManager trustManager) throws KeyManagementException, NoSuchAlgorithmException {
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, new TrustManager[] { trustManager }, null);
        return sslContext.getSocketFactory();
    }

    public K fetch() {
        K response;
        H.a_2 requestBuilder = new H.a_2();
        requestBuilder.b(url);

        H request = requestBuilder.a();

        try {
            response = client.a(request).execute();

            if (!response.r())
                return null;
        } catch (Exception e) {
            return null;
        }

        return response;
    }

}
