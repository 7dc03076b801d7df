/*
 * Checked exception carrying a message and its cause; HttpMethod passes the method and URL as the
 * message.
 */
package com.fennelin.httpclient.core;

/**
 * A request that could not be sent or got an error status.
 */
public class HttpRequestException extends Exception {
    public HttpRequestException(String message, Throwable cause) {
        super(message, cause);
    }
}
