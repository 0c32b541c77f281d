/*
 * A RecyclerView edge-effect factory that tints each overscroll glow it creates with one settable
 * color.
 */
package com.garlelio.common.extensions

import android.widget.EdgeEffect
import androidx.recyclerview.widget.RecyclerView

class ColorEdgeEffectFactory :RecyclerView.EdgeEffectFactory(){
    /**
     * This is read only when an effect is created, so effects that already exist keep their old
     * color. Set it before the list first overscrolls.
     */
    var edgeColor: Int = 0
    override fun createEdgeEffect(view: RecyclerView, direction: Int): EdgeEffect {
        val createEdgeEffect = super.createEdgeEffect(view, direction)
        createEdgeEffect.color = edgeColor
        return createEdgeEffect
    }
}
