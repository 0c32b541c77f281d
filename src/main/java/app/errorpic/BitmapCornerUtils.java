/*
 * Rounds selected corners of a bitmap. roundBitmapCorners paints an opaque rounded-rectangle mask
 * and uses the corner helpers to paint square patches back over corners that should stay sharp. It
 * then draws the source through the mask with SRC_IN, and everything outside the mask stays
 * transparent.
 */
package app.errorpic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Bitmap圆角工具，提供Bitmap工具化处理方法，如制作圆角图片等.
 *
 */
public class BitmapCornerUtils {

    /**
     * 绘制左下角Rect.
     */
    public static void drawBottomLeftCorner(Canvas canvas, Paint paint, int roundPx, int widthLimit, int heightLimit) {
        // This square of side roundPx at the bottom-left starts at x 0 and y heightLimit -
        // roundPx, and covers the rounded arc there.
        Rect rect = new Rect(0, heightLimit - roundPx, roundPx, heightLimit);
        canvas.drawRect(rect, paint);
    }

    /**
     * 绘制右下角Rect.
     */
    public static void drawBottomRightCorner(Canvas canvas, Paint paint, int roundPx, int widthLimit, int heightLimit) {
        // For a 100x80 bitmap with roundPx 10, this gives the rect (90, 70, 100, 80).
        Rect rect = new Rect(widthLimit - roundPx, heightLimit - roundPx, widthLimit, heightLimit);
        canvas.drawRect(rect, paint);
    }

    /**
     * 绘制左上角Rect.
     */
    public static void drawTopLeftCorner(Canvas canvas, Paint paint, int roundPx, int widthLimit, int heightLimit) {
        Rect rect = new Rect(0, 0, roundPx, roundPx);
        canvas.drawRect(rect, paint);
    }

    /**
     * 绘制右上角Rect.
     */
    public static void drawTopRightCorner(Canvas canvas, Paint paint, int roundPx, int widthLimit, int heightLimit) {
        // The top-right square spans x from widthLimit - roundPx to widthLimit and y from 0 to
        // roundPx.
        Rect rect = new Rect(widthLimit - roundPx, 0, widthLimit, roundPx);
        canvas.drawRect(rect, paint);
    }

    /**
     * 圆角图片
     *
     * @param bitmap 传入Bitmap对象
     * @return 圆角Bitmap对象
     */
    public static Bitmap roundBitmapCorners(Bitmap bitmap, int roundPx, int corners) {
        try {
            // If any step here throws an exception, the catch below returns the unmodified input
            // bitmap.
            int widthLimit = bitmap.getWidth();
            int heightLimit = bitmap.getHeight();
            Bitmap output = Bitmap.createBitmap(widthLimit, heightLimit, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(output);
            // Clears the new bitmap to fully transparent, so pixels outside the mask stay empty
            // after compositing.
            canvas.drawARGB(0, 0, 0, 0);
            final Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(0xFF000000);
            RectF rectF = new RectF(0, 0, widthLimit, heightLimit);
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
            // Corners whose bit is not set in corners are filled square again
            int squareCorners = corners ^ 0xf;
            if ((squareCorners & 1) != 0) {
                drawTopLeftCorner(canvas, paint, roundPx, widthLimit, heightLimit);
            }
            if ((squareCorners & 2) != 0) {
                drawTopRightCorner(canvas, paint, roundPx, widthLimit, heightLimit);
            }
            if ((squareCorners & 4) != 0) {
                drawBottomLeftCorner(canvas, paint, roundPx, widthLimit, heightLimit);
            }
            if ((squareCorners & 8) != 0) {
                drawBottomRightCorner(canvas, paint, roundPx, widthLimit, heightLimit);
            }

            // SRC_IN keeps the source only where the mask is opaque, so it must come after all
            // mask drawing.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            final Rect rect = new Rect(0, 0, widthLimit, heightLimit);
            canvas.drawBitmap(bitmap, rect, rect, paint);
            return output;
        } catch (Exception e) {
            return bitmap;
        }
    }
}
