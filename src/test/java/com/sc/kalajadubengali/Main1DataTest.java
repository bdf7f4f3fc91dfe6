/*
 * Robolectric tests of the home screen. The launcher activity is found through the manifest's
 * launch intent, started through its full lifecycle, and checked for the banner and the two
 * buttons. Clicking a button must queue an intent for the privacy-policy screen or the store
 * screen. WebPagesTest reuses startLauncher, start and button to reach those screens.
 */
package com.sc.kalajadubengali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Main1DataTest {

    /** Starts the launcher activity that the manifest names, as the device's launcher does. */
    static Activity startLauncher() throws ClassNotFoundException {
        // getLaunchIntentForPackage resolves the activity that the manifest declares as the main
        // launcher entry, and gives null if none is declared.
        Context context = RuntimeEnvironment.getApplication();
        return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /** Builds and starts the activity that the intent names. */
    static Activity start(Intent intent) throws ClassNotFoundException {
        // setup() runs create, start and resume and makes the window visible, so the layout is
        // inflated before views are looked up; asSubclass throws if the named class is not an
        // Activity.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    /**
     * Assumes the layout's root is a ViewGroup whose direct children at these indexes are Buttons,
     * so reordering or wrapping them breaks these tests.
     */
    static Button button(Activity activity, int index) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (Button) ((ViewGroup) content.getChildAt(0)).getChildAt(index);
    }

    @Test
    public void launcherShowsBannerAndBothButtons() throws Exception {
        Activity activity = startLauncher();
        assertTrue(activity instanceof Main1Data);
        // In these tests the banner is the stub AdView, so this checks only that the layout holds
        // one, not that an ad loads.
        assertTrue(activity.findViewById(com.sc.lpjb.R.id.adView) instanceof AdView);
        assertEquals("Privacy policy", button(activity, 0).getText().toString());
        assertEquals("More apps", button(activity, 1).getText().toString());
    }

    @Test
    public void buttonsOpenPrivacyPolicyAndStorePage() throws Exception {
        Activity activity = startLauncher();
        // getNextStartedActivity removes the intent it returns, so each click's intent is checked
        // exactly once, in click order.
        button(activity, 0).performClick();
        assertEquals(Main2Activity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        button(activity, 1).performClick();
        assertEquals(playstore.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
