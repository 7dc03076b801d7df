/*
 * Thin blocking facade over the core request classes. newParams hands out an empty list for the
 * caller to fill. get or post wraps the URL and that list in a request object and runs it on the
 * calling thread, returning the whole reply or throwing HttpRequestException.
 */
package com.fennelin.httpclient;

import com.fennelin.httpclient.core.HttpGet;
import com.fennelin.httpclient.core.HttpPost;
import com.fennelin.httpclient.core.HttpRequestException;
import com.fennelin.httpclient.core.HttpResponse;
import com.fennelin.httpclient.core.ParameterList;

/**
 * Blocking client: GET puts the params in the query string, POST sends them as a form body.
 */
public class NormalHttpClient {

    public ParameterList newParams() {
        return new ParameterList();
    }

    public HttpResponse get(String url, ParameterList params) throws HttpRequestException {
        return new HttpGet(url, params).execute();
    }

    public HttpResponse post(String url, ParameterList params) throws HttpRequestException {
        return new HttpPost(url, params).execute();
    }
}
