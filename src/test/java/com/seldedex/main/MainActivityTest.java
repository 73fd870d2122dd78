package com.seldedex.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;

public class MainActivityTest extends PortalTest {

	@Test
	public void startLoadsTopCategoriesThenRecentPosts() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(Arrays.asList("RECENT NEWS", "WORLD", "SPORTS & HEALTH", "TECH"), rows(activity.menulist, R.id.newsdata));
		assertEquals(Arrays.asList("recent", "1", "2", "4"), activity.catgory_id);
		assertEquals("RECENT NEWS", activity.newscatogery.getText().toString());
		assertEquals(Arrays.asList("3", "2", "1"), activity.catgorynews_id);
		assertEquals(3, activity.newslist.getAdapter().getCount());
	}

	@Test
	public void optionsMenuShowsSettings() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		RoboMenu menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertEquals("Settings", menu.findItem(R.id.menu_settings).getTitle());
	}

	@Test
	public void noNetworkAtStartShowsNetworkErrorAndOkCloses() {
		noNetwork();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertDialogClosesActivity("Network Error", activity);
	}

	@Test
	public void unreadableMenuShowsConnectionErrorAndOkCloses() {
		portal.stop(0);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertDialogClosesActivity("Connection Error", activity);
	}
}
