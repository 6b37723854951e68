/*
 * Settings menu of seven entries. Each list position maps, through the switch, to one action:
 * opening setup, the tile colour picker or the help and about screen, or broadcasting wallpaper
 * and list colour changes. Most branches also close this screen.
 */
package com.velmeza.launcher.windows;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velmeza.launcher.windows.data.LauncherConstants;

public class LauncherSettingsActivity extends ListActivity {

	 /**
	  * Each string's index is its case number in onListItemClick, so reordering this array means
	  * updating the switch as well.
	  */
	 String[] items= {"Launch Initial Setup","Set System Wallpaper","Set Tiles Color", "Set Background Black", "Set Background White",
			 "You need help ?","About Application"};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("WINDOW LAUNCHER SETTINGS");
		setTitleColor(getResources().getColor(android.R.color.white));
		setContentView(R.layout.launcher_settings_layout);
		setListAdapter(new ArrayAdapter<String>(this,android.R.layout.simple_expandable_list_item_1, items));
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		
		switch (position) {
		case 0:
			// finish only marks this activity to close, so the launch below still happens and
			// settings is left off the back stack.
			finish();
			Intent initial_setup_intent = new Intent(getApplicationContext(),InitialSetupActivity.class);
			startActivity(initial_setup_intent);
			
			break;
		case 1:
			// This screen only broadcasts the request; receivers elsewhere do the work.
			getApplicationContext().sendBroadcast(new Intent().setAction(LauncherConstants.WALLPAPER_INTENT_FILTER));
			finish();
			break;
		case 2:
			finish();
			Intent app_list_intent = new Intent(getApplicationContext(),TileColorPick.class);
			startActivity(app_list_intent);
			break;
		case 3:
			// The black background needs two broadcasts: one for the wallpaper and one for the app
			// list colour.
			getApplicationContext().sendBroadcast(new Intent().setAction(LauncherConstants.WALLPAPER_INTENT_FILTER_BLACK));
			getApplicationContext().sendBroadcast(new Intent().setAction(LauncherConstants.APPLICATION_LIST_COLOR_BLACK));
			finish();
			break;
		case 4:
			getApplicationContext().sendBroadcast(new Intent().setAction(LauncherConstants.WALLPAPER_INTENT_FILTER_WHITE));
			getApplicationContext().sendBroadcast(new Intent().setAction(LauncherConstants.APPLICATION_LIST_COLOR_WHITE));
			finish();
			break;
		case 5:
			Intent helpIntent = new Intent(getApplicationContext(),AboutAndHelp.class);
			// The help and about entries open the same activity and differ only in this extra.
			helpIntent.putExtra(LauncherConstants.DIALOG_TYPE, "help");
			startActivity(helpIntent);
			finish();
			break;
		case 6:
			Intent aboutIntent = new Intent(getApplicationContext(),AboutAndHelp.class);
			aboutIntent.putExtra(LauncherConstants.DIALOG_TYPE, "about");
			startActivity(aboutIntent);
			finish();
			break;

		default:
			break;
		}
		
		
	}
}
