/*
 * Shows messages as standard Android toasts. Both methods use the application context from
 * ApplicationHolder, so no Activity reference is needed.
 */
package app.ui.toast;

import android.widget.Toast;

import app.util.ApplicationHolder;

/**
 * 使用系统的提示来显示消息
 */
public class SystemToastShower implements ToastShower {

    @Override
    public void showShort(CharSequence text) {
        Toast.makeText(ApplicationHolder.getApplication(), text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLong(CharSequence text) {
        Toast.makeText(ApplicationHolder.getApplication(), text, Toast.LENGTH_LONG).show();
    }
}
