/*
 * Shows a Play Store developer page inside a WebView with JavaScript enabled, reusing the
 * activity_main1 layout, and loads a banner ad into that layout's ad view. myWebViewClient keeps
 * any links followed from the page inside the same WebView. The back key steps back through the
 * WebView's history and only reaches the default handling once none is left.
 */
package com.sc.kalajadubengali;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class playstore extends AppCompatActivity {
    private WebView webview;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main1);

        webview = findViewById(R.id.webview);
        WebSettings ws =webview.getSettings();
        ws.setJavaScriptEnabled(true);
        webview.setWebViewClient(new myWebViewClient());
        // Loaded from the network, unlike the asset page in Main2Activity, so it needs a
        // connection to display.
        webview.loadUrl("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID");

        adView = findViewById(com.sc.lpjb.R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId("R.string.banner_ad_unit_id");


    }

    /**
     * Returning true after loadUrl keeps navigation inside this WebView instead of passing the
     * link to a browser or another app.
     */
    static class myWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Back first goes to the previous page in the WebView; with no history left, the default
     * handling closes the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent ev){
        if(keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()){
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode,ev);
    }
}
