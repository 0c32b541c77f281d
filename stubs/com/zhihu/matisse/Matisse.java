// Stands in for com.zhihu.android:matisse (image picker), which no registry serves: the picked
// images' uris come back in the result intent under the library's own key.
package com.zhihu.matisse;

import android.content.Intent;
import android.net.Uri;

import java.util.List;

public final class Matisse {
    public static List<Uri> obtainResult(Intent data) {
        return data.getParcelableArrayListExtra("extra_result_selection");
    }
}
