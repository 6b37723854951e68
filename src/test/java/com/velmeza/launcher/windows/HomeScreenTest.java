/*
 * Checks page 0 of the home screen: what a tile tap starts, the colour a long press picks for one
 * tile, and the page 0 options menu. A tile launches the package stored under its preference key,
 * falls back to a system intent or the Store app when nothing is stored, and shows a setup dialog
 * when neither works. Each check reads the next started activity, which is null when a tap started
 * nothing.
 */
package com.velmeza.launcher.windows;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;

import com.velmeza.launcher.windows.data.ApplicationData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** Page 0: tile taps, tile long-press colours and the home menu. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class HomeScreenTest {

	/**
	 * The Store app is installed under com.android.vending, the package the market tile falls back
	 * to.
	 */
	@Before
	public void installApps() {
		Device.install("Messages", "com.example.messages");
		Device.install("Store", "com.android.vending");
	}

	private static Intent tap(LauncherViewPagerFragment home, int tile) {
		home.findViewById(tile).performClick();
		return Device.nextStarted();
	}

	@Test
	public void tapLaunchesTheStoredPackageAndIgnoresOneThatCannotLaunch() {
		// Booting first makes the preferences available before home reads them; the message tile
		// reads the "message" key and the ie tile the "internet" key.
		ApplicationData app = Device.boot();
		app.getInitialsetup().edit().putString("message", "com.example.messages")
				.putString("internet", "com.example.uninstalled").commit();
		LauncherViewPagerFragment home = Device.home().get();

		Intent launched = tap(home, R.id.message);
		assertEquals("com.example.messages", launched.getComponent().getPackageName());
		assertNotNull(home.findViewById(R.id.message).getAnimation());
		// The stored internet package was never installed, so the tap starts nothing.
		assertNull(tap(home, R.id.ie));
	}

	@Test
	public void tapWithNothingStoredStartsTheFallbackOrShowsTheSetupDialog() {
		LauncherViewPagerFragment home = Device.home().get();

		// With nothing stored each tile starts its fallback: dialer, contacts, a messaging type, a
		// web page, an email type on the lock tile, image capture, an audio type and the Store
		// package.
		assertEquals(Intent.ACTION_DIAL, tap(home, R.id.phone).getAction());
		assertEquals(ContactsContract.Contacts.CONTENT_URI, tap(home, R.id.contacts).getData());
		assertEquals("vnd.android-dir/mms-sms", tap(home, R.id.message).getType());
		assertEquals("http://www.google.com", tap(home, R.id.ie).getDataString());
		assertEquals("message/rfc822", tap(home, R.id.lock).getType());
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, tap(home, R.id.camera).getAction());
		assertEquals("audio/mp3", tap(home, R.id.music_img).getType());
		assertEquals("com.android.vending", tap(home, R.id.market).getComponent().getPackageName());

		// The video app is not installed and the picture tile has no fallback.
		for (int tile : new int[] { R.id.video_img, R.id.pictures }) {
			// Each failed tap leaves a dialog that cannot be cancelled; its positive button
			// dismisses it once the looper runs.
			assertNull(tap(home, tile));
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(dialog.isShowing());
			assertEquals(home.getString(R.string.initial_setup_dialog), shadowOf(dialog).getMessage());
			assertFalse(shadowOf(dialog).isCancelable());
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(dialog.isShowing());
		}
	}

	@Test
	public void longPressPicksAColourForThatTileAlone() {
		ActivityController<LauncherViewPagerFragment> controller = Device.home();
		LauncherViewPagerFragment home = controller.get();

		// A finger held on the tile past the long-press time, then lifted.
		View phone = home.findViewById(R.id.phone);
		// Both events share one down time; idling one second of looper time passes the long-press
		// timeout while the finger is still down, so the long-press callback runs before
		// ACTION_UP.
		long down = SystemClock.uptimeMillis();
		phone.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		phone.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idle();
		Intent picker = Device.nextStarted();
		assertEquals(IndividualTileColorChangeActivity.class.getName(), picker.getComponent().getClassName());
		// phone_tile is the preference key under which this tile's own colour is stored.
		assertEquals("phone_tile", picker.getStringExtra("TILE_NAME"));
		// The long press is consumed: lifting the finger does not also dial.
		assertNull(Device.nextStarted());
		Vibrator vibrator = (Vibrator) home.getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(100, shadowOf(vibrator).getMilliseconds());

		// Built from the captured intent, the picker gets the TILE_NAME extra; choosing Teal saves
		// the colour and finishes it.
		IndividualTileColorChangeActivity pick = Robolectric
				.buildActivity(IndividualTileColorChangeActivity.class, picker).setup().get();
		pick.findViewById(R.id.Teal).performClick();
		assertTrue(pick.isFinishing());
		// Pausing and resuming lets the home screen reload tile colours before they are read.
		controller.pause().resume();

		assertEquals(0xFF00ABA9, color(home, R.id.phone));
		// The message tile keeps 0xFF1080DD, the colour a tile shows when nothing is chosen for
		// it.
		assertEquals(0xFF1080DD, color(home, R.id.message));
	}

	/**
	 * Throws ClassCastException if the tile's background is not a ColorDrawable;
	 * SetupAndSettingsTest uses it too.
	 */
	static int color(LauncherViewPagerFragment home, int tile) {
		return ((ColorDrawable) home.findViewById(tile).getBackground()).getColor();
	}

	@Test
	public void homeMenuOpensSettingsAboutLauncherSettingsAndNotifications() {
		LauncherViewPagerFragment home = Device.home().get();
		Menu menu = shadowOf(home).getOptionsMenu();
		assertEquals(home.getString(R.string.open_notification), menu.findItem(R.id.open_notification).getTitle());
		// The page 0 menu has no search item, unlike page 1.
		assertNull(menu.findItem(R.id.app_search));

		assertTrue(shadowOf(home).clickMenuItem(R.id.setting));
		assertEquals(Settings.ACTION_SETTINGS, Device.nextStarted().getAction());
		shadowOf(home).clickMenuItem(R.id.about);
		Intent about = Device.nextStarted();
		assertEquals(AboutAndHelp.class.getName(), about.getComponent().getClassName());
		assertEquals("about", about.getStringExtra("DIALOG_TYPE"));
		shadowOf(home).clickMenuItem(R.id.launcher_setting);
		assertEquals(LauncherSettingsActivity.class.getName(),
				Device.nextStarted().getComponent().getClassName());
		assertTrue(shadowOf(home).clickMenuItem(R.id.open_notification));
	}
}
