/*
 * Carries a response's code, message, source text, headers and typed data. isSuccess treats only
 * code 1 as success, so CachePipeline writes back only code-1 responses. The cached responses it
 * builds with code 304 count as unsuccessful.
 */
package net.dralafen;

import java.util.Map;

public class ResponseData<T> {

    public String message;
    public int code;
    public String source;
    public T data;
    public Map<String, String> headers;


    public int getCode() {
        return code;
    }


    public T getData() {
        return data;
    }

    public String getSource() {
        return source;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return code == 1;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
