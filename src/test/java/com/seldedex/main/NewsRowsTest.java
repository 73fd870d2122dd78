package com.seldedex.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/** Real text layout, so that a long title wraps and is cut to two lines. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewsRowsTest extends PortalTest {

	@Test
	public void rowsShowDecodedTextsAndPictures() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		String longTitle = "A new phone arrives with a larger screen, a faster chip and a battery that lasts for two full days of ordinary use";
		String cut = title(activity.newslist.getChildAt(0));
		assertTrue(cut, cut.endsWith("...") && longTitle.startsWith(cut.substring(0, cut.length() - 3)));
		assertEquals(2, ((TextView) activity.newslist.getChildAt(0).findViewById(R.id.newsdata)).getLineCount());
		assertEquals("Cup final tonight", title(activity.newslist.getChildAt(1)));
		assertEquals("Leaders meet talks go on & on", title(activity.newslist.getChildAt(2)));
		assertEquals("Talks & more in Europe", ((TextView) activity.newslist.getChildAt(2).findViewById(R.id.detail))
				.getText().toString().trim());
		// The portal's pictures are 80 pixels wide, the placeholder 64.
		assertEquals(80, picture(activity.newslist.getChildAt(0)));
		assertEquals(64, picture(activity.newslist.getChildAt(1)));
		assertEquals(80, picture(activity.newslist.getChildAt(2)));
	}

	static String title(View row) {
		return ((TextView) row.findViewById(R.id.newsdata)).getText().toString();
	}

	static int picture(View row) {
		return ((ImageView) row.findViewById(R.id.newsdatas)).getDrawable().getIntrinsicWidth();
	}
}
