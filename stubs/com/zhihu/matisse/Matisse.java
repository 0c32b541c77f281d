// Stands in for com.zhihu.android:matisse, which no registry serves: reads the picked items from a
// result intent.
package com.zhihu.matisse;

import android.content.Intent;
import android.net.Uri;

import java.util.List;

public final class Matisse {
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";

    public static List<Uri> obtainResult(Intent data) {
        return data.getParcelableArrayListExtra(EXTRA_RESULT_SELECTION);
    }
}
