package com.miriza.coimbatorebusinfo;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists every town bus from one fixed URL; the download starts as soon as the screen is created.
 */
public class City_bus_details extends Common_pro implements OnClickListener {
	
	ListView listview;
	ListViewAdapter_city_bus adapter;
	ProgressDialog mProgressDialog;
	AsyncTask<Void, Void, Void> download;
	ArrayList<HashMap<String,String>> arraylist;
	JSONObject jsonobject;
	JSONArray jsonarray;
	/**
	 * Keys for the row maps; they must match the literal keys put in doInBackground and whatever
	 * the adapter reads.
	 */
	static String B_FROM = "b_from";
	static String B_TO = "b_to";
	static String B_VIA = "b_via";
	static String B_TYPE = "b_type";
	static String B_TIME = "b_time";
	
	TextView rw1,rw2,rw3;
	
	@Override

    protected void onCreate(Bundle savedInstanceState) {
		

		super.onCreate(savedInstanceState);

		setContentView(R.layout.city_bus_details);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		code_for_ad();
		
		rw1 = (TextView) findViewById(R.id.rw1);
		
		rw2 = (TextView) findViewById(R.id.rw2);
		
		
		rw3 = (TextView) findViewById(R.id.rw3);
		
		// Same asset font as the other screens; a missing file throws here before the download
		// starts.
		Typeface tf = Typeface.createFromAsset(getAssets(), "Candarab.ttf");		
		
		rw1.setTypeface(tf);
		
		rw2.setTypeface(tf);
		
		rw3.setTypeface(tf);
		
	    // Runs once per onCreate, so a rotation recreates the screen and downloads the list again.
	    download = new DownloadJSON().execute();
	     

	}

	@Override

    public void onClick(View v) {

 

    }
	
	@Override
    public boolean onSupportNavigateUp() {
		
		finish();
        return true;
    }
	
	/**
	 * Closes the progress dialog and cancels a download still running, so it binds nothing and
	 * shows no dialog on this destroyed screen.
	 */
	@Override
	protected void onDestroy() {
		download.cancel(false);
		mProgressDialog.dismiss();
		super.onDestroy();
	}
	
	/**
	 * Fills arraylist off the UI thread; onPostExecute then binds it to the list view on the UI
	 * thread.
	 */
	private class DownloadJSON extends AsyncTask<Void, Void, Void> 
	{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Create a progressdialog
			mProgressDialog = new ProgressDialog(City_bus_details.this);
			// Set progressdialog title
			mProgressDialog.setTitle("Town Bus List");
			// Set progressdialog message
			mProgressDialog.setMessage("Loading...");
			mProgressDialog.setIndeterminate(false);
			// Show progressdialog
			mProgressDialog.show();
		}


		@Override

        protected Void doInBackground(Void... params) {

			// Create a list to hold the bus rows
			arraylist = new ArrayList<HashMap<String, String>>();
			// JSON file URL address
			// retrieve JSON data from URL
			
			String Url = getResources().getString(R.string.town_bus_details_url);
			
			// A null result means the fetch failed; that branch shows a dialog and leaves
			// arraylist empty.
			jsonobject = JSONfunctions.getJSONfromURL(Url);
			
			
			// The dialog has to be posted to the UI thread because this runs on the background
			// thread.
			if(jsonobject == null){
		             runOnUiThread(new Runnable() {
		                 public void run() {
		                	 if (isCancelled()) return;
		                     // This code will always run on the UI thread, therefore is safe to modify UI elements.

		                	 AlertDialog.Builder builder = new AlertDialog.Builder(City_bus_details.this);
				 				builder.setMessage("Error on getting data...Please try again later")
				 				       .setCancelable(false)
				 				       .setPositiveButton("OK", new DialogInterface.OnClickListener() {
				 				           public void onClick(DialogInterface dialog, int id) {
				 				        	   dialog.cancel();
				 				           }
				 				       });
				 				AlertDialog alert = builder.create();
				 				alert.setTitle("Error");
				 				alert.show();
		                	 
		                 }
		             });
		         }else{

			// Any missing key or wrong type aborts the loop, so rows already parsed are kept and
			// the rest are dropped.
			try {
				// Locate the bus list array

				jsonarray = jsonobject.getJSONArray("bus_list");
				
				
				for (int i = 0; i < jsonarray.length(); i++) {
					HashMap<String, String> map = new HashMap<String, String>();
					// Reuses jsonobject for each row, replacing the top-level response object.
					jsonobject = jsonarray.getJSONObject(i);
					// Retrive JSON Objects
					map.put("b_from", jsonobject.getString("bus_from"));
					map.put("b_to", jsonobject.getString("bus_to"));
					map.put("b_via", jsonobject.getString("bus_via"));
					map.put("b_type", jsonobject.getString("bus_type"));
					map.put("b_time", jsonobject.getString("bus_time"));
					

					// Set the JSON Objects into the array
					arraylist.add(map);
					
				}
			} catch (JSONException e) {
				Log.e("Error", e.getMessage());
				e.printStackTrace();
			}
		}
			return null;
		}

		/**
		 * Runs unless onDestroy cancelled the task, even after a failure, so the list is bound to
		 * an empty list and the progress dialog still closes.
		 */
		@Override
		protected void onPostExecute(Void result) {
			
			
			// Locate the listview
			listview = (ListView) findViewById(R.id.listview);
			// Pass the results into the adapter
			adapter = new ListViewAdapter_city_bus(City_bus_details.this, arraylist);
			// Binds the Adapter to the ListView
			listview.setAdapter(adapter);
			// Close the progressdialog
			mProgressDialog.dismiss();
		}
	}

}
