/*
 * Loads the device's launchable activities in the background when the app process starts, and
 * exposes them as a label-sorted list and as matching search rows. onCreate starts crash
 * reporting, caches the package manager, starts the loader task and opens the private preferences
 * store. The loader fills both lists, then broadcasts APPLICATION_LIST_REFRESH. Until that
 * broadcast, the live lists the getters return may be empty or not yet complete. The tile color
 * getter and setter go through the preferences store, so they need onCreate to have run first.
 */
package com.velmeza.launcher.windows.data;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;

import com.velmeza.launcher.windows.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.acra.ACRA;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(formKey = "YOUR_ACRA_FORM_KEY",
mode = ReportingInteractionMode.DIALOG,
resToastText = R.string.crash_toast_text, 
resDialogText = R.string.crash_dialog_text,
resDialogIcon = android.R.drawable.ic_dialog_info, 
resDialogTitle = R.string.crash_dialog_title, 
resDialogCommentPrompt = R.string.crash_dialog_comment_prompt, 
resDialogOkToast = R.string.crash_dialog_ok_toast)

public class ApplicationData extends Application {

	/**
	 * Starts empty and is appended to by the loader task, so a reader holding this reference sees
	 * the entries appear.
	 */
	private List<ResolveInfo> installedApplicationList = new ArrayList<ResolveInfo>();

	public PackageManager packageManager ;
	/**
	 * Nothing in this class fills this map; it changes only through setAppNameAndPackage.
	 */
	private HashMap<String, String> appNameAndPackage = new HashMap<String, String>();
	private List<SearchRow> mAppSearchList = new ArrayList<SearchRow>();

	public List<SearchRow> getmAppSearchList() {
		return mAppSearchList;
	}

	private SearchRow mSearchRow;

	private Context myAppContaxt;
	private SharedPreferences initialsetup;
	private String tileColor = "NokiaBlue";

	public Context getMyAppContaxt() {
		return myAppContaxt;
	}

	public SharedPreferences getInitialsetup() {
		return initialsetup;
	}

	public void setInitialsetup(SharedPreferences initialsetup) {
		this.initialsetup = initialsetup;
	}

	public String getTileColor() {
		// Reads the stored value rather than the field, so a color saved earlier survives
		// restarts. It falls back to NokiaBlue when the key is missing.
		return initialsetup.getString(LauncherConstants.ALL_TILE_COLOR, "NokiaBlue");
	}

	public void setTileColor(String tileColor) {
		this.tileColor = tileColor;
		// commit writes synchronously, so the value is stored before this method returns.
		initialsetup.edit().putString(LauncherConstants.ALL_TILE_COLOR, tileColor).commit();
	}
    
    public List<ResolveInfo> getInstalledApplicationList() {
        return installedApplicationList;
    }

    public void setInstalledApplicationList(List<ResolveInfo> installedApplicationList) {
        this.installedApplicationList = installedApplicationList;
    }

    public HashMap<String, String> getAppNameAndPackage() {
        return appNameAndPackage;
    }

    public void setAppNameAndPackage(HashMap<String, String> appNameAndPackage) {
        this.appNameAndPackage = appNameAndPackage;
    }

    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    
    @Override
    public void onCreate() {
        // Initialized first so that crashes in the rest of startup are reported through the dialog
        // set up in the annotation.
        ACRA.init(this);
        myAppContaxt = getApplicationContext();
        packageManager = myAppContaxt.getPackageManager();
        
        // Only packageManager is used in the background, and it is assigned just above. That
        // assignment must stay before this call.
        new LoadApplicationDetail().execute("nothing");

        initialsetup = getSharedPreferences(LauncherConstants.INITIAL_SETUP, MODE_PRIVATE);
        super.onCreate();
    }

    
    // Loads the launchable applications sorted by label and notifies listeners when done.
    private class LoadApplicationDetail extends AsyncTask<Object, Object, Object>
    {

        @Override
        protected Object doInBackground(Object... params) {
            Intent getAppIntent = new Intent(Intent.ACTION_MAIN,
                    null);
            getAppIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // An app with several launcher activities gives one entry per activity.
            List<ResolveInfo> installedApplications = packageManager.queryIntentActivities(getAppIntent, 0);
            // The comparison is case-sensitive: "Zebra" sorts before "apple" because 'Z' (90) is
            // less than 'a' (97).
            Collections.sort(installedApplications, new CustomComparator());
            installedApplicationList.addAll(installedApplications);
            // Must run after addAll, because it walks the list that was just filled.
            getAllApp();
            // Sent only after both lists are filled, so receivers can read them safely on refresh.
            sendBroadcast(new Intent(LauncherConstants.APPLICATION_LIST_REFRESH));
            return null;
        }
        
    }
    
    public class CustomComparator implements Comparator<ResolveInfo> {

        @Override
        public int compare(ResolveInfo firstCompareApp, ResolveInfo seconCompareApp) {
            // Labels are loaded again on every comparison rather than cached.
            String string1 = firstCompareApp.loadLabel(packageManager).toString();
            String string2 = seconCompareApp.loadLabel(packageManager).toString();
            return string1.compareTo(string2);
        }
    }

    private void getAllApp() 
	{
		for (ResolveInfo tempApp : getInstalledApplicationList()) {
			// A new row is created on each pass, so the shared field only ever points at the last
			// row built.
			mSearchRow = new SearchRow();
			mSearchRow.setmApplicationName(tempApp.loadLabel(packageManager));
			mSearchRow.setmIcon(tempApp.loadIcon(packageManager));
			mSearchRow.setmPackageName(tempApp.activityInfo.packageName);
			// Rows follow the sorted order of the installed list, one per launcher activity, so
			// package names can repeat.
			mAppSearchList.add(mSearchRow);
		}

	}

}
