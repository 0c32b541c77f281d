package app.net.api;

import net.dralafen.Call;
import net.dralafen.RequestData;
import app.util.MainThread2;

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
        // Results reach the callbacks on the main thread, as Retrofit does on Android itself.
        this.apiService = new Retrofit.Builder().baseUrl(baseUrl).callbackExecutor(MainThread2::post).build().create(ApiService.class);
    }

    @Override
    public Call<?> newCall(RequestData data) {
        return new RetrofitCallAdapter<>(apiService, data);
    }
}
