package com.seldedex.main;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Fetches a post's picture into Data.StoreImg. A missing url or a failed fetch throws, and
 * Data.StoreImg stays as it was.
 */
public class Connecetion {

	public void setNetwork(String url) throws IOException {
		InputStream in = new URL(url).openStream();
		try {
			Data.StoreImg = BitmapFactory.decodeStream(in);
		} finally {
			in.close();
		}
	}
}
