/*
 * Shows a centred window of colour swatches that is smaller than the screen and stores the chosen
 * swatch as the colour for all tiles. Each swatch listener clears the per-tile colour keys, writes
 * the swatch name under ALL_TILE_COLOR through one shared editor, commits and closes the activity.
 * The preferences come from the application object. The editor is created in onCreate, before any
 * click can use it.
 */
package com.velmeza.launcher.windows;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.velmeza.launcher.windows.data.ApplicationData;
import com.velmeza.launcher.windows.data.LauncherConstants;

public class TileColorPick extends Activity {
	private SharedPreferences mSharedPreferences;
	/**
	 * One editor is shared by every swatch listener. Puts from removeIndividualTileColors and the
	 * listener's own putString build up in it and are written together by a single commit.
	 */
	private SharedPreferences.Editor mSharedPreferencesEditor;
	LinearLayout mNokiaColorLayout;

	LinearLayout Magenta, Purple, Teal, Lime, Brown, Pink, Mango, NokiaBlue;
	int screenWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(android.R.style.Theme_Black_NoTitleBar);
		setContentView(R.layout.tile_color_picker);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Width is kept to size the window at the end of onCreate; height is read straight from
		// metrics there.
		screenWidth = metrics.widthPixels;

		Magenta = (LinearLayout) findViewById(R.id.Magenta);
		Purple = (LinearLayout) findViewById(R.id.Purple);
		Teal = (LinearLayout) findViewById(R.id.Teal);
		Lime = (LinearLayout) findViewById(R.id.Lime);
		Brown = (LinearLayout) findViewById(R.id.Brown);
		Pink = (LinearLayout) findViewById(R.id.Pink);
		Mango = (LinearLayout) findViewById(R.id.Mango);
		NokiaBlue = (LinearLayout) findViewById(R.id.NokiaBlue);
		mNokiaColorLayout = (LinearLayout)findViewById(R.id.nokia_color_layout);
		// This container is the only view given a colour in code, here from a hex string.
		mNokiaColorLayout.setBackgroundColor(Color.parseColor("#1080DD"));
		mSharedPreferences = ((ApplicationData) getApplication())
				.getInitialsetup();
		mSharedPreferencesEditor = mSharedPreferences.edit();

		// The value stored is the swatch's name exactly as spelled, for example "Magenta", so
		// readers of ALL_TILE_COLOR see these literal strings.
		Magenta.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The per-tile keys are cleared in the same batch, so after commit only the shared
				// colour remains stored for these tiles.
				removeIndividualTileColors();
				mSharedPreferencesEditor.putString(
						LauncherConstants.ALL_TILE_COLOR, "Magenta");
				// commit writes synchronously before finish, so the new colour is on disk by the
				// time the activity closes.
				mSharedPreferencesEditor.commit();
				finish();
			}
		});

		Purple.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				removeIndividualTileColors();
				mSharedPreferencesEditor.putString(
						LauncherConstants.ALL_TILE_COLOR, "Purple");

				mSharedPreferencesEditor.commit();
				finish();
			}
		});

		Teal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				removeIndividualTileColors();
				mSharedPreferencesEditor.putString(
						LauncherConstants.ALL_TILE_COLOR, "Teal");

				mSharedPreferencesEditor.commit();
				finish();
			}
		});

		Lime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				removeIndividualTileColors();
				mSharedPreferencesEditor.putString(
						LauncherConstants.ALL_TILE_COLOR, "Lime");

				mSharedPreferencesEditor.commit();
				finish();
			}
		});

		Brown.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				removeIndividualTileColors();
				mSharedPreferencesEditor.putString(
						LauncherConstants.ALL_TILE_COLOR, "Brown");

				mSharedPreferencesEditor.commit();
				finish();
			}
		});

		Pink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				removeIndividualTileColors();
				mSharedPreferencesEditor.putString(
						LauncherConstants.ALL_TILE_COLOR, "Pink");
				mSharedPreferencesEditor.commit();
				finish();
			}
		});

		Mango.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				removeIndividualTileColors();
				mSharedPreferencesEditor.putString(
						LauncherConstants.ALL_TILE_COLOR, "Mango");
				mSharedPreferencesEditor.commit();
				finish();
			}
		});
		
		NokiaBlue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				removeIndividualTileColors();
				mSharedPreferencesEditor.putString(
						LauncherConstants.ALL_TILE_COLOR, "NokiaBlue");
				mSharedPreferencesEditor.commit();
				finish();
			}
		});

		// Shrinks the window to three quarters of the screen in each direction using integer
		// division, then centres it. For example, 1280 by 720 pixels gives 1280 - 320 = 960 high
		// and 720 - 180 = 540 wide.
		final WindowManager.LayoutParams params = getWindow().getAttributes();
		params.height = metrics.heightPixels - (metrics.heightPixels / 4);
		params.width = screenWidth - (screenWidth / 4);
		params.gravity = Gravity.CENTER;
		this.getWindow().setAttributes(params);

	}

	/**
	 * Stages removal of the eight per-tile colour keys without committing; a null value passed to
	 * putString removes that key. Every caller then adds the shared colour and commits both in one
	 * write.
	 */
	private void removeIndividualTileColors() {

		mSharedPreferencesEditor.putString("phone_tile", null);
		mSharedPreferencesEditor.putString("message_tile",
				null);
		mSharedPreferencesEditor.putString("internet_tile",
				null);
		mSharedPreferencesEditor.putString("setting_tile",
				null);
		mSharedPreferencesEditor.putString("contacts_tile",
				null);
		mSharedPreferencesEditor.putString("picture_tile",
				null);
		mSharedPreferencesEditor.putString("market_tile", null);
		mSharedPreferencesEditor.putString("camera_tile", null);
	}

}
