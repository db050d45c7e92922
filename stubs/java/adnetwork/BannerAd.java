// Stand-in for the ad network's banner (no ad SDK here): a plain grey "Ad" placeholder.
package adnetwork;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class BannerAd extends TextView {
    private final String placementId;

    public BannerAd(Context context, String placementId) {
        super(context);
        this.placementId = placementId;
        setVisibility(View.GONE);
    }

    /** Shows the placeholder; a banner without a placement id stays hidden. */
    public void load() {
        if (placementId == null || placementId.isEmpty()) {
            return;
        }
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.LTGRAY);
        setMinHeight((int) (50 * getResources().getDisplayMetrics().density));
        setVisibility(View.VISIBLE);
    }
}
