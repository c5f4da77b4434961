/*
 * Shows a static text screen: after the shared base setup and ad code it applies a bundled font to
 * its one text view, and the up arrow closes the screen.
 */
package com.miriza.coimbatorebusinfo;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

public class Abt_city extends Common_pro implements OnClickListener {
	
	TextView mat_content;

	@Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.abt_city);
        
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        
        code_for_ad();
        
        mat_content = (TextView) findViewById(R.id.mat_content);
        
        // The font is read from the app's assets on each creation of this screen.
        Typeface tf = Typeface.createFromAsset(getAssets(), "Candarab.ttf");		
		mat_content.setTypeface(tf);

	}

	@Override

    public void onClick(View v) {

 

    }
	
	@Override
    public boolean onSupportNavigateUp() {
		
		// finish returns to the screen that started this one; returning true marks the up event
		// handled.
		finish();
        return true;
    }

}
