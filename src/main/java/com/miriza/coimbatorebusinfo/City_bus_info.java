/*
 * Menu screen that sends the user to one of four bus lookup screens. Each of the four layout
 * panels gets its own click listener that starts one screen: bus details, from-to search,
 * location-based buses or bus numbers. Both the toolbar up arrow and the hardware back key start
 * MainActivity and then finish this screen, so leaving always lands on the main screen.
 */
package com.miriza.coimbatorebusinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

public class City_bus_info extends Common_pro implements OnClickListener {
	
	LinearLayout bus_det_part,from_to_part,bus_num_part,loca_part;

	@Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.city_bus_info);
        
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        
        code_for_ad();
        
        bus_det_part =(LinearLayout)findViewById(R.id.bus_det_part);
        
        from_to_part = (LinearLayout)findViewById(R.id.from_to_part);
        
        loca_part = (LinearLayout)findViewById(R.id.loca_part);
        
        bus_num_part = (LinearLayout)findViewById(R.id.bus_num_part);
        
        // Panels use separate anonymous listeners, so the activity's own onClick below is never
        // attached to them.
        bus_det_part.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent i = new Intent(getApplicationContext(), City_bus_details.class);
				startActivity(i);
				
				
			}
		});
        
        from_to_part.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent i = new Intent(getApplicationContext(), City_from_to.class);
				startActivity(i);
				
				
			}
		});
        
        loca_part.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent i = new Intent(getApplicationContext(), City_location_base_bus.class);
				startActivity(i);
				
				
			}
		});
        
        bus_num_part.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent i = new Intent(getApplicationContext(), City_bus_numbers.class);
				startActivity(i);
				
				
			}
		});

	}

	/**
	 * Only satisfies the OnClickListener interface; no shown view routes clicks here.
	 */
	@Override

    public void onClick(View v) {

 

    }
	
	@Override
    public boolean onSupportNavigateUp() {
		
		// MainActivity is started before finish, so up leads to the main screen whatever lies
		// below in the back stack.
		Intent i = new Intent(City_bus_info.this,MainActivity.class);
		startActivity(i);
		
		finish();
        return true;
    }
	
	/**
	 * Back is handled by hand by starting MainActivity and closing this screen. The method returns
	 * false for every key, including back, so it reports no key as consumed.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	        
	        
	        Intent i = new Intent(City_bus_info.this,MainActivity.class);
			startActivity(i);
			
			finish();
	    }
	    return false;

	}

}
