package com.seldedex.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DrawerTest extends PortalTest {

	@Test
	public void menuControlOpensAndClosesTheDrawer() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		View content = (View) activity.newslist.getParent();
		activity.menu.performClick();
		assertTrue(content.getTranslationX() > 0);
		assertEquals(4, activity.menulist.getAdapter().getCount());
		activity.menu.performClick();
		assertEquals(0f, content.getTranslationX(), 0f);
	}

	/** Opens the drawer, picks the menu row, lets the fetch's result arrive and sees the drawer closed. */
	static void pick(MainActivity activity, int row) {
		activity.menu.performClick();
		activity.menulist.performItemClick(null, row, row);
		// The fetch has run and its result waits on the main looper: the shown list's rows must
		// not have changed under the list view.
		assertEquals(activity.newslist.getCount(), activity.newslist.getAdapter().getCount());
		shadowOf(activity.getMainLooper()).idle();
		assertEquals(0f, ((View) activity.newslist.getParent()).getTranslationX(), 0f);
	}

	@Test
	public void pickedCategoryClosesDrawerAndLoadsItsPosts() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		pick(activity, 2);
		assertEquals("Sports & Health", activity.newscatogery.getText().toString());
		assertEquals(Arrays.asList("2"), activity.catgorynews_id);
		assertEquals(Arrays.asList("Cup final tonight"), rows(activity.newslist, R.id.newsdata));

		pick(activity, 0);
		assertEquals("RECENT NEWS", activity.newscatogery.getText().toString());
		assertEquals(Arrays.asList("3", "2", "1"), activity.catgorynews_id);
	}

	@Test
	public void noNetworkOnAMenuPickShowsNetworkErrorAndOkCloses() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		noNetwork();
		activity.menulist.performItemClick(null, 1, 1);
		assertDialogClosesActivity("Network Error", activity);
	}
}
