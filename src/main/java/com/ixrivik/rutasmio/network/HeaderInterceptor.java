package com.ixrivik.rutasmio.network;

import h.B;
import h.H;
import h.K;

import java.io.IOException;

class HeaderInterceptor implements B {

    final HttpClient client;
    final String[] headers;

    HeaderInterceptor(HttpClient client, String[] headers) {
        this.client = client;
        this.headers = headers;
    }

    @Override
    public K a(B.a_2 chain) throws IOException {
        H.a_2 builder = chain.b().f();

        if (headers != null && headers.length > 0)
            for (int i = 0; i < headers.length; i++)
                builder.a(headers[i], headers[++i].trim());

        return chain.a(builder.a());
    }

}
