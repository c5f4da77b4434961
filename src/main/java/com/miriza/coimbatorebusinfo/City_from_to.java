/*
 * Finds buses between two places typed by the user. Both entry fields suggest names from one place
 * list; the button checks both are filled, URL-encodes them into fields, disables itself and
 * starts DownloadJSON. That task shows a progress dialog, fetches JSON with the two values as
 * query parameters, copies each town_bus_list entry into a map of five b_ keys, then on the UI
 * thread binds the rows to ListViewAdapter_city_bus and reveals the result panel. Fields carry all
 * data between the click handler, the worker thread and onPostExecute.
 */
package com.miriza.coimbatorebusinfo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class City_from_to extends Common_pro implements OnClickListener {
	
	ListView listview;
	ListViewAdapter_city_bus adapter;
	ProgressDialog mProgressDialog;
	AsyncTask<Void, Void, Void> download;
	/**
	 * A new list is made on each download, so rows from an earlier search are never mixed in.
	 */
	ArrayList<HashMap<String, String>> arraylist;
	/**
	 * Holds the whole response first, then is overwritten by each row object inside the loop.
	 */
	JSONObject jsonobject;
	JSONArray jsonarray;
	/**
	 * These strings equal the literal keys written into each row map in doInBackground; changing
	 * one side alone breaks the match.
	 */
	static String B_FROM = "b_from";
	static String B_TO = "b_to";
	static String B_VIA = "b_via";
	static String B_TYPE = "b_type";
	static String B_TIME = "b_time";
	
	TextView rw1,rw2,rw3,from_txt,to_txt;
	
	LinearLayout town_bus_content;
	
	Button find_bus_btn;
	
	private ArrayAdapter<String> adapter1;
	private AutoCompleteTextView from_ac,to_ac;
	String[] get_place_list;
	/**
	 * Encoded inputs from the last valid tap; doInBackground reads them on the worker thread to
	 * build the query.
	 */
	String get_from_value,get_to_value;
	
	@Override

    protected void onCreate(Bundle savedInstanceState) {
		

		super.onCreate(savedInstanceState);

		setContentView(R.layout.city_from_to);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		code_for_ad();
		
		town_bus_content = (LinearLayout)findViewById(R.id.town_bus_content);
		
		// The result panel stays hidden until a download finishes.
		town_bus_content.setVisibility(View.GONE);
		
		rw1 = (TextView) findViewById(R.id.rw1);
		
		rw2 = (TextView) findViewById(R.id.rw2);
		
		
		rw3 = (TextView) findViewById(R.id.rw3);
		
		from_txt = (TextView) findViewById(R.id.from_txt);
		
		to_txt = (TextView) findViewById(R.id.to_txt);
		
		find_bus_btn = (Button) findViewById(R.id.find_bus_btn);
		
		get_place_list = getResources().getStringArray(R.array.coimbatore_place_list);
		
		Typeface tf = Typeface.createFromAsset(getAssets(), "Candarab.ttf");		
		
		rw1.setTypeface(tf);
		
		rw2.setTypeface(tf);
		
		rw3.setTypeface(tf);
		
		from_txt.setTypeface(tf);
		
		to_txt.setTypeface(tf);
		
		find_bus_btn.setTypeface(tf);
		
        String[] places = getResources().getStringArray(R.array.coimbatore_place_list);
		 
		// One adapter serves both fields, so From and To suggest the same place names.
		adapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, places);
		
		from_ac = (AutoCompleteTextView) findViewById(R.id.from_ac);
		to_ac = (AutoCompleteTextView) findViewById(R.id.to_ac);
		
		from_ac.setAdapter(adapter1);
		to_ac.setAdapter(adapter1);
		
		from_ac.setTypeface(tf);
		to_ac.setTypeface(tf);
		
		find_bus_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				hideSoftKeyboard(v);
				
				// From is checked first; if both are empty only From gets an error, and To is
				// checked on a later tap.
				if (from_ac.getText().toString().length() == 0){
					from_ac.setError("From Place is required!");
					Toast.makeText(getApplicationContext(), "Please enter From Place",
							   Toast.LENGTH_LONG).show();
				}else if(to_ac.getText().toString().length() == 0){
					to_ac.setError("To Place is required!");
					Toast.makeText(getApplicationContext(), "Please enter To Place",
							   Toast.LENGTH_LONG).show();
				}else{
					
					get_from_value = from_ac.getText().toString();
					get_to_value = to_ac.getText().toString();
					
					// Encoded as query values: "Gandhi Puram" becomes "Gandhi%20Puram", and & or =
					// stay inside the value.
					get_from_value = Uri.encode(get_from_value);
					get_to_value = Uri.encode(get_to_value);
					
					// The button stays off until onPostExecute, so taps start no overlapping tasks
					// that share the arraylist and dialog fields.
					find_bus_btn.setEnabled(false);
					// Kept so onDestroy can cancel the task.
					download = new DownloadJSON().execute();
				}
				
			}
		});
		     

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
		// Both fields are null until the first valid tap. cancel(false) does not interrupt the
		// worker thread, but onPostExecute then does not run.
		if (download != null) download.cancel(false);
		if (mProgressDialog != null) mProgressDialog.dismiss();
		super.onDestroy();
	}
	
	private void hideSoftKeyboard(View view) {
	    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
	    // Uses the button's window token to close the keyboard before a toast or dialog appears.
	    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
	
	private class DownloadJSON extends AsyncTask<Void, Void, Void> 
	{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Create a progressdialog
			mProgressDialog = new ProgressDialog(City_from_to.this);
			// Set progressdialog title
			mProgressDialog.setTitle("Town Bus List");
			// Set progressdialog message
			mProgressDialog.setMessage("Loading...");
			// Touches outside the dialog do not close it, so the results cannot be viewed
			// half-loaded.
			mProgressDialog.setCanceledOnTouchOutside(false);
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
			
			String Url = getResources().getString(R.string.city_from_to_details_url) + "?b_from="+get_from_value+"&b_to="+get_to_value;
			
			// A null result goes to the error branch, and no rows are added.
			jsonobject = JSONfunctions.getJSONfromURL(Url);
			
			
			if(jsonobject == null){
		             // The dialog must be built on the UI thread; the isCancelled check drops it
		             // if onDestroy cancelled the task in the meantime.
		             runOnUiThread(new Runnable() {
		                 public void run() {
		                	 if (isCancelled()) return;
		                     // This code will always run on the UI thread, therefore is safe to modify UI elements.

		                	 AlertDialog.Builder builder = new AlertDialog.Builder(City_from_to.this);
				 				// Not cancelable, so only the OK button closes the error dialog.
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

			try {
				// Locate the bus list array

				jsonarray = jsonobject.getJSONArray("town_bus_list");
				
				
				// A missing array or row field throws JSONException and ends the loop; rows added
				// before stay. For example, if the second of three rows lacks bus_via, only the
				// first row is shown.
				for (int i = 0; i < jsonarray.length(); i++) {
					HashMap<String, String> map = new HashMap<String, String>();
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
			// Results reach onPostExecute through fields, not this return value.
			return null;
		}

		/**
		 * Runs after success, a null response or a parse error alike, binding the rows collected,
		 * possibly none, so the dialog closes and the button comes back on.
		 */
		@Override
		protected void onPostExecute(Void result) {
			
			
			// Locate the listview
			listview = (ListView) findViewById(R.id.listview);
			// Pass the results into the adapter
			adapter = new ListViewAdapter_city_bus(City_from_to.this, arraylist);
			// Binds the Adapter to the ListView
			listview.setAdapter(adapter);
			// Close the progressdialog
			mProgressDialog.dismiss();
			find_bus_btn.setEnabled(true);
			

			// Shown even when the list is empty, so a failed or empty search still reveals the
			// panel.
			town_bus_content.setVisibility(View.VISIBLE);
			
		}
	}

}
