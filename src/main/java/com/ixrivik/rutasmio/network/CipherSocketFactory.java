/*
 * Restricts each TLS socket made by the wrapped factory to the cipher suites of the given
 * ConnectionSpec, turned into Java names by HttpClient.cipherSuiteNames.
 */
package com.ixrivik.rutasmio.network;

import okhttp3.ConnectionSpec;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

class CipherSocketFactory extends HttpClient.DelegatingSocketFactory {

    final HttpClient client;
    final ConnectionSpec connectionSpec;

    CipherSocketFactory(HttpClient client, SSLSocketFactory delegate, ConnectionSpec connectionSpec) {
        super(delegate);
        this.client = client;
        this.connectionSpec = connectionSpec;
    }

    @Override
    protected SSLSocket configureSocket(SSLSocket socket) {
        // setEnabledCipherSuites throws IllegalArgumentException if the platform does not know one
        // of these names.
        socket.setEnabledCipherSuites(client.cipherSuiteNames(connectionSpec.cipherSuites()));
        return socket;
    }

}
