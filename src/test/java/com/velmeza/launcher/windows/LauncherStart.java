/*
 * Prints the home screen for a person to read rather than asserting anything: four apps are
 * installed, the application boots, and home opens without first-run setup being marked done. Each
 * tile's label and colour are written out, then every label on the application list.
 */
package com.velmeza.launcher.windows;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * The start: a device with a few apps installed boots the launcher as Android does (ApplicationData
 * from the manifest, then the HOME activity), and this prints what the home screen shows.
 * Run it with: mvn -q test -Dtest=LauncherStart
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class LauncherStart {

	/**
	 * The ten tile ids, in print order.
	 */
	static final int[] TILES = { R.id.phone, R.id.message, R.id.ie, R.id.lock, R.id.video, R.id.contacts,
			R.id.pictures, R.id.music, R.id.market, R.id.camera };

	@Test
	public void start() {
		Device.install("Phone", "com.example.dialer");
		Device.install("Messages", "com.example.messages");
		Device.install("Browser", "com.example.browser");
		Device.install("Camera", "com.example.camera");
		Device.boot();
		LauncherViewPagerFragment home = Robolectric.buildActivity(LauncherViewPagerFragment.class).setup().get();

		System.out.println("Home screen, page 0 (tiles):");
		for (int id : TILES) {
			ViewGroup tile = (ViewGroup) home.findViewById(id);
			// A tile is painted either on itself or on its first child, so the ColorDrawable is
			// looked for in that order.
			View painted = tile.getBackground() instanceof ColorDrawable ? tile : tile.getChildAt(0);
			int color = ((ColorDrawable) painted.getBackground()).getColor();
			// The tile's label is taken to be its last child.
			TextView name = (TextView) tile.getChildAt(tile.getChildCount() - 1);
			// Masking with 0xFFFFFF drops the alpha byte so six hex digits print, e.g. 0xFF1080DD
			// becomes #1080DD.
			System.out.printf("  %-9s #%06X%n", name.getText(), color & 0xFFFFFF);
		}
		System.out.println("Page 1 (applications):");
		ListView list = (ListView) home.findViewById(R.id.applist);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			System.out.println("  " + ((TextView) row.findViewById(R.id.app_name)).getText());
		}
	}
}
