/*
 * Generic Retrofit endpoints that take the full URL and headers on each call and return the raw
 * body; RetrofitCallAdapter picks the method by request type.
 */
package app.net.api;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ApiService {

    /**
     * Query values are marked as already encoded, so Retrofit adds them without escaping them
     * again.
     */
    @GET
    Call<ResponseBody> get(@HeaderMap Map<String, String> map, @Url String url, @QueryMap(encoded = true) Map<String, String> param);

    @PUT
    Call<ResponseBody> put(@HeaderMap Map<String, String> map, @Url String url, @Body RequestBody body);

    @POST
    Call<ResponseBody> post(@HeaderMap Map<String, String> map, @Url String url, @Body RequestBody body);

    @DELETE
    Call<ResponseBody> delete(@HeaderMap Map<String, String> map, @Url String url);
}
