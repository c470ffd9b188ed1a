package com.renvirio.movies_shows_free.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * VPN check and the warning that goes with it, used by the launch screen.
 */
public class HelperUtils {

    private final Context context;

    public HelperUtils(Context context) {
        this.context = context;
    }

    /**
     * True when any network the system knows of carries the VPN transport.
     */
    public boolean isVpnConnectionAvailable() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (Network network : cm.getAllNetworks()) {
            NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
            if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Neither back nor a tap outside dismisses the dialog. Its only button closes the app.
     */
    public void showWarningDialog(Activity activity, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("Close", (dialog, which) -> activity.finishAffinity());
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }
}
