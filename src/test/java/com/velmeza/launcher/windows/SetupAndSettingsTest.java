/*
 * Covers first-run setup, the seven-row launcher settings list, the colour for all tiles, the help
 * and about screen, and ACRA's crash dialog. Choices are written to the application's initialsetup
 * preferences and read back by the home screen, so tests boot the application first and resume
 * home after a change. Settings rows that recolour the page act on a home activity already open.
 */
package com.velmeza.launcher.windows;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.velmeza.launcher.windows.data.ApplicationData;

import org.acra.ACRA;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;

/** First-run setup, launcher settings, the all-tiles colour, help and about, and crash reports. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class SetupAndSettingsTest {

	/**
	 * With Camera the only app installed here, the setup grid shows it in its first cell.
	 */
	@Before
	public void installApps() {
		Device.install("Camera", "com.example.camera");
	}

	/**
	 * Fails with a NullPointerException if nothing was started.
	 */
	private static String next() {
		return Device.nextStarted().getComponent().getClassName();
	}

	@Test
	public void setupStoresTheChosenAppShowsItsIconAndDoneEndsSetup() {
		SharedPreferences prefs = Device.boot().getInitialsetup();
		InitialSetupActivity setup = Robolectric.buildActivity(InitialSetupActivity.class).setup().get();

		// The camera slot starts the chooser with "camera", which is also the preference key the
		// chosen package is stored under.
		setup.findViewById(R.id.initial_camera).performClick();
		Intent choose = Device.nextStarted();
		assertEquals("camera", choose.getStringExtra("InitialSetupApplicationString"));
		InitialSetupItemList list = Robolectric.buildActivity(InitialSetupItemList.class, choose).setup().get();
		GridView grid = (GridView) list.findViewById(R.id.initial_setup_grid);
		View cell = grid.getAdapter().getView(0, null, grid);
		assertEquals("Camera", ((TextView) cell.findViewById(R.id.list_element_name)).getText().toString());
		// Picking a cell writes that package under the key, finishes the chooser and gives setup's
		// camera marker a background, while unset slots such as phone keep none.
		grid.performItemClick(cell, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("com.example.camera", prefs.getString("camera", null));
		assertTrue(list.isFinishing());
		assertNotNull(setup.findViewById(R.id.camera_installed).getBackground());
		assertNull(setup.findViewById(R.id.phone_installed).getBackground());

		// Done sets isinitialsetup, the flag after which home stops opening setup, as StartTest
		// shows.
		setup.findViewById(R.id.done_button).performClick();
		assertTrue(prefs.getBoolean("isinitialsetup", false));
		assertTrue(setup.isFinishing());
	}

	/**
	 * Each call opens a new settings activity; idling the looper lets the row's work reach the
	 * open home before checks. Rows: 0 setup, 1 wallpaper, 2 tile colour, 3 black, 4 white, 5
	 * help, 6 about.
	 */
	private static LauncherSettingsActivity clickSetting(int position) {
		LauncherSettingsActivity settings = Robolectric.buildActivity(LauncherSettingsActivity.class).setup().get();
		ListView rows = settings.getListView();
		assertEquals(7, rows.getAdapter().getCount());
		rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, 0);
		shadowOf(Looper.getMainLooper()).idle();
		return settings;
	}

	@Test
	public void eachSettingsRowDoesItsJob() {
		LauncherViewPagerFragment home = Device.home().get();
		ViewPager pager = (ViewPager) home.findViewById(R.id.viewPager);
		ListView apps = (ListView) home.findViewById(R.id.applist);
		ImageButton arrow = (ImageButton) home.findViewById(R.id.arrow_left_img);

		// Row 0 finishes the settings activity as it starts setup.
		assertTrue(clickSetting(0).isFinishing());
		assertEquals(InitialSetupActivity.class.getName(), next());

		clickSetting(2);
		assertEquals(TileColorPick.class.getName(), next());

		// Black recolours the home pager, the list labels and the arrow at once, with no restart
		// of home.
		clickSetting(3);
		assertEquals(0xFF000000, ((ColorDrawable) pager.getBackground()).getColor());
		assertEquals(0xFFFFFFFF, ((TextView) AppListTest.row(apps, 0).findViewById(R.id.app_name))
				.getCurrentTextColor());
		assertEquals(R.drawable.arrow_white, shadowOf(arrow.getDrawable()).getCreatedFromResId());

		// This device has no wallpaper, so WallpaperManager's drawable is none: the black goes.
		clickSetting(1);
		// Row 1 runs after row 3 so that removing the black background shows as a null one.
		assertNull(WallpaperManager.getInstance(home).peekDrawable());
		assertNull(pager.getBackground());

		clickSetting(4);
		assertEquals(0xFFFFFFFF, ((ColorDrawable) pager.getBackground()).getColor());
		assertEquals(R.drawable.arrow_black, shadowOf(arrow.getDrawable()).getCreatedFromResId());

		clickSetting(5);
		assertEquals("help", Device.nextStarted().getStringExtra("DIALOG_TYPE"));
		clickSetting(6);
		assertEquals("about", Device.nextStarted().getStringExtra("DIALOG_TYPE"));
	}

	@Test
	public void allTilesColourClearsTileColoursAndPaintsTilesAndRows() {
		ActivityController<LauncherViewPagerFragment> controller = Device.home();
		ApplicationData app = (ApplicationData) RuntimeEnvironment.getApplication();
		// A per-tile colour set before the pick shows that choosing one for all tiles removes it.
		app.getInitialsetup().edit().putString("phone_tile", "Teal").commit();

		TileColorPick pick = Robolectric.buildActivity(TileColorPick.class).setup().get();
		// With no all-tiles colour stored, the preview starts on 0xFF1080DD.
		assertEquals(0xFF1080DD, ((ColorDrawable) pick.findViewById(R.id.nokia_color_layout).getBackground()).getColor());
		pick.findViewById(R.id.Magenta).performClick();
		assertTrue(pick.isFinishing());
		assertEquals("Magenta", app.getInitialsetup().getString("ALL_TILE_COLOR", null));
		assertNull(app.getInitialsetup().getString("phone_tile", null));

		// After the resume each tile and each list row's icon frame show Magenta as 0xFFD80073.
		controller.pause().resume();
		LauncherViewPagerFragment home = controller.get();
		assertEquals(0xFFD80073, HomeScreenTest.color(home, R.id.phone));
		assertEquals(0xFFD80073, HomeScreenTest.color(home, R.id.camera));
		ListView apps = (ListView) home.findViewById(R.id.applist);
		View row = AppListTest.row(apps, 0);
		assertEquals(0xFFD80073, ((ColorDrawable) row.findViewById(R.id.app_list_bg_color).getBackground()).getColor());
	}

	private static Activity aboutAndHelp(String type) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AboutAndHelp.class).putExtra("DIALOG_TYPE", type);
		return Robolectric.buildActivity(AboutAndHelp.class, intent).setup().get();
	}

	@Test
	public void helpShowsHelpTextAndAnyOtherTypeTheAboutText() {
		// "HeLp" shows help, so the match ignores case; any other value shows about, each under an
		// upper-case title.
		Activity help = aboutAndHelp("HeLp");
		assertEquals("HELP", help.getTitle().toString());
		assertEquals(help.getString(R.string.help_dialog),
				((TextView) help.findViewById(R.id.help_and_about)).getText().toString());
		Activity about = aboutAndHelp("anything");
		assertEquals("ABOUT", about.getTitle().toString());
		assertEquals(about.getString(R.string.about_dialog),
				((TextView) about.findViewById(R.id.help_and_about)).getText().toString());
	}

	// ACRA keeps the first application it was given in static fields: a sandbox of its own gives this
	// test a fresh ACRA bound to this test's application.
	@Test
	@Config(instrumentedPackages = "org.acra")
	public void crashShowsAcrasDialogWithTheAppsStrings() throws InterruptedException {
		// Booting creates the application this sandbox's ACRA binds to.
		ApplicationData app = Device.boot();
		ACRA.getErrorReporter().handleException(new RuntimeException("crash"), false);
		// ACRA lets its toast show for three seconds of the device's clock before the dialog.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		// ACRA works on a thread of this class; joining it lets that work end before the looper is
		// idled and the started activity read.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getClass().getName().equals("org.acra.ErrorReporter$4")) {
				thread.join();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		Intent crash = Device.nextStarted();
		assertEquals("org.acra.CrashReportDialog", crash.getComponent().getClassName());
		// Building the dialog activity from the captured intent shows the AlertDialog checked
		// next.
		Robolectric.buildActivity(org.acra.CrashReportDialog.class, crash).setup();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(app.getString(R.string.crash_dialog_title), shadowOf(dialog).getTitle().toString());
		ArrayList<View> texts = new ArrayList<View>();
		// The dialog text must appear in exactly one view of the window.
		dialog.getWindow().getDecorView().findViewsWithText(texts, app.getString(R.string.crash_dialog_text),
				View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, texts.size());
	}
}
