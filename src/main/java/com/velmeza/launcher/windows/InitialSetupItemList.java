/*
 * Shows every installed app from ApplicationData's list as an icon and label in a grid. A tap
 * saves the app's package under the role key received from the setup screen, broadcasts the role
 * and package with the INITIAL_SETUP_RECIEVER action, and closes. Grid positions index straight
 * into the installed list, so display and click handling both depend on that list keeping the same
 * order.
 */
package com.velmeza.launcher.windows;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmeza.launcher.windows.data.ApplicationData;
import com.velmeza.launcher.windows.data.LauncherConstants;

public class InitialSetupItemList  extends Activity {
	 
	/**
	 * It is first set to the application context, then replaced with this activity by the
	 * ImageAdapter constructor, and it is used for inflating rows.
	 */
	Context mContext;
	ApplicationData applicationData;
	private PackageManager packageAppManager;
	private SharedPreferences mSharedPreferences;
	private SharedPreferences.Editor mSharedPreferencesEditor;
	/**
	 * Role key passed by the setup screen, used both as the preference key and in the reply
	 * broadcast.
	 */
	String appName;
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	  setContentView(R.layout.initial_setup_list);
	  	    
	  mSharedPreferences = ((ApplicationData) getApplication()).getInitialsetup();
	  mSharedPreferencesEditor = mSharedPreferences.edit();
	     
	  GridView gView = (GridView) findViewById(R.id.initial_setup_grid);
	  mContext = getApplicationContext();
	  packageAppManager = mContext.getPackageManager();
	  // The application context is the ApplicationData instance, so this is the same installed
	  // list the setup screen searches.
	  applicationData = (ApplicationData) mContext.getApplicationContext();	       
	  gView.setAdapter(new ImageAdapter(this));
	  appName = getIntent().getStringExtra(LauncherConstants.INITIAL_SETUP_APPLICATION_STRING);
	      
	  gView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The clicked position is used as the list index; commit saves the choice before the
			// broadcast is sent.
			mSharedPreferencesEditor.putString(appName, applicationData.getInstalledApplicationList().get(position).activityInfo.packageName);
			mSharedPreferencesEditor.commit();
			Intent intent = new Intent();
			intent.setAction(LauncherConstants.INITIAL_SETUP_RECIEVER);
			intent.putExtra(LauncherConstants.INITIAL_SETUP_RETURN_STRING, applicationData.getInstalledApplicationList().get(position).activityInfo.packageName);
			intent.putExtra(LauncherConstants.INITIAL_SETUP_APP_NAME, appName);
			// The setup screen's registered receiver handles this and updates the matching slot's
			// icon.
			sendBroadcast(intent);
			finish();
			}
		});
	   }
	   
	   /**
	    * Caches a row's child views and is stored as the view tag, so recycled rows skip
	    * findViewById.
	    */
	   static class ViewHolderInitialSetup {
		   LinearLayout imageView;
		   TextView icon_name;
		}
	   
		public class ImageAdapter extends BaseAdapter {
			 
			public ImageAdapter(Context c) {	
			     	mContext = c;
			  }
			 
			  public int getCount() {
			    return applicationData.getInstalledApplicationList().size();
			  }
			 
			  /**
			   * Returns the position itself rather than the app entry; the click handler reads the
			   * list directly instead.
			   */
			  public Object getItem(int position) {
			    return position;
			  }
			 
			  public long getItemId(int position) {
			    return position;
			  }
			 
			/**
			 * A view from convertView is reused when supplied, and its icon and label are reloaded
			 * from the package manager on every bind.
			 */
			public View getView(int position, View convertView, ViewGroup parent) {
	            ViewHolderInitialSetup holder;
			    
	            if (convertView == null) {
			    	LayoutInflater mInflater = LayoutInflater.from(mContext);
			    	convertView = mInflater.inflate(R.layout.initial_setup_list_item, null);
			    	holder = new ViewHolderInitialSetup();
			    	holder.imageView = (LinearLayout) convertView.findViewById(R.id.list_element_icon);
			    	holder.icon_name = (TextView) convertView.findViewById(R.id.list_element_name);
			    	convertView.setTag(holder);
			    }else{
			    	holder = (ViewHolderInitialSetup) convertView.getTag();
			    }
	
				holder.imageView.setBackgroundDrawable(applicationData.getInstalledApplicationList().get(position).loadIcon(packageAppManager));
				holder.icon_name.setText(applicationData.getInstalledApplicationList().get(position).loadLabel(packageAppManager));             	
			    return convertView;
			 }
			   }
	
}
