package com.sc.kalajadubengali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @Test
    public void privacyPolicyShowsBundledPage() throws Exception {
        Activity activity = checkPage(Main2Activity.class, "file:///android_asset/privacypolicy.html");
        try (InputStream page = activity.getAssets().open("privacypolicy.html")) {
            assertTrue(new Scanner(page).useDelimiter("\\A").next().contains("<a href="));
        }
    }

    @Test
    public void storePageShowsItsPage() {
        checkPage(playstore.class, "https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID");
    }

    /**
     * Starts the screen as button1 or button2 does, then checks its page, banner, links and Back.
     */
    private static Activity checkPage(Class<? extends Activity> screen, String url) {
        Main1Data home = Robolectric.buildActivity(Main1Data.class).setup().get();
        Main1DataTest.button(home, screen == Main2Activity.class ? 0 : 1).performClick();
        Activity activity = Robolectric.buildActivity(screen,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertTrue(activity.findViewById(com.sc.lpjb.R.id.adView) instanceof AdView);
        WebView webview = activity.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(webview);
        assertEquals(url, shadow.getLastLoadedUrl());
        assertTrue(webview.getSettings().getJavaScriptEnabled());

        String link = "https://example.org/next.html";
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webview, link));
        assertEquals(link, shadow.getLastLoadedUrl());

        shadow.setCanGoBack(true);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(activity.isFinishing());

        shadow.setCanGoBack(false);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadow.getGoBackInvocations());
        assertTrue(activity.isFinishing());
        return activity;
    }
}
