/*
 * Base activity that picks the day or night theme before the window is built and follows the
 * shared rotation preference. It offers helpers for starting activities, toasts, a lazily created
 * loading dialog and activity- or application-scoped view models. Night dimming is a translucent
 * full-screen panel added straight to the window manager over the activity window. The panel is
 * shown when the night_mode preference is set or a true night_mode event arrives, and removed on a
 * false event or in onDestroy.
 */
package com.garlelio.common.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.errorpic.ResUtils;
import app.prefs.Prefs;
import com.garlelio.common.theme.ThemeManager;
import app.ui.toast.ToastHelper;

import com.garlelio.common.R;
import com.garlelio.common.dialog.LoadingDialog;

import io.reactivex.rxjava3.core.Flowable;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;
import com.jeremyliao.liveeventbus.LiveEventBus;

public abstract class BaseActivity extends DataBindingActivity {

    private ViewModelProvider mViewModelProvider;
    private ViewModelProvider mApplicationProvider;

    private BaseDialogFragment mLoadingDialog;

    public final String TAG = this.getClass().getSimpleName();
    private FrameLayout shadeView;
    private Disposable disposable;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // setTheme runs before super.onCreate so the chosen style applies to the window and to
        // everything it inflates.
        if (ThemeManager.Companion.isNightMode()){
            setTheme(R.style.NightTheme);
        }else {
            setTheme(R.style.DayTheme);
        }
        super.onCreate(savedInstanceState);
        if (Prefs.getBoolean("night_mode",false)){
            // The panel needs the window token, which is not there yet during onCreate. So this
            // polls every 50 ms, for at most 10000 ticks (10000 × 50 ms = 500 s), and shows the
            // panel on the first tick that finds a token.
            disposable =
                    Flowable.intervalRange(0,10000,0,50, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(aLong -> {
                                // The application window token stays null until the decor view is
                                // attached to a window.
                                if (getWindow().getDecorView().getApplicationWindowToken()!=null) {
                                    showShadeView();
                                    // The emission reaches this main-thread callback only after
                                    // onCreate has returned, so disposable is already assigned by
                                    // the time it is disposed here.
                                    disposable.dispose();
                                    disposable=null;
                                }
                            })
                            .subscribe();
        }

        // The observer is bound to this activity's lifecycle. A true event shows a panel and a
        // false event removes the current one.
        LiveEventBus.get("night_mode", Boolean.class)
                .observe(this, a -> {
                    if (a) {
                        showShadeView();
                    } else {
                        removeShadeView();
                    }
                });
        //全局共用界面旋转设置
        if (Prefs.getBoolean("screen_rotate", false)) {
            // With screen_rotate on, the orientation follows the device; otherwise it is locked to
            // portrait. The preference is read once per onCreate.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any polling that is still waiting for a token, so no panel is added after
        // destruction.
        if (disposable!=null){
            disposable.dispose();
            disposable=null;
        }
        // The panel belongs to the window manager, not to the activity's view tree, so it has to
        // be removed explicitly.
        removeShadeView();
    }

    /**
     * Removes the night-mode overlay shadeView refers to, if any.
     */
    private void removeShadeView() {
        if (shadeView != null) {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            wm.removeView(shadeView);
            shadeView = null;
        }
    }

    /**
     * Builds full-screen, translucent panel-window params tied to the given application window
     * token, leaving the soft input state unchanged.
     */
    private WindowManager.LayoutParams createPopupLayoutParams(IBinder token) {
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.gravity = Gravity.NO_GRAVITY;
        params.flags = computeFlags(params.flags);
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        params.token = token;
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED;
        params.windowAnimations = -1;
        params.format = PixelFormat.TRANSLUCENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        return params;
    }

    private int computeFlags(int curFlags) {
        // Clears a fixed set of flags, then sets them all again except FLAG_IGNORE_CHEEK_PRESSES.
        // FLAG_NOT_TOUCHABLE and FLAG_NOT_FOCUSABLE let touches and focus pass through to the
        // activity beneath.
        curFlags &= ~(WindowManager.LayoutParams.FLAG_IGNORE_CHEEK_PRESSES | WindowManager.LayoutParams.FLAG_SPLIT_TOUCH
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);

        return (curFlags | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_SPLIT_TOUCH
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | 0x40000000);

    }

    /**
     * Reads the decor view's window token, so it should only run once that token exists, as the
     * polling checks. Each call adds a new panel and stores it in shadeView.
     */
    private void showShadeView() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        final WindowManager.LayoutParams params = createPopupLayoutParams(getWindow().getDecorView().getApplicationWindowToken());
        shadeView = new FrameLayout(this);
        shadeView.setBackgroundColor(ResUtils.Companion.getColor(R.color.transparent85));
        shadeView.setFitsSystemWindows(false);
        //添加view
        wm.addView(shadeView, params);
    }

    @Override
    public void onEnterAnimationComplete() {
        super.onEnterAnimationComplete();
        // Hands off to delayLoadData once the enter animation finishes, so subclasses can defer
        // loading until after the transition.
        delayLoadData();
    }

    /**
     * 延迟加载数据
     */
    public void delayLoadData() {

    }


    /**
     * 跳转到activity
     *
     * @param clz
     */
    public void startActivity(Class<? extends Activity> clz) {
        startActivity(clz, null);
    }


    /**
     * 跳转到activity并等待结果
     *
     * @param clz
     */
    public void startActivityForResult(Class<? extends Activity> clz, int requestCode) {
        startActivityForResult(clz, null, requestCode);
    }

    /**
     * 跳转到activity
     *
     * @param clz
     */
    public void startActivity(Class<? extends Activity> clz, Bundle bundle) {
        Intent it = new Intent(this, clz);
        // Extras are added only for a non-null bundle; the shorter overloads pass null.
        if (bundle != null) it.putExtras(bundle);
        startActivity(it);
    }

    /**
     * 跳转到activity并等待结果
     *
     * @param clz
     */
    public void startActivityForResult(Class<? extends Activity> clz, Bundle bundle, int requestCode) {
        Intent it = new Intent(this, clz);
        if (bundle != null) it.putExtras(bundle);
        startActivityForResult(it, requestCode);
    }

    /**
     * 显示Toast的内容，类似于吐司的样式
     *
     * @param
     */
    public void showToast(String toast) {
        ToastHelper.showShort(toast);
    }

    /**
     * 显示toast
     *
     * @param toast
     */
    public void showLongToast(String toast) {
        ToastHelper.showLong(toast);
    }

    private BaseDialogFragment getLoadingDialog() {
        // On first use the dialog comes from createLoadingDialog, falling back to LoadingDialog
        // when that returns null, as it does by default. The same instance is reused afterwards.
        if (mLoadingDialog == null) {
            mLoadingDialog = createLoadingDialog();
            if (mLoadingDialog == null) {
                mLoadingDialog = LoadingDialog.newInstance();
            }
        }
        return mLoadingDialog;
    }

    public void showLoadingDialog() {
        getSupportFragmentManager().beginTransaction();
        // Pending transactions are run first so that isAdded reflects a show or dismiss that is
        // still queued.
        getSupportFragmentManager().executePendingTransactions();

        if (!getLoadingDialog().isAdded() && !getLoadingDialog().isAdded()) {
            // show throws IllegalStateException after the activity state has been saved; the
            // exception is printed and the dialog is not shown.
            try {
                getLoadingDialog().show(getSupportFragmentManager(), "LoadingDialog");
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    public void hideLoadingDialog() {
        if (getLoadingDialog().isAdded()) {
            // The state-loss variant avoids the exception a plain dismiss raises once state has
            // been saved.
            getLoadingDialog().dismissAllowingStateLoss();
        }
    }

    public BaseDialogFragment createLoadingDialog() {
        return null;
    }

    public <T extends ViewModel> T getActivityScopeViewModel(@NonNull Class<T> modelClass) {
        if (mViewModelProvider == null) {
            // Created once and cached; these models live in this activity's store and survive
            // configuration changes.
            mViewModelProvider = new ViewModelProvider(this);
        }
        return mViewModelProvider.get(modelClass);
    }

    private Application checkApplication(Activity activity) {
        Application application = activity.getApplication();
        if (application == null) {
            throw new IllegalStateException("Your activity/fragment is not yet attached to "
                    + "Application. You can't request ViewModel before onCreate call.");
        }
        return application;
    }

    private ViewModelProvider.Factory getAppFactory(Activity activity) {
        Application application = checkApplication(activity);
        return ViewModelProvider.AndroidViewModelFactory.getInstance(application);
    }

    public <T extends ViewModel> T getApplicationScopeViewModel(@NonNull Class<T> modelClass) {
        if (mApplicationProvider == null) {
            // Uses the application as the store owner, so these models are shared across
            // activities. The Application class must be BaseApplication, or the cast throws.
            mApplicationProvider = new ViewModelProvider((BaseApplication) getApplicationContext(), getAppFactory(this));
        }
        return mApplicationProvider.get(modelClass);
    }
}
