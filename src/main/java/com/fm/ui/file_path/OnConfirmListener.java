/*
 * Callback that receives a chosen folder path as a string.
 */
package com.fm.ui.file_path;

import androidx.annotation.Keep;

@Keep
public interface OnConfirmListener {
	void onConfirm(String path);
}
