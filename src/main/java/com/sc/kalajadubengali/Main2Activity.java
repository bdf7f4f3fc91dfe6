/*
 * Shows a privacy policy page bundled as an HTML asset in a WebView with JavaScript enabled, with
 * a banner ad loaded into the layout's ad view. myWebViewClient keeps followed links inside the
 * same WebView. The back key walks back through that WebView's history before falling through to
 * the default handling.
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

public class Main2Activity extends AppCompatActivity {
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
        webview.loadUrl("file:///android_asset/privacypolicy.html");

        adView = findViewById(com.sc.lpjb.R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId("R.string.banner_ad_unit_id");


    }

    /**
     * Loads every requested URL into the same view and returns true, so links open in this WebView
     * rather than being handed to another app.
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
     * While the WebView has history, back goes to the previous page; only when there is none does
     * the default handling close the activity.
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
