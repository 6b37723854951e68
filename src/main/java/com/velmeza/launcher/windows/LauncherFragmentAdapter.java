/*
 * Feeds the home ViewPager two pages, creating a new WindowLauncher for position 0 and a new
 * ApplicationList for any other position.
 */
package com.velmeza.launcher.windows;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The home pager's two pages: 0 the tiles (WindowLauncher), 1 the application list.
 */
public class LauncherFragmentAdapter extends FragmentPagerAdapter {

	public LauncherFragmentAdapter(Context context, FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		if (position == 0) {
			return new WindowLauncher();
		}
		return new ApplicationList();
	}

	@Override
	public int getCount() {
		// The fixed count keeps the positions passed to getItem to 0 and 1.
		return 2;
	}
}
