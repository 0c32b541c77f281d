/*
 * Holds the settings for one text view: text and hint with their colours and styles, bold and
 * italic flags, line spacing, gravity, padding, visibility and enabled state. Every value is set
 * through one constructor and read back through getters or the public fields. Nothing is checked
 * or derived.
 */
package app.ui.textstyle;

import android.content.res.ColorStateList;

/**
 * 文本建风设置对象类
 */
public class TextStyle {
    public String text;
    public ColorStateList textColor;
    /**
     * textStyle and hintStyle are passed through as plain ints. bold and italic are stored
     * separately from them.
     */
    public int textStyle;
    public boolean bold;
    public String hint;
    public ColorStateList hintColor;
    public int hintStyle;
    public boolean italic;
    public float lineSpacing;
    public int textGravity;
    public int padding;
    public boolean visible;
    public boolean enabled;

    /**
     * The arguments are positional, and four are ints, four booleans and two ColorStateList.
     * Swapping two of the same type still compiles, so match the order to the fields.
     */
    public TextStyle(String text, ColorStateList textColor, int textStyle,  boolean bold, String hint, ColorStateList hintColor, int hintStyle, boolean italic, float lineSpacing, int textGravity, int padding, boolean visible, boolean enabled) {
        this.text = text;
        this.textColor = textColor;
        this.textStyle = textStyle;
        this.bold = bold;
        this.hint = hint;
        this.hintColor = hintColor;
        this.hintStyle = hintStyle;
        this.italic = italic;
        this.lineSpacing = lineSpacing;
        this.textGravity = textGravity;
        this.padding = padding;
        this.visible = visible;
        this.enabled = enabled;
    }

    /**
     * Returns textGravity even though the getter is named getGravity.
     */
    public int getGravity() {
        return textGravity;
    }

    public float getLineSpacing() {
        return lineSpacing;
    }

    public int getPadding() {
        return padding;
    }

    public String getText() {
        return text;
    }

    public ColorStateList getTextColor() {
        return textColor;
    }

    public int getTextStyle() {
        return textStyle;
    }

    public String getHint() {
        return hint;
    }

    public ColorStateList getHintColor() {
        return hintColor;
    }

    public int getHintStyle() {
        return hintStyle;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isBold() {
        return bold;
    }

    public boolean isItalic() {
        return italic;
    }
}
