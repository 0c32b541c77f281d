/*
 * Describes one HTTP request: Builder collects url, method, headers, params, proxy and timeouts,
 * build rejects a null url, and the constructor copies every builder field into final fields. Maps
 * are stored by reference, so later changes to a map passed to setHeaders or filled by addParam
 * show up in the built Request. Fetchers read it only through the getters, which substitute
 * defaults for zero timeouts.
 */
package app.net;

import java.util.HashMap;
import java.util.Map;

public class Request {
    public final String url;
    public final String method;
    public final Map<String, String> headers;
    public final Map<String, Object> params;
    public final String proxyHost;
    public final int proxyPort;
    public final int connectTimeout;
    public final int readTimeout;

    /**
     * Takes values straight from the builder with no checks; build is what rejects a null url, so
     * calling this directly skips that check.
     */
    public Request(Builder builder) {
        this.url = Builder.getUrl(builder);
        this.method = Builder.getMethod(builder);
        this.headers = Builder.getHeaders(builder);
        this.params = Builder.getParams(builder);
        this.proxyHost = Builder.getProxyHost(builder);
        this.proxyPort = Builder.getProxyPort(builder);
        this.connectTimeout = Builder.getConnectTimeout(builder);
        this.readTimeout = Builder.getReadTimeout(builder);
    }

    public int getConnectTimeout() {
        // A zero timeout, the value when never set, means 10000 ms; for example connectTimeout 0
        // gives 10000, while 3000 gives 3000.
        return connectTimeout == 0 ? 10000 : this.connectTimeout;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getMethod() {
        return method;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public String getProxyHost() {
        return proxyHost;
    }

    public int getProxyPort() {
        return proxyPort;
    }

    public int getReadTimeout() {
        // Same rule as the connect timeout: zero becomes 10000 ms.
        return readTimeout == 0 ? 10000 : this.readTimeout;
    }

    public String getUrl() {
        return url;
    }

    public static class Builder {
        public String url;
        /**
         * Defaults to GET; post() is the only setter that changes it, though the field is public.
         */
        public String method = "GET";
        public Map<String, String> headers;
        public Map<String, Object> params;
        public String proxyHost;
        public int proxyPort;
        public int connectTimeout;
        public int readTimeout;

        public static String getUrl(Builder builder) {
            return builder.url;
        }

        public static String getMethod(Builder builder) {
            return builder.method;
        }

        /**
         * Returns a raw Map, which the constructor assigns to typed fields without a check.
         */
        public static Map getHeaders(Builder builder) {
            return builder.headers;
        }

        public static Map getParams(Builder builder) {
            return builder.params;
        }

        public static String getProxyHost(Builder builder) {
            return builder.proxyHost;
        }

        public static int getProxyPort(Builder builder) {
            return builder.proxyPort;
        }

        public static int getConnectTimeout(Builder builder) {
            return builder.connectTimeout;
        }

        public static int getReadTimeout(Builder builder) {
            return builder.readTimeout;
        }

        public Builder() {
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setHeaders(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public Builder post() {
            this.method = "POST";
            return this;
        }

        /**
         * Creates the params map on first use; a repeated key replaces the earlier value.
         */
        public Builder addParam(String key, String value) {
            if (this.params == null) {
                this.params = new HashMap();
            }

            this.params.put(key, value);
            return this;
        }

        public Request build() {
            if (this.url == null) {
                throw new IllegalStateException("requestUrl == null");
            } else {
                return new Request(this);
            }
        }
    }
}
