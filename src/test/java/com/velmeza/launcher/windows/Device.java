package com.velmeza.launcher.windows;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Looper;

import com.velmeza.launcher.windows.data.ApplicationData;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The device the launcher runs on: other apps installed before the launcher starts, then the
 * launcher's application created the way Android creates it. Used by classes that run with
 * LazyApplication, so that the application does not exist before install is called.
 */
final class Device {

	private Device() {
	}

	/** Installs another app with one launchable activity, as present before the launcher starts. */
	static void install(String label, String packageName) {
		Context system = ((ActivityThread) RuntimeEnvironment.getActivityThread()).getSystemContext();
		PackageManager pm = system.getPackageManager();
		ShadowPackageManager shadow = shadowOf(pm);
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.nonLocalizedLabel = label;
		shadow.installPackage(info);
		ActivityInfo activity = new ActivityInfo();
		activity.packageName = packageName;
		activity.name = packageName + ".Main";
		activity.nonLocalizedLabel = label;
		activity.applicationInfo = info.applicationInfo;
		activity.exported = true;
		shadow.addOrUpdateActivity(activity);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadow.addIntentFilterForActivity(new ComponentName(packageName, activity.name), filter);
	}

	/** Creates ApplicationData from the manifest and waits until its loader has filled the lists. */
	static ApplicationData boot() {
		ApplicationData app = (ApplicationData) RuntimeEnvironment.getApplication();
		awaitLoader();
		return app;
	}

	/** Boots with setup already done and opens the home activity, as pressing HOME does. */
	static ActivityController<LauncherViewPagerFragment> home() {
		boot().getInitialsetup().edit().putBoolean("isinitialsetup", true).commit();
		return Robolectric.buildActivity(LauncherViewPagerFragment.class).setup();
	}

	/** The next activity the app started, from any of its contexts. */
	static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The loader runs on AsyncTask's serial executor: a task queued after it runs once it is done. */
	static void awaitLoader() {
		CountDownLatch done = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		try {
			if (!done.await(30, TimeUnit.SECONDS)) {
				throw new AssertionError("application loader did not finish");
			}
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
