/*
 * Hosts the launcher's two-page ViewPager and keeps its background in step with broadcasts. In
 * onCreate, three receivers are registered on the application context for the wallpaper, black and
 * white actions, and then the pager gets its adapter and a page listener. onDestroy must
 * unregister all three receivers. Moving between page 0 and page 1 turns an arrow image through
 * 180 degrees and hides or shows a search image. Reaching page 1 also broadcasts a request to
 * refresh the application list.
 */
package com.velmeza.launcher.windows;

import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.velmeza.launcher.windows.data.LauncherConstants;

public class LauncherViewPagerFragment extends FragmentActivity {

	private ViewPager _mViewPager;
	private LauncherFragmentAdapter _adapter;
	/**
	 * Sets the pager background to the wallpaper drawable that WallpaperManager already holds,
	 * without loading it.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			System.out.println("inside reciver of launcher view pager");
			Drawable wallpaperDrawable = WallpaperManager.getInstance(getApplicationContext()).peekDrawable();
			_mViewPager.setBackgroundDrawable(wallpaperDrawable);			
		}
	};
	/**
	 * Replaces the pager background with solid black, dropping any wallpaper drawable set earlier.
	 */
	private BroadcastReceiver receiver_black = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			System.out.println("inside reciver of launcher view pager");
			WallpaperManager.getInstance(getApplicationContext()).peekDrawable();
			_mViewPager.setBackgroundColor(getResources().getColor(android.R.color.black));		
		}
	};
	/**
	 * Works like receiver_black but uses white; whichever of the three receivers fires last
	 * decides the background.
	 */
	private BroadcastReceiver receiver_white = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			System.out.println("inside reciver of launcher view pager");
			WallpaperManager.getInstance(getApplicationContext()).peekDrawable();
			_mViewPager.setBackgroundColor(getResources().getColor(android.R.color.white));		
		}
	};
	@Override
	protected void onDestroy() {
		// The receivers were registered on the application context, which outlives this activity,
		// so each must be unregistered there; unregistering one that is not registered throws
		// IllegalArgumentException.
		getApplicationContext().unregisterReceiver(receiver);
		getApplicationContext().unregisterReceiver(receiver_black);
		getApplicationContext().unregisterReceiver(receiver_white);
		super.onDestroy();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_pager);
		// Receivers registered without a Handler run on the main thread, so none can fire before
		// onCreate returns and _mViewPager is assigned below.
		getApplicationContext().registerReceiver(receiver, new IntentFilter(LauncherConstants.WALLPAPER_INTENT_FILTER));
		getApplicationContext().registerReceiver(receiver_black, new IntentFilter(LauncherConstants.WALLPAPER_INTENT_FILTER_BLACK));
		getApplicationContext().registerReceiver(receiver_white, new IntentFilter(LauncherConstants.WALLPAPER_INTENT_FILTER_WHITE));
		_mViewPager = (ViewPager) findViewById(R.id.viewPager);
		_adapter = new LauncherFragmentAdapter(getApplicationContext(), getSupportFragmentManager());
		_mViewPager.setAdapter(_adapter);
		_mViewPager.setCurrentItem(0);
		_mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				switch (position) {
				case 0:
					// Rotates the arrow from 180 back to 0 degrees about its centre over 500 ms.
					// fillAfter keeps the final angle, so the arrow holds it until the next page
					// change.
					RotateAnimation anim = new RotateAnimation(180,0,Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
					anim.setInterpolator(new LinearInterpolator());
					anim.setRepeatCount(0);
					anim.setDuration(500);
					anim.setFillEnabled(true);
					anim.setFillAfter(true);
					findViewById(R.id.arrow_left_img).startAnimation(anim);
					findViewById(R.id.search_img).setVisibility(View.INVISIBLE);
					break;					
				case 1:
					// Entering page 1 asks listeners to reload the application list, then turns
					// the arrow from 0 to 180 degrees and shows the search image. Positions other
					// than 0 and 1 change nothing.
					LauncherViewPagerFragment.this.getApplicationContext().sendBroadcast(new Intent().setAction(LauncherConstants.APPLICATION_LIST_REFRESH));
					RotateAnimation anim1 = new RotateAnimation(0,180,Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
					anim1.setInterpolator(new LinearInterpolator());
					anim1.setRepeatCount(0);
					anim1.setDuration(500);
					anim1.setFillEnabled(true);
					anim1.setFillAfter(true);
					findViewById(R.id.arrow_left_img).startAnimation(anim1);
					findViewById(R.id.search_img).setVisibility(View.VISIBLE);
					break;
				}
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
			
			@Override
			public void onPageScrollStateChanged(int state) {}
		});
	}
	@Override
	public void onBackPressed() {
		// Back never leaves the activity, because super is not called; it only returns the pager
		// to page 0.
		_mViewPager.setCurrentItem(0);
	}
}
