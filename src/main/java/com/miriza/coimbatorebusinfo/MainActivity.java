package com.miriza.coimbatorebusinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Start screen: opens the bus information menu and the city page.
 */
public class MainActivity extends Common_pro {
	
	LinearLayout bus_info_part,abt_city_part;

	@Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        
        // Must follow setContentView, because the adView is looked up in this layout.
        code_for_ad();
        
        bus_info_part = (LinearLayout)findViewById(R.id.bus_info_part);
        
        abt_city_part = (LinearLayout)findViewById(R.id.abt_city_part);
        
        // This screen is never finished here, so back from either opened screen returns to it.
        bus_info_part.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent i = new Intent(getApplicationContext(), City_bus_info.class);
				startActivity(i);
				
			}
		});
        
        abt_city_part.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent i = new Intent(getApplicationContext(), Abt_city.class);
				startActivity(i);
				
			}
		});

	}

}
