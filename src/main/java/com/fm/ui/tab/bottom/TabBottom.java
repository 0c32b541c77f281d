/*
 * A bottom tab view. It puts a small grey caption at the bottom and, depending on the item's icon
 * type, either a font-glyph TextView or an ImageView above it. The constructor builds the caption,
 * and setTabInfo then builds the icon view through updateView with init true. Later tab-change
 * callbacks call updateView with init false to swap the glyph text, bitmap and colours. setTabInfo
 * must run before any callback, because updateView reads tabInfo and the icon views exist only
 * after that first call.
 */
package com.fm.ui.tab.bottom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.tab.item.TabItem;
import app.ui.tab.callback.TabChangeListener;
import app.util.ScreenUtils;

import com.fm.ui.R;

/**
 * Tab定义
 */
public class TabBottom extends RelativeLayout implements TabChangeListener {

    /**
     * Created only by updateView for ICON items, and null for other icon types.
     */
    public TextView iconView;
    /**
     * Created only by updateView for BITMAP items.
     */
    public ImageView imageView;
    public TextView nameView;

    /**
     * Compared by identity in onTabSelectionChanged to decide whether this tab is involved in a
     * change.
     */
    public TabItem tabInfo;


    public TextView getTabIconView() {
        return iconView;
    }

    public ImageView getTabImageView() {
        return imageView;
    }

    public TabItem getTabInfo() {
        return tabInfo;
    }

    public TextView getTabNameView() {
        return nameView;
    }

    public TabBottom(Context context) {
        this(context, null);
    }

    public TabBottom(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public TabBottom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The caption is created first so its id exists when the icon views are laid out ABOVE it.
        createNameView();
    }


    public void setTabInfo(@NonNull TabItem tabInfo) {
        this.tabInfo = tabInfo;
        // The first render builds the icon view and shows the unselected state.
        updateView(false, true);
    }

    public void setTabInfo(@NonNull Object tabInfo) {
        // Throws ClassCastException if the object is not a TabItem.
        setTabInfo((TabItem) tabInfo);
    }

    public void setTabNameViewVisibility(boolean visible) {
        nameView.setVisibility(visible ? VISIBLE : GONE);
    }

    public final void createNameView() {
        nameView = new TextView(getContext());
        // The icon views use this id for their ABOVE rule.
        nameView.setId(R.id.ya_tab_bottom_name);
        nameView.setIncludeFontPadding(false);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        nameView.setTextColor(Color.parseColor("#999999"));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        params.setMargins(0, 0, 0, ScreenUtils.dpToPx(5.0F));
        addView(nameView, params);
    }

    @Override
    public void onTabChanged(int index, @Nullable Object prevInfo, @NonNull Object nextInfo) {
        onTabSelectionChanged(index, (TabItem) prevInfo, (TabItem) nextInfo);
    }

    public void onTabSelectionChanged(int index, @Nullable TabItem prevInfo, @NonNull TabItem nextInfo) {
        // Reacts only when this tab is leaving or entering the selection and the selection really
        // changed. For example, with prev A and next B, tab B gets select true, tab A gets false,
        // and any other tab is untouched.
        if ((prevInfo == tabInfo || nextInfo == tabInfo) && (prevInfo != nextInfo)) {
            boolean select = (prevInfo != tabInfo);
            updateView(select, false);
        }
    }

    public final void updateView(boolean select, boolean init) {
        //更新图标
        if (tabInfo.iconType== TabItem.IconType.ICON){
            if(init){
                iconView = new TextView(getContext());
                iconView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
                // The item's title is used as the asset path of the icon font.
                Typeface iconFont = Typeface.createFromAsset(getContext().getAssets(), tabInfo.title);
                iconView.setTypeface(iconFont);
                iconView.setTextColor(Color.parseColor("#666666"));
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.addRule(ABOVE,nameView.getId());
                params.addRule(CENTER_HORIZONTAL);
                params.setMargins(0, 0, 0, ScreenUtils.dpToPx(3.0F));
                addView(iconView, params);
            }
            if(select){
                // A selected tab shows its label glyph, or falls back to the tag when the label is
                // empty.
                iconView.setText(TextUtils.isEmpty(tabInfo.label)?tabInfo.tag:tabInfo.label);
            }else {
                iconView.setText(tabInfo.tag);
            }
            iconView.setTextColor(select ? tabInfo.selectedColor : tabInfo.unselectedColor);
        }else if (tabInfo.iconType== TabItem.IconType.BITMAP){
            if(init){
                imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // With no caption text the image is centred vertically; otherwise it sits 4dp
                // above the caption.
                if (TextUtils.isEmpty(tabInfo.text)){
                    params.addRule(CENTER_VERTICAL);
                }else {
                    params.addRule(ABOVE,nameView.getId());
                    params.setMargins(0, 0, 0, ScreenUtils.dpToPx(4.0F));
                }
                params.addRule(CENTER_HORIZONTAL);
                addView(imageView, params);
            }
            imageView.setImageBitmap(select?tabInfo.selectedIconBitmap:tabInfo.iconBitmap);
        }
        //更新文本
        if (!TextUtils.isEmpty(tabInfo.text)) {
            nameView.setText(tabInfo.text);
        } else {
            // Once hidden here, the caption is not made visible again by this method.
            nameView.setVisibility(GONE);
        }
        // If either colour is 0, the caption keeps the default grey set in createNameView.
        if (tabInfo.unselectedColor != 0 && tabInfo.selectedColor != 0) {
            nameView.setTextColor(select ? tabInfo.selectedColor : tabInfo.unselectedColor);
        }
    }

}
