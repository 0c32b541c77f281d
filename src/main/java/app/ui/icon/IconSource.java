/*
 * Supplies a label plus normal and selected drawable resource ids for one icon.
 */
package app.ui.icon;

import androidx.annotation.DrawableRes;

/**
 * 图标源的接口
 */
public interface IconSource {

    String getLabel();
    @DrawableRes int getIconRes();
    @DrawableRes int getSelectedIconRes();
}
