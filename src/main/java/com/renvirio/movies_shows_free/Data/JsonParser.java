/*
 * Turns a JSON array of objects into AppsModel entries, taking name, url and network_icon from
 * each object and filling the other fields with fixed values; it also checks whether a package is
 * installed. The list in listOfAppsData is both filled and returned, so every caller shares it.
 */
package com.renvirio.movies_shows_free.Data;

import android.content.Context;
import android.content.pm.PackageManager;

import com.renvirio.movies_shows_free.Activities.SplashScreenActivity;
import com.renvirio.movies_shows_free.Models.AppsModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {
    /**
     * Refilled on every call, and left empty when wall is not "0".
     */
    public static final ArrayList<AppsModel> listOfAppsData = new ArrayList<>();

    /**
     * Clearing first means each call replaces earlier results rather than adding to them, and any
     * list reference a caller kept changes too.
     */
    public static ArrayList<AppsModel> getListOfAppsData(String jsonString) {
        listOfAppsData.clear();
        try {
            JSONArray array = new JSONArray(jsonString);
            for (int i = 0; i < array.length(); i++) {
                // A non-object element or a missing key throws JSONException, which stops the loop
                // but keeps the entries already added.
                JSONObject jsonObject = array.getJSONObject(i);
                String name = jsonObject.getString("name");
                // Title reads the same "name" key as name.
                String title = jsonObject.getString("name");
                String url = jsonObject.getString("url");
                String networkIcon = jsonObject.getString("network_icon");

                AppsModel model = new AppsModel(
                        name,
                        title,
                        url,
                        networkIcon,
                        "https://wallpapercave.com/wp/wp6402755.png",
                        "com.renvirio.movies_shows_free",
                        "app",
                        "5",
                        "Download",
                        "Free",
                        "#FFFFFF"
                );
                listOfAppsData.add(model);
            }
        } catch (JSONException e) {
            // Parse errors are only printed, so callers see a partial or empty list rather than an
            // exception.
            e.printStackTrace();
        }

        if (SplashScreenActivity.wall.equalsIgnoreCase("0")) {
            return listOfAppsData;
        } else {
            listOfAppsData.clear();
            return listOfAppsData;
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // Flags 0 asks for no extra data; only existence matters, shown by whether the lookup
            // throws.
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
