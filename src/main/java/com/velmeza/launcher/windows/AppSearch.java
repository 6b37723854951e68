/*
 * Lets the user filter the launcher's app list by typing and launch a result by tapping it. The
 * full list comes from the ApplicationData application object. Each text change rebuilds a
 * filtered list and attaches a new adapter for it. The click handler reads the row from whichever
 * adapter is attached at that moment.
 */
package com.velmeza.launcher.windows;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.velmeza.launcher.windows.data.ApplicationData;
import com.velmeza.launcher.windows.data.SearchRow;

import java.util.ArrayList;
import java.util.List;

public class AppSearch extends Activity {
    EditText myAutoComplete;
    ListView mListView;
    private List<SearchRow> mAppList;
    /**
     * Reused buffer for matches; it is cleared on every keystroke rather than reallocated.
     */
    private List<SearchRow> mTempList = new ArrayList<SearchRow>();
    private Context mContext;
    private int mTextLength;
    int listSize;
    PackageManager packageManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.app_search);

	mAppList = ((ApplicationData) getApplication()).getmAppSearchList();
	listSize=mAppList.size();
	mTextLength = 0;
	packageManager = getPackageManager();
	mContext = getApplicationContext();
	myAutoComplete = (EditText) findViewById(R.id.search_text);
	mListView = (ListView) findViewById(R.id.search_app_list);
	mListView.setAdapter(new AppSearchAdapter(mAppList, mContext));

	myAutoComplete.addTextChangedListener(new TextWatcher() {
	    public void afterTextChanged(Editable s) {
	    }

	    public void beforeTextChanged(CharSequence s, int start, int count,
		    int after) {
	    }

	    public void onTextChanged(CharSequence s, int start, int before,
		    int count) {
		mTextLength = myAutoComplete.getText().length();
		mTempList.clear();

		for (int i = 0; i < mAppList.size(); i++) {
		    // Names shorter than the typed text are skipped, which also keeps subSequence within
		    // bounds.
		    if (mTextLength <= mAppList.get(i).getmApplicationName()
			    .length()) {
			// Case-insensitive prefix test: typing "ca" keeps "Calculator" because its first two
			// characters "Ca" equal "ca" ignoring case; empty text gives an empty prefix, so every
			// app is listed.
			if (myAutoComplete.getText().toString()
				.equalsIgnoreCase(
					(String) mAppList.get(i)
						.getmApplicationName()
						.subSequence(0, mTextLength)))

			{
			    mTempList.add(mAppList.get(i));
			}
		    }

		}
		mListView.setAdapter(new AppSearchAdapter(mTempList, mContext));

	    }
	});
	mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	    public void onItemClick(AdapterView parent, View view, int position,
		    long id) {

		// Taking the adapter from the parent makes position refer to the filtered list, not to
		// mAppList.
		AppSearchAdapter myAppAdapter = (AppSearchAdapter) parent
			.getAdapter();
		
		SearchRow myAppInfo = (SearchRow) myAppAdapter.getItem(position);
		
		// Packages without a launch intent yield null and the tap does nothing; an
		// ActivityNotFoundException from the start is swallowed.
		Intent myIntent = packageManager.getLaunchIntentForPackage(myAppInfo.getmPackageName());
		if (myIntent != null) {
		    try {
			getApplicationContext().startActivity(myIntent);
		    } catch (ActivityNotFoundException e) {

		    }
		}
	    }
	});

    }

}
