/*
 * Adapts one RequestData, fixed at construction, to a call on ApiService and turns the reply into
 * ResponseData. enqueue asks executeCall for a Retrofit call chosen by request type, and
 * executeCall uses buildRequestBody for POST and PUT. On a reply, parseResponse reads the success
 * or error body and passes the text, with the request's response type, to JsonResponseParser.
 */
package app.net.api;

import net.dralafen.Callback;
import net.dralafen.Converter;
import net.dralafen.RequestData;
import net.dralafen.ResponseData;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 适配Retrofit类的具体实现类
 */
public class RetrofitCallAdapter<T> implements net.dralafen.Call<T> {
    public final ApiService apiService;
    public final RequestData requestConfig;
    public final Converter parser;

    public RetrofitCallAdapter(ApiService apiService, RequestData requestConfig) {
        this.apiService = apiService;
        this.requestConfig = requestConfig;
        this.parser = new JsonResponseParser();
    }

    /**
     * A parse IOException is printed and passed to onFailure.
     */
    @Override
    public void enqueue(final Callback<T> callback) {
        // executeCall runs before anything is queued, so an unsupported type throws
        // IllegalStateException to the caller of enqueue and never reaches the callback.
        Call<ResponseBody> call = executeCall(requestConfig);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseData<T> data = null;
                try {
                    // Replies with HTTP error statuses also arrive here rather than in onFailure,
                    // and are parsed the same way as successful ones.
                    data = parseResponse(response);
                } catch (IOException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onFailure(e);
                    }
                    return;
                }
                if (callback != null) {
                    callback.onResponse(data);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (callback != null) {
                    callback.onFailure(t);
                }
            }
        });
    }

    public final RequestBody buildRequestBody(RequestData data) {
        Map<String, String> params = data.getParams();

        //create a request body
        FormBody.Builder rb = new FormBody.Builder();
        JSONObject jsonObject = new JSONObject();
        if (null != params && !params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // isCacheable picks the body format: true sends form fields, false sends a JSON
                // object. A null value skips its entry in both formats, so {a=1, b=null} becomes
                // the form a=1 or the JSON {"a":"1"}.
                if (data.isCacheable()) {
                    if (entry.getValue() != null) {
                        rb.add(entry.getKey(), entry.getValue());
                    }
                } else {
                    try {
                        if (entry.getValue() != null) {
                            jsonObject.put(entry.getKey(), entry.getValue());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return data.isCacheable() ?
                rb.build() :
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
    }

    public final Call<ResponseBody> executeCall(RequestData data) {
        // Type codes: 0 is GET with params sent as the query, 1 is POST, 2 is PUT, 3 is DELETE,
        // which sends neither params nor a body.
        if (data.getType() == 0) {
            return apiService.get(data.getHeaders(), data.getUrl(), data.getParams());
        } else if (data.getType() == 1) {
            return apiService.post(data.getHeaders(), data.getUrl(), buildRequestBody(data));
        } else if (data.getType() == 2) {
            return apiService.put(data.getHeaders(), data.getUrl(), buildRequestBody(data));
        } else if (data.getType() == 3) {
            return apiService.delete(data.getHeaders(), data.getUrl());
        } else {
            throw new IllegalStateException("restful only support GET POST PUT DELETE for now ,url=" + data.getUrl());
        }
    }

    public final ResponseData<T> parseResponse(Response<ResponseBody> rsp) throws IOException {
        String content = null;
        if (rsp.isSuccessful()) {
            ResponseBody body = rsp.body();
            if (body != null) {
                content = body.string();
                // When the body contains this callback prefix, the prefix is removed and the last
                // two characters are dropped, so prefix{"a":1}); becomes {"a":1}.
                if (content.contains("window.baidu.sug(")) {
                    content = content.replace("window.baidu.sug(", "");
                    content = content.substring(0, content.length() - 2);
                }
            }
        } else {
            ResponseBody error = rsp.errorBody();
            if (error != null) {
                content = error.string();
            }
        }
        // content stays null when the body is absent, and convert then receives null.
        return parser.convert(content, requestConfig.getResponseType());
    }

}
