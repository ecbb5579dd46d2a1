/*
 * Keeps app state in one private SharedPreferences file: login and enabled flags, a rated flag, a
 * rate-prompt countdown and a coin balance. Each write uses apply(), so a later read on the same
 * preferences sees the new value at once while saving to disk happens in the background. Coin
 * changes read the stored balance and then write the result.
 */
package com.solmedor.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

public class AppPreferences {

    private static final String PREFS_FILE = "SolmeDor";
    private static final String KEY_NEXT_RATE_COUNT = "rateCount";
    private static final String KEY_IS_RATED = "IsRated";
    private static final String KEY_IS_LOGIN = "isLogin";
    private static final String KEY_IS_ENABLED = "IsEnabled";
    private static final String KEY_COIN = "coin";

    private SharedPreferences prefs;

    public AppPreferences(Context context) {
        prefs = context.getSharedPreferences(
                PREFS_FILE, Context.MODE_PRIVATE);
    }

    public void setIsLogin(boolean b) {
        prefs.edit().putBoolean(KEY_IS_LOGIN, b).apply();

        // Logging out clears every key, including the flag just written, so all values fall back
        // to their defaults; coins return to 154.
        if (!b) {
            prefs.edit().clear().apply();
        }
    }

    public boolean getIsLogin() {
        return prefs.getBoolean(KEY_IS_LOGIN, false);
    }

    public void setIsEnabled(boolean b) {
        prefs.edit().putBoolean(KEY_IS_ENABLED, b).apply();
    }

    public boolean getIsEnabled() {
        return prefs.getBoolean(KEY_IS_ENABLED, false);
    }

    public void setIsRated(boolean b) {
        prefs.edit().putBoolean(KEY_IS_RATED, b).apply();
    }

    public boolean getIsRated() {
        return prefs.getBoolean(KEY_IS_RATED, false);
    }

    /**
     * Countdown: a stored value of 0 or less (or none) shows the prompt and stores a random 0–6;
     * otherwise it decrements. With 3 stored, calls return false, false, false, then true; a new
     * value of 0 shows again on the next call.
     */
    public boolean doShowRateUs() {
        boolean doShow = false;

        if (prefs.getInt(KEY_NEXT_RATE_COUNT, 0) <= 0) {
            doShow = true;
            prefs.edit().putInt(KEY_NEXT_RATE_COUNT,
                    new Random().nextInt(7)).apply();
        } else {
            prefs.edit().putInt(KEY_NEXT_RATE_COUNT,
                    prefs.getInt(KEY_NEXT_RATE_COUNT, 0) - 1).apply();
        }

        return doShow;
    }

    public void setCoins(int coins) {
        prefs.edit().putInt(KEY_COIN, coins).apply();
    }

    /**
     * Adds to the current balance (154 if never set), stores the total and returns it.
     */
    public int addCoins(int coins) {
        coins = getCoins() + coins;
        prefs.edit().putInt(KEY_COIN, coins).apply();

        return coins;
    }

    /**
     * No lower bound is applied: a balance of 5 minus 10 stores and returns -5.
     */
    public int removeCoins(int coins) {
        coins = getCoins() - coins;
        prefs.edit().putInt(KEY_COIN, coins).apply();

        return coins;
    }

    public int getCoins() {
        return prefs.getInt(KEY_COIN, 154);
    }
}
