/*
 * Base dialog fragment whose chainable setters only record values in public fields.
 * applyWindowAttributes copies those values onto the dialog window in each onStart, so anything
 * set before showing takes effect when the dialog appears. show2 and its two aliases add the
 * fragment through a transaction that allows state loss, and onDismiss forwards to an optional
 * Dismissible listener.
 */
package com.garlelio.common.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.garlelio.common.R;

public abstract class BaseDialogFragment extends DataBindingDialogFragment {

    /**
     * This is the simple name of BaseDialogFragment itself, so every subclass is added under the
     * same tag.
     */
    public final String tag = BaseDialogFragment.class.getSimpleName();
    public ViewModelProvider scopeProvider;

    public interface Dismissible {

        void dismiss();
    }

    public Dismissible dismissListener;

    /**
     * ⚠⚠ 弹出框的灰度值 0 -- 1f
     */
    public float dimAmount = 0.5f;

    /**
     * ⚠ 是否底部显示
     */
    public boolean bottomAligned = false;

    public int extraValue = 0;

    /**
     * ⚠⚠ 是否可被取消
     */
    public boolean cancelable = true;


    /**
     * ⚠⚠ dialog 居中方式
     */
    public int gravity = Gravity.CENTER;

    /**
     * ⚠⚠ 弹出框长宽： 0 --   表示跟布局根据大小改变
     */
    public int width;
    public int height;

    /**
     * Window animation style resource; 0 leaves the window's default animations in place.
     */
    public int animations;

    /**
     * dialog弹出x,y轴初始偏移量 (像素px)
     */
    public int offsetX = 0;
    public int offsetY = 0;


    /**
     * ⚠⚠ 弹出框的灰度值 0 -- 1f
     *
     * @param dimAmount
     * @return
     */
    public BaseDialogFragment setDimAmount(@FloatRange(from = 0, to = 1) float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    /**
     * 显示的位置
     */
    public BaseDialogFragment setBottomAligned(boolean bottomAligned) {
        this.bottomAligned = bottomAligned;
        return this;
    }


    /**
     * 附加值
     */
    public BaseDialogFragment setExtraValue(int extraValue) {
        this.extraValue = extraValue;
        return this;
    }


    /**
     * 动画
     */
    public BaseDialogFragment setAnimations(int animations) {
        this.animations = animations;
        return this;
    }

    /**
     * 是否可被取消
     */
    public BaseDialogFragment setCancelable2(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * Both aliases only record the value. It is applied through setCancelable in
     * applyWindowAttributes, so a change made while the dialog is showing waits for the next
     * onStart.
     */
    public BaseDialogFragment setOutCancel(boolean cancelable) {
        return setCancelable2(cancelable);
    }

    public BaseDialogFragment setOutsideCancelable(boolean cancelable) {
        return setCancelable2(cancelable);
    }

    /**
     * 对dialog 大小位置的设置
     */
    public final void applyWindowAttributes() {
        // getDialog must be non-null here, as it is in onStart.
        Window win = getDialog().getWindow();
        if (win != null) {
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.dimAmount = dimAmount;
            // bottomAligned takes precedence over the gravity field.
            if (bottomAligned) {
                lp.gravity = Gravity.BOTTOM;
            } else {
                lp.gravity = gravity;
            }
            // Offsets of 0 or less leave the window's x and y untouched.
            if (offsetX > 0) {
                lp.x = offsetX;
            }
            if (offsetY > 0) {
                lp.y = offsetY;
            }

            // 0 means wrap content; any other value is used as is. For example, setSize(600, 0)
            // gives a window 600 px wide whose height fits its content.
            if (width == 0) {
                lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            } else {
                lp.width = width;
            }

            if (height == 0) {
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            } else {
                lp.height = height;
            }

            if (animations != 0) {
                win.setWindowAnimations(animations);
            }
            win.setAttributes(lp);
        }
        setCancelable(cancelable);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the title area and applies the BaseDialog theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BaseDialog);
    }

    public BaseDialogFragment show2(FragmentManager fragmentManager) {
        try {
            // Pending transactions run first so isAdded sees an add still queued from an earlier
            // call. A fragment that is not yet added is added with no container, which shows it as
            // a dialog. An IllegalStateException from the manager is printed and swallowed, and
            // this is returned for chaining.
            FragmentTransaction ft = fragmentManager.beginTransaction();
            fragmentManager.executePendingTransactions();
            if (isAdded()) {
                ft.show(this);
            } else {
                ft.add(this, tag);
                ft.commitAllowingStateLoss();
            }
        } catch (IllegalStateException exception) {
            exception.printStackTrace();
        }
        return this;
    }

    public BaseDialogFragment showDialog(FragmentManager fragmentManager) {
        return show2(fragmentManager);
    }

    public void show(FragmentManager fragmentManager) {
        show2(fragmentManager);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs here because the dialog window exists by onStart; it repeats on every restart.
        applyWindowAttributes();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) dismissListener.dismiss();

    }

    /**
     * 自定义窗口尺寸 单位 像素
     */
    public BaseDialogFragment setSize(int widthPx, int heightPx) {
        this.width = widthPx;
        this.height = heightPx;
        return this;
    }

    /**
     * Cached on first use; the models are scoped to this dialog fragment.
     */
    public <T extends ViewModel> T getFragmentScopeViewModel(@NonNull Class<T> modelClass) {
        if (scopeProvider == null) {
            scopeProvider = new ViewModelProvider(this);
        }
        return scopeProvider.get(modelClass);
    }

    /**
     * dialog弹出x,y轴初始偏移量 (像素px)
     */
    public BaseDialogFragment setOffset(int x, int y) {
        offsetX = x;
        offsetY = y;
        return this;
    }
}
