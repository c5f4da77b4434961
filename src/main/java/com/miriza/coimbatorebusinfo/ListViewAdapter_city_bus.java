package com.miriza.coimbatorebusinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows the bus rows of the bus screens, one bus_row layout per row, in the columns under the
 * headers rw1, rw2 and rw3.
 */
public class ListViewAdapter_city_bus extends BaseAdapter {
	
	LayoutInflater inflater;
	ArrayList<HashMap<String, String>> data;

	public ListViewAdapter_city_bus(Context context, ArrayList<HashMap<String, String>> arraylist) {
		// The caller's list is kept as is, not copied.
		data = arraylist;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions serve as ids, so ids follow order rather than identity.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A recycled row keeps nothing stale, because all five fields are set on every call.
		View itemView = convertView != null ? convertView : inflater.inflate(R.layout.bus_row, parent, false);
		// Keys are the City_bus_details constants; City_location_base_bus writes literal "b_from"
		// and similar keys, so the strings must stay equal.
		HashMap<String, String> resultp = data.get(position);
		
		((TextView) itemView.findViewById(R.id.bus_from)).setText(resultp.get(City_bus_details.B_FROM));
		((TextView) itemView.findViewById(R.id.bus_to)).setText(resultp.get(City_bus_details.B_TO));
		((TextView) itemView.findViewById(R.id.bus_via)).setText(resultp.get(City_bus_details.B_VIA));
		((TextView) itemView.findViewById(R.id.bus_type)).setText(resultp.get(City_bus_details.B_TYPE));
		((TextView) itemView.findViewById(R.id.bus_time)).setText(resultp.get(City_bus_details.B_TIME));
		
		return itemView;
	}

}
