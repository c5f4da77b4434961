package com.miriza.coimbatorebusinfo;

import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Base of every screen: each screen's layout holds the banner adView, loaded by code_for_ad().
 */
public class Common_pro extends AppCompatActivity {

	/**
	 * Call after setContentView; it looks up adView in the layout that was just set.
	 */
	public void code_for_ad() {
		
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}

}
