/*
 * Home screen that loads a category menu from a JSON web API and then lists the posts of the
 * chosen category. On create, if any network is connected, GetMenu fills the category lists, binds
 * the menu, and starts GetRecentNews. Picking a menu row clears the four post lists and runs
 * GetRecentNews or GetNews, and both parse into those shared lists on a background thread. Only in
 * onPostExecute is an adapter bound directly to the filled lists. Tapping a post opens NewsDetails
 * with the post id passed as the "id" extra.
 */
package com.seldedex.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.belretro.android.libs.undergarment.widgets.DrawerGarment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {

	/**
	 * catgory_id and catgoryname are parallel, indexed by menu row; after a successful menu load,
	 * index 0 is the synthetic "recent" entry.
	 */
	ArrayList<String> catgory_id = new ArrayList<String>();
	ArrayList<String> newsimage = new ArrayList<String>();
	ArrayList<String> newsdesc = new ArrayList<String>();
	ArrayList<String> catgoryname = new ArrayList<String>();
	/**
	 * catgorynews_id, catgorynewsname, newsdesc and newsimage are parallel, one entry per post in
	 * feed order, appended by Get_Catogry_news_Json.
	 */
	ArrayList<String> catgorynews_id = new ArrayList<String>();
	ArrayList<String> catgorynews_parent = new ArrayList<String>();
	ArrayList<String> catgorynewsname = new ArrayList<String>();
	MenuListAdaptor menulistdata;
	CatogeryListAdaptor catogerynewsdata;
	TextView newscatogery, catgorytitle, menutitle;
	/**
	 * Category id that GetNews puts into its request URL; it is set on the UI thread before the
	 * task starts.
	 */
	String newsid = "";
	ListView menulist, newslist;
	ImageView loading, menu;
	/**
	 * flag turns 1 on the first menu pick, and from then on both post tasks toggle the drawer
	 * before loading.
	 */
	int flag = 0, data = 0;
	DrawerGarment mDrawerGarment;
	Animation rotation;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mDrawerGarment = new DrawerGarment(this, R.layout.menu);
		mDrawerGarment.setDecorContentBackgroundColor(Color.WHITE);
		mDrawerGarment.reconfigureViewHierarchy();
		menulist = (ListView) findViewById(R.id.menulist);
		newslist = (ListView) findViewById(R.id.newslist);
		menu = (ImageView) findViewById(R.id.menuside);
		loading = (ImageView) findViewById(R.id.load);
		newscatogery = (TextView) findViewById(R.id.newssub);
		catgorytitle = (TextView) findViewById(R.id.catogryname);
		menutitle = (TextView) findViewById(R.id.menubar);
		Typeface face = Typeface.createFromAsset(getAssets(), "fonts/CALIBRIB.TTF");
		catgorytitle.setTypeface(face);
		menutitle.setTypeface(face);
		// Loading starts only with a connected network; otherwise a dialog that can't be cancelled
		// appears, and its OK button closes the activity.
		if (isNetworkAvailable(getApplicationContext())) {
			new GetMenu().execute();
		} else {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

			alertDialogBuilder.setTitle("Network Error");

			alertDialogBuilder.setMessage("Check your Network Status").setCancelable(false)
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							finish();
						}
					});

			AlertDialog alertDialog = alertDialogBuilder.create();

			alertDialog.show();
		}
		menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mDrawerGarment.toggleDrawer();
			}
		});
		menulist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// The four post lists are cleared before the task runs, so the new category's
				// posts replace the old ones instead of being appended after them.
				newscatogery.setText("");
				// This must be set before GetNews starts, because doInBackground reads it when it
				// builds the URL.
				newsid = catgory_id.get(position);
				catgorynews_id.clear();
				catgorynewsname.clear();
				newsimage.clear();
				newsdesc.clear();
				flag = 1;
				catgorytitle.setText("NEWS PORTAL");
				// The category name is decoded twice, the same way the adapter decodes post
				// descriptions.
				newscatogery.setText(Html.fromHtml(Html.fromHtml(catgoryname.get(position)).toString()));
				if (isNetworkAvailable(getApplicationContext())) {
					// "recent" is the entry that Get_Catogry_Json adds itself, and it is served by
					// its own endpoint rather than by a category query.
					if (catgory_id.get(position).equals("recent")) {
						new GetRecentNews().execute();
					} else {
						new GetNews().execute();
					}
				} else {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);

					alertDialogBuilder.setTitle("Network Error");

					alertDialogBuilder.setMessage("Check your Network Status").setCancelable(false)
							.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									finish();
								}
							});

					AlertDialog alertDialog = alertDialogBuilder.create();

					alertDialog.show();
				}
			}
		});
		newslist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				Intent pass_data = new Intent(MainActivity.this, NewsDetails.class);
				Bundle new_data = new Bundle();
				// The row position indexes catgorynews_id, which lines up with the lists the
				// adapter was bound to in onPostExecute.
				new_data.putString("id", catgorynews_id.get(position));
				pass_data.putExtras(new_data);
				startActivity(pass_data);
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	/**
	 * Reads the whole response into one string, then appends one entry to each of the four post
	 * lists for every element of "posts". Line breaks are dropped by readLine, which is harmless
	 * between JSON tokens. A post without an "attachments" array throws a JSONException out of
	 * this method, and the posts already added stay in the lists.
	 */
	protected void Get_Catogry_news_Json(InputStream json) throws IOException, JSONException {
		JSONArray news;
		String line;
		int i;
		BufferedReader reader = new BufferedReader(new InputStreamReader(json));
		StringBuilder sb = new StringBuilder();
		try {
			line = reader.readLine();
			while (line != null) {
				sb.append(line);
				line = reader.readLine();
			}
		} finally {
			// Closing the reader in finally also closes the network stream, even when a read
			// fails.
			reader.close();
		}
		JSONObject jObj = new JSONObject(sb.toString());
		news = jObj.getJSONArray("posts");
		for (i = 0; i < news.length(); ++i) {
			JSONObject jo = (JSONObject) news.get(i);
			JSONArray jsonArray = jo.getJSONArray("attachments");
			try {
				// Any failure here, such as an empty attachments array or missing "images" or
				// "thumbnail" keys, adds "nodata", so newsimage gets an entry for this post like
				// the other lists.
				JSONObject getthumbimage = ((JSONObject) jsonArray.get(0)).getJSONObject("images").getJSONObject(
						"thumbnail");
				newsimage.add(getthumbimage.getString("url"));
			} catch (Exception ex) {
				newsimage.add("nodata");
			}
			newsdesc.add(jo.getString("excerpt"));
			// The numeric id is stored as its decimal string, e.g. 42 becomes "42".
			catgorynews_id.add(Integer.toString(jo.getInt("id")));
			catgorynewsname.add(jo.getString("title"));
		}
	}

	/**
	 * Parses the category index the same way, adds the "RECENT NEWS"/"recent" entry first, then
	 * keeps only categories whose parent is "0". For example, [{id 5, parent 0, title "World"},
	 * {id 9, parent 5}] gives the ids ["recent", "5"]. The recent entry is added only after
	 * "categories" is read, so a failed parse leaves both lists empty.
	 */
	protected void Get_Catogry_Json(InputStream json) throws IOException, JSONException {
		JSONArray categories;
		String line;
		int i;
		BufferedReader reader = new BufferedReader(new InputStreamReader(json));
		StringBuilder sb = new StringBuilder();
		try {
			line = reader.readLine();
			while (line != null) {
				sb.append(line);
				line = reader.readLine();
			}
		} finally {
			reader.close();
		}
		JSONObject jObj = new JSONObject(sb.toString());
		categories = jObj.getJSONArray("categories");
		catgoryname.add("RECENT NEWS");
		catgory_id.add("recent");
		for (i = 0; i < categories.length(); ++i) {
			JSONObject jo = (JSONObject) categories.get(i);
			if (jo.getString("parent").equals("0")) {
				catgory_id.add(Integer.toString(jo.getInt("id")));
				catgoryname.add(jo.getString("title"));
			}
		}
	}

	/**
	 * Returns true as soon as any network reports CONNECTED; a missing manager or a null network
	 * array gives false.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null)
				for (int i = 0; i < info.length; i++)
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
		}
		return false;
	}

	/**
	 * Fetches the category index in the background, then binds the menu and starts loading recent
	 * posts.
	 */
	public class GetMenu extends AsyncTask<String, Void, Void> {
		/**
		 * Each task owns one loading dialog: it is shown in onPreExecute and dismissed in
		 * onPostExecute.
		 */
		Dialog dialog = new Dialog(MainActivity.this);

		@Override
		protected void onPreExecute() {
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.setContentView(R.layout.loddingicon);
			ImageView img = (ImageView) dialog.findViewById(R.id.progressBar1);
			img.setBackgroundResource(R.drawable.progressbar1);
			rotation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.clockwise_rotation);
			// The spinner image keeps rotating until the dialog is dismissed.
			rotation.setRepeatCount(Animation.INFINITE);
			dialog.show();
			img.startAnimation(rotation);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
		}

		@Override
		protected Void doInBackground(String... args) {
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			try {
				String requestUrl = "http://news-portal.example/api/get_category_index/";
				// Spaces become %20 so a URL built with a space still forms a valid request.
				requestUrl = requestUrl.replace(" ", "%20");
				URL obj_URL = new URL(requestUrl);
				InputStream in = obj_URL.openStream();
				Get_Catogry_Json(in);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(Void unused) {
			// The result is applied only while the loading dialog is still showing.
			if (dialog.isShowing()) {
				dialog.dismiss();
				try {
					menulistdata = new MenuListAdaptor(getApplicationContext(), catgoryname, catgory_id);
					menulist.setAdapter(menulistdata);
					// When the menu load failed, the list is empty and get(0) throws, so the
					// Connection Error dialog appears and its OK closes the activity.
					newsid = catgory_id.get(0);
					newscatogery.setText(catgoryname.get(0));
					// flag is still 0 here, so this first load leaves the drawer alone.
					new GetRecentNews().execute();
				} catch (Exception ex) {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);
					alertDialogBuilder.setTitle("Connection Error");
					alertDialogBuilder.setMessage("Try Again").setCancelable(false)
							.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									finish();
								}
							});
					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
				}
			}
		}
	}

	/**
	 * Loads the posts of the category in newsid and shows them in newslist.
	 */
	public class GetNews extends AsyncTask<String, Void, Void> {
		Dialog dialog = new Dialog(MainActivity.this);

		@Override
		protected void onPreExecute() {
			// flag is 1 only once the user has picked a menu row.
			if (flag == 1) {
				mDrawerGarment.toggleDrawer();
			}
			// This adapter is attached over copies of the just-cleared lists, so the list shows
			// empty while the request runs and the appends off the UI thread don't reach it.
			catogerynewsdata = new CatogeryListAdaptor(getApplicationContext(), new ArrayList<String>(catgorynewsname),
					new ArrayList<String>(catgorynews_id), new ArrayList<String>(newsdesc), new ArrayList<String>(newsimage));
			newslist.setAdapter(catogerynewsdata);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.setContentView(R.layout.loddingicon);
			ImageView img = (ImageView) dialog.findViewById(R.id.progressBar1);
			img.setBackgroundResource(R.drawable.progressbar1);
			rotation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.clockwise_rotation);
			rotation.setRepeatCount(Animation.INFINITE);
			dialog.show();
			img.startAnimation(rotation);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
		}

		@Override
		protected Void doInBackground(String... args) {
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			try {
				// For example, newsid "5" requests get_category_posts/?id=5.
				String requestUrl = "http://news-portal.example/api/get_category_posts/?id=" + newsid;
				requestUrl = requestUrl.replace(" ", "%20");
				URL obj_URL = new URL(requestUrl);
				InputStream in = obj_URL.openStream();
				Get_Catogry_news_Json(in);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(Void unused) {
			if (dialog.isShowing()) {
				dialog.dismiss();
				// The background appends are finished by now, so the adapter is bound straight to
				// the shared lists.
				catogerynewsdata = new CatogeryListAdaptor(getApplicationContext(), catgorynewsname, catgorynews_id,
						newsdesc, newsimage);
				newslist.setAdapter(catogerynewsdata);
			}
		}
	}

	/**
	 * Works like GetNews, but loads from the fixed recent-posts endpoint, which takes no category
	 * id.
	 */
	public class GetRecentNews extends AsyncTask<String, Void, Void> {
		Dialog dialog = new Dialog(MainActivity.this);

		@Override
		protected void onPreExecute() {
			if (flag == 1) {
				mDrawerGarment.toggleDrawer();
			}
			catogerynewsdata = new CatogeryListAdaptor(getApplicationContext(), new ArrayList<String>(catgorynewsname),
					new ArrayList<String>(catgorynews_id), new ArrayList<String>(newsdesc), new ArrayList<String>(newsimage));
			newslist.setAdapter(catogerynewsdata);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.setContentView(R.layout.loddingicon);
			ImageView img = (ImageView) dialog.findViewById(R.id.progressBar1);
			img.setBackgroundResource(R.drawable.progressbar1);
			rotation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.clockwise_rotation);
			rotation.setRepeatCount(Animation.INFINITE);
			dialog.show();
			img.startAnimation(rotation);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
		}

		@Override
		protected Void doInBackground(String... args) {
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			try {
				String requestUrl = "http://news-portal.example/api/get_recent_posts/?dev=1";
				requestUrl = requestUrl.replace(" ", "%20");
				URL obj_URL = new URL(requestUrl);
				InputStream in = obj_URL.openStream();
				Get_Catogry_news_Json(in);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(Void unused) {
			if (dialog.isShowing()) {
				dialog.dismiss();
				catogerynewsdata = new CatogeryListAdaptor(getApplicationContext(), catgorynewsname, catgorynews_id,
						newsdesc, newsimage);
				newslist.setAdapter(catogerynewsdata);
			}
		}
	}
}
