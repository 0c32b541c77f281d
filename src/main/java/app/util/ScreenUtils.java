/*
 * Converts dp and sp to pixels using the Application's display metrics. It also reads the screen
 * width, screen height and status bar height from a given Context, returning 0 when a value cannot
 * be obtained.
 */
package app.util;

import android.content.Context;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.NonNull;

public class ScreenUtils {
    /**
     * dp和px转换
     */
    public static int dpToPx(float dpValue) {
        // The cast truncates: at density 1.5, 3dp gives 4.5, and 4 is returned.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                ApplicationHolder.getApplication().getResources().getDisplayMetrics());
    }

    /**
     * sp和px转换
     */
    public static int spToPx(float spValue) {
        // sp also applies the user's font scale: with density 2 and font scale 1.5, 10sp becomes
        // 30.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue,
                ApplicationHolder.getApplication().getResources().getDisplayMetrics());
    }


    /**
     * Display.getSize reports the size available to the app, which can leave out system
     * decorations such as the navigation bar; 0 means no WindowManager was returned.
     */
    public static int getScreenHeight(@NonNull Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            return point.y;

        } else {
            return 0;
        }
    }

    /**
     * 获取屏幕的宽度
     *
     * @param context 上下文
     * @return 屏幕宽
     */
    public static int getScreenWidth(@NonNull Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            return point.x;

        } else {
            return 0;
        }
    }

    public static int getStatusBarHeight(@NonNull Context context) {
        // Looks up the framework's status_bar_height dimension by name; getIdentifier returns 0
        // when it is absent, and then 0 is returned instead of a size.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
