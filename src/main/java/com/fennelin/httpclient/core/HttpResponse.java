/*
 * Holds the reply's raw bytes and decodes them as UTF-8 on every getBodyAsString call, whatever
 * charset the server declared.
 */
package com.fennelin.httpclient.core;

import java.nio.charset.StandardCharsets;

public class HttpResponse {
    private byte[] body;

    public HttpResponse(byte[] body) {
        this.body = body;
    }

    public String getBodyAsString() {
        return new String(body, StandardCharsets.UTF_8);
    }
}
