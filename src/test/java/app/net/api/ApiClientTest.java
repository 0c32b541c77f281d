/*
 * Runs two API calls under Robolectric against a local server whose base URL each test publishes
 * through the api.base.url system property. setUp starts that server, clears ApiManager.instance
 * so no client left by an earlier test is reused, and initialises ARouter with the test
 * application; tearDown removes the property and clears the instance again. The await helper
 * enqueues a call and pumps the main looper until the expected number of responses has arrived.
 * One test checks that a repeated nav request is answered with a 304 carrying cached data; the
 * other checks that a failed login surfaces as a toast.
 */
package app.net.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import c.h.cache.CacheStore;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garlelio.topbrowser.home.api.HomeApi;
import com.garlelio.topbrowser.home.api.response.NavEntity;
import com.garlelio.topbrowser.login.api.AccountApi;

import net.dralafen.Call;
import net.dralafen.Callback;
import net.dralafen.ResponseData;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiClientTest {
    private String baseUrl;

    @Before
    public void setUp() throws Exception {
        baseUrl = AppServer.start(0);
        System.setProperty("api.base.url", baseUrl);
        ApiManager.instance = null;
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        System.clearProperty("api.base.url");
        ApiManager.instance = null;
    }

    /**
     * Responses are collected on whatever thread the callback runs on while this method idles the
     * main looper between sleeps; onFailure turns any failure into an AssertionError instead of a
     * response.
     */
    private static <T> List<ResponseData<T>> await(Call<T> call, int count) throws InterruptedException {
        List<ResponseData<T>> responses = new ArrayList<>();
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(ResponseData<T> response) {
                responses.add(response);
            }

            @Override
            public void onFailure(Throwable throwable) {
                throw new AssertionError(throwable);
            }
        });
        // Gives up after 500 rounds of at least 10 ms, about five seconds, after which the size
        // assertion reports how many responses were missing.
        for (int i = 0; i < 500 && responses.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(count, responses.size());
        return responses;
    }

    @Test
    public void successThenCacheHit() throws Exception {
        HomeApi api = ApiManager.getInstance().create(HomeApi.class);
        ResponseData<NavEntity> first = await(api.getNavInfo(0), 1).get(0);
        assertEquals(1, first.getCode());
        assertEquals(2, first.getData().getNav().size());
        java.util.concurrent.ExecutorService io = java.util.concurrent.Executors.newSingleThreadExecutor();
        // The second request depends on the first response having been stored under baseUrl plus
        // browser/nav_data, so the cache is polled from a separate single-thread executor, up to
        // 100 times at 10 ms, until that entry is present.
        for (int i = 0; i < 100 && io.submit(() -> CacheStore.INSTANCE.get(baseUrl + "browser/nav_data")).get() == null; i++) {
            Thread.sleep(10);
        }
        // With the entry present, the same call is expected to deliver two responses, and their
        // order is not fixed, so the 304 one is picked by its code.
        List<ResponseData<NavEntity>> again = await(api.getNavInfo(0), 2);
        ResponseData<NavEntity> cached = again.get(0).getCode() == 304 ? again.get(0) : again.get(1);
        assertEquals(304, cached.getCode());
        assertEquals(2, cached.getData().getNav().size());
    }

    @Test
    public void errorCodeIsShown() throws Exception {
        // A login with this phone number and code is expected to answer code 0, and the server's
        // message must be the latest toast shown.
        ResponseData<?> response = await(ApiManager.getInstance().create(AccountApi.class).login("13800000000", "000000"), 1).get(0);
        assertEquals(0, response.getCode());
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
    }
}
