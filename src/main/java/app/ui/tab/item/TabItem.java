/*
 * Describes one tab: text, normal and selected bitmaps, colours, labels, a tag and an optional
 * Fragment class. All fields are public and mutable.
 */
package app.ui.tab.item;

import android.graphics.Bitmap;

import androidx.fragment.app.Fragment;

/**
 * 选项卡类
 */
public class TabItem {
    public enum IconType { BITMAP, ICON }
    public Class<? extends Fragment> fragmentClass;
    public Bitmap iconBitmap;
    public Bitmap selectedIconBitmap;
    public int unselectedColor;
    public int selectedColor;
    public String title;
    public String label;
    public String tag;
    public String text;
    public IconType iconType;

    /**
     * The only constructor sets the icon type to BITMAP. To use ICON, assign the field directly.
     */
    public TabItem(String text, Bitmap iconBitmap, Bitmap selectedIconBitmap) {
        this.text = text;
        this.iconBitmap = iconBitmap;
        this.selectedIconBitmap = selectedIconBitmap;
        this.iconType = IconType.BITMAP;
    }
}
