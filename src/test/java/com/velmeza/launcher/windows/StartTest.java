/*
 * Checks a first start: home opens a two-page pager, broadcasts APPLICATION_LIST_REFRESH, fills
 * the list and starts InitialSetupActivity until the isinitialsetup preference is true, after
 * which a new home starts nothing.
 */
package com.velmeza.launcher.windows;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.velmeza.launcher.windows.data.ApplicationData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class StartTest {

	@Before
	public void installApps() {
		// Lower-case camera tests the sort order, which puts capitals first.
		Device.install("camera", "com.example.camera");
		Device.install("Zoo", "com.example.zoo");
		Device.install("Browser", "com.example.browser");
	}

	@Test
	public void homeOpensPagerWithSetupOnTopUntilDone() {
		ApplicationData app = Device.boot();
		// Opened directly, not through Device.home, so setup is still not marked done.
		LauncherViewPagerFragment home = Robolectric.buildActivity(LauncherViewPagerFragment.class).setup().get();

		ViewPager pager = (ViewPager) home.findViewById(R.id.viewPager);
		assertEquals(2, pager.getAdapter().getCount());
		assertNotNull(home.findViewById(R.id.main_screen));
		assertNotNull(home.findViewById(R.id.applist));
		boolean refreshed = false;
		// Any refresh broadcast among those the application sent counts.
		for (Intent sent : shadowOf(app).getBroadcastIntents()) {
			refreshed |= "APPLICATION_LIST_REFRESH".equals(sent.getAction());
		}
		assertTrue(refreshed);
		Intent setup = Device.nextStarted();
		assertEquals(InitialSetupActivity.class.getName(), setup.getComponent().getClassName());

		ListView list = (ListView) home.findViewById(R.id.applist);
		// Three installed apps plus the Window Launcher entry.
		assertEquals(4, list.getAdapter().getCount());
		StringBuilder labels = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			TextView name = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.app_name);
			labels.append(name.getText()).append(',');
		}
		// Capitals sort before lower case, so Zoo comes ahead of camera.
		assertEquals("Browser,Window Launcher,Zoo,camera,", labels.toString());

		app.getInitialsetup().edit().putBoolean("isinitialsetup", true).commit();
		// A second home, now past setup, must start no activity.
		Robolectric.buildActivity(LauncherViewPagerFragment.class).setup();
		assertNull(Device.nextStarted());
	}
}
