/*
 * Binds category names to menu rows. The base ArrayAdapter is given the name list, so the number
 * of names sets the row count, and getView reads only names. Each bind reuses convertView when one
 * is given, applies the bold font, and shows the HTML-decoded name in upper case.
 */
package com.seldedex.main;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class MenuListAdaptor extends ArrayAdapter<String>{

	MenuListAdaptor menulist;
	Context context;
	ArrayList<String> catogry_name,catogry_id,catogry_parent;
	private LayoutInflater mInflater;
	
	public MenuListAdaptor(Context context,
					ArrayList<String> catogry_name,ArrayList<String> catogry_id) {
		
		super(context, R.layout.menuitem, catogry_name);
		this.context = context;
		this.catogry_id= catogry_id;
		this.catogry_name=catogry_name;
		mInflater = (LayoutInflater) context
		        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public View getView (int position, View convertView,
            ViewGroup parent) {
		View rowView=convertView;
		
        if (rowView==null) {
            // Inflates only when no recycled row is offered.
            rowView= mInflater.inflate(R.layout.menuitem, null);
        }
        	// The font is read from assets again on every bind.
        	Typeface menu = Typeface.createFromAsset(context.getAssets(), "fonts/CALIBRIB.TTF");
        	TextView menuname = (TextView) rowView.findViewById(R.id.newsdata);
        	menuname.setTypeface(menu);
            // Names are decoded once and upper-cased, e.g. "Sports &amp; Health" is shown as
            // "SPORTS & HEALTH".
            String data =  Html.fromHtml(catogry_name.get(position)).toString();
            menuname.setText(data.toUpperCase());
		return rowView;
	}
}
