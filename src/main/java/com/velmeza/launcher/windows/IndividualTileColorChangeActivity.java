/*
 * Lets the user pick a colour for one tile. The tile's key arrives as an intent extra, and each of
 * the eight swatches saves its colour name under that key in the shared preferences obtained from
 * ApplicationData, then closes the screen. The window is resized to a centred box three quarters
 * of the screen's width and height.
 */
package com.velmeza.launcher.windows;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.velmeza.launcher.windows.data.ApplicationData;
import com.velmeza.launcher.windows.data.LauncherConstants;

public class IndividualTileColorChangeActivity extends Activity {
	/**
	 * Each swatch is bound in onCreate to the layout view with the same id, and each listener
	 * writes its own fixed colour name.
	 */
	LinearLayout Magenta,Purple,Teal,Lime,Brown,Pink,Mango,NokiaBlue;
	private String mTileName;
	private SharedPreferences mSharedPreferences;
	private SharedPreferences.Editor mSharedPreferencesEditor;
	/**
	 * Width in pixels, read once in onCreate and used only to size the window.
	 */
	int screenWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setTheme runs before setContentView so that the inflated views pick up this theme.
		setTheme(android.R.style.Theme_Black_NoTitleBar);
		setContentView(R.layout.tile_color_picker);
		DisplayMetrics metrics = new DisplayMetrics();
		// getMetrics fills metrics with the display size; its heightPixels is also read when the
		// window is sized below.
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		Magenta = (LinearLayout)findViewById(R.id.Magenta);
		Purple = (LinearLayout)findViewById(R.id.Purple);
		Teal = (LinearLayout)findViewById(R.id.Teal);
		Lime = (LinearLayout)findViewById(R.id.Lime);
		Brown = (LinearLayout)findViewById(R.id.Brown);
		Pink = (LinearLayout)findViewById(R.id.Pink);
		Mango = (LinearLayout)findViewById(R.id.Mango);
		NokiaBlue = (LinearLayout)findViewById(R.id.NokiaBlue);
		// The tile name is used directly as the preference key, so each tile keeps its own colour
		// entry.
		mTileName = getIntent().getStringExtra(LauncherConstants.TILE_NAME);
		mSharedPreferences = ((ApplicationData) getApplication())
				.getInitialsetup();
		// One editor is shared by all eight listeners; each click puts a single value and commits
		// it.
		mSharedPreferencesEditor = mSharedPreferences.edit();

		Magenta.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// putString overwrites any earlier colour for this tile, and commit writes
				// synchronously before finish, so the value is saved by the time this screen
				// closes.
				mSharedPreferencesEditor.putString(mTileName, "Magenta");
				mSharedPreferencesEditor.commit();
				finish();
			}
		});
		
		Purple.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mSharedPreferencesEditor.putString(mTileName, "Purple");
				mSharedPreferencesEditor.commit();
				finish();
			}
		});
		
		Teal.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mSharedPreferencesEditor.putString(mTileName, "Teal");
				mSharedPreferencesEditor.commit();
				finish();
			}
		});
		
		Lime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mSharedPreferencesEditor.putString(mTileName, "Lime");
				mSharedPreferencesEditor.commit();
				finish();
			}
		});
		
		Brown.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mSharedPreferencesEditor.putString(mTileName, "Brown");
				mSharedPreferencesEditor.commit();
				finish();
			}
		});
		
		Pink.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mSharedPreferencesEditor.putString(mTileName, "Pink");
				mSharedPreferencesEditor.commit();
				finish();
			}
		});
		
		Mango.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mSharedPreferencesEditor.putString(mTileName, "Mango");
				mSharedPreferencesEditor.commit();
				finish();
			}
		});
		
		NokiaBlue.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mSharedPreferencesEditor.putString(mTileName, "NokiaBlue");
				mSharedPreferencesEditor.commit();
				finish();
			}
		});

		// Show the picker as a centred window covering three quarters of the screen
		WindowManager.LayoutParams params = getWindow().getAttributes();

		// Integer division rounds the quarter down: a height of 1000 gives 1000 - 250 = 750, and
		// 1001 gives 1001 - 250 = 751.
		params.height = metrics.heightPixels - metrics.heightPixels / 4;

		// For example, a width of 1080 gives 1080 - 270 = 810.
		params.width = screenWidth - screenWidth / 4;

		params.gravity = Gravity.CENTER;

		// The attributes must be set back on the window for the new size and gravity to take
		// effect.
		this.getWindow().setAttributes(params);
	}

}
