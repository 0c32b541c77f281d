package app.errorpic;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Typeface;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.util.ScreenUtils;

import com.garlelio.common.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @description: 生成字母头像的工具类
 */
public final class LetterAvatarUtils {




    /**
     * Picks one of four colors from the character's hash; Chinese characters are converted first.
     */
    @ColorInt
    public static int getColorForChar(@NonNull Character letter, @NonNull Application application) {
        // Only characters in U+4E00 to U+9FA5 go through HanziUtils. Others use the char code, so
        // 'A' (65) % 4 = 1 gives green.
        Pattern pattern = Pattern.compile("[\\u4e00-\\u9fa5]");
        Matcher matcher = pattern.matcher(letter.toString());
        int x = 0;
        if (matcher.find()) {
            x = HanziUtils.convert(letter.toString()).hashCode() % 4;

        } else {
            x = letter.hashCode() % 4;
        }
        // A string hash can be negative and % keeps the sign, so abs folds -3..3 into the 0..3
        // cases.
        x = Math.abs(x);
        int colorValue = Color.BLACK;
        switch (x) {
            case 0:
                colorValue = ContextCompat.getColor(application, R.color.default_blue);
                break;
            case 1:
                colorValue = ContextCompat.getColor(application, R.color.default_green);
                break;
            case 2:
                colorValue = ContextCompat.getColor(application, R.color.default_red);
                break;
            case 3:
                colorValue = ContextCompat.getColor(application, R.color.default_orange);
                break;
            default:
                break;
        }

        return colorValue;
    }

    /**
     * Creates a Bitmap filled with the given color and the character drawn centered in white.
     *
     * @param letterChar the character to draw
     * @param width      of the desired Bitmap
     * @param height     of the desired Bitmap
     * @param color      background color
     * @return Bitmap with the white character on the colored background.
     */
    @NonNull
    public static Bitmap createLetterBitmap(@NonNull Character letterChar, int width, int height, int color) {
        // Width and height must both be positive, or createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint();
        paint.setColor(color);

        paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        // The text stays 14dp whatever the bitmap size is.
        paint.setTextSize(ScreenUtils.dpToPx(14));
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

        // A radius of 0 makes the rounded rect a plain filled rectangle.
        int roundPx = ScreenUtils.dpToPx(0);
        RectF rectF = new RectF(0f,0f,canvas.getWidth(),canvas.getHeight());
        canvas.drawRoundRect(rectF,roundPx,roundPx,paint);

        int x = canvas.getWidth() / 2;
        // Ascent is negative, so subtracting half of descent plus ascent centers the glyphs.
        // Example: ascent -30 and descent 8 give y = h/2 + 11.
        int y = (int) (canvas.getHeight() / 2 - (paint.descent() + paint.ascent()) / 2);
        // The color is changed only after the background fill, which used the color argument.
        paint.setColor(Color.WHITE);
        canvas.drawText(letterChar.toString(), x, y, paint);

        return bitmap;
    }
}
