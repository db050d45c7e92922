// Stand-in for the ad network's interstitial (no ad SDK here): a full-screen "Ad" dialog that
// closes as soon as it has shown. Without a placement id it fails to load instead.
package adnetwork;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class InterstitialAd {
    private final Context context;
    private final String placementId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Listener listener;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Loads and shows the ad; the listener always hears of it later, never within this call. */
    public void load() {
        handler.post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                listener.onAdFailedToLoad("no placement id");
                return;
            }
            Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            TextView text = new TextView(context);
            text.setText("Ad");
            text.setTextColor(Color.WHITE);
            text.setGravity(Gravity.CENTER);
            dialog.setContentView(text);
            dialog.setOnDismissListener(d -> listener.onAdClosed());
            dialog.show();
            handler.post(dialog::dismiss);
        });
    }

    public interface Listener {
        void onAdClosed();

        void onAdFailedToLoad(String error);
    }
}
