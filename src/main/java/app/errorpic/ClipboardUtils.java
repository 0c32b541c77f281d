/*
 * Wraps the ClipboardManager obtained from the application context to copy plain text and to add
 * or remove primary-clip change listeners.
 */
package app.errorpic;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import app.util.ApplicationHolder;

/**
 * 剪贴板工具类
 *
 */

public class ClipboardUtils {


    /**
     * 复制到剪贴板.
     *
     * @param text 要复制的内容
     */
    public static void copyToClipboard(CharSequence text) {

        ClipboardManager clipboard = (ClipboardManager) ApplicationHolder.getApplication()
                .getSystemService(Context.
                        CLIPBOARD_SERVICE);
        // The clip label is the package name; only text is the copied content.
        ClipData clip = ClipData.newPlainText(ApplicationHolder.getApplication().getPackageName(), text);
        clipboard.setPrimaryClip(clip);
    }


    /**
     * 订阅剪切板数据改变事件
     */
    public static void addChangedListener(ClipboardManager.OnPrimaryClipChangedListener listener) {
        ClipboardManager clipboard = (ClipboardManager) ApplicationHolder.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The listener stays registered until removeChangedListener is called with the same
        // instance.
        clipboard.addPrimaryClipChangedListener(listener);

    }

    public static void removeChangedListener(ClipboardManager.OnPrimaryClipChangedListener listener) {
        ClipboardManager clipboard = (ClipboardManager) ApplicationHolder.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Removal matches the object that was passed to addChangedListener; a different instance
        // removes nothing.
        clipboard.removePrimaryClipChangedListener(listener);
    }
}
