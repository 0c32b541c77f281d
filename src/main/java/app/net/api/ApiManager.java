package app.net.api;

import app.net.interceptor.ConfigSyncInterceptor;
import app.net.api.interceptor.DefaultInterceptor;
import app.net.interceptor.LoginRedirectInterceptor;

import net.dralafen.ApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide holder of the HTTP client and of the service proxies it has created.
 */
public class ApiManager {
    private static final String DEFAULT_BASE_URL = "https://api.example/";
    /**
     * volatile so the double-checked lock in getInstance hands out only a fully built instance.
     */
    public static volatile ApiManager instance;

    public final String baseUrl;
    public final ApiClient client;
    public final Map<String, Object> serviceCache;

    public ApiManager() {
        // A run or a test points the client at its server through this property.
        this.baseUrl = System.getProperty("api.base.url", DEFAULT_BASE_URL);
        this.client = new ApiClient(baseUrl, new RetrofitCallAdapterFactory(baseUrl));
        this.serviceCache = new HashMap<>();

        // Interceptors are registered in this order: default, login redirect, config sync.
        DefaultInterceptor defaultInterceptor = new DefaultInterceptor();
        client.addInterceptor(defaultInterceptor);

        client.addInterceptor(new LoginRedirectInterceptor());
        client.addInterceptor(new ConfigSyncInterceptor());
    }

    public static ApiManager getInstance() {
        if (instance == null) {
            synchronized (ApiManager.class) {
                if (instance == null) {
                    instance = new ApiManager();
                }
            }
        }
        return instance;
    }

    public <T> T create(Class<T> serviceClass) {
        // Keyed by fully qualified name, so interfaces with the same simple name in different
        // packages each get their own cached proxy.
        String key = serviceClass.getName();
        if (!serviceCache.containsKey(key)) {
            serviceCache.put(key, client.create(serviceClass));
        }
        return (T) serviceCache.get(key);
    }
}
