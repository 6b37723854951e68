/*
 * Binds each search result to a row showing its name and icon over a background tinted with the
 * user's tile color. Rows are recycled through a view holder stored as the view tag, so
 * findViewById runs only when a row is first inflated. The tile color is read from the
 * ApplicationData object reached through the context passed in.
 */
package com.velmeza.launcher.windows;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmeza.launcher.windows.data.ApplicationData;
import com.velmeza.launcher.windows.data.SearchRow;

import java.util.List;

public class AppSearchAdapter extends BaseAdapter {
	private List<SearchRow> mAllApp;
	private Context mSearchContext;
	String mBgColor;
	ApplicationData mApplicationData;

	public AppSearchAdapter(List<SearchRow> allApp, Context mContext) {
		mAllApp = allApp;
		mSearchContext = mContext;
		// The context's application context must be the ApplicationData instance, or this cast
		// fails.
		mApplicationData = (ApplicationData) mContext
				.getApplicationContext();
	}

	@Override
	public int getCount() {
		return mAllApp.size();
	}

	@Override
	public Object getItem(int position) {
		return mAllApp.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0; AppSearch looks rows up by position instead.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View mSearchAppRowView = convertView;
		MyViewHolder mMyViewHolder;
		// A null convertView means no recycled row is available, so a new one is inflated and its
		// child views are cached in the holder.
		if (mSearchAppRowView == null) {
			mSearchAppRowView = LayoutInflater.from(mSearchContext).inflate(
					R.layout.app_search_row, null);

			mMyViewHolder = new MyViewHolder();
			mMyViewHolder.app_name = (TextView) mSearchAppRowView
					.findViewById(R.id.search_app_name);
			mMyViewHolder.icon = (LinearLayout) mSearchAppRowView
					.findViewById(R.id.search_app_icon);
			mMyViewHolder.bg_color = (LinearLayout) mSearchAppRowView
					.findViewById(R.id.search_app_list_bg_color);

			mSearchAppRowView.setTag(mMyViewHolder);
		} else {
			mMyViewHolder = (MyViewHolder) mSearchAppRowView.getTag();
		}
		mMyViewHolder.app_name.setText(mAllApp.get(position)
				.getmApplicationName());
		mMyViewHolder.icon.setBackgroundDrawable(mAllApp.get(position)
				.getmIcon());
		// The tile color name is compared ignoring case, so "teal" and "Teal" pick the same hex
		// string; the lookup runs on every bind, so a changed setting shows on the next scroll or
		// adapter swap.
		if (mApplicationData.getTileColor().equalsIgnoreCase("Magenta")) {
			mBgColor = "#D80073";
		} else if (mApplicationData.getTileColor().equalsIgnoreCase(
				"Purple")) {
			mBgColor = "#A200FF";
		} else if (mApplicationData.getTileColor().equalsIgnoreCase(
				"Teal")) {
			mBgColor = "#00ABA9";
		} else if (mApplicationData.getTileColor().equalsIgnoreCase(
				"Lime")) {
			mBgColor = "#A2C139";
		} else if (mApplicationData.getTileColor().equalsIgnoreCase(
				"Brown")) {
			mBgColor = "#A05000";
		} else if (mApplicationData.getTileColor().equalsIgnoreCase(
				"Pink")) {
			mBgColor = "#E671B8";
		} else if (mApplicationData.getTileColor().equalsIgnoreCase(
				"Mango")) {
			mBgColor = "#F09609";
		} else if (mApplicationData.getTileColor().equalsIgnoreCase(
				"NokiaBlue")) {
			mBgColor = "#1080DD";
		}
		mMyViewHolder.bg_color.setBackgroundColor(Color.parseColor(mBgColor));
		return mSearchAppRowView;
	}

	static class MyViewHolder {
		TextView app_name;
		LinearLayout icon;
		LinearLayout bg_color;
	}
}
