/*
 * Works on a view tree in two ways. A finder wraps a root view and attaches click listeners by id
 * in a chained style. A static method searches breadth-first for the first view of a given class.
 */
package app.ui.view.find;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import java.util.ArrayDeque;
import java.util.Deque;

public class ViewFinder {

    private View root;

    public static ViewFinder contentViewFinder(View root) {
        ViewFinder finder = new ViewFinder();
        finder.root = root;
        return finder;
    }

    public ViewFinder setClickListener(int id, View.OnClickListener listener) {
        // If the id is not found under root, findViewById returns null and this line throws
        // NullPointerException.
        root.findViewById(id).setOnClickListener(listener);
        return this;
    }

    /* 层次遍历查找符合条件的view对像 */
    @Nullable public static <T> T findView(@Nullable ViewGroup parent, Class<T> clazz) {
        if (parent == null) return null;
        // Searching level by level returns the match nearest the top, and parent itself is checked
        // first. With parent holding A, which holds C, and B, where B and C both match, B is
        // returned.
        Deque<View> queue = new ArrayDeque<>();
        queue.add(parent);
        while (!queue.isEmpty()) {
            View target = queue.removeFirst();
            if (clazz.isInstance(target)) {
                return clazz.cast(target);
            }
            if (target instanceof ViewGroup) {
                ViewGroup group = (ViewGroup)target;
                int count = group.getChildCount();
                for (int i=0; i<count; i++) {
                    queue.add(group.getChildAt(i));
                }
            }
        }
        // Nothing in the tree is an instance of clazz.
        return null;
    }
}
