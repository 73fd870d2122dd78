/*
 * Binds one row per news post, taking the title, description and thumbnail URL from parallel lists
 * at the same position. The base ArrayAdapter is given only the title list, so its size sets the
 * row count, and the description and image lists must be at least that long. Each bind reuses
 * convertView when one is given, looks the views up again, applies the fonts, decodes the HTML
 * text, and passes the image URL to the image loader.
 */
package com.seldedex.main;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.and.lazy.ImageLoader;

import java.util.ArrayList;

public class CatogeryListAdaptor extends ArrayAdapter<String> {

	CatogeryListAdaptor menulist;
	Context context;
	/**
	 * Parallel lists: index i of each one describes the same post.
	 */
	ArrayList<String> news_id, news_name, news_describtion, news_image;
	public ImageLoader imageLoader;
	private LayoutInflater mInflater;
	private TextView newsdescrbtiotext;
	ImageView newsthump;

	public CatogeryListAdaptor(Context context, ArrayList<String> news_name, ArrayList<String> news_id,
			ArrayList<String> news_describtion, ArrayList<String> news_image) {

		super(context, R.layout.newslistdata, news_name);
		this.context = context;
		this.news_id = news_id;
		this.news_name = news_name;
		this.news_image = news_image;
		this.news_describtion = news_describtion;
		// Each adapter builds its own loader, and MainActivity creates a new adapter on every
		// load.
		imageLoader = new ImageLoader(context);
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View rowView = convertView;

		// Inflates only when no recycled row is offered; a recycled row keeps its views and gets
		// new text and image below.
		if (rowView == null) {
			rowView = mInflater.inflate(R.layout.newslistdata, null);

		}
		final TextView newstitle = (TextView) rowView.findViewById(R.id.newsdata);
		newsdescrbtiotext = (TextView) rowView.findViewById(R.id.detail);
		newsthump = (ImageView) rowView.findViewById(R.id.newsdatas);
		// Both fonts are read from assets again on every bind.
		Typeface typeBold = Typeface.createFromAsset(context.getAssets(), "fonts/CALIBRIB.TTF");
		Typeface typeRegular = Typeface.createFromAsset(context.getAssets(), "fonts/CALIBRI.TTF");
		newstitle.setTypeface(typeBold);
		newsdescrbtiotext.setTypeface(typeRegular);
		// The title is decoded once and every semicolon is removed, e.g. "A;B" is shown as "AB".
		String headding = Html.fromHtml(news_name.get(position)).toString().replaceAll(";", "");
		newstitle.setText(headding);
		// The description is decoded twice, so an entity escaped twice in the feed still renders
		// as its character, e.g. "&amp;amp;" becomes "&amp;" and then "&".
		newsdescrbtiotext.setText(Html.fromHtml(Html.fromHtml(news_describtion.get(position)).toString()));
		ViewTreeObserver vto = newstitle.getViewTreeObserver();
		// Once laid out, cut the title to two lines and end it with "..."
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {

				ViewTreeObserver obs = newstitle.getViewTreeObserver();
				// The listener is removed first so it runs once; the setText below triggers a new
				// layout, which would otherwise call it again.
				obs.removeGlobalOnLayoutListener(this);

				if (newstitle.getLineCount() > 2) {
					// getLineEnd(1) is the offset just past the second line; the text keeps
					// everything up to two characters before it and adds "...", e.g. an end of 60
					// keeps characters 0 to 57 and yields 61 characters.
					int lineEndIndex = newstitle.getLayout().getLineEnd(1);

					String text = newstitle.getText().subSequence(0, lineEndIndex - 2) + "...";
					newstitle.setText(text);
				}
			}
		});
		// For a post without a thumbnail, MainActivity stores "nodata" here instead of a URL.
		imageLoader.DisplayImage(news_image.get(position), newsthump);
		return rowView;
	}
}
