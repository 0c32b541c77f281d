/*
 * Settings-style row: a RelativeLayout that reads its look from XML attributes and a theme style
 * into one TextStyle. It then adds child views only for the parts that config asks for: a left
 * title, a right value, a right arrow icon, a bottom divider and a switch. Title, value and switch
 * are created lazily by ensureTitleView, ensureValueView and addSwitch, so setters also work on
 * rows whose XML never set that part. Every builder reads config, so config must exist before any
 * of them runs; the constructor parses attributes first for that reason.
 */
package com.fm.ui.cell;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import app.util.ScreenUtils;
import app.ui.textstyle.TextStyle;

import com.fm.ui.R;

public class YaCellView extends RelativeLayout {
    /**
     * Created only by addLine; stays null when no positive line height was parsed.
     */
    public View lineView;
    public TextView titleView;
    public TextView valueView;
    public ImageView nextIcon;
    /**
     * Null until addSwitch runs; isSwitchChecked reports false while it is null.
     */
    @SuppressLint("UseSwitchCompatOrMaterialCode") public Switch switchView;

    /**
     * Holds every parsed attribute; bindSettings and the add and ensure methods read it when they
     * place views.
     */
    public TextStyle config;

    public YaCellView(Context context) {
        this(context, null);
    }

    public YaCellView(Context context, AttributeSet attrs) {
        // Passes 0 as defStyleAttr, which makes parseAttributes fall back to the
        // DefaultCellViewStyle resource.
        this(context, attrs, 0);
    }

    public YaCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Order matters: bindSettings and every view builder dereference config, which only
        // parseAttributes creates.
        parseAttributes(context, attrs, defStyleAttr);
        bindSettings();
    }

    /**
     * Runs once from the constructor. Each part is skipped when its attribute is empty, zero or
     * false, so an unset title or value leaves that TextView null until a setter creates it.
     */
    public final void bindSettings() {
        //右箭头
        if (config.isVisible()) {
            addNextIcon();
        }
        //左标题
        if (!TextUtils.isEmpty(config.getText())) {
            setTitleText(config.getText());
            setTitleTextSize(config.getTextStyle());
            setTitleTextColor(config.getTextColor());
            if (config.isBold()) {
                makeTitleBold();
            }
        }
        //右标题
        if (!TextUtils.isEmpty(config.getHint())) {
            setValueText(config.getHint());
            setValueTextSize(config.getHintStyle());
            setValueTextColor(config.getHintColor());
            if (config.isItalic()) {
                makeValueBold();
            }
        }
        //下划线
        if (config.getLineSpacing() > 0) {
            // A fractional pixel height is rounded up so a thin line still shows: 1.5 px becomes 2
            // px. The second argument is used as the line color.
            addLine((int) Math.ceil(config.getLineSpacing()), config.getGravity());
        }
        //开关
        if (config.isEnabled()) {
            addSwitch();
        }
    }

    /**
     * 添加右侧箭头
     */
    public void addNextIcon() {
        nextIcon = new ImageView(getContext());
        nextIcon.setId(R.id.ya_cell_view_next);
        // Tinted with the color parsed from cv_next_color and held in config.
        nextIcon.setColorFilter(config.getPadding());
        // The icon is 20 dp square, vertically centered at the right edge with a 12 dp right
        // margin.
        LayoutParams nextParams = new LayoutParams(ScreenUtils.dpToPx(20), ScreenUtils.dpToPx(20));
        nextParams.addRule(CENTER_VERTICAL);
        nextParams.addRule(ALIGN_PARENT_RIGHT);
        nextParams.setMargins(0, 0, ScreenUtils.dpToPx(12), 0);
        addView(nextIcon, nextParams);
        nextIcon.setImageResource(R.mipmap.ya_ic_next);
    }

    /**
     * 添加默认开关
     */
    public final void addSwitch() {
        // Idempotent: later calls reuse the existing switch, which lets the switch setters call
        // this first without stacking views.
        if (null == switchView) {
            switchView = new Switch(getContext());
            switchView.setThumbResource(R.drawable.switch_thumb);
            switchView.setTrackResource(R.drawable.switch_track);
            LayoutParams switchParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            switchParams.addRule(CENTER_VERTICAL);
            switchParams.addRule(ALIGN_PARENT_RIGHT);
            switchParams.setMargins(0, 0, ScreenUtils.dpToPx(12), 0);
            addView(switchView, switchParams);
        }
    }

    /**
     * 确保左标题TextView不为空
     */
    public final void ensureTitleView() {
        // Created on first use by any title setter. It has no horizontal rule, so it starts at the
        // left edge after a 12 dp margin, vertically centered.
        if (null == titleView) {
            titleView = new TextView(getContext());
            LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            textParams.addRule(CENTER_VERTICAL);
            textParams.setMargins(ScreenUtils.dpToPx(12), 0, 0, 0);
            addView(titleView, textParams);
        }
    }

    /**
     * 确保右标题TextView不为空，有右箭头时位于其左侧
     */
    public final void ensureValueView() {
        if (null == valueView) {
            valueView = new TextView(getContext());
            // Long values are capped at 120 dp and one line, and cut in the middle with an
            // ellipsis so both ends stay visible.
            valueView.setMaxWidth(ScreenUtils.dpToPx(120));
            valueView.setMaxLines(1);
            valueView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            LayoutParams hintParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            hintParams.addRule(CENTER_VERTICAL);
            // Placement follows the arrow flag in config, not whether nextIcon exists. With the
            // flag set, the value sits just left of the arrow's id; otherwise it takes the right
            // edge with its own 12 dp margin.
            if (config.isVisible()) {
                hintParams.addRule(LEFT_OF, R.id.ya_cell_view_next);
            } else {
                hintParams.addRule(ALIGN_PARENT_RIGHT);
                hintParams.setMargins(0, 0, ScreenUtils.dpToPx(12), 0);
            }
            addView(valueView, hintParams);
        }
    }

    public final void parseAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedValue typedValue = new TypedValue();
        // Looks up the theme's YaCellViewStyle attribute so its style resource can serve as the
        // fallback style.
        context.getTheme().resolveAttribute(R.attr.YaCellViewStyle, typedValue, true);
        // With defStyleAttr 0, as passed by the two shorter constructors, DefaultCellViewStyle is
        // used; otherwise the style resource resolved from the theme is used.
        int defStyleRes = defStyleAttr == 0 ? R.style.DefaultCellViewStyle : typedValue.resourceId;
        final TypedArray arrtibutes = context.obtainStyledAttributes(attrs, R.styleable.YaCellView, defStyleAttr, defStyleRes);
        String text = arrtibutes.getString(R.styleable.YaCellView_cv_title);
        // Dimension defaults are raw pixels: an unset size gives 15 px, not 15 sp, and the size
        // setters apply it in pixel units.
        int textStyle = arrtibutes.getDimensionPixelOffset(R.styleable.YaCellView_cv_title_size, 15);
        ColorStateList textColor = arrtibutes.getColorStateList(R.styleable.YaCellView_cv_title_color);
        boolean bold = arrtibutes.getBoolean(R.styleable.YaCellView_cv_title_bold, false);

        String hint = arrtibutes.getString(R.styleable.YaCellView_cv_value);
        int hintStyle = arrtibutes.getDimensionPixelOffset(R.styleable.YaCellView_cv_value_size, 15);
        ColorStateList hintColor = arrtibutes.getColorStateList(R.styleable.YaCellView_cv_value_color);
        boolean italic = arrtibutes.getBoolean(R.styleable.YaCellView_cv_value_bold, false);
        // Zero here means no divider is added at all.
        float lineHeight = arrtibutes.getDimension(R.styleable.YaCellView_cv_line_height, 0);
        int lineBg = arrtibutes.getColor(R.styleable.YaCellView_cv_line_color, Color.parseColor("#f2f2f2"));
        int padding = arrtibutes.getColor(R.styleable.YaCellView_cv_next_color, Color.parseColor("#333333"));
        boolean vis = arrtibutes.getBoolean(R.styleable.YaCellView_cv_next, false);
        boolean enable = arrtibutes.getBoolean(R.styleable.YaCellView_cv_switch, false);
        // Recycled only after every value is read; the TypedArray must not be touched afterwards.
        arrtibutes.recycle();
        // Argument order must match the TextStyle constructor, because bindSettings and the
        // builders read these values back through its getters.
        config = new TextStyle(text, textColor, textStyle, bold, hint, hintColor, hintStyle, italic, lineHeight, lineBg, padding, vis, enable);
    }

    /**
     * 添加底部分割线
     *
     * @param height 分割线高度
     * @param color  分割线颜色
     */
    public void addLine(int height, int color) {
        // The height argument alone does not decide this: nothing is added unless the parsed line
        // height is positive, even when a caller passes its own height.
        if (config.getLineSpacing() > 0) {
            lineView = new View(getContext());
            lineView.setBackgroundColor(color);
            LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);
            lineParams.addRule(ALIGN_PARENT_BOTTOM);
            addView(lineView, lineParams);
        }
    }

    /**
     * 设置左标题粗体效果
     */
    public void makeTitleBold() {
        ensureTitleView();
        // A null typeface with BOLD makes TextView choose the default bold face.
        titleView.setTypeface(null, Typeface.BOLD);
    }

    /**
     * 设置右标题粗体效果
     */
    public void makeValueBold() {
        ensureValueView();
        // Fake bold thickens the strokes of the current font instead of switching to a bold face.
        valueView.getPaint().setFakeBoldText(true);
    }

    /**
     * 获取开关状态
     *
     * @return true - 开启 false - 关闭
     */
    public boolean isSwitchChecked() {
        if (null != switchView) {
            return switchView.isChecked();
        }
        // No switch was ever created, so the row reports off.
        return false;
    }

    /**
     * 修改右箭头颜色
     *
     * @param color 右箭头颜色
     */
    public void setNextIvColor(int color) {
        // Does nothing when no arrow was added.
        if (null != nextIcon) {
            nextIcon.setColorFilter(color);
        }
    }

    /**
     * 设置开关监听
     *
     * @param listener 开关监听
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        // Creates the switch if the row had none, so setting a listener also makes the switch
        // appear.
        addSwitch();
        switchView.setOnCheckedChangeListener(listener);
    }

    /**
     * 设置开关状态
     *
     * @param checked checked值见{@link CompoundButton#setChecked(boolean)}
     */
    public void setSwitchChecked(boolean checked) {
        // Also creates the switch on demand before setting its state.
        addSwitch();
        switchView.setChecked(checked);
    }


    /**
     * 设置左标题内容
     *
     * @param text 左标题内容
     */
    public void setTitleText(CharSequence text) {
        ensureTitleView();
        titleView.setText(text);
    }

    /**
     * 设置左标题文字颜色
     *
     * @param color 左标题文字颜色
     */
    public void setTitleTextColor(int color) {
        ensureTitleView();
        titleView.setTextColor(color);
    }

    /**
     * 设置左标题文字大小
     *
     * @param size 左标题文字大小
     */
    public void setTitleTextSize(float size) {
        ensureTitleView();
        // Size is taken in pixels, so sp values must be converted first; for example, 15 sp at a
        // scale of 2 is 30 px.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * 设置右标题内容
     *
     * @param text 右标题内容
     */
    public void setValueText(String text) {
        ensureValueView();
        valueView.setText(text);
    }

    /**
     * 设置右标题文字颜色
     *
     * @param color 右标题文字颜色
     */
    public void setValueTextColor(int color) {
        ensureValueView();
        valueView.setTextColor(color);
    }

    /**
     * 设置右标题文字大小
     *
     * @param size 右标题文字大小
     */
    public void setValueTextSize(float size) {
        ensureValueView();
        // Pixel units, as in setTitleTextSize.
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * 设置右标题文字颜色
     *
     * @param color 右标题文字颜色
     */
    private void setValueTextColor(ColorStateList color) {
        // This ColorStateList overload is private, so outside callers can only give the value a
        // single color.
        ensureValueView();
        valueView.setTextColor(color);
    }

    /**
     * 设置左标题内容
     *
     * @param text 左标题内容
     */
    public void setTitleText(String text) {
        // A String argument picks this overload; it sets the same view as the CharSequence
        // version.
        ensureTitleView();
        titleView.setText(text);
    }

    /**
     * 设置左标题文字颜色
     *
     * @param color 左标题文字颜色
     */
    public void setTitleTextColor(ColorStateList color) {
        ensureTitleView();
        titleView.setTextColor(color);
    }

}
