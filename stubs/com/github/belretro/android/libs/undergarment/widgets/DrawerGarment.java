/*
 * Stand-in for the third-party sliding-drawer library's DrawerGarment, which no registry serves:
 * a small working drawer with only the members that MainActivity calls.
 */
package com.github.belretro.android.libs.undergarment.widgets;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DrawerGarment {

	private final Activity mActivity;
	private final View mDrawerContent;
	private View mDecorContent;
	private int mDecorContentBackgroundColor = Color.TRANSPARENT;
	private boolean mDrawerOpened;

	public DrawerGarment(Activity activity, int drawerLayout) {
		mActivity = activity;
		mDrawerContent = LayoutInflater.from(activity).inflate(drawerLayout, null);
	}

	/** Paints the activity's content, so that it hides the drawer while closed. */
	public void setDecorContentBackgroundColor(int color) {
		mDecorContentBackgroundColor = color;
		if (mDecorContent != null) {
			mDecorContent.setBackgroundColor(color);
		}
	}

	/** Puts the drawer into the window behind the activity's own content. */
	public void reconfigureViewHierarchy() {
		ViewGroup content = (ViewGroup) mActivity.findViewById(android.R.id.content);
		mDecorContent = content.getChildAt(0);
		content.addView(mDrawerContent, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		setDecorContentBackgroundColor(mDecorContentBackgroundColor);
	}

	/** Slides the content aside to show the drawer, or back over it. */
	public void toggleDrawer() {
		mDrawerOpened = !mDrawerOpened;
		int width = mActivity.getResources().getDisplayMetrics().widthPixels;
		mDecorContent.setTranslationX(mDrawerOpened ? width * 4 / 5 : 0);
	}
}
