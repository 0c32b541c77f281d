/*
 * Builds styled text one segment at a time. Builder holds one pending text and pending style
 * fields. setText and build both call applySpans, which appends the pending text to the shared
 * SpannableStringBuilder, attaches a span over just that range for each style that is set, and
 * resets that style. Style setters therefore act on the text set last:
 * of("a").setForegroundColor(RED).setText("b").build() yields "ab" with red only on "a".
 */
package app.errorpic;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.BulletSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.MaskFilterSpan;
import android.text.style.QuoteSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.ScaleXSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import app.util.ApplicationHolder;

public class SpannableTextFactory {

    @NonNull
    public static Builder of(@NonNull CharSequence chars) {
        return new Builder(chars);
    }

    public static class Builder {

        /**
         * Accumulated output; it grows by one segment per applySpans call.
         */
        public SpannableStringBuilder spannable;
        /**
         * Pending segment that the next applySpans appends.
         */
        public CharSequence text;
        public Layout.Alignment alignment;
        /**
         * Flags for most spans of the pending segment; reset to SPAN_EXCLUSIVE_EXCLUSIVE after
         * each apply.
         */
        public int spanFlags;
        public Bitmap bitmap;
        /**
         * Each image source has its own has-flag. applySpans uses at most one per segment, in the
         * order bitmap, drawable, URI, resource.
         */
        public boolean hasBitmap;
        public Drawable drawable;
        public boolean hasDrawable;
        public Uri uri;
        public boolean hasUriImage;
        @DrawableRes
        public int resImage;
        public boolean hasResImage;
        public ClickableSpan clickSpan;
        public int bulletColor;
        public int bulletGapWidth;
        /**
         * -1 means unset for relativeSize and scaleX; applySpans then skips the span, and it
         * restores -1 after use.
         */
        public float relativeSize;
        public float scaleX;
        public boolean hasStrikethrough;
        public boolean hasUnderline;
        public boolean hasSuperscript;
        public boolean hasSubscript;
        public boolean bold;
        public boolean hasLeadingMargin;
        public int leadingMarginFirst;
        public int leadingMarginRest;
        public boolean italic;
        public boolean boldItalic;
        public String fontFamily;
        public boolean hasBullet;
        @ColorInt
        public int quoteColor;
        /**
         * Sentinel colour: quote, foreground and background colours equal to it count as unset, so
         * choosing black for any of them adds no span.
         */
        public int textColor;
        @ColorInt
        public int foregroundColor;
        @ColorInt
        public int backgroundColor;
        public String url;
        public boolean hasBlurMask;
        public BlurMaskFilter.Blur blurStyle;
        public float blurRadius;

        @NonNull
        public Builder setText(@NonNull CharSequence text) {
            // Styles set so far belong to the previous text, so that text is flushed before the
            // new text replaces it.
            applySpans();
            this.text = text;
            return this;
        }

        public SpannableStringBuilder build() {
            // Flushes the last segment. Each call appends the pending text again, so a second
            // build adds it twice.
            applySpans();
            return spannable;
        }

        @NonNull
        public Builder setClickSpan(@NonNull ClickableSpan span) {
            clickSpan = span;
            return this;
        }

        @NonNull
        public Builder setForegroundColor(@ColorInt int color) {
            foregroundColor = color;
            return this;
        }

        @NonNull
        public Builder setRelativeSize(float proportion) {
            relativeSize = proportion;
            return this;
        }

        public final void applySpans() {
            // len and flag bound the segment just appended. For example, with "ab" already present
            // and text "cd", the spans cover 2 to 4.
            int len = spannable.length();
            spannable.append(text);
            int flag = spannable.length();


            if (hasLeadingMargin) {
                spannable.setSpan(new LeadingMarginSpan.Standard(leadingMarginFirst, leadingMarginRest),
                        len, flag, spanFlags);
                // Each has-flag is cleared after use so the style does not carry into the next
                // segment.
                hasLeadingMargin = false;
            }

            if (quoteColor != textColor) {
                // Quote and bullet spans use flags 0 instead of spanFlags.
                spannable.setSpan(new QuoteSpan(quoteColor), len, flag, 0);
                quoteColor = textColor;
            }
            if (hasBullet) {
                spannable.setSpan(new BulletSpan(bulletGapWidth, bulletColor), len, flag, 0);
                hasBullet = false;
            }
            // For example, setRelativeSize(1.5f) makes this segment 1.5 times the surrounding text
            // size; the size then resets to -1.
            if (relativeSize != -1) {
                spannable.setSpan(new RelativeSizeSpan(relativeSize), len, flag, spanFlags);
                relativeSize = -1;
            }
            if (scaleX != -1) {
                spannable.setSpan(new ScaleXSpan(scaleX), len, flag, spanFlags);
                scaleX = -1;
            }
            if (hasStrikethrough) {
                spannable.setSpan(new StrikethroughSpan(), len, flag, spanFlags);
                hasStrikethrough = false;
            }
            if (hasUnderline) {
                spannable.setSpan(new UnderlineSpan(), len, flag, spanFlags);
                hasUnderline = false;
            }
            if (hasSuperscript) {
                spannable.setSpan(new SuperscriptSpan(), len, flag, spanFlags);
                hasSuperscript = false;
            }
            if (hasSubscript) {
                spannable.setSpan(new SubscriptSpan(), len, flag, spanFlags);
                hasSubscript = false;
            }
            if (bold) {
                spannable.setSpan(new StyleSpan(Typeface.BOLD), len, flag, spanFlags);
                bold = false;
            }
            if (italic) {
                spannable.setSpan(new StyleSpan(Typeface.ITALIC), len, flag, spanFlags);
                italic = false;
            }
            if (boldItalic) {
                spannable.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), len, flag, spanFlags);
                boldItalic = false;
            }
            if (fontFamily != null) {
                spannable.setSpan(new TypefaceSpan(fontFamily), len, flag, spanFlags);
                fontFamily = null;
            }
            if (alignment != null) {
                spannable.setSpan(new AlignmentSpan.Standard(alignment), len, flag, spanFlags);
                alignment = null;
            }
            // Only the first image kind that is set becomes a span; other has-flags stay set and
            // carry over to the next segment.
            if (hasBitmap || hasDrawable || hasUriImage || hasResImage) {
                if (hasBitmap) {
                    // The ImageSpan covers the whole segment, so that text is drawn as the image.
                    spannable.setSpan(new ImageSpan(ApplicationHolder.getApplication(), bitmap), len, flag, spanFlags);
                    bitmap = null;
                    hasBitmap = false;
                } else if (hasDrawable) {
                    spannable.setSpan(new ImageSpan(drawable), len, flag, spanFlags);
                    drawable = null;
                    hasDrawable = false;
                } else if (hasUriImage) {
                    spannable.setSpan(new ImageSpan(ApplicationHolder.getApplication(), uri), len, flag, spanFlags);
                    uri = null;
                    hasUriImage = false;
                } else {
                    spannable.setSpan(new ImageSpan(ApplicationHolder.getApplication(), resImage), len, flag, spanFlags);
                    resImage = 0;
                    hasResImage = false;
                }
            }
            if (clickSpan != null) {
                // Setting the same ClickableSpan object again on a later segment moves it there,
                // since one span object has only one range.
                spannable.setSpan(clickSpan, len, flag, spanFlags);
                clickSpan = null;
            }
            if (url != null) {
                spannable.setSpan(new URLSpan(url), len, flag, spanFlags);
                url = null;
            }
            if (hasBlurMask) {
                spannable.setSpan(new MaskFilterSpan(new BlurMaskFilter(blurRadius, blurStyle)), len, flag, spanFlags);
                hasBlurMask = false;
            }
            // After use each colour goes back to textColor, which marks it unset for the next
            // segment.
            if (foregroundColor != textColor) {
                spannable.setSpan(new ForegroundColorSpan(foregroundColor), len, flag, spanFlags);
                foregroundColor = textColor;
            }
            if (backgroundColor != textColor) {
                spannable.setSpan(new BackgroundColorSpan(backgroundColor), len, flag, spanFlags);
                backgroundColor = textColor;
            }
            // Custom flags last for one segment only.
            spanFlags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
        }

        public Builder(@NonNull CharSequence text) {
            // All colours start equal to textColor, so none produces a span until changed.
            this.textColor = Color.BLACK;
            this.text = text;
            spanFlags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
            foregroundColor = Color.BLACK;
            backgroundColor = Color.BLACK;
            quoteColor = Color.BLACK;
            relativeSize = -1;
            scaleX = -1;
            spannable = new SpannableStringBuilder();
        }
    }
}
