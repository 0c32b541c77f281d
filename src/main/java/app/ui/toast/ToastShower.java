/*
 * Shows a text message, either briefly or for a longer time.
 */
package app.ui.toast;

/**
 * 提示信息类的接口
 */
public interface ToastShower {

    void showShort(CharSequence text);

    void showLong(CharSequence text);

}
