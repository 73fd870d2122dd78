package com.seldedex.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

public class NewsDetailsTest extends PortalTest {

	/** Opens the post at the given row of the news list, as a tap on that row does. */
	static NewsDetails open(int row) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.newslist.performItemClick(main.newslist.getChildAt(row), row, row);
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(NewsDetails.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(NewsDetails.class, started).setup().get();
	}

	@Test
	public void newsRowOpensItsPostWithPictureOrHiddenFrame() {
		NewsDetails post = open(0);
		assertEquals("A new phone arrives with a larger screen, a faster chip and a battery that lasts for two full days of ordinary use",
				post.title.getText().toString());
		String text = post.news_deatils.getText().toString();
		assertTrue(text, text.startsWith("The new phone is out.") && text.contains("It costs less than the last one."));
		assertTrue(text, !text.contains("<") && !text.contains("AKPC"));
		assertEquals(View.VISIBLE, post.frame.getVisibility());
		assertEquals(80, post.News_Image.getBackground().getIntrinsicWidth());

		NewsDetails withoutPicture = open(1);
		assertEquals("Cup final tonight", withoutPicture.title.getText().toString());
		assertEquals(View.GONE, withoutPicture.frame.getVisibility());
	}

	@Test
	public void backControlClosesThePost() {
		NewsDetails post = open(1);
		post.back.performClick();
		assertTrue(post.isFinishing());
	}

	@Test
	public void shareControlPostsThePostsLink() {
		NewsDetails post = open(2);
		// The post goes over the network, so it must run off the main thread.
		PausedExecutorService background = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);
		for (int share = 0; share < 2; share++) {
			ShadowLog.clear();
			post.findViewById(R.id.fbshare).performClick();
			background.runAll();
			shadowOf(post.getMainLooper()).idle();
			assertEquals("Posted On Fb", ShadowToast.getTextOfLatestToast());
			assertEquals("POST me/feed link=http://news-portal.example/?p=1", ShadowLog.getLogsForTag("Facebook").get(0).msg);
		}
	}

	@Test
	public void noNetworkOnThePostShowsNetworkErrorAndOkCloses() {
		noNetwork();
		NewsDetails post = Robolectric.buildActivity(NewsDetails.class,
				new Intent().putExtra("id", "1")).setup().get();
		assertDialogClosesActivity("Network Error", post);
	}
}
