/*
 * Fragment page that lists installed applications and launches one on tap, inside a ViewPager
 * owned by the host activity. It registers three broadcast receivers on the application context in
 * onCreateView, for icon color and list refresh, and its adapter registers two more. onDestroy
 * unregisters all five, so onCreateView must have run before the fragment is destroyed. The arrow
 * button flips the pager between its first two pages, and the options menu opens phone settings,
 * launcher settings, app search or help.
 */
package com.velmeza.launcher.windows;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velmeza.launcher.windows.data.ApplicationData;
import com.velmeza.launcher.windows.data.LauncherConstants;

@SuppressLint("ResourceAsColor")
public class ApplicationList extends Fragment {

	private ViewGroup root;
	private ListView application_list;
	ImageButton arrow_left;
	ImageButton search;
	private ViewPager _mViewPager;
	Context mContext;
	private ApplicationListAdapter app_list_adapter;
	LinearLayout app_list_screen;
	private SharedPreferences mSharedPreferences;
	public PackageManager packageAppManager;
	private TextView mTextView;

	/**
	 * On the APPLICATION_LIST_COLOR_WHITE action, swaps the arrow and search icons to their black
	 * drawables.
	 */
	BroadcastReceiver text_white = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			System.out.println("inside reciver of text_white");
			arrow_left.setImageDrawable(getResources().getDrawable(
					R.drawable.arrow_black));
			search.setImageDrawable(getResources().getDrawable(
					R.drawable.search_black));
		}
	};

	/**
	 * On the APPLICATION_LIST_COLOR_BLACK action, swaps both icons to their white drawables.
	 */
	BroadcastReceiver text_black = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			System.out.println("inside reciver of text_black");
			arrow_left.setImageDrawable(getResources().getDrawable(
					R.drawable.arrow_white));
			search.setImageDrawable(getResources().getDrawable(
					R.drawable.search_white));
		}
	};

	// This will refresh the ListView
	BroadcastReceiver refresh_list = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			// Rebinds the visible rows, which re-reads names, icons and tile color from
			// ApplicationData.
			app_list_adapter.notifyDataSetChanged();
		}
	};

	@Override
	public void onDestroy() {
		// The receivers were registered on the application context, which outlives this fragment,
		// so each must be unregistered here; the adapter's own pair goes first.
		mContext.unregisterReceiver(app_list_adapter.text_black);
		mContext.unregisterReceiver(app_list_adapter.text_white);
		mContext.unregisterReceiver(text_black);
		mContext.unregisterReceiver(text_white);
		mContext.unregisterReceiver(refresh_list);
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity().getApplication()
				.getApplicationContext();


		
		setHasOptionsMenu(true);
			
		root = (ViewGroup) inflater.inflate(R.layout.allapplications, null);
		// The pager belongs to the activity's layout, not to root, so it is looked up on the
		// activity.
		_mViewPager = ((ViewPager) getActivity().findViewById(R.id.viewPager));

		app_list_screen = (LinearLayout) root
				.findViewById(R.id.app_list_screen);

		arrow_left = (ImageButton) root.findViewById(R.id.arrow_left_img);
		search = (ImageButton) root.findViewById(R.id.search_img);

		packageAppManager = getActivity().getApplicationContext()
				.getPackageManager();

		mSharedPreferences = ((ApplicationData) getActivity()
				.getApplication()).getInitialsetup();

		// INVISIBLE keeps the button's space in the layout; search stays reachable through the
		// options menu.
		search.setVisibility(View.INVISIBLE);

		application_list = (ListView) root.findViewById(R.id.applist);
		mContext.registerReceiver(text_white, new IntentFilter(
				LauncherConstants.APPLICATION_LIST_COLOR_WHITE));

		mContext.registerReceiver(text_black, new IntentFilter(
				LauncherConstants.APPLICATION_LIST_COLOR_BLACK));

		mContext.registerReceiver(refresh_list, new IntentFilter(
				LauncherConstants.APPLICATION_LIST_REFRESH));

		// The adapter receives the installed list and package manager held by ApplicationData, the
		// same source its getView reads from.
		app_list_adapter = new ApplicationListAdapter(mContext,
				((ApplicationData)getActivity().getApplication()).getInstalledApplicationList(), ((ApplicationData)getActivity().getApplication()).packageManager);
		application_list.setAdapter(app_list_adapter);

		mTextView = app_list_adapter.app_name_for_text_color;

		arrow_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// From page 0 it moves to page 1; from any other page it returns to page 0.
				int page_no = _mViewPager.getCurrentItem();
				if (page_no == 0) {
					_mViewPager.setCurrentItem(1);
				} else {
					_mViewPager.setCurrentItem(0);
				}
			}
		});

		search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity()
						.getApplicationContext(), AppSearch.class));
			}
		});

		application_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView parent, View view, int pos,
					long id) {

				ApplicationListAdapter myAppAdapter = (ApplicationListAdapter) parent
						.getAdapter();
				// Items are ResolveInfo entries, so the package name comes from activityInfo.
				ResolveInfo myAppInfo = (ResolveInfo) myAppAdapter.getItem(pos);
				Intent myIntent = packageAppManager
						.getLaunchIntentForPackage(myAppInfo.activityInfo.packageName);
				// Packages with no launch intent are ignored, and a start that fails with
				// ActivityNotFoundException is dropped.
				if (myIntent != null) {
					try {
						getActivity().getApplicationContext().startActivity(
								myIntent);
					} catch (ActivityNotFoundException e) {

					}
				}
			}
		});

		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.all_application, menu);
		super.onCreateOptionsMenu(menu, inflater);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Stays true for the four menu ids handled here; other ids are passed to the superclass.
		boolean handled = true;
		switch (item.getItemId()) {
		case R.id.phone_setting:

			Intent myIntent = new Intent(Settings.ACTION_SETTINGS);
			// Starting an activity from the application context instead of an activity requires
			// FLAG_ACTIVITY_NEW_TASK.
			myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				getActivity().getApplicationContext().startActivity(myIntent);
			} catch (ActivityNotFoundException e) {

			}
			break;

		case R.id.app_setting:
			Intent launcher_setting_intent = new Intent(getActivity()
					.getApplicationContext(), LauncherSettingsActivity.class);
			startActivity(launcher_setting_intent);
			break;

		case R.id.app_search:
			try {
				// Any exception from opening search is caught and ignored, not only
				// ActivityNotFoundException.
				getActivity().startActivity(new Intent(mContext, AppSearch.class));
			} catch (Exception e) {
			}
			break;
		
		case R.id.app_help:

			Intent helpIntent = new Intent(mContext, AboutAndHelp.class);
			// The "help" extra makes AboutAndHelp show the help text instead of the about text.
			helpIntent.putExtra(LauncherConstants.DIALOG_TYPE, "help");
			startActivity(helpIntent);

			break;
		default:
			handled = super.onOptionsItemSelected(item); 
			break;
		}
		return handled;
		
		}
	}
