/*
 * Follows each home-screen button to the screen it opens and checks that screen's behaviour. Each
 * screen must show the banner, load its expected URL with JavaScript on, and keep followed links
 * inside the same WebView. Back must step back through the page history while there is one, and
 * only then finish the activity. The checks run through Robolectric's ShadowWebView, which records
 * loaded URLs and goBack calls.
 */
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @Test
    public void privacyPolicyShowsBundledPage() throws Exception {
        // The privacy page comes from the app's assets. Its text must contain a link, so the link
        // handling checked below applies to it.
        Activity activity = checkPage(0, "file:///android_asset/privacypolicy.html");
        try (InputStream page = activity.getAssets().open("privacypolicy.html")) {
            // The \A delimiter makes the Scanner return the whole stream as one token.
            assertTrue(new Scanner(page).useDelimiter("\\A").next().contains("<a href="));
        }
    }

    @Test
    public void storePageShowsItsPage() throws Exception {
        checkPage(1, "https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID");
    }

    /**
     * Starts the screen that the home screen's button opens, then checks its page, banner, links
     * and Back.
     */
    private static Activity checkPage(int button, String url) throws Exception {
        Activity home = Main1DataTest.startLauncher();
        Main1DataTest.button(home, button).performClick();
        // Robolectric only records the click's intent, so the target screen is built and started
        // from that intent here.
        Activity activity = Main1DataTest.start(shadowOf(home).getNextStartedActivity());
        assertTrue(activity.findViewById(com.sc.lpjb.R.id.adView) instanceof AdView);
        WebView webview = activity.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(webview);
        assertEquals(url, shadow.getLastLoadedUrl());
        assertTrue(webview.getSettings().getJavaScriptEnabled());

        String link = "https://example.org/next.html";
        // Returning true while the link becomes the last loaded URL shows the client loads links
        // in this WebView instead of handing them to another app.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webview, link));
        assertEquals(link, shadow.getLastLoadedUrl());

        // With history available, Back must call goBack once and keep the activity open. With
        // none, the count stays 1 and the activity finishes.
        shadow.setCanGoBack(true);
        pressBack(activity);
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(activity.isFinishing());

        shadow.setCanGoBack(false);
        pressBack(activity);
        assertEquals(1, shadow.getGoBackInvocations());
        assertTrue(activity.isFinishing());
        return activity;
    }

    /**
     * Sends both the down and the up event, as a hardware key press would, so either stage can
     * trigger the activity's handling.
     */
    private static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
