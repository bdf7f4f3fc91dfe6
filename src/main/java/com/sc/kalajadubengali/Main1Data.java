/*
 * Shows the home screen, loads a banner ad into the layout's ad view, and starts one of two
 * screens from its buttons: button1 opens Main2Activity and button2 opens playstore.
 */
package com.sc.kalajadubengali;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Main1Data extends AppCompatActivity {

    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main1_data);

        adView = findViewById(com.sc.lpjb.R.id.adView);
         AdRequest adRequest = new AdRequest.Builder().build();
         adView.loadAd(adRequest);


        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId("R.string.banner_ad_unit_id");





    }

    /**
     * Public with a single View parameter, which is the shape Android requires for handlers named
     * in a layout's onClick attribute.
     */
    public void button1(View view) {
        startActivity(new Intent(this, Main2Activity.class));

    }

    public void button2(View view) {
        startActivity(new Intent(this, playstore.class));

    }


}
