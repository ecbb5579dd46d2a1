/*
 * Robolectric tests for the main screen and the how-to-use screen. launch() goes through
 * SplashActivity, which must finish and start MainActivity, so the main screen is built from the
 * splash's real intent. The service switch is driven by clicking ivSwitch and then answering the
 * storage permission request by hand, and the status text is read from the view next to the switch
 * after an idle. Other tests check the button targets, the rate-us popup that appears on back
 * until the app is rated, and paging through the intro.
 */
package com.solmedor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmedor.ForegroundService;
import com.solmedor.R;
import com.solmedor.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Uses the same application as the activities, so flags set or read here are the ones the
     * screens use.
     */
    private final AppPreferences preferences = new AppPreferences(RuntimeEnvironment.getApplication());

    /** The app's own start: the launcher opens the main screen. */
    private ActivityController<MainActivity> launch() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        assertTrue(splash.isFinishing());
        return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
    }

    /** The text bound to switchStatus: the view after ivSwitch. */
    private static String status(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        View ivSwitch = main.findViewById(R.id.ivSwitch);
        ViewGroup parent = (ViewGroup) ivSwitch.getParent();
        // Reads by position, taking the sibling right after ivSwitch, so a change to the layout
        // order breaks this helper.
        return ((TextView) parent.getChildAt(parent.indexOfChild(ivSwitch) + 1)).getText().toString();
    }

    private static Intent click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the next activity the click started, or null if it started none.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void switchGrantedStartsServiceAndStopTurnsItBack() {
        MainActivity main = launch().get();
        assertTrue(status(main).contains("OFF"));

        click(main, R.id.ivSwitch);
        // No service starts before the permission answer arrives.
        assertNull(shadowOf(main.getApplication()).getNextStartedService());
        // Robolectric shows no permission dialog, so the grant is delivered by calling
        // onRequestPermissionsResult with the request code the activity used.
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent started = shadowOf(main.getApplication()).getNextStartedService();
        assertEquals(ForegroundService.class.getName(), started.getComponent().getClassName());
        assertTrue(status(main).contains("ON"));

        // Creating the service from the started intent sets the enabled flag; turning the switch
        // off must then clear the flag and stop that running service.
        ForegroundService service = Robolectric.buildService(ForegroundService.class, started).create().get();
        assertTrue(preferences.getIsEnabled());
        click(main, R.id.ivSwitch);
        assertTrue(status(main).contains("OFF"));
        assertFalse(preferences.getIsEnabled());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void switchDeniedStartsNothing() {
        MainActivity main = launch().get();
        click(main, R.id.ivSwitch);
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        // A denial starts nothing and leaves the switch OFF.
        assertNull(shadowOf(main.getApplication()).getNextStartedService());
        assertTrue(status(main).contains("OFF"));
    }

    @Test
    public void switchShowsTheStoredFlagOnResume() {
        ActivityController<MainActivity> controller = launch();
        // The flag changes behind the screen's back, so resume must read it again.
        preferences.setIsEnabled(true);
        controller.pause().resume();
        assertTrue(status(controller.get()).contains("ON"));
    }

    @Test
    public void buttonsOpenTheirTargets() {
        MainActivity main = launch().get();
        assertEquals(MySaveActivity.class.getName(), click(main, R.id.ivMySaved).getComponent().getClassName());
        assertEquals(IntroActivity.class.getName(), click(main, R.id.tvHowToUse).getComponent().getClassName());
        Intent insta = click(main, R.id.ivOpenInsta);
        assertEquals(Intent.ACTION_VIEW, insta.getAction());
        // Only the host is asserted, not the full address.
        assertEquals("www.instagram.com", insta.getData().getHost());

        click(main, R.id.ivRateUs);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        // Later closes the popup without marking the app as rated.
        popup.findViewById(R.id.btnLater).performClick();
        assertFalse(popup.isShowing());
        assertFalse(preferences.getIsRated());
    }

    @Test
    public void backShowsRatePopupUntilRated() {
        MainActivity main = launch().get();
        // The first back shows the rate popup instead of finishing.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals("Rate", ((TextView) popup.findViewById(R.id.btnRate)).getText().toString());

        popup.findViewById(R.id.btnRate).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        // Rate opens the store page for the app's package, stores the rated flag and closes the
        // popup; after that, back finishes the activity.
        assertEquals("market://details?id=com.solmedor", store.getDataString());
        assertTrue(preferences.getIsRated());
        assertFalse(popup.isShowing());

        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void howToUsePagesThroughTheSteps() {
        IntroActivity intro = Robolectric.setupActivity(IntroActivity.class);
        ViewPager pager = intro.findViewById(R.id.viewpager);
        String[] steps = intro.getResources().getStringArray(R.array.how_to_use_steps);
        // There is one pager page and one indicator child for each string in how_to_use_steps.
        assertEquals(steps.length, pager.getAdapter().getCount());
        assertEquals(steps.length, ((ViewGroup) intro.findViewById(R.id.indicator)).getChildCount());
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        boolean shown = false;
        // The pager's children are TextViews; after moving to page 1, the step at index 1 must be
        // among them, whatever the order of its attached neighbours.
        for (int i = 0; i < pager.getChildCount(); i++) {
            shown |= steps[1].equals(((TextView) pager.getChildAt(i)).getText().toString());
        }
        assertTrue(shown);

        // The rate icon opens the popup, and the back icon finishes the intro.
        intro.findViewById(R.id.ivRateUs).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        intro.findViewById(R.id.ivBack).performClick();
        assertTrue(intro.isFinishing());
    }
}
