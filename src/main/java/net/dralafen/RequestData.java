/*
 * Holds one request's type, headers, parameters, URL parts, response Type and cache settings, and
 * builds its URLs. getUrl joins baseUrl and relativeUrl. getFullUrl adds URL-encoded parameters
 * and memoizes the result in cachedUrl, so parameters set after the first call are not reflected.
 * CachePipeline uses both URLs as cache keys.
 */
package net.dralafen;

import android.text.TextUtils;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class RequestData {
    public int type;
    public Map<String, String> headers;
    public Map<String, String> params;
    public String baseUrl;
    public String relativeUrl;
    public Type responseType;
    public String cachedUrl;

    /**
     * In CachePipeline, 0 means no cache read or write. Modes 1 and 3 read and write, mode 2 only
     * writes, and mode 3 keys without parameters.
     */
    public int cacheMode = 0;
    public boolean cacheable = true;


    public void putHeader(String k, String v) {
        if (headers == null) {
            headers = new HashMap<>();
        }
        headers.put(k, v);
    }


    /**
     * Without a leading slash, relativeUrl is appended as is, so "a/" plus "b" gives "a/b". With a
     * leading slash, only the scheme and host of baseUrl are kept.
     */
    public String getUrl() {
        if (relativeUrl == null) {
            throw new IllegalStateException("relative url must bot be null");
        }
        if (!relativeUrl.startsWith("/")) {
            return baseUrl + relativeUrl;
        } else {
            int index = baseUrl.indexOf("/", baseUrl.indexOf("//") + 2);
            return (index < 0 ? baseUrl : baseUrl.substring(0, index)) + relativeUrl;
        }
    }

    public String getFullUrl() {
        // Once built, the full URL is reused; nothing here clears the memo.
        if (!TextUtils.isEmpty(cachedUrl)) {
            return cachedUrl;
        }
        StringBuilder builder = new StringBuilder();
        String url = getUrl();
        //HTTPS ://a/b?id=1&id2=2&id3=3
        builder.append(url);
        // "h/a?x=1" gets "&" so the query continues, and "h/a" gets "?". The > 0 test treats a "?"
        // at index 0 as absent.
        if (url.indexOf("?") > 0 || url.indexOf("&") > 0) {
            builder.append("&");
        } else {
            builder.append("?");
        }
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                try {
                    // Only values are encoded; keys go in as given. A value that fails to encode,
                    // including a null one, is logged and its pair is left out.
                    String v = URLEncoder.encode(entry.getValue(), "UTF-8");
                    builder.append(entry.getKey()).append("=").append(v).append("&");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Drops the trailing "&", e.g. "h/a?id=1&" becomes "h/a?id=1". With an empty map it
            // drops the "?" or "&" added above.
            builder.deleteCharAt(builder.length() - 1);//消除
            cachedUrl = builder.toString();
        } else
            cachedUrl = url;
        return cachedUrl;
    }


    public RequestData() {
    }

    public int getCacheMode() {
        return cacheMode;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public int getType() {
        return type;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Type getResponseType() {
        return responseType;
    }

    public boolean isCacheable() {
        return cacheable;
    }

    public void setCacheMode(int cacheMode) {
        this.cacheMode = cacheMode;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public void setRelativeUrl(String relativeUrl) {
        this.relativeUrl = relativeUrl;
    }

    public void setResponseType(Type responseType) {
        this.responseType = responseType;
    }

}
