package com.ixrivik.rutasmio.network;

import h.p;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

class CipherSocketFactory extends HttpClient.DelegatingSocketFactory {

    final HttpClient client;
    final p connectionSpec;

    CipherSocketFactory(HttpClient client, SSLSocketFactory delegate, p connectionSpec) {
        super(delegate);
        this.client = client;
        this.connectionSpec = connectionSpec;
    }

    @Override
    protected SSLSocket configureSocket(SSLSocket socket) {
        socket.setEnabledCipherSuites(client.cipherSuiteNames(connectionSpec.a()));
        return socket;
    }

}
