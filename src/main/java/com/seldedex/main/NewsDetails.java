/*
 * Shows one news post whose id arrives as the "id" intent extra. onCreate checks connectivity and
 * then either starts getnewsdetails or shows a blocking alert whose OK button closes the screen.
 * getnewsdetails downloads the post's JSON in the background, and Get_newsdetails_Json fills the
 * shared fields data_web, titledata, sharefb and image. The task's onPostExecute renders the text
 * from those fields and then starts Loadingimage, which shows the bitmap left in Data.StoreImg.
 * fbshare posts sharefb to the user's Facebook feed, logging in first when there is no valid
 * session.
 */
package com.seldedex.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.facebook.android.SessionStore;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsDetails extends Activity {
	String id;
	Bundle data;
	TextView news_deatils;
	String data_web = " ";
	TextView title;
	TextView top_data;
	String titledata = " ";
	ImageView News_Image;
	String image;
	ImageView refresh;
	Animation rotation;
	ImageView back;
	FrameLayout frame;
	String sharefb = "";
	Facebook facebook = new Facebook("YOUR_FACEBOOK_APP_ID");
	/**
	 * Requested from Facebook when fbshare has to authorize before posting.
	 */
	private static final String[] PERMISSIONS = new String[] {
			"publish_stream", "read_stream", "offline_access" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newsview);
		news_deatils = (TextView) findViewById(R.id.newsdata);
		title = (TextView) findViewById(R.id.newsheadding);
		top_data = (TextView) findViewById(R.id.top);
		News_Image = (ImageView) findViewById(R.id.newsimage);
		refresh = (ImageView) findViewById(R.id.imageprogress);
		back = (ImageView) findViewById(R.id.back);
		frame = (FrameLayout) findViewById(R.id.my_ph);
		rotation = AnimationUtils.loadAnimation(NewsDetails.this,
				R.anim.clockwise_rotation);
		// getnewsdetails replaces this field with a fresh animation in its onPreExecute, so
		// Loadingimage spins with whichever instance was loaded last.
		rotation.setRepeatCount(Animation.INFINITE);

		data = getIntent().getExtras();
		Typeface typeBold = Typeface.createFromAsset(getAssets(),
				"fonts/CALIBRIB.TTF");
		Typeface typeRegular = Typeface.createFromAsset(getAssets(),
				"fonts/CALIBRI.TTF");
		Typeface top = Typeface
				.createFromAsset(getAssets(), "fonts/CALIBRIB.TTF");
		title.setTypeface(typeBold);
		news_deatils.setTypeface(typeRegular);
		top_data.setTypeface(top);
		// Without extras, id stays null and the request URL ends in "id=null" through string
		// concatenation.
		if (data != null) {
			id = data.getString("id");
		}
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		if (isNetworkAvailable(getApplicationContext())) {
			new getnewsdetails().execute();
		} else {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					this);
			alertDialogBuilder.setTitle("Network Error");
			// Non-cancelable, so the back key cannot dismiss it; OK is the only way out, and it
			// finishes the activity.
			alertDialogBuilder
					.setMessage("Check your Network Status")
					.setCancelable(false)
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									finish();
								}
							});

			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		}
	}

	/**
	 * Joins the lines without separators, so line breaks in the payload are dropped. A missing
	 * post, content, title, url or attachments key throws JSONException, and fields already
	 * assigned keep their new values.
	 */
	protected void Get_newsdetails_Json(InputStream json) throws IOException,
			JSONException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(json));
		StringBuilder sb = new StringBuilder();
		try {
			String line = reader.readLine();
			while (line != null) {
				sb.append(line);
				line = reader.readLine();
			}
		} finally {
			reader.close();
		}
		JSONObject jObj = new JSONObject(sb.toString());
		JSONObject post = jObj.getJSONObject("post");
		data_web = post.getString("content");
		// Cut the content off at the AKPC_IDS marker
		if (data_web.contains("AKPC_IDS")) {
			// For example, content "Story text AKPC_IDS..." becomes "Story text ".
			int i = data_web.indexOf("AKPC_IDS");
			data_web = data_web.substring(0, i);
		}

		titledata = post.getString("title");
		sharefb = post.getString("url");

		// The last attachment's medium image wins
		JSONArray attachments = post.getJSONArray("attachments");
		// With an empty array, image stays null.
		for (int i = 0; i < attachments.length(); i++) {
			JSONObject attachment = (JSONObject) attachments.get(i);
			JSONObject images = attachment.getJSONObject("images");
			JSONObject medium = images.getJSONObject("medium");
			image = medium.getString("url");
		}
	}

	public class getnewsdetails extends AsyncTask<String, Void, Void> {
		/**
		 * Created with the task, so each execute() needs a new getnewsdetails instance.
		 */
		Dialog dialog = new Dialog(NewsDetails.this);

		@Override
		protected void onPreExecute() {
			dialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(android.graphics.Color.TRANSPARENT));
			dialog.setContentView(R.layout.loddingicon);
			ImageView img = (ImageView) dialog.findViewById(R.id.progressBar1);
			img.setBackgroundResource(R.drawable.progressbar1);
			rotation = AnimationUtils.loadAnimation(NewsDetails.this,
					R.anim.clockwise_rotation);
			rotation.setRepeatCount(Animation.INFINITE);
			dialog.show();
			img.startAnimation(rotation);
			// Non-cancelable, so the dialog stays up until onPostExecute dismisses it.
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
		}

		@Override
		protected Void doInBackground(String... params) {
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			String requestUrl = null;
			try {

				requestUrl = "http://portal.example/api/get_post/?id=" + id;
				System.out.println("dev" + requestUrl);
				// An id of "12 3" yields "...?id=12%203".
				requestUrl = requestUrl.replace(" ", "%20");
				URL obj_URL = new URL(requestUrl);
				InputStream in = obj_URL.openStream();
				Get_newsdetails_Json(in);

			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Text and image are only loaded while the dialog is still showing.
			if (dialog.isShowing()) {
				dialog.dismiss();
				// Strip HTML tags from the content
				data_web = data_web.replaceAll("\\<.*?>", "");
				// Removes every semicolon from the title before it is decoded.
				titledata = titledata.replaceAll(";", "");
				news_deatils.setText(Html.fromHtml(Html.fromHtml(data_web)
						.toString()));
				title.setText(Html.fromHtml(Html.fromHtml(titledata).toString()));
				// Starts only after getnewsdetails has finished, so image is already assigned or
				// still null.
				new Loadingimage().execute();
			}

		}
	}

	public String stripHtml(String html) {
		return Html.fromHtml(html).toString();
	}

	/**
	 * Returns true as soon as any network reports CONNECTED. A missing ConnectivityManager or a
	 * null info array gives false.
	 */
	public static boolean isNetworkAvailable(Context ctx) {
		ConnectivityManager connectivityManager = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
			if (info != null)
				for (int i = 0; i < info.length; i++)
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
		}
		return false;
	}

	public class Loadingimage extends AsyncTask<String, Void, Void> {
		@Override
		protected void onPreExecute() {
			// The spinner shows while the image loads and is hidden again in onPostExecute.
			refresh.setVisibility(View.VISIBLE);
			refresh.startAnimation(rotation);

		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				Connecetion con = new Connecetion();
				// image can be null when the post had no attachments. Any exception is ignored,
				// and the result is read from Data.StoreImg, not from this task's return value.
				con.setNetwork(image);

			} catch (Exception e) {
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			refresh.setAnimation(null);
			try {

				refresh.setVisibility(View.GONE);
				// With no bitmap, the whole frame holding the image is hidden, not just left
				// empty.
				if (Data.StoreImg == null) {
					frame.setVisibility(View.GONE);
				} else {
					Drawable d = new BitmapDrawable(getResources(),
							Data.StoreImg);
					News_Image.setBackgroundDrawable(d);
				}
				// Cleared after use, so a later load that stores nothing hides the frame instead
				// of showing this bitmap.
				Data.StoreImg = null;
			} catch (Exception e) {
				// Even on failure the spinner does not stay visible.
				refresh.setVisibility(View.GONE);
			}
		}

	}

	public void fbshare(View v) {
		// With a valid session it posts at once. Otherwise FbLoginDialogListener posts after a
		// successful login.
		if (facebook.isSessionValid())
			updateStatus("POST");
		else
			facebook.authorize(this, PERMISSIONS, -1,
					new FbLoginDialogListener());
		
	}

	public void updateStatus(String accessToken) {
		final Bundle parameters = new Bundle();
		// Only the post's URL is shared, as the feed item's link.
		parameters.putString("link", sharefb);
		// The request goes over the network, so it runs off the main thread
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				try {
					// A network call, so it runs in doInBackground. Any exception turns into
					// false.
					facebook.request("me/feed", parameters, "POST");
					return true;
				} catch (Exception x) {
					return false;
				}
			}

			@Override
			protected void onPostExecute(Boolean posted) {
				// The toast appears only on success; a failed post shows nothing.
				if (posted)
					Toast.makeText(NewsDetails.this, "Posted On Fb", Toast.LENGTH_LONG).show();
			}
		}.execute();
	}

	private final class FbLoginDialogListener implements Facebook.DialogListener {
		public void onComplete(Bundle values) {
			// The session is saved through SessionStore before posting.
			SessionStore.save(facebook, NewsDetails.this);
			updateStatus("POST");

		}

		/**
		 * Login errors and cancellation are ignored, so nothing is posted and nothing is shown.
		 */
		public void onFacebookError(FacebookError error) {

		}

		public void onError(DialogError e) {

		}

		public void onCancel() {

		}

	}
}
