/*
 * A radio button with a single constructor that needs an AttributeSet, so it is built from XML
 * inflation; background setting goes to AppCompatRadioButton.
 */
package com.garlelio.common.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatRadioButton

class ThemeRadioButton(context: Context, attrs: AttributeSet) :
    AppCompatRadioButton(context, attrs) {
    override fun setBackground(background: Drawable?) {
        background?.colorFilter
        super.setBackground(background)
    }
}
