/*
 * Holds one static Bitmap shared across the process, null until set.
 */
package com.seldedex.main;

import android.graphics.Bitmap;

public class Data {
	public static Bitmap StoreImg = null;
}
