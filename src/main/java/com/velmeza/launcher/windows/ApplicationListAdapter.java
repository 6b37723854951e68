/*
 * Binds installed applications to list rows with icon, label and a tile-colored background, and
 * switches the label text between black and white when a color broadcast arrives. The two
 * receivers are registered in the constructor on the context passed in, and
 * ApplicationList.onDestroy unregisters them through these package-visible fields. Each receiver
 * records the wanted color and calls notifyDataSetChanged, and getView applies that color to every
 * row it binds afterwards.
 */
package com.velmeza.launcher.windows;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmeza.launcher.windows.data.ApplicationData;
import com.velmeza.launcher.windows.data.LauncherConstants;

import java.util.List;

public class ApplicationListAdapter extends BaseAdapter {
	Context appContaxt;
    List<ResolveInfo> all_apps;
	PackageManager packageManager;
	ApplicationData applicationData;
	String bg_color;
	
	public TextView app_name_for_text_color;

	
	public ApplicationListAdapter(Context appContaxt,
            List<ResolveInfo> all_apps, PackageManager packageManager) {
		this.appContaxt = appContaxt;
		this.all_apps = all_apps;
		this.packageManager = packageManager;

		// Receivers and applicationData are set up only for a non-null context; getView relies on
		// applicationData.
		if (appContaxt != null) {
			applicationData = (ApplicationData) this.appContaxt.getApplicationContext();
			// Field initializers run before this constructor body, so text_white and text_black
			// already exist here.
			appContaxt.registerReceiver(text_white, new IntentFilter(
					LauncherConstants.APPLICATION_LIST_COLOR_WHITE));

			appContaxt.registerReceiver(text_black, new IntentFilter(
					LauncherConstants.APPLICATION_LIST_COLOR_BLACK));
		}
	}

	private String color;

	/**
	 * False until the first color broadcast; until then rows keep the text color from the layout,
	 * and it is never reset to false.
	 */
	private boolean isTextColorChanged = false;

	BroadcastReceiver text_white = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			System.out.println("inside reciver of text_white");
			isTextColorChanged = true;
			// The APPLICATION_LIST_COLOR_WHITE action selects black label text.
			color = "black";
			notifyDataSetChanged();
		}
	};

	BroadcastReceiver text_black = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			System.out.println("inside reciver of text_black");
			// The APPLICATION_LIST_COLOR_BLACK action selects white label text.
			color = "white";
			isTextColorChanged = true;
			notifyDataSetChanged();

		}
	};

	@Override
	public int getCount() {
		return all_apps.size();
	}

	@Override
	public Object getItem(int position) {
		return all_apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	
	
	@SuppressWarnings("static-access")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View app_row_view = convertView;
		ViewHolder holder;
		if (app_row_view == null) {

			app_row_view = LayoutInflater.from(appContaxt).inflate(
					R.layout.application_row, null);

			holder = new ViewHolder();
			holder.app_name = (TextView) app_row_view
					.findViewById(R.id.app_name);
			// Holds the label of the most recently inflated row; recycled rows do not update it.
			app_name_for_text_color = holder.app_name;
			holder.icon = (LinearLayout) app_row_view.findViewById(R.id.app_icon);
			holder.bg_color = (LinearLayout) app_row_view
					.findViewById(R.id.app_list_bg_color);

			app_row_view.setTag(holder);

		} else {

			holder = (ViewHolder) app_row_view.getTag();

		}
		// Icon and label are read from ApplicationData's installed list at this position, loaded
		// through the stored package manager.
		holder.icon.setBackgroundDrawable(applicationData.getInstalledApplicationList()
				.get(position).loadIcon(packageManager));

		holder.app_name.setText(applicationData.getInstalledApplicationList()
				.get(position).loadLabel(packageManager));
		
		// Appends the label to the shared WindowLauncher.appNames on every bind, including rebinds
		// of rows already shown.
		WindowLauncher.appNames.add(applicationData.getInstalledApplicationList()
				.get(position).loadLabel(packageManager)+"");
		
		
		// The tile color is looked up again on each bind, ignoring case.
		if(applicationData.getTileColor().equalsIgnoreCase("Magenta"))
		{
			bg_color="#D80073";
		}else if(applicationData.getTileColor().equalsIgnoreCase("Purple"))
		{
			bg_color="#A200FF";
		}else if(applicationData.getTileColor().equalsIgnoreCase("Teal"))
		{
			bg_color="#00ABA9";
		}
		else if(applicationData.getTileColor().equalsIgnoreCase("Lime"))
		{
			bg_color="#A2C139";
		}else if(applicationData.getTileColor().equalsIgnoreCase("Brown"))
		{
			bg_color="#A05000";
		}else if(applicationData.getTileColor().equalsIgnoreCase("Pink"))
		{
			bg_color="#E671B8";
		}else if(applicationData.getTileColor().equalsIgnoreCase("Mango"))
		{
			bg_color="#F09609";
		}
		else if(applicationData.getTileColor().equalsIgnoreCase("NokiaBlue"))
		{
			bg_color="#1080DD";
		}
		holder.bg_color.setBackgroundColor(Color.parseColor(bg_color));

		/********* Set Text Color ********/
		if (isTextColorChanged) {
			// Any color value other than "black" gives white text; it is set on every bound row so
			// recycled views do not keep an older color.
			if (color.equals("black")) {
				holder.app_name.setTextColor(appContaxt.getResources().getColor(
						android.R.color.black));
			} else {
				holder.app_name.setTextColor(appContaxt.getResources().getColor(
						android.R.color.white));
			}
		}

		return app_row_view;
	}

	static class ViewHolder {

		TextView app_name;
		LinearLayout icon;
		LinearLayout bg_color;

	}

	
}
