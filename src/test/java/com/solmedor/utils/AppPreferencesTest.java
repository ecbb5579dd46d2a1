/*
 * Robolectric tests for the preference store and MediaFile. The rate-us prompt must show on the
 * first call and then again within seven calls. Logging out must reset the rated flag and the
 * coins to 154, and a MediaFile must survive a parcel round trip.
 */
package com.solmedor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {
    private final AppPreferences preferences = new AppPreferences(RuntimeEnvironment.getApplication());

    @Test
    public void rateUsShowsFirstThenWithinSevenCalls() {
        assertTrue(preferences.doShowRateUs());
        int calls = 1;
        while (!preferences.doShowRateUs()) calls++;
        assertTrue(calls <= 7);
    }

    @Test
    public void logoutClearsEveryKey() {
        preferences.setIsRated(true);
        preferences.setIsLogin(true);
        assertEquals(154, preferences.getCoins());
        // 154 + 10 = 164, then 164 - 4 = 160; each call returns the new total.
        assertEquals(164, preferences.addCoins(10));
        assertEquals(160, preferences.removeCoins(4));
        assertTrue(preferences.getIsLogin());

        preferences.setIsLogin(false);
        assertFalse(preferences.getIsLogin());
        assertFalse(preferences.getIsRated());
        assertEquals(154, preferences.getCoins());
    }

    @Test
    public void mediaFileParcels() {
        Parcel parcel = Parcel.obtain();
        new MediaFile("a.jpg", "/x/a.jpg", true).writeToParcel(parcel, 0);
        // Rewinds before reading, since writing left the position at the end.
        parcel.setDataPosition(0);
        MediaFile read = MediaFile.CREATOR.createFromParcel(parcel);
        assertEquals("a.jpg", read.name);
        assertEquals("/x/a.jpg", read.path);
        assertTrue(read.selected);
        parcel.recycle();
    }
}
