/*
 * The static entry point for toasts. A lazily created singleton asks ToastManager once for the
 * cached SystemToastShower, and both show methods delegate to it.
 */
package app.ui.toast;

/**
 * 显示提示消息的辅助类
 */
public class ToastHelper {

    public static ToastHelper instance;
    public ToastShower shower;

    public ToastHelper() {
        // The shower is chosen once, at construction. To use another, assign the public field.
        this.shower = ToastManager.get(SystemToastShower.class);
    }

    public static ToastHelper getInstance() {
        if (instance == null) {
            synchronized (ToastHelper.class) {
                if (instance == null) {
                    instance = new ToastHelper();
                }
            }
        }
        return instance;
    }

    public static void showShort(CharSequence text) {
        getInstance().shower.showShort(text);
    }

    public static void showLong(CharSequence text) {
        getInstance().shower.showLong(text);
    }
}
