/*
 * Measures a RecyclerView so it can take the height of its content. After the normal RecyclerView
 * measurement, onMeasure replaces the result with its own width and height. When the height is not
 * exact, it comes from a FlowLayoutManager, so that manager must be set before measuring.
 */
package com.library.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class NestedRecyclerView extends RecyclerView {
    public NestedRecyclerView(Context context) {
        super(context);
    }

    public NestedRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    public NestedRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }



    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // The cast throws ClassCastException if another layout manager is set. The result is used
        // only when the height is not exact.
        FlowLayoutManager flowLayoutManager = (FlowLayoutManager) getLayoutManager();

        int width =0;
        int height = 0;
        int widthMode = MeasureSpec.getMode(widthSpec);
        int widthSize = MeasureSpec.getSize(widthSpec);
        int heightMode = MeasureSpec.getMode(heightSpec);
        int heightSize = MeasureSpec.getSize(heightSpec);
        if (widthMode != MeasureSpec.EXACTLY) {
            width = getContext().getResources().getDisplayMetrics().widthPixels;
        } else {
            width = widthSize;
        }
        if (heightMode != MeasureSpec.EXACTLY){
            // With AT_MOST or UNSPECIFIED the height is content plus padding, for example 300 + 8
            // + 8 = 316, even where AT_MOST allows less.
            height =
                    flowLayoutManager.getTotalHeight()+ getPaddingTop()+ getPaddingBottom() ;
        }else{
             height =heightSize;
        }
        setMeasuredDimension(width, height);//测量宽高
    }
}
