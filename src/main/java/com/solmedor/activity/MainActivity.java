/*
 * Main screen for the instant-download switch. Its state lives in AppPreferences and is mirrored
 * into the binding's switchStatus. Turning it on asks for storage permission through
 * PermissionUtils; once permission is granted, the flag is set, ForegroundService is started and
 * the switch is drawn on. Turning it off only sends the stop broadcast. The switch then follows a
 * broadcast carrying isEnabled, or the preference reread in onResume. Other buttons open the saved
 * files, Instagram, the intro and the rate-us popup.
 */
package com.solmedor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.solmedor.ForegroundService;
import com.solmedor.R;
import com.solmedor.databinding.ActivityMainBinding;
import com.solmedor.utils.AppGlobal;
import com.solmedor.utils.AppPreferences;
import com.solmedor.utils.PermissionUtils;

/**
 * Turns instant download on and off and opens the other screens.
 */
public class MainActivity extends AppCompatActivity implements PermissionUtils.OnPermissionResponse {
    private ActivityMainBinding binding;
    private AppPreferences appPreferences;
    private PermissionUtils permissionUtils;

    /**
     * Draws the switch from the isEnabled extra of each matching broadcast, treating a missing
     * extra as off.
     */
    private final BroadcastReceiver switchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            binding.setSwitchStatus(intent.getBooleanExtra("isEnabled", false));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        appPreferences = new AppPreferences(this);
        permissionUtils = new PermissionUtils(this);
        // Paired with unregisterReceiver in onDestroy, so the receiver lives exactly as long as
        // this activity. Unregistering a receiver that isn't registered throws
        // IllegalArgumentException.
        registerReceiver(switchReceiver, new IntentFilter("ACTION_WIDGET_UPDATE_FROM_ACTIVITY"));

        binding.ivSwitch.setOnClickListener(v -> {
            // The stored flag, not what the switch currently shows, decides whether to stop or
            // start.
            if (appPreferences.getIsEnabled()) {
                sendBroadcast(new Intent("com.example.foregroundservice.action.stopforeground"));
            } else {
                // The outcome comes back through onRequestPermissionsResult, which hands it to
                // permissionUtils.
                permissionUtils.requestPermissions(PermissionUtils.REQUEST_EXTERNAL_STORAGE,
                        PermissionUtils.REQUEST_CODE_EXTERNAL_STORAGE);
            }
        });
        binding.ivMySaved.setOnClickListener(v -> MySaveActivity.startActivity(this));
        binding.ivOpenInsta.setOnClickListener(v -> {
            // getLaunchIntentForPackage returns null when no launchable app with that package is
            // found, so the website opens instead.
            Intent intent = getPackageManager().getLaunchIntentForPackage("com.instagram.android");
            if (intent == null) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/"));
            }
            startActivity(intent);
        });
        binding.tvHowToUse.setOnClickListener(v -> startActivity(new Intent(this, IntroActivity.class)));
        binding.ivRateUs.setOnClickListener(v -> AppGlobal.showRateUs(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereads the flag each time the screen returns, picking up changes made while it was
        // away.
        binding.setSwitchStatus(appPreferences.getIsEnabled());
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, matching the registration in onCreate.
        unregisterReceiver(switchReceiver);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // The service sets the flag too, but only once created, which may come after onResume.
        appPreferences.setIsEnabled(true);
        // startForegroundService allows starting from the background on newer Android, where the
        // service must then call startForeground promptly.
        ContextCompat.startForegroundService(this, new Intent(this, ForegroundService.class));
        binding.setSwitchStatus(true);
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        Toast.makeText(this, R.string.permission_denied, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // Back opens the rate-us popup instead of leaving while the user hasn't rated and
        // doShowRateUs is true. The popup doesn't finish the activity, so a later back press is
        // checked again.
        if (!appPreferences.getIsRated() && appPreferences.doShowRateUs()) {
            AppGlobal.showRateUs(this);
        } else {
            super.onBackPressed();
        }
    }
}
