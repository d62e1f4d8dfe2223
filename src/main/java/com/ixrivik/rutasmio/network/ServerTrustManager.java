/*
 * Validates TLS certificate chains by passing every X509TrustManager call to the platform's
 * default trust manager. That manager is looked up once in the constructor and kept for the life
 * of the object.
 */
package com.ixrivik.rutasmio.network;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trust manager of the client's socket factory: checks the server's certificate chain against the
 * platform's trusted certificates.
 */
class ServerTrustManager implements X509TrustManager {

    final HttpClient client;
    private final X509TrustManager platform;

    ServerTrustManager(HttpClient client) {
        this.client = client;
        this.platform = platformTrustManager();
    }

    /**
     * Builds a TrustManagerFactory of the default algorithm, initialised with a null KeyStore so
     * that it uses the system's trusted certificates, and returns the first X509 manager it
     * offers. The constructor therefore fails with IllegalStateException when the factory cannot
     * be built or offers no X509 manager.
     */
    private static X509TrustManager platformTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers())
                if (manager instanceof X509TrustManager)
                    return (X509TrustManager) manager;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No X509TrustManager");
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platform.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // A chain that does not validate comes back as the platform's CertificateException, which
        // fails the handshake.
        platform.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return platform.getAcceptedIssuers();
    }

}
