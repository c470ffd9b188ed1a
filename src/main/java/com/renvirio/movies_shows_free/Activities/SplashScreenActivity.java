/*
 * Runs the launch screen. It checks for an active VPN, fetches a remote JSON settings document,
 * copies this app's entry into public static fields and the ad helper, then starts the ad SDK and,
 * when check is 1, a notification service. A fixed 6-second delay then swaps the splash layout for
 * the main layout, or opens update_link instead under certain remote settings. The static fields
 * hold their string defaults until a download parses, so the delayed task and getStarted see those
 * defaults if they run first. onResume repeats the VPN check each time the screen comes back.
 */
package com.renvirio.movies_shows_free.Activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.renvirio.movies_shows_free.Adapters.MainRVadapter;
import com.renvirio.movies_shows_free.Data.DataDownloadListener;
import com.renvirio.movies_shows_free.Data.DataDownloader;
import com.renvirio.movies_shows_free.Models.AppsModel;
import com.renvirio.movies_shows_free.Network.FBAddUtility;
import com.renvirio.movies_shows_free.Network.NotificationHelper;
import com.renvirio.movies_shows_free.R;
import com.renvirio.movies_shows_free.Utils.Const;
import com.renvirio.movies_shows_free.Utils.HelperUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreenActivity extends AppCompatActivity {

    private static final String TAG = "SplashScreen";
    DataDownloader dataDownloader;
    private HelperUtils helperUtils;
    /**
     * Matched in onRequestPermissionsResult. Only checkStoragePermission sends requests with it.
     */
    private final int PERMISSION_REQUEST_CODE = 100;
    private Thread timer;
    private int SPLASH_TIME = 1500;
    private boolean isRestricted = false;
    private boolean isUpdate = false;

    private RecyclerView recyclerView;
    private MainRVadapter adapter;
    private ArrayList<AppsModel> listOfAppsData;

    /**
     * Remote settings, all strings, starting from these defaults. This class compares each of them
     * case-insensitively, except version_name, which uses exact equals.
     */
    public static  String apps = "0";
    public static String check = "0";
    public static  String cp = "0";
    public static  String redirect = "0";
    public static  String redirect_link = "0";
    public static  String tap_app = "0";
    public static  String tap_key = "0";
    public static  String version_name = "1.0";
    public static  String update_link="0";
    public static  String wall="0";

    private RelativeLayout splash,main;

    /**
     * Refreshed from HelperUtils in onCreate, onStart and onResume.
     */
    private boolean vpnStatus = false;
    private final String TAG2 = "tapdaqAds";

    @Override
    protected void onStart() {
        super.onStart();
        HelperUtils helperUtils = new HelperUtils(this);
        vpnStatus = helperUtils.isVpnConnectionAvailable();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature to be called before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splashscreen);
        helperUtils = new HelperUtils(this);
        // With a VPN detected, the settings are never downloaded and the native ad is never
        // requested, since both happen in loadData. The statics then keep their defaults.
        vpnStatus = new HelperUtils(this).isVpnConnectionAvailable();
        if (!vpnStatus) {
            loadData();
        } else {
            helperUtils.showWarningDialog(this,
                    getString(R.string.vpn_detected),
                    getString(R.string.close_vpn));
        }
        splash = findViewById(R.id.splash);
        main = findViewById(R.id.main);

        // Handler() binds to the current looper, here the main thread, so the runnable can touch
        // splash and main.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // With the defaults 1.0 and 0, the main layout appears. With version_name 2.0,
                // check 1 and apps 1, update_link opens in a viewer and the splash stays visible.
                // With apps 0 and the same values, the main layout appears. If the download has
                // not parsed within 6 s, the defaults decide.
                if (!version_name.equals("1.0") && !check.equalsIgnoreCase("0")){
                    if (apps.equalsIgnoreCase("1")) {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(update_link));
                        startActivity(i);
                    }
                    else {
                        splash.setVisibility(View.GONE);
                        main.setVisibility(View.VISIBLE);
                    }

                }
                else {
                    splash.setVisibility(View.GONE);
                    main.setVisibility(View.VISIBLE);
                }

            }
        }, 6000);



    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void loadData() {
        // The SDK start is wrapped in runOnUiThread, so this callback is allowed to run off the
        // main thread.
        dataDownloader = new DataDownloader(this);
        dataDownloader.
                downloadData(Const.JSON_URL+"Apps_list/data.php?app=com.renvirio.movies_shows_free", new DataDownloadListener() {
                    @Override
                    public void onDataDownloaded(String data) {
                        Log.d(TAG, "onDataDownloaded: "+data);
                        try {
                            // Expects an object holding a check array, whose first element has a
                            // check string, and an apps array of per-app objects. A missing key
                            // throws JSONException and skips everything after it, including the
                            // SDK start.
                            JSONObject jobj = new JSONObject(data.trim());
                            JSONArray jarr = jobj.getJSONArray("check");

                            check = jarr.getJSONObject(0).getString("check");


                            JSONArray applist = jobj.getJSONArray("apps");
                            for (int i = 0; i < applist.length(); i++) {
                                JSONObject appobj = applist.getJSONObject(i);
                                Log.d(TAG, "onDataDownloaded: "+appobj);
                                // Only the entry whose app_package matches this package is copied.
                                // With several matches the last one wins; with none, the defaults
                                // stay. A missing key in the matching entry stops the copy midway,
                                // leaving the fields already set.
                                if (appobj.getString("app_package").equalsIgnoreCase("com.renvirio.movies_shows_free")){
                                     version_name = appobj.getString("version_name");
                                     update_link = appobj.getString("update_link");
                                     apps = appobj.getString("apps");
                                     cp = appobj.getString("UnId");
                                     redirect = appobj.getString("redirect");
                                     redirect_link = appobj.getString("redirect_link");
                                     wall = appobj.getString("wall");
                                     tap_app = appobj.getString("tap_app");
                                     tap_key = appobj.getString("tap_key");
                                     FBAddUtility.INSTANCE.setMaxInter(appobj.getString("max_inter"));
                                     FBAddUtility.INSTANCE.setMaxBanner(appobj.getString("max_banner"));
                                     FBAddUtility.INSTANCE.setMaxNative(appobj.getString("max_native"));
                                     FBAddUtility.INSTANCE.setMaxMRec(appobj.getString("max_mrec"));
                                }

                            }

                            if (check.equalsIgnoreCase("1")){
                                NotificationHelper.Companion.startService(SplashScreenActivity.this);
                            }

                            Log.d(TAG, "onDataDownloaded: cp, "+cp);


                            // Runs only after a complete, successful parse.
                            runOnUiThread(() -> FBAddUtility.INSTANCE.initialiseSdk(SplashScreenActivity.this));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }                     }

                    @Override
                    public void onError(Exception e) {

                    }
                });
        // Runs once downloadData returns, whether or not the download callback has fired yet.
        loadNative();
    }


    /**
     * Fills native_ad_layout through the shared ad helper.
     */
    public void loadNative() {
        LinearLayout adContainer = findViewById(R.id.native_ad_layout);
        FBAddUtility.INSTANCE.inflateNative(this, adContainer);
    }

    /**
     * The signature fits a layout onClick handler. Before settings arrive, the defaults route to
     * GuiMainActivity3gui. HomeActivity is chosen only when check is "1" and wall is "0".
     */
    public void getStarted(View view) {
        // The interstitial is requested before navigating. This activity is not finished, so back
        // returns to it.
        FBAddUtility.INSTANCE.showFacebookInterstitial(this);
        if (check.equalsIgnoreCase("1") && wall.equalsIgnoreCase("0")){
            startActivity(new Intent(this, HomeActivity.class));
        }
        else {
            startActivity(new Intent(this, GuiMainActivity3gui.class));
        }

    }

    /**
     * On API 23 and above, returns true only when both storage permissions are granted. Otherwise
     * it starts the system prompt and returns false, and the answer arrives in
     * onRequestPermissionsResult.
     */
    private boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG, "Permission is granted");
                return true;
            } else {
                Log.v(TAG, "Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v(TAG, "Permission is granted");
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Only the first result is checked, which is WRITE_EXTERNAL_STORAGE given the
                // request order. An empty result array, as after a cancelled prompt, counts as
                // denied and closes the screen.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission granted
                } else {
                    // permission denied, close the screen
                    Toast.makeText(SplashScreenActivity.this, "Please restart and allow permissions", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate and onStart on first launch, so the VPN check and warning
        // repeat on every resume, not only at startup.
        vpnStatus = helperUtils.isVpnConnectionAvailable();
        if (vpnStatus) {
            helperUtils.showWarningDialog(this,
                    getString(R.string.vpn_detected),
                    getString(R.string.close_vpn));
        }
    }

}
