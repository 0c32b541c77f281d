/*
 * RecyclerView whose height can be capped by a maxHeight layout attribute that is read at
 * construction. When the cap is positive, measurement replaces the parent's height constraint with
 * an AT_MOST constraint of that size.
 */
package com.garlelio.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.garlelio.common.R;

public class MaxHeightRecyclerView extends RecyclerView {

    public int maxHeight;

    /**
     * A view created in code reads no attributes, so maxHeight stays 0 and no cap applies unless
     * the field is set directly.
     */
    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(context, attrs);
    }


    public final void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // The current value serves as the default; match_parent (-1) or wrap_content (-2) fail the
        // positive check and leave the height uncapped.
        maxHeight = styledAttrs.getLayoutDimension(R.styleable.MaxHeightRecyclerView_maxHeight, maxHeight);
        styledAttrs.recycle();
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        if (maxHeight > 0) {
            // This replaces the parent's spec entirely; for example, maxHeight 400 px inside an
            // EXACTLY 600 px parent still measures at most 400 px.
            heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
