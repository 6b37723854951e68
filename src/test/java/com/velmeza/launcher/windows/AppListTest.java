/*
 * Checks page 1 of the home pager and the AppSearch activity under Robolectric. Each test starts
 * from three apps installed through Device before the application exists, opens home or AppSearch,
 * and inspects rows built straight from the list adapters. Taps are traced to the intent
 * Device.nextStarted reports, and the colour and refresh broadcasts are followed by draining the
 * main looper so receivers run before the assertions.
 */
package com.velmeza.launcher.windows;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListAdapter;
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

/** Page 1: the app list, its arrow, search button and menu, and app search. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class AppListTest {

	/**
	 * Runs before any test touches the application, so its loader finds these three launchable
	 * apps when boot or home creates it.
	 */
	@Before
	public void installApps() {
		Device.install("Camera", "com.example.camera");
		Device.install("calculator", "com.example.calculator");
		Device.install("Browser", "com.example.browser");
	}

	/**
	 * A null convertView makes the adapter inflate a new row, so each call shows the adapter's
	 * current data and colours without waiting for the ListView to lay out.
	 */
	static View row(ListView list, int position) {
		ListAdapter adapter = list.getAdapter();
		return adapter.getView(position, null, list);
	}

	/**
	 * Passing the row built for the same position lets the list's item click listener act as for a
	 * real tap.
	 */
	private static void click(ListView list, int position) {
		list.performItemClick(row(list, position), position, 0);
	}

	@Test
	public void listedAppsShowInTileColourAndLaunchOnTap() {
		// The colour is stored before home opens, and 0xFFF09609 below is the frame colour the app
		// shows for Mango.
		Device.boot().getInitialsetup().edit().putString("ALL_TILE_COLOR", "Mango").commit();
		LauncherViewPagerFragment home = Device.home().get();
		ListView list = (ListView) home.findViewById(R.id.applist);

		// Labels sort with capitals first, so Browser is row 0 and Camera row 1, while lower-case
		// calculator comes after the capitalised labels.
		View first = row(list, 0);
		assertEquals("Browser", ((TextView) first.findViewById(R.id.app_name)).getText().toString());
		assertNotNull(first.findViewById(R.id.app_icon).getBackground());
		assertEquals(0xFFF09609, ((ColorDrawable) first.findViewById(R.id.app_list_bg_color).getBackground()).getColor());
		// The tile colour frames the icon only; the label stands beside it in a colour that reads.
		assertNotNull(first.findViewById(R.id.app_list_bg_color).findViewById(R.id.app_icon));
		assertNull(first.findViewById(R.id.app_list_bg_color).findViewById(R.id.app_name));
		assertEquals(0xFF000000, ((TextView) first.findViewById(R.id.app_name)).getCurrentTextColor());

		click(list, 1);
		assertEquals("com.example.camera", Device.nextStarted().getComponent().getPackageName());
	}

	@Test
	public void arrowAndBackMovePagesAndBackgroundBroadcastsRecolourThePage() {
		LauncherViewPagerFragment home = Device.home().get();
		ViewPager pager = (ViewPager) home.findViewById(R.id.viewPager);
		ImageButton arrow = (ImageButton) home.findViewById(R.id.arrow_left_img);
		View search = home.findViewById(R.id.search_img);
		// Page 0 hides the search button; it shows only while the pager is on page 1.
		assertEquals(View.INVISIBLE, search.getVisibility());

		// On page 0 the arrow moves to page 1 and animates itself; on page 1 it moves back, as the
		// end of this test shows.
		arrow.performClick();
		assertEquals(1, pager.getCurrentItem());
		assertEquals(View.VISIBLE, search.getVisibility());
		assertNotNull(arrow.getAnimation());
		search.performClick();
		assertEquals(AppSearch.class.getName(), Device.nextStarted().getComponent().getClassName());

		// A black list gives a white arrow and white labels; a white list gives the black search
		// icon and black labels.
		home.getApplicationContext().sendBroadcast(new Intent("APPLICATION_LIST_COLOR_BLACK"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.arrow_white, shadowOf(arrow.getDrawable()).getCreatedFromResId());
		ListView list = (ListView) home.findViewById(R.id.applist);
		assertEquals(0xFFFFFFFF, ((TextView) row(list, 0).findViewById(R.id.app_name)).getCurrentTextColor());
		home.getApplicationContext().sendBroadcast(new Intent("APPLICATION_LIST_COLOR_WHITE"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.search_black,
				shadowOf(((ImageButton) search).getDrawable()).getCreatedFromResId());
		assertEquals(0xFF000000, ((TextView) row(list, 0).findViewById(R.id.app_name)).getCurrentTextColor());

		// Back on page 1 returns to page 0 and hides search instead of finishing the activity.
		home.onBackPressed();
		assertEquals(0, pager.getCurrentItem());
		assertEquals(View.INVISIBLE, search.getVisibility());
		assertFalse(home.isFinishing());
		pager.setCurrentItem(1);
		arrow.performClick();
		assertEquals(0, pager.getCurrentItem());
	}

	@Test
	public void listRefreshesWhenTheLoaderReportsNewApps() {
		LauncherViewPagerFragment home = Device.home().get();
		ApplicationData app = (ApplicationData) home.getApplication();
		ListView list = (ListView) home.findViewById(R.id.applist);
		int shown = list.getAdapter().getCount();

		// The list is the application's own and is changed in place; repeating its first entry
		// adds one item that only the refresh broadcast brings into the adapter.
		app.getInstalledApplicationList().add(app.getInstalledApplicationList().get(0));
		home.getApplicationContext().sendBroadcast(new Intent("APPLICATION_LIST_REFRESH"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(shown + 1, list.getCount());
	}

	@Test
	public void appListMenuOpensPhoneSettingsLauncherSettingsSearchAndHelp() {
		LauncherViewPagerFragment home = Device.home().get();
		// The options menu depends on the page: on page 0 the help item is not handled, so
		// clickMenuItem returns false.
		assertFalse(shadowOf(home).clickMenuItem(R.id.app_help));
		((ViewPager) home.findViewById(R.id.viewPager)).setCurrentItem(1);

		assertTrue(shadowOf(home).clickMenuItem(R.id.phone_setting));
		assertEquals(Settings.ACTION_SETTINGS, Device.nextStarted().getAction());
		shadowOf(home).clickMenuItem(R.id.app_setting);
		assertEquals(LauncherSettingsActivity.class.getName(),
				Device.nextStarted().getComponent().getClassName());
		shadowOf(home).clickMenuItem(R.id.app_search);
		assertEquals(AppSearch.class.getName(), Device.nextStarted().getComponent().getClassName());
		shadowOf(home).clickMenuItem(R.id.app_help);
		assertEquals("help", Device.nextStarted().getStringExtra("DIALOG_TYPE"));
	}

	@Test
	public void searchKeepsAppsWhoseLabelStartsWithTheTextAndLaunchesOnTap() {
		Device.boot().getInitialsetup().edit().putString("ALL_TILE_COLOR", "teal").commit();
		AppSearch search = Robolectric.buildActivity(AppSearch.class).setup().get();
		EditText text = (EditText) search.findViewById(R.id.search_text);
		ListView list = (ListView) search.findViewById(R.id.search_app_list);

		// Matching ignores case and keeps only labels that begin with the text: "cA" keeps Camera
		// and calculator, in that order, but not Browser.
		text.setText("cA");
		assertEquals(2, list.getAdapter().getCount());
		View first = row(list, 0);
		assertEquals("Camera", ((TextView) first.findViewById(R.id.search_app_name)).getText().toString());
		assertEquals(0xFF00ABA9,
				((ColorDrawable) first.findViewById(R.id.search_app_list_bg_color).getBackground()).getColor());
		assertNull(first.findViewById(R.id.search_app_list_bg_color).findViewById(R.id.search_app_name));
		assertEquals(0xFF000000, ((TextView) first.findViewById(R.id.search_app_name)).getCurrentTextColor());
		click(list, 1);
		assertEquals("com.example.calculator",
				Device.nextStarted().getComponent().getPackageName());

		// Text longer than every label matches none, so the label is tested for starting with the
		// text and not the other way round; "b" then keeps Browser alone.
		text.setText("Window Launcher and more");
		assertEquals(0, list.getAdapter().getCount());
		text.setText("b");
		assertEquals(1, list.getAdapter().getCount());
	}
}
