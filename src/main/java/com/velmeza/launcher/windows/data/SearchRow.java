package com.velmeza.launcher.windows.data;

import android.graphics.drawable.Drawable;

/**
 * One row of the app search list: the application's label, icon and package name.
 */
public class SearchRow {

	private String mApplicationName;
	private Drawable mIcon;
	private String mPackageName;

	/**
	 * The label is kept as a String, so a subSequence of it is a String too.
	 */
	public String getmApplicationName() {
		return mApplicationName;
	}

	public void setmApplicationName(CharSequence mApplicationName) {
		this.mApplicationName = mApplicationName.toString();
	}

	public Drawable getmIcon() {
		return mIcon;
	}

	public void setmIcon(Drawable mIcon) {
		this.mIcon = mIcon;
	}

	public String getmPackageName() {
		return mPackageName;
	}

	public void setmPackageName(String mPackageName) {
		this.mPackageName = mPackageName;
	}
}
