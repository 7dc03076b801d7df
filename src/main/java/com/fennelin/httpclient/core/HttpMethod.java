/*
 * Builds and sends one HttpURLConnection request from a path, a parameter list and, when a
 * subclass sets them, a raw body and its content type. execute decides where the params go, writes
 * any body, reads the whole reply into an HttpResponse and turns every IOException into
 * HttpRequestException.
 */
package com.fennelin.httpclient.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * One request. Params go into the query string unless a subclass made them the body (content).
 */
public abstract class HttpMethod {
    public enum MethodType {
        GET, POST, PUT, DELETE, HEAD
    }

    protected String path;
    protected ParameterList params;
    /**
     * Subclasses must set methodType before execute, since its enum name becomes the request
     * method.
     */
    protected MethodType methodType;
    protected String contentType;
    protected byte[] content;

    public HttpMethod(String path, ParameterList params) {
        this.path = path;
        this.params = params;
    }

    public HttpResponse execute() throws HttpRequestException {
        String url = path;
        if (content == null && params != null && !params.isEmpty()) {
            url += (url.indexOf('?') < 0 ? "?" : "&")
                    + new String(params.urlEncodedBytes(), StandardCharsets.US_ASCII);
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(methodType.name());
            if (content != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", contentType);
                OutputStream out = conn.getOutputStream();
                out.write(content);
                out.close();
            }
            // HttpURLConnection throws IOException here for error statuses, so those also surface
            // as HttpRequestException.
            InputStream in = conn.getInputStream();
            byte[] body = in.readAllBytes();
            in.close();
            return new HttpResponse(body);
        } catch (IOException e) {
            throw new HttpRequestException(methodType + " " + url, e);
        }
    }
}
