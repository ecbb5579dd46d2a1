/*
 * Static helpers: a blank-text test and the rate-us popup that MainActivity and IntroActivity
 * open.
 */
package com.solmedor.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;

import com.solmedor.R;
import com.solmedor.databinding.PopupRateusBinding;

public class AppGlobal {

    public static boolean isEmpty(String text) {
        // null, "" and whitespace-only text such as "  " all count as empty.
        return text == null || text.trim().isEmpty();
    }

    /**
     * The rate-us popup: Rate opens the app's store page and records the rating, Later closes it.
     */
    public static void showRateUs(Activity activity) {
        // Inflated with no parent, because the dialog's setView supplies the container.
        PopupRateusBinding binding = DataBindingUtil.inflate(activity.getLayoutInflater(), R.layout.popup_rateus, null, false);
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(binding.getRoot()).create();
        binding.btnRate.setOnClickListener(v -> {
            // The rated flag is written before the store opens. MainActivity's back handling reads
            // it to stop showing this popup.
            new AppPreferences(activity).setIsRated(true);
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + activity.getPackageName())));
            dialog.dismiss();
        });
        binding.btnLater.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
}
