/*
 * Keeps one instance per ToastShower class. Each is created by reflection on its first request and
 * then returned from a map on later calls.
 */
package app.ui.toast;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ToastManager {
    public static ToastManager instance;

    /* 保存实例 */
    public Map<String, Object> cache = new HashMap<>();

    public static <T extends ToastShower> T get(Class<T> toastType) {
        Objects.requireNonNull(toastType, "Toast class can't null");
        return getInstance().getOrCreate(toastType);
    }

    public static ToastManager getInstance() {
        // 双重推锁
        if (instance == null) {
            synchronized (ToastManager.class) {
                if (instance == null) {
                    instance = new ToastManager();
                }
            }
        }
        return instance;
    }

    /**
     * The class needs an accessible no-argument constructor. If newInstance throws either caught
     * exception, the trace is printed, nothing is cached and null is returned. The next call then
     * tries again.
     */
    public <T extends ToastShower> T getOrCreate(Class<T> toastType) {
        Objects.requireNonNull(toastType, "Toast class can't null");
        @SuppressWarnings("unchecked")
        String key = toastType.getSimpleName();
        if (!cache.containsKey(key)) {
            try {
                cache.put(key, toastType.newInstance());
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
        return (T) cache.get(key);
    }
}
