/*
 * Wraps ItemTouchHelper around its own DefaultItemTouchHelpCallback. It reads the callback back
 * from the superclass's private mCallback field by reflection, so setSwipeEnabled can toggle
 * swiping after construction.
 */
package com.garlelio.topbrowser.home.window;

import androidx.recyclerview.widget.ItemTouchHelper;

import java.lang.reflect.Field;

/**
 * 设置ItemTouch
 */
public class DefaultItemTouchHelper extends ItemTouchHelper {

    public DefaultItemTouchHelpCallback callback;

    public DefaultItemTouchHelper(DefaultItemTouchHelpCallback.ItemSwipeListener swipeListener) {
        super(new DefaultItemTouchHelpCallback(swipeListener));
        try {
            // 通过反射取得父类持有的Callback
            Field field = ItemTouchHelper.class.getDeclaredField("mCallback");
            field.setAccessible(true);
            callback = (DefaultItemTouchHelpCallback) field.get(this);
        } catch (IllegalAccessException | NoSuchFieldException e) {
            // If the field cannot be read, callback stays null.
            e.printStackTrace();
        }
    }

    public void setSwipeEnabled(boolean enabled) {
        callback.setSwipeEnabled(enabled);
    }

}
