/*
 * Stand-in for the Baidu search SDK's request base (the search SDK is not served): a subclass adds
 * its parameters with a.a(key, value) and names its service's address; the request is that address
 * with the parameters as its query.
 */
package com.baidu.platform.base;

import com.baidu.platform.domain.c_2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class e_2 {

    /** The request's parameters. */
    protected final Params a = new Params();

    /** The address of the service the request goes to, taken from the service addresses. */
    public abstract String a(c_2 domain);

    /** The request's URL: the service's address with the parameters as its query. */
    public String url(c_2 domain) {
        String query = a.query();
        return query.isEmpty() ? a(domain) : a(domain) + "?" + query;
    }

    /** Request parameters, kept in the order they are added; a null value is sent empty. */
    public static final class Params {

        private final Map<String, String> mValues = new LinkedHashMap<>();

        public void a(String key, String value) {
            mValues.put(key, value == null ? "" : value);
        }

        String query() {
            StringBuilder query = new StringBuilder();
            for (Map.Entry<String, String> entry : mValues.entrySet()) {
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
            }
            return query.toString();
        }

        private static String encode(String text) {
            try {
                return URLEncoder.encode(text, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
