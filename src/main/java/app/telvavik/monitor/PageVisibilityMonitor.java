/*
 * Tells the browser page's WebView when it becomes visible or hidden. Every signal goes through
 * notifyVisible, which goes from the first tracked activity to the MainFragment chosen by
 * pageIndex and takes its last child fragment; if that is the browser fragment, it searches the
 * fragment's view tree for the last WebView. Only a WebView implementing VisibleListener is told.
 * Signals come from the main activity starting and stopping, from child fragments attaching under
 * a visible parent, from manual calls, and from page switches, which hide the old page before
 * showing the new one.
 */
package app.telvavik.monitor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentOnAttachListener;

import app.util.ActivityTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面可见性/前后台的统一监听器：
 *  1. 你的 MainActivity 进入前台 → VisibleListener.onVisible(true)
 *  2. 返回桌面/Activity 不可见 → onVisible(false)
 *  3. setPageIndex(index) 切换到主页某个 MainFragment → 通知对应 BrowserFragment 的 WebView
 *
 * 使用方法：
 *   1. PageVisibilityMonitor.getInstance().registerFragmentListener(supportFragmentManager);
 *   2. PageVisibilityMonitor.getInstance().registerActivityCallbacks(getApplication());
 *   3. 切换页面时调用：PageVisibilityMonitor.getInstance().setPageIndex(index);
 */
public class PageVisibilityMonitor {

    /**
     * —— 单例入口
     */
    public static volatile PageVisibilityMonitor instance;

    @SuppressWarnings("unused")
    public static PageVisibilityMonitor getInstance() {
        if (instance == null) {
            synchronized (PageVisibilityMonitor.class) {
                if (instance == null) {
                    instance = new PageVisibilityMonitor();
                }
            }
        }
        return instance;
    }

    /**
     * —— 由 WebView 实现的可见性回调接口
     */
    public interface VisibleListener {
        void onVisible(boolean visible);
    }

    /**
     * Position among the MainFragment instances in fragment-manager order; it is 0 by default and
     * changed only by setPageIndex.
     */
    public int pageIndex = 0;

    /**
     * 注册 FragmentManager 监听：可感知「有新 Fragment attach」
     * 新 Fragment 的父 Fragment 可见时，通知当前 WebView 不可见。
     */
    public void registerFragmentListener(FragmentManager fragmentManager) {
        // The listener is never removed, so registering twice makes each attach notify twice.
        fragmentManager.addFragmentOnAttachListener(new FragmentOnAttachListener() {
            @Override
            public void onAttachFragment(@NonNull FragmentManager fm, @NonNull Fragment fragment) {
                Fragment parentFragment = fragment.getParentFragment();

                // Only fragments with a visible parent count; a top-level fragment, or one under a
                // hidden parent, triggers nothing.
                if (parentFragment != null && parentFragment.isVisible()) {
                    notifyVisible(false);
                }
            }
        });
    }

    /**
     * Searches depth-first with children in index order. WebView is itself a ViewGroup, so it
     * matches inside that branch and its own children are not searched; a null view or a plain
     * View adds nothing.
     */
    public final void collectWebViews(View v, List<WebView> result) {
        if (v instanceof ViewGroup) {
            if (v instanceof WebView) {
                result.add((WebView) v);
            } else {
                ViewGroup vg = (ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    collectWebViews(vg.getChildAt(i), result);
                }
            }
        }
    }

    @Nullable
    public final Fragment findMainFragment() {
        // A first activity that is not a FragmentActivity makes this cast throw
        // ClassCastException; a null activity yields null.
        FragmentActivity mainActivity = (FragmentActivity) ActivityTracker.getInstance().getFirstActivity();
        if (mainActivity == null)
            return null;

        List<Fragment> fragments = mainActivity.getSupportFragmentManager().getFragments();
        List<Fragment> mainFragmentList = new ArrayList<>();
        for (Fragment fragment : fragments) {
            // Matches the exact canonical class name, so subclasses are not counted.
            if ("com.garlelio.topbrowser.home.main.MainFragment".equals(fragment.getClass().getCanonicalName()))
                mainFragmentList.add(fragment);
        }
        // An index past the list yields null: with two MainFragments, pageIndex 1 picks the second
        // and 2 finds nothing.
        if (pageIndex < mainFragmentList.size()) {
            List<Fragment> fragments1 = mainFragmentList.get(pageIndex).getChildFragmentManager().getFragments();
            if (fragments1.isEmpty()) {
                return null;
            }
            // The last child fragment in the list is taken as the one in view.
            return fragments1.get(fragments1.size() - 1);
        }

        return null;
    }

    @Nullable
    public final WebView findBrowserWebView() {
        Fragment currentFragment = findMainFragment();
        if (currentFragment == null)
            return null;
        // Any other fragment on top means there is no browser WebView to notify.
        if ("com.garlelio.topbrowser.browser.BrowserFragment".equals(currentFragment.getClass().getCanonicalName())) {
            // 找到这个 BrowserFragment 的 View 树后 DFS 找到 WebView
            View currentFragmentView = currentFragment.getView();
            List<WebView> webViewList = new ArrayList<>();
            // getView() is null before the fragment's view exists; nothing is collected then and
            // null is returned.
            collectWebViews(currentFragmentView, webViewList);
            if (webViewList.isEmpty()) {
                return null;
            }
            // With several WebViews, the last one found depth-first is used.
            return webViewList.get(webViewList.size() - 1);
        }
        return null;
    }

    /**
     * 提供一个手动调用的简便接口
     */
    @SuppressWarnings("unused")
    public void onFragmentResumed(Fragment fragment) {
        // The passed fragment only gates the call; the WebView notified is still the one found
        // through pageIndex.
        FragmentActivity mainActivity = (FragmentActivity) ActivityTracker.getInstance().getFirstActivity();
        // 确认这个 fragment 真的属于当前 Activity
        if (fragment.getActivity() != mainActivity) return;
        notifyVisible(true);
    }

    /**
     * 监听 MainActivity 的 start/stop。
     */
    public void registerActivityCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {

                    @Override
                    public void onActivityStarted(@NonNull Activity activity) {
                        String mainActivityClsName = "com.garlelio.topbrowser.home.main.MainActivity";
                        // The superclass name is compared, so only a direct subclass of the named
                        // main activity matches; the named class itself would not.
                        if (mainActivityClsName.equals(activity.getClass().getSuperclass().getCanonicalName())) {
                            notifyVisible(true);
                        }
                    }

                    @Override
                    public void onActivityStopped(@NonNull Activity activity) {
                        String mainActivityClsName = "com.garlelio.topbrowser.home.main.MainActivity";
                        // Same superclass test as on start, so the same activity that showed the
                        // page also hides it.
                        if (mainActivityClsName.equals(activity.getClass().getSuperclass().getCanonicalName())) {
                            notifyVisible(false);
                        }
                    }

                    // These callbacks are required by the interface and do nothing.
                    @Override
                    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {}

                    @Override
                    public void onActivityResumed(@NonNull Activity activity) {}

                    @Override
                    public void onActivityPaused(@NonNull Activity activity) {}

                    @Override
                    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {}

                    @Override
                    public void onActivityDestroyed(@NonNull Activity activity) {}
                }
        );
    }

    public void setPageIndex(int index) {
        // The old page's WebView is hidden while pageIndex still points at it, then the new one is
        // shown; passing the current index sends false and then true to the same WebView.
        notifyVisible(false);
        this.pageIndex = index;
        notifyVisible(true);
    }

    /**
     * 外部统一通过这个方法来手动通知可见性变化。
     * 找到当前 BrowserFragment 中的 WebView，若其实现了 VisibleListener 则调用 onVisible(visible)。
     */
    public void notifyVisible(boolean visible) {
        WebView webView = findBrowserWebView();
        // A null result, or a WebView that does not implement the interface, is skipped without
        // any effect.
        if (webView instanceof VisibleListener) {
            ((VisibleListener) webView).onVisible(visible);
        }
    }
}
