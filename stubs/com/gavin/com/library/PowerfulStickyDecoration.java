// Stands in for PowerfulStickyDecoration (com.gavin.com.library), not served: a group header view
// above the first item of each group, the top one sticking until the next group pushes it up.
package com.gavin.com.library;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gavin.com.library.listener.PowerGroupListener;

import java.util.HashMap;
import java.util.Map;

public class PowerfulStickyDecoration extends RecyclerView.ItemDecoration {
    private final PowerGroupListener mListener;
    private final Map<String, View> mHeaders = new HashMap<>();

    private PowerfulStickyDecoration(PowerGroupListener listener) {
        mListener = listener;
    }

    private String groupName(int position) {
        String name = mListener.getGroupName(position);
        return name == null ? "" : name;
    }

    private boolean isFirstInGroup(int position) {
        return position == 0 || !groupName(position).equals(groupName(position - 1));
    }

    private View header(int position, RecyclerView parent) {
        String name = groupName(position);
        View view = mHeaders.get(name);
        if (view == null) {
            view = mListener.getGroupView(position);
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            mHeaders.put(name, view);
        }
        return view;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && isFirstInGroup(position)) {
            // Height comes from measuring the group view at the list's inner width, unlike the
            // library, whose builder sets one fixed group height (setGroupHeight) for every
            // header.
            outRect.top = header(position, parent).getMeasuredHeight();
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int itemCount = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || (i > 0 && !isFirstInGroup(position))) continue;
            View header = header(position, parent);
            int height = header.getMeasuredHeight();
            int top = child.getTop() - height;
            if (i == 0) {
                top = Math.max(top, parent.getPaddingTop());
                if (position + 1 < itemCount && isFirstInGroup(position + 1)) {
                    top = Math.min(top, child.getBottom() - height);
                }
            }
            c.save();
            c.translate(parent.getPaddingLeft(), top);
            header.draw(c);
            c.restore();
        }
    }

    public static class Builder {
        private final PowerGroupListener mListener;

        private Builder(PowerGroupListener listener) {
            mListener = listener;
        }

        public static Builder init(PowerGroupListener listener) {
            return new Builder(listener);
        }

        public PowerfulStickyDecoration build() {
            return new PowerfulStickyDecoration(mListener);
        }
    }
}
