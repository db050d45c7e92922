/*
 * Drives MainActivity under Robolectric against a new ContentServer in each test. The tests cover
 * the presets grid, the interstitial before the detail screen, the banner and links taken from the
 * ads response, the drawer links, share, the recordings action, and the error and offline paths.
 * Network answers arrive through the main looper, so tests idle it, mostly through waitFor, before
 * asserting. Started intents are read through the activity's shadow. Each stub file is served
 * unless a test overrides its path before starting the screen.
 */
package com.selvolor.activity;

import static com.selvolor.ContentServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.bumptech.glide.Glide;
import com.selvolor.ContentServer;
import com.selvolor.R;
import com.selvolor.model.GetPresents;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Tests share fixed port 8080 through ContentServer, so each test's server must be shut down
 * before the next one starts.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ContentServer content;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // A fresh server per test starts with no overrides, no request counts and a closed zip
        // gate.
        content = new ContentServer();
    }

    @After
    public void tearDown() throws Exception {
        Glide.tearDown(); // no preview loads or cached previews go on into the next test
        // close releases the zip gate first, so no dispatcher thread stays blocked while the
        // server shuts down.
        content.close();
    }

    /**
     * Two requests means presets and ads. The screen counts as loaded when the progress dialog has
     * gone and either the ads answer has set share or the test overrode the ads path, in which
     * case share may stay null.
     */
    private MainActivity start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> content.server.getRequestCount() >= 2 && !progressShowing()
                && (activity.share != null || content.overrides.containsKey("/v2/dump/pad/ads.json")));
        return activity;
    }

    private static boolean progressShowing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    private static View tile(MainActivity activity, int position) {
        // RecyclerView creates no view holders until it is measured and laid out; without this,
        // findViewHolderForAdapterPosition returns null.
        activity.rvList.measure(0, 0);
        activity.rvList.layout(0, 0, 1000, 2000);
        return activity.rvList.findViewHolderForAdapterPosition(position).itemView;
    }

    private void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs whatever the click posted to the main looper before the test looks at the result.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void browsePresetsShowsOneTilePerPresetWhileTheProgressDialogComesAndGoes() throws Exception {
        // Preset 102's preview fails with 404, so its tile must keep the placeholder.
        content.overrides.put("/previews/102.png", new MockResponse().setResponseCode(404));
        MainActivity activity = start();
        // The latest dialog is the progress dialog, which shows that it was shown during the load.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.progress_wheel));
        assertFalse(progressShowing());
        assertEquals(2, activity.rvList.getAdapter().getItemCount());
        assertEquals("Dubstep Club", ((TextView) tile(activity, 0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Hip Hop", ((TextView) tile(activity, 1).findViewById(R.id.tv_name)).getText().toString());
        // Glide decodes off the main thread, so the test waits until the first preview has become
        // a bitmap.
        waitFor(() -> ((ImageView) tile(activity, 0).findViewById(R.id.iv_image)).getDrawable() instanceof BitmapDrawable);
        ImageView preview = tile(activity, 1).findViewById(R.id.iv_image);
        assertEquals(R.drawable.temp_image, shadowOf(preview.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void openPresetShowsTheInterstitialThenTheDetailScreen() throws Exception {
        MainActivity activity = start();
        tile(activity, 0).performClick();
        // Nothing starts at once: the interstitial comes first and the detail screen follows when
        // it closes.
        assertNull(shadowOf(activity).peekNextStartedActivity());
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertEquals("Ad", ((TextView) ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());
        // By the time the detail screen starts, the ad dialog has already closed.
        assertFalse(ad.isShowing());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The first tile carries preset 101 in the "getPresents" extra.
        assertEquals("101", ((GetPresents) intent.getSerializableExtra("getPresents")).id);

        // with no ad id (ads not loaded) the interstitial fails to load and the screen opens all the same
        activity.interstitialAd = null;
        // The interstitial id is now null, so the ad fails to load, and that failure must still
        // open the detail screen with preset 102.
        tile(activity, 1).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("102", ((GetPresents) shadowOf(activity).getNextStartedActivity().getSerializableExtra("getPresents")).id);
    }

    @Test
    public void adsResponseShowsTheBannerAndKeepsTheIdAndLinks() throws Exception {
        MainActivity activity = start();
        TextView banner = (TextView) activity.rlAdView.getChildAt(0);
        assertEquals("Ad", banner.getText().toString());
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("interstitial-1", activity.interstitialAd);
        assertEquals("https://www.instagram.com/selvolor", activity.instagram);
        assertEquals("https://t.me/selvolor", activity.telegram);
        assertEquals("https://example.com/feedback", activity.feedback);
        assertEquals("Make beats with Drum Pad", activity.share);

        // An empty ads list must leave the banner area empty and the interstitial id null.
        content.overrides.put("/v2/dump/pad/ads.json", new MockResponse().setBody("[]"));
        MainActivity noAds = Robolectric.buildActivity(MainActivity.class).setup().get();
        // share stays null here, so start() can't be used. The test waits for the second ads
        // request, this screen's after the first one's, and for OkHttp to hand its answer on.
        content.waitForAnswers("/v2/dump/pad/ads.json", 2);
        assertEquals(0, noAds.rlAdView.getChildCount());
        assertNull(noAds.interstitialAd);
    }

    @Test
    public void drawerLinksTryTheAppThenAnyHandlerAndBackClosesTheDrawer() throws Exception {
        // With ads failing, all the link fields stay null, so the first clicks must start nothing.
        content.overrides.put("/v2/dump/pad/ads.json", new MockResponse().setResponseCode(404));
        MainActivity activity = start();
        click(activity, R.id.ll_instagram);
        click(activity, R.id.ll_feedback);
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.instagram = "https://www.instagram.com/selvolor";
        activity.telegram = "https://t.me/selvolor";
        activity.feedback = "https://example.com/feedback";
        // With activity checking on, startActivity throws unless some activity resolves the
        // intent, so the registered browser is what lets the links open.
        shadowOf(app).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.browser";
        browser.activityInfo.name = "Browser";
        for (String link : new String[]{activity.instagram, activity.telegram, activity.feedback}) {
            // Each link resolves only to a generic browser, so the intent is sent without a
            // package.
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), browser);
        }
        click(activity, R.id.ll_instagram);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse(activity.instagram), intent.getData());
        assertNull(intent.getPackage());
        // Once an app with that package handles https views, the messenger link must be aimed at
        // it by package.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("org.telegram.messenger", "Main"));
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName("org.telegram.messenger", "Main"),
                new android.content.IntentFilter(Intent.ACTION_VIEW) {{ addDataScheme("https"); addCategory(Intent.CATEGORY_DEFAULT); }});
        click(activity, R.id.ll_telegram);
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("org.telegram.messenger", intent.getPackage());
        assertEquals(Uri.parse(activity.telegram), intent.getData());
        click(activity, R.id.ll_feedback);
        assertEquals(Uri.parse(activity.feedback), shadowOf(activity).getNextStartedActivity().getData());

        activity.drawerLayout.openDrawer(GravityCompat.START, false);
        assertTrue(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        click(activity, R.id.iv_back);
        // Drawer closing is animated; idling the looper and calling computeScroll in 50 ms steps
        // lets the animation finish.
        for (int i = 0; i < 20; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            activity.drawerLayout.computeScroll();
        }
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void shareSendsTheTextWrappedInNewlines() throws Exception {
        MainActivity activity = start();
        click(activity, R.id.ll_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the ads answer's share text with a newline before and after.
        assertEquals("\nMake beats with Drum Pad\n", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void recordingActionOpensTheRecordingsScreen() throws Exception {
        MainActivity activity = start();
        // The recording menu item uses an action view, so the click goes to that view rather than
        // to the menu item.
        activity.toolbar.getMenu().findItem(R.id.recording).getActionView().performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowRecordingActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void errorPathsShowTheMessageOrTheGenericTextAndOfflineSendsNothing() throws Exception {
        // A 500 with a JSON body must show the body's message as the toast.
        content.overrides.put("/v2/dump/pad/presets.json",
                new MockResponse().setResponseCode(500).setBody("{\"message\":\"Server is down\"}"));
        MainActivity activity = start();
        assertEquals("Server is down", ShadowToast.getTextOfLatestToast());
        // A failed presets call leaves the grid empty.
        assertEquals(0, activity.rvList.getAdapter().getItemCount());

        // A 503 with a body that is not JSON falls back to the generic text.
        content.overrides.put("/v2/dump/pad/presets.json", new MockResponse().setResponseCode(503).setBody("<html>busy</html>"));
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits for this second screen's toast and for its progress dialog to close.
        waitFor(() -> ShadowToast.shownToastCount() == 2 && !progressShowing());
        assertEquals(app.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());

        // Forgets earlier dialogs, so a null latest dialog later proves the offline screen opened
        // none.
        ShadowDialog.reset();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
        // With no active network, isConnectingToInternet reports offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        // Drains the earlier screens' requests, so only the offline screen's requests are checked
        // below.
        while (content.server.takeRequest(100, TimeUnit.MILLISECONDS) != null) {
            // drop the requests of the two screens before
        }
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Reads requests until 500 ms pass with none; preview image paths may still arrive, but no
        // /v2/ API path may.
        for (RecordedRequest request; (request = content.server.takeRequest(500, TimeUnit.MILLISECONDS)) != null; ) {
            assertFalse(request.getPath().startsWith("/v2/"));
        }
        assertEquals(0, offline.rvList.getAdapter().getItemCount());
        // Offline, the screen shows no progress dialog at all.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
