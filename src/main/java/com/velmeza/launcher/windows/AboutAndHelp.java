/*
 * Shows a single full-screen text page whose title and body are chosen from the DIALOG_TYPE string
 * extra of the launching intent.
 */
package com.velmeza.launcher.windows;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.velmeza.launcher.windows.data.LauncherConstants;

public class AboutAndHelp extends Activity {

	private String dialogType;
	private TextView mDialogTypeTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(android.R.style.Theme_Black_NoTitleBar);
		setContentView(R.layout.help_about_layout);
		mDialogTypeTextView = (TextView) findViewById(R.id.help_and_about);
		dialogType = getIntent().getStringExtra(LauncherConstants.DIALOG_TYPE);
		// Matching ignores case, and every value other than "help" falls through to the About
		// title and text.
		if (dialogType.equalsIgnoreCase("help")) {
			this.setTitle("HELP");
			mDialogTypeTextView.setText(R.string.help_dialog);
		} else {
			this.setTitle("ABOUT");
			mDialogTypeTextView.setText(R.string.about_dialog);

		}
	}
}
