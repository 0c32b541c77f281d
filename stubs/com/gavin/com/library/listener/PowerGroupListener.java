// Stands in for PowerfulStickyDecoration's PowerGroupListener (com.gavin.com.library), not served.
package com.gavin.com.library.listener;

import android.view.View;

public interface PowerGroupListener {
    String getGroupName(int position);

    View getGroupView(int position);
}
