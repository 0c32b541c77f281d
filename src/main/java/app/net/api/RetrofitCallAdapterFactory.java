package app.net.api;

import net.dralafen.Call;
import net.dralafen.RequestData;

import retrofit2.Retrofit;

/**
 * 封装适配Retrofit
 */
public class RetrofitCallAdapterFactory implements Call.CallFactory {

    public final ApiService apiService;

    /**
     * Builds the Retrofit service once; every call from newCall shares it.
     */
    public RetrofitCallAdapterFactory(String baseUrl) {
        this.apiService = new Retrofit.Builder().baseUrl(baseUrl).build().create(ApiService.class);
    }

    @Override
    public Call<?> newCall(RequestData data) {
        return new RetrofitCallAdapter<>(apiService, data);
    }
}
