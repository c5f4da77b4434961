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

/**
 * Looks up buses by the number typed in; results stay hidden until the first download finishes.
 */
public class City_bus_numbers extends Common_pro implements OnClickListener {
	
	ListView listview;
	ListViewAdapter_city_bus adapter;
	ProgressDialog mProgressDialog;
	AsyncTask<Void, Void, Void> download;
	ArrayList<HashMap<String, String>> arraylist;
	JSONObject jsonobject;
	JSONArray jsonarray;
	/**
	 * Row map keys; they must match the keys written in doInBackground.
	 */
	static String B_FROM = "b_from";
	static String B_TO = "b_to";
	static String B_VIA = "b_via";
	static String B_TYPE = "b_type";
	static String B_TIME = "b_time";
	
	TextView rw1,rw2,rw3,from_txt;
	
	LinearLayout town_bus_content;
	
	Button find_bus_btn;
	
	private ArrayAdapter<String> adapter1;
	private AutoCompleteTextView from_ac;
	String[] get_place_list;
	String get_from_value;
	
	@Override

    protected void onCreate(Bundle savedInstanceState) {
		

		super.onCreate(savedInstanceState);

		setContentView(R.layout.city_bus_numbers);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		code_for_ad();
		
		town_bus_content = (LinearLayout)findViewById(R.id.town_bus_content);
		
		// Hidden until onPostExecute shows it, so no empty header appears before the first search.
		town_bus_content.setVisibility(View.GONE);
		
		rw1 = (TextView) findViewById(R.id.rw1);
		
		rw2 = (TextView) findViewById(R.id.rw2);
		
		
		rw3 = (TextView) findViewById(R.id.rw3);
		
		from_txt = (TextView) findViewById(R.id.from_txt);
		
		find_bus_btn = (Button) findViewById(R.id.find_bus_btn);
		
		// Loaded but not read anywhere in this class; the suggestions below come from the bus
		// number list instead.
		get_place_list = getResources().getStringArray(R.array.coimbatore_place_list);
		
		Typeface tf = Typeface.createFromAsset(getAssets(), "Candarab.ttf");		
		
		rw1.setTypeface(tf);
		
		rw2.setTypeface(tf);
		
		rw3.setTypeface(tf);
		
		from_txt.setTypeface(tf);
		
		find_bus_btn.setTypeface(tf);
		
        String[] bus_numbers = getResources().getStringArray(R.array.coimbatore_bus_number_list);
		 
		adapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, bus_numbers);
		
		from_ac = (AutoCompleteTextView) findViewById(R.id.from_ac);
		
		from_ac.setAdapter(adapter1);
		
		from_ac.setTypeface(tf);
		
		find_bus_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The keyboard is hidden before validation, so it also closes when the field is
				// empty.
				hideSoftKeyboard(v);
				
				// Only an empty string is rejected; a value made only of spaces passes and is
				// sent.
				if (from_ac.getText().toString().length() == 0){
					from_ac.setError("Bus Number is required!");
					Toast.makeText(getApplicationContext(), "Please enter From Place",
							   Toast.LENGTH_LONG).show();
				}else{
					
					get_from_value = from_ac.getText().toString();
					
					// Encoded as a query value: "21 A" becomes "21%20A", and reserved characters
					// such as & or # are escaped too.
					get_from_value = Uri.encode(get_from_value);
					
					// The button stays off until onPostExecute, so taps start no overlapping tasks
					// that share the arraylist and progress dialog fields.
					find_bus_btn.setEnabled(false);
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
		if (download != null) download.cancel(false);
		if (mProgressDialog != null) mProgressDialog.dismiss();
		super.onDestroy();
	}
	
	/**
	 * Uses the token of the tapped view's window, which is the window the keyboard belongs to.
	 */
	private void hideSoftKeyboard(View view) {
	    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
	    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
	
	/**
	 * Fetches the rows for get_from_value, which must be set before execute is called.
	 */
	private class DownloadJSON extends AsyncTask<Void, Void, Void> 
	{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Create a progressdialog
			mProgressDialog = new ProgressDialog(City_bus_numbers.this);
			// Set progressdialog title
			mProgressDialog.setTitle("Town Bus List");
			// Set progressdialog message
			mProgressDialog.setMessage("Loading...");
			// The dialog only blocks touches outside it; Back can still cancel it while the task
			// keeps running.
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
			
			String Url = getResources().getString(R.string.bus_numbers_url) + "?b_from="+get_from_value;
			
			jsonobject = JSONfunctions.getJSONfromURL(Url);
			
			
			// On failure the dialog is posted to the UI thread, and onPostExecute still shows an
			// empty list.
			if(jsonobject == null){
		             runOnUiThread(new Runnable() {
		                 public void run() {
		                	 if (isCancelled()) return;
		                     // This code will always run on the UI thread, therefore is safe to modify UI elements.

		                	 AlertDialog.Builder builder = new AlertDialog.Builder(City_bus_numbers.this);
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

			// Reads town_bus_list, not bus_list. A missing field stops parsing, and only rows
			// before it are kept.
			try {
				// Locate the bus list array

				jsonarray = jsonobject.getJSONArray("town_bus_list");
				
				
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
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			
			
			// Locate the listview
			listview = (ListView) findViewById(R.id.listview);
			// Pass the results into the adapter
			adapter = new ListViewAdapter_city_bus(City_bus_numbers.this, arraylist);
			// Binds the Adapter to the ListView
			listview.setAdapter(adapter);
			// Close the progressdialog
			mProgressDialog.dismiss();
			find_bus_btn.setEnabled(true);
			

			// Shown even when no rows came back, so an empty result shows headers over an empty
			// list.
			town_bus_content.setVisibility(View.VISIBLE);
			
		}
	}

}
