/*
 * Shows a custom hint at the bottom of the screen by borrowing a Material Snackbar on the decor
 * view of the activity that ActivityTracker's getFirstActivity returns. The Snackbar's padding and
 * background are cleared, it is narrowed and centred, and the inflated common_bottom_hint layout
 * is added into it. The shown Snackbar is returned so the caller can dismiss it, or null when no
 * activity is available.
 */
package app.draberel;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.ActivityTracker;

import com.google.android.material.snackbar.Snackbar;
import com.garlelio.common.R;

public class DrabeRelBar {

    /**
     * 在底部显示提示
     * @param hintContent 提示内容
     * @param duration 显示时长
     */
    public static Snackbar showDrabeRel(@NonNull CharSequence hintContent, int duration) {

        // With no activity there is no window to attach to, so the method shows nothing and
        // returns null.
        Activity act = ActivityTracker.getInstance().getFirstActivity();
        if (act != null) {
            //使用Snackbar实现
            Snackbar snackbar = Snackbar.make(act.getWindow().getDecorView(), "", duration);
            //隐藏Snackbar原始view
            Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
            snackbarLayout.setPadding(0, 0, 0, 0);
            snackbarLayout.setBackgroundColor(Color.TRANSPARENT);
            ViewGroup.LayoutParams params = snackbarLayout.getLayoutParams();
            // Width becomes wrap_content while the original height is kept, so the bar shrinks to
            // the hint and the BOTTOM | CENTER_HORIZONTAL gravity can centre it.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, params.height);
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            snackbarLayout.setLayoutParams(layoutParams);

            View hintView = LayoutInflater.from(snackbarLayout.getContext()).inflate(R.layout.common_bottom_hint, null);
            TextView tvHint = hintView.findViewById(R.id.tv_hint);
            // Null or empty content leaves whatever text the layout already defines.
            if (!TextUtils.isEmpty(hintContent)) {
                tvHint.setText(hintContent);
            }
            snackbarLayout.addView(hintView);

            snackbar.show();

            return snackbar;
        }

        return null;
    }

}
