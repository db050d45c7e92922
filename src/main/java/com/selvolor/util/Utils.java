/*
 * Collects static helpers that share process-wide state. One progress dialog at a time lives in
 * progressDialog. One interstitial-close listener lives in a static field that every interstitial
 * reports to. The recordings list is stored as Gson JSON in the preferences file named after the
 * package, and the other helpers read the network state and manifest meta-data and show toasts and
 * ads.
 */
package com.selvolor.util;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvolor.R;
import com.selvolor.model.ShowRecording;

import java.util.List;

import adnetwork.BannerAd;
import adnetwork.InterstitialAd;

/**
 * Shared helpers: connectivity, manifest meta-data, the progress dialog, messages, ads and the
 * stored recordings list.
 */
public class Utils {
    /**
     * Only one progress dialog exists at a time; showing a new one first dismisses the old.
     */
    private static Dialog progressDialog;
    /**
     * A single slot, so registering a listener replaces the previous one for every interstitial
     * still open.
     */
    private static OnInterstitialAdDismissListener onInterstitialAdDismissListener;

    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service or no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Reads one string of the manifest's application meta-data, or null.
     */
    public static String getAppInfo(Context context, String key) {
        try {
            // GET_META_DATA is needed, or metaData comes back null even when the manifest has
            // entries.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static void showProgressDialog(Context context) {
        // Dismisses any dialog already showing, so two shows in a row leave one dialog on screen.
        hideProgressDialog();
        progressDialog = new Dialog(context);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.layout_progress_dialog);
        // The user can't dismiss it with back; it stays until hideProgressDialog.
        progressDialog.setCancelable(false);
        if (progressDialog.getWindow() != null) {
            // The transparent window background leaves only the layout's own content visible.
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        progressDialog.show();
    }

    public static void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so a later hide does nothing.
        progressDialog = null;
    }

    public static void showValidationError(Context context, String message) {
        // Validation messages stay up longer (LENGTH_LONG) than failure messages (LENGTH_SHORT).
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void failureHandle(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void loadBannerAd(Context context, RelativeLayout container, String bannerId) {
        BannerAd bannerAd = new BannerAd(context, bannerId);
        // Clears the container first, so loading again swaps the banner rather than stacking
        // another.
        container.removeAllViews();
        container.addView(bannerAd, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        bannerAd.load();
    }

    /**
     * Shows an interstitial; when it closes, or cannot load, the listener registered at that
     * moment hears of it.
     */
    public static void loadInterstitial(Context context, String interstitialId) {
        InterstitialAd interstitialAd = new InterstitialAd(context, interstitialId);
        interstitialAd.setListener(new InterstitialAd.Listener() {
            @Override
            public void onAdClosed() {
                // Closing and failing to load both end the same way, so a caller waiting on the
                // listener moves on whether or not an ad was shown.
                notifyDismissed();
            }

            @Override
            public void onAdFailedToLoad(String error) {
                notifyDismissed();
            }
        });
        interstitialAd.load();
    }

    private static void notifyDismissed() {
        if (onInterstitialAdDismissListener != null) {
            onInterstitialAdDismissListener.onInterstitialAdDismiss();
        }
    }

    public static void setOnInterstitialAdDismissListener(OnInterstitialAdDismissListener listener) {
        onInterstitialAdDismissListener = listener;
    }

    private static SharedPreferences preferences(Context context) {
        // The preferences file is named after the package and is private to the app.
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * The list stored under key, or null when nothing was saved.
     */
    public static List<ShowRecording> getList(Context context, String key) {
        String json = preferences(context).getString(key, null);
        // Returns null, not an empty list, when nothing has been saved, so callers can tell
        // never-saved from saved-empty.
        if (json == null) {
            return null;
        }
        // The TypeToken keeps the element type, so Gson builds ShowRecording objects rather than
        // maps.
        return new Gson().fromJson(json, new TypeToken<List<ShowRecording>>() {
        }.getType());
    }

    public static void saveList(Context context, List<ShowRecording> list, String key) {
        // apply writes asynchronously, and the whole list replaces whatever was stored under key.
        preferences(context).edit().putString(key, new Gson().toJson(list)).apply();
    }

    public interface OnInterstitialAdDismissListener {
        void onInterstitialAdDismiss();
    }
}
