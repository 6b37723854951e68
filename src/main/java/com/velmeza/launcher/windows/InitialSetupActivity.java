/*
 * Lets the user assign an installed app to each of ten fixed roles such as phone, message and
 * camera. Tapping a role opens InitialSetupItemList with the role name. That list saves the chosen
 * package and broadcasts the role and package back, and the receiver here finds the app's icon and
 * shows it in that role's slot. The receiver is registered in onCreate and unregistered in
 * onDestroy, so it still gets results while the picker covers this screen. The done button sets
 * IS_INITIAL_SETUP_DONE and closes.
 */
package com.velmeza.launcher.windows;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.velmeza.launcher.windows.data.ApplicationData;
import com.velmeza.launcher.windows.data.LauncherConstants;

public class InitialSetupActivity extends Activity{
	
	/**
	 * Role views; tapping one opens the app picker for that role.
	 */
	private LinearLayout phone,message,internet,setting,video,contacts,picture,music,market,camera;
	private SharedPreferences mSharedPreferences;
	private int screenWidth;
	/**
	 * Role name and package from the latest broadcast, written only by the receiver.
	 */
	private String appName,appPackageName;
	/**
	 * Icon of the last matched package; it is kept from one broadcast to the next.
	 */
	private Drawable icon;
	private SharedPreferences.Editor mSharedPreferencesEditor;
	/**
	 * One slot view per role, whose background shows the chosen app's icon.
	 */
	private LinearLayout phone_installed,message_installed,internet_installed,setting_installed,video_installed,contacts_installed,
			picture_installed,music_installed,market_installed,camera_installed;
	private Button doneButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.initial_setup);
	
		// The filter matches only the INITIAL_SETUP_RECIEVER action, which is the action the
		// picker sends.
		IntentFilter filter = new IntentFilter();
		
		filter.addAction(LauncherConstants.INITIAL_SETUP_RECIEVER);
		
		// These are the same preferences the picker writes role-to-package entries into; this
		// screen only writes the done flag.
		mSharedPreferences = ((ApplicationData) getApplication()).getInitialsetup();
		mSharedPreferencesEditor = mSharedPreferences.edit();
		phone = (LinearLayout)findViewById(R.id.initial_phone);
		message = (LinearLayout)findViewById(R.id.initial_message);
		internet = (LinearLayout)findViewById(R.id.initial_internet);
		setting = (LinearLayout)findViewById(R.id.initial_setting);
		video = (LinearLayout)findViewById(R.id.initial_video);
		contacts = (LinearLayout)findViewById(R.id.initial_contact);
		picture = (LinearLayout)findViewById(R.id.initial_picture);
		music = (LinearLayout)findViewById(R.id.initial_music);
		market = (LinearLayout)findViewById(R.id.initial_market);
		camera = (LinearLayout)findViewById(R.id.initial_camera);
		
		phone_installed = (LinearLayout)findViewById(R.id.phone_installed);
		message_installed = (LinearLayout)findViewById(R.id.message_installed);
		internet_installed = (LinearLayout)findViewById(R.id.internet_installed);
		setting_installed = (LinearLayout)findViewById(R.id.setting_installed);
		video_installed = (LinearLayout)findViewById(R.id.video_installed);
		contacts_installed = (LinearLayout)findViewById(R.id.contact_installed);
		picture_installed = (LinearLayout)findViewById(R.id.picture_installed);
		music_installed = (LinearLayout)findViewById(R.id.music_installed);
		market_installed = (LinearLayout)findViewById(R.id.market_installed);
		camera_installed = (LinearLayout)findViewById(R.id.camera_installed);
		
		doneButton = (Button)findViewById(R.id.done_button);

		// Registration happens in onCreate rather than onResume because the picker runs on top and
		// pauses this activity, and the result broadcast must still reach it then.
		registerReceiver(initialSetupReceiver, filter);
	}
	
	@Override
	protected void onDestroy() {
		// This pairs with the registerReceiver call in onCreate and runs before super.onDestroy.
		unregisterReceiver(initialSetupReceiver);
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onStart() {
		// Listeners are attached on every onStart; setOnClickListener replaces the previous
		// listener, so repeated starts do not stack handlers.
		doneButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// commit writes the flag synchronously before the screen closes.
				mSharedPreferencesEditor.putBoolean(LauncherConstants.IS_INITIAL_SETUP_DONE, true);
				mSharedPreferencesEditor.commit();
				finish();
			}
		});
		
		phone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The role string is both the preference key the picker writes and the name it
				// broadcasts back, so it must match the strings tested in the receiver.
				startInitialSelectionList("phone");
			}
		});
		
		message.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startInitialSelectionList("message");
			}
		});
		
		internet.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startInitialSelectionList("internet");
			}
		});
		
		setting.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startInitialSelectionList("setting");
			}
		});
		
		video.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startInitialSelectionList("video");
			}
		});
		
		contacts.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startInitialSelectionList("contacts");
			}
		});
		
		picture.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startInitialSelectionList("picture");
			}
		});
		
		music.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startInitialSelectionList("music");
			}
		});
		
		market.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startInitialSelectionList("market");
			}
		});
		
		camera.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startInitialSelectionList("camera");
			}
		});
		
		super.onStart();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	/**
	 * Back closes the screen without setting the done flag, so only the done button marks setup as
	 * finished.
	 */
	@Override
	public void onBackPressed() {
		finish();
		
		super.onBackPressed();
	}
	
	/**
	 * The parameter shadows the appName field and is only passed on as an extra.
	 */
	private void startInitialSelectionList(String appName){
		Intent i = new Intent(this,InitialSetupItemList.class).putExtra(LauncherConstants.INITIAL_SETUP_APPLICATION_STRING, appName);
		startActivity(i);
	}
	
	// Receives the app chosen in InitialSetupItemList and shows its icon in the matching slot
	BroadcastReceiver initialSetupReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			appName = intent.getExtras().getString(LauncherConstants.INITIAL_SETUP_APP_NAME);
			appPackageName = intent.getExtras().getString(LauncherConstants.INITIAL_SETUP_RETURN_STRING);
			// The loop has no break, so if several installed entries share the package, the icon
			// of the last one wins.
			for (ResolveInfo app : ((ApplicationData) getApplication()).getInstalledApplicationList()) {
				if(app.activityInfo.packageName.equals(appPackageName)){
					icon = app.loadIcon(getPackageManager());
				}
			}
			
			// Each name is compared with the strings passed to startInitialSelectionList; a name
			// that matches none leaves every slot unchanged.
			if(appName.equals("phone")){
				phone_installed.setBackgroundDrawable(icon);
			}else if(appName.equals("message")){
				message_installed.setBackgroundDrawable(icon);
			}else if(appName.equals("internet")){
				internet_installed.setBackgroundDrawable(icon);
			}else if(appName.equals("setting")){
				setting_installed.setBackgroundDrawable(icon);
			}else if(appName.equals("video")){
				video_installed.setBackgroundDrawable(icon);
			}else if(appName.equals("contacts")){
				contacts_installed.setBackgroundDrawable(icon);
			}else if(appName.equals("picture")){
				picture_installed.setBackgroundDrawable(icon);
			}else if(appName.equals("music")){
				music_installed.setBackgroundDrawable(icon);
			}else if(appName.equals("market")){
				market_installed.setBackgroundDrawable(icon);
			}else if(appName.equals("camera")){
				camera_installed.setBackgroundDrawable(icon);
			}
			
		}
	};
}
