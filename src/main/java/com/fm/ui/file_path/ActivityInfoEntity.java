/*
 * Plain Serializable holder for the folder picker's settings, so it can travel as an Intent extra:
 * the starting path, the toolbar title and the colour values that the picker screen applies to its
 * status bar, background, toolbar, text and buttons.
 */
package com.fm.ui.file_path;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ActivityInfoEntity implements Serializable {
	private String path;
	private String title;
	/**
	 * Compared against Color.WHITE by the picker to choose the status bar style; the int values
	 * are colours, not resource ids, since they are passed straight to setBackgroundColor and
	 * similar calls.
	 */
	private int    background;
	private int    iconPrimary;
	private int    textPrimary;
	private int    textSecondary;
	private int    backgroundSecondary;

	public int getBackground() {
		return background;
	}

	public int getBackgroundSecondary() {
		return backgroundSecondary;
	}

	public int getIconPrimary() {
		return iconPrimary;
	}

	public String getPath() {
		return path;
	}

	public int getTextPrimary() {
		return textPrimary;
	}

	public int getTextSecondary() {
		return textSecondary;
	}

	public String getTitle() {
		return title;
	}

	public void setBackground(int background) {
		this.background = background;
	}

	public void setBackgroundSecondary(int backgroundSecondary) {
		this.backgroundSecondary = backgroundSecondary;
	}

	public void setIconPrimary(int iconPrimary) {
		this.iconPrimary = iconPrimary;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setTextPrimary(int textPrimary) {
		this.textPrimary = textPrimary;
	}

	public void setTextSecondary(int textSecondary) {
		this.textSecondary = textSecondary;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
