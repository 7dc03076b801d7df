/*
 * ArrayList of name/value pairs that encodes itself as a form string in list order, so duplicate
 * names are kept and sent twice.
 */
package com.fennelin.httpclient.core;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Ordered request parameters; a null value is sent as the bare name.
 */
public class ParameterList extends ArrayList<ParameterList.StringParameter> {

    public static class StringParameter extends BasicNameValuePair {
        public StringParameter(String name, String value) {
            super(name, value);
        }
    }

    /**
     * Example: pairs q="a b" and n=null give "q=a+b&n"; percent-encoding leaves only ASCII
     * characters, so the US_ASCII conversion loses nothing.
     */
    public byte[] urlEncodedBytes() {
        return URLEncodedUtils.format(this, StandardCharsets.UTF_8).getBytes(StandardCharsets.US_ASCII);
    }
}
