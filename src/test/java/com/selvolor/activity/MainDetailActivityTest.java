/*
 * Drives MainDetailActivity under Robolectric against a ContentServer that serves preset zips and
 * ads JSON. The tests cover download-once caching, pad colour and playback, the two-page toggle,
 * audio recording and its permission path, and interstitial and banner ads. Each test opens the
 * screen through start, which releases the server and waits until the interstitial exists and both
 * pages together hold the expected pad count. Helpers page and click force layout and drain the
 * main looper, so that view holders and posted work are in place before any assertion.
 */
package com.selvolor.activity;

import static android.os.Looper.getMainLooper;
import static com.selvolor.ContentServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.media.SoundPool;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvolor.ContentServer;
import com.selvolor.R;
import com.selvolor.model.GetFiles;
import com.selvolor.model.GetMainData;
import com.selvolor.model.GetPresents;
import com.selvolor.model.ShowRecording;
import com.selvolor.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainDetailActivityTest {
    /**
     * Replaced for every test; its recorded requests are counted for zip downloads, and its
     * overrides swap the answer for a single path.
     */
    private ContentServer content;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds the controller of the most recent start so a test can drive that activity's lifecycle;
     * each call to start replaces it.
     */
    private ActivityController<MainDetailActivity> controller;

    @Before
    public void setUp() throws Exception {
        content = new ContentServer();
    }

    @After
    public void tearDown() throws Exception {
        content.close();
    }

    /**
     * Parses the preset file itself and takes the entry under id from the first element's map, so
     * expectations come from the same data the activity receives; an unknown id gives null.
     */
    private static GetPresents preset(String id) throws Exception {
        List<GetMainData> data = new Gson().fromJson(new FileReader("stubs/content/v2/dump/pad/presets.json"),
                new TypeToken<List<GetMainData>>() {
                }.getType());
        return data.get(0).listPresents.get(id);
    }

    /** Opens the pad screen as MainActivity does and waits for its pads and ads response. */
    private MainDetailActivity start(GetPresents preset, int pads) throws Exception {
        Intent intent = new Intent(app, MainDetailActivity.class).putExtra("getPresents", preset);
        controller = Robolectric.buildActivity(MainDetailActivity.class, intent).setup();
        MainDetailActivity activity = controller.get();
        content.release();
        // Waits for both conditions together: the interstitial must be set and the two page counts
        // must add up to pads, e.g. 12 + 4 = 16 for preset 101.
        waitFor(() -> activity.interstitialAd != null
                && page(activity.aFragment).getAdapter().getItemCount() + page(activity.bFragment).getAdapter().getItemCount() == pads);
        return activity;
    }

    /**
     * Measures and lays out the list in a 1000 by 2000 box; without a layout pass
     * findViewHolderForAdapterPosition finds no bound holders.
     */
    private static RecyclerView page(Fragment fragment) {
        RecyclerView list = fragment.getView().findViewById(R.id.rv_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    /**
     * Idling the main looper runs whatever the click posted, such as dialogs and handler
     * callbacks, before the caller asserts.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void firstVisitDownloadsAndUnzipsTheSoundsThenTheCacheIsRead() throws Exception {
        GetPresents preset = preset("101");
        MainDetailActivity first = start(preset, 16);
        // On a first visit the zip is stored and unpacked into 16 entries, split as 12 pads on
        // page A and 4 on page B.
        assertTrue(first.file.exists());
        assertEquals(16, first.unZipLocation.list().length);
        assertEquals(12, page(first.aFragment).getAdapter().getItemCount());
        assertEquals(4, page(first.bFragment).getAdapter().getItemCount());
        // By the time pads are shown, the most recent dialog has been dismissed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The second start with the same preset must build the same pads from the cache.
        MainDetailActivity second = start(preset, 16);
        assertEquals(12, page(second.aFragment).getAdapter().getItemCount());
        assertEquals(4, page(second.bFragment).getAdapter().getItemCount());
        int zips = 0;
        // Polls with a 1 ms timeout until no recorded request remains, which drains both visits; a
        // single .zip request proves that the second visit downloaded nothing.
        for (RecordedRequest request; (request = content.server.takeRequest(1, TimeUnit.MILLISECONDS)) != null; ) {
            zips += request.getPath().endsWith(".zip") ? 1 : 0;
        }
        assertEquals(1, zips);
    }

    @Test
    public void padShowsItsColourAndPlaysItsFile() throws Exception {
        GetPresents preset = preset("102");
        MainDetailActivity activity = start(preset, 6);
        RecyclerView list = page(activity.aFragment);
        View pad = list.findViewHolderForAdapterPosition(0).itemView;
        click(pad);
        // The adapter's SoundPool is private, so it is read by reflection to ask its shadow which
        // paths were played.
        SoundPool soundPool = ReflectionHelpers.getField(list.getAdapter(), "soundPool");
        List<File> played = new ArrayList<>();
        for (File file : activity.unZipLocation.listFiles()) {
            if (shadowOf(soundPool).wasPathPlayed(file.getAbsolutePath())) {
                played.add(file);
            }
        }
        // Exactly one unpacked file may have played for a single pad tap.
        assertEquals(1, played.size());
        String colour = null;
        // Finds the colour name of the played file in the preset's file map; the loop keeps the
        // last match.
        for (GetFiles entry : preset.listFiles.values()) {
            colour = entry.filename.equals(played.get(0).getName()) ? entry.color : colour;
        }
        // The colour name is resolved as a color resource of the app, and the pad background must
        // be a ColorDrawable of that colour.
        int colourId = app.getResources().getIdentifier(colour, "color", app.getPackageName());
        assertEquals(ContextCompat.getColor(app, colourId), ((ColorDrawable) pad.getBackground()).getColor());
    }

    @Test
    public void slideTogglesThePagesAndTheTabBackgrounds() throws Exception {
        MainDetailActivity activity = start(preset("102"), 6);
        // The first click moves to page 1 and swaps the grey and white tab backgrounds; the second
        // click restores page 0 and the original backgrounds.
        click(activity.findViewById(R.id.ll_slide));
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals(R.drawable.bg_grey_rect, shadowOf(activity.tvA.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.bg_white_rect, shadowOf(activity.tvB.getBackground()).getCreatedFromResId());
        click(activity.findViewById(R.id.ll_slide));
        assertEquals(0, activity.viewPager.getCurrentItem());
        assertEquals(R.drawable.bg_white_rect, shadowOf(activity.tvA.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.bg_grey_rect, shadowOf(activity.tvB.getBackground()).getCreatedFromResId());
    }

    @Test
    public void recordSavesWithTheNextIdOrCancelsAndADenialOnlyToasts() throws Exception {
        MainDetailActivity activity = start(preset("102"), 6);
        // Seeds one stored recording with id 1, so the next save must receive id 2.
        ShowRecording saved = new ShowRecording();
        saved.setId(1);
        List<ShowRecording> stored = new ArrayList<>();
        stored.add(saved);
        Utils.saveList(app, stored, "recording");
        // With the permission granted, a click on record starts recording at once without asking.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);

        click(activity.llRecord);
        assertEquals(View.VISIBLE, activity.llRecording.getVisibility());
        assertEquals(View.GONE, activity.llRecord.getVisibility());
        ShadowMediaRecorder recorder = shadowOf(activity.mRecorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        // The recorder writes a digits-only .mp3 name inside my_cache under the external cache
        // directory.
        assertTrue(recorder.getOutputPath().matches(new File(activity.getExternalCacheDir(), "my_cache").getAbsolutePath() + "/\\d+\\.mp3"));
        // The chronometer's private mStarted flag shows that the timer is running.
        assertTrue(ReflectionHelpers.<Boolean>getField(activity.cmTimer, "mStarted"));
        // Stopping opens a dialog that shows the new file's name; saving it appends the entry with
        // id 2 and the recorder's path.
        click(activity.llRecording);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(new File(activity.fileName).getName(), ((TextView) dialog.findViewById(R.id.tv_name)).getText().toString());
        click(dialog.findViewById(R.id.tv_save));
        List<ShowRecording> list = Utils.getList(app, "recording");
        assertEquals(2, list.size());
        assertEquals(2, list.get(1).getId());
        assertEquals(activity.fileName, list.get(1).getPath());

        // A second recording cancelled from the dialog leaves the stored count at 2.
        click(activity.llRecord);
        click(activity.llRecording);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        assertEquals(2, Utils.getList(app, "recording").size());

        // With the permission denied, a click only requests it under the activity's code;
        // Robolectric does not answer that request, so the denial is delivered by calling
        // onRequestPermissionsResult directly.
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        click(activity.llRecord);
        assertEquals(MainDetailActivity.REQUEST_AUDIO_PERMISSION_CODE, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(MainDetailActivity.REQUEST_AUDIO_PERMISSION_CODE,
                new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});
        // The denial shows a toast, creates no recorder and leaves the record button visible.
        assertEquals("Permissions Denied to record audio", ShadowToast.getTextOfLatestToast());
        assertNull(activity.mRecorder);
        assertEquals(View.VISIBLE, activity.llRecord.getVisibility());

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        click(activity.llRecord);
        ShadowMediaRecorder leftRecording = shadowOf(activity.mRecorder);
        // Destroying the screen during a recording must release the recorder.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, leftRecording.getState());
    }

    @Test
    public void upArrowLeavesThroughTheInterstitialAndEachPageShowsABanner() throws Exception {
        MainDetailActivity activity = start(preset("102"), 6);
        // Each page's ad_view gains exactly one banner child that reads Ad.
        for (Fragment fragment : new Fragment[]{activity.aFragment, activity.bFragment}) {
            RelativeLayout adView = fragment.getView().findViewById(R.id.ad_view);
            waitFor(() -> adView.getChildCount() == 1);
            assertEquals("Ad", ((TextView) adView.getChildAt(0)).getText().toString());
        }
        // The toolbar's up button has no id, so it is found as the ImageButton child.
        for (int i = 0; i < activity.toolbar.getChildCount(); i++) {
            if (activity.toolbar.getChildAt(i) instanceof ImageButton) {
                activity.toolbar.getChildAt(i).performClick();
            }
        }
        // The screen closes only after the interstitial's dialog has shown and been dismissed,
        // which happens in posted callbacks, so it is not yet finishing right after the click.
        assertFalse(activity.isFinishing());
        waitFor(activity::isFinishing);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anEmptyOrNullAdsListOrAnAnswerAfterLeavingShowsNoAd() throws Exception {
        Intent intent = new Intent(app, MainDetailActivity.class).putExtra("getPresents", preset("102"));
        content.release();
        int requests = 0;
        // Both an empty array and a JSON null must leave the screen without any ad.
        for (String body : new String[]{"[]", "null"}) {
            content.overrides.put("/v2/dump/pad/ads.json", new MockResponse().setBody(body));
            MainDetailActivity activity = Robolectric.buildActivity(MainDetailActivity.class, intent).setup().get();
            waitFor(() -> page(activity.aFragment).getAdapter().getItemCount() == 6);
            // Three answers to the ads path are expected per activity; the target is cumulative
            // across the loop, so it is 3 and then 6.
            content.waitForAnswers("/v2/dump/pad/ads.json", requests += 3);
            assertNull(activity.interstitialAd);
            for (Fragment fragment : new Fragment[]{activity.aFragment, activity.bFragment}) {
                assertEquals(0, ((RelativeLayout) fragment.getView().findViewById(R.id.ad_view)).getChildCount());
            }
        }

        // The real ads body is delayed by 300 ms so that it arrives after the activity has been
        // destroyed.
        content.overrides.put("/v2/dump/pad/ads.json", new MockResponse()
                .setBody(new String(Files.readAllBytes(Paths.get("stubs/content/v2/dump/pad/ads.json")))).setBodyDelay(300, TimeUnit.MILLISECONDS));
        ActivityController<MainDetailActivity> left = Robolectric.buildActivity(MainDetailActivity.class, intent).setup();
        // Idling attaches the fragments before the screen is torn down.
        shadowOf(getMainLooper()).idle();
        assertTrue(left.get().bFragment.isAdded());
        left.pause().stop().destroy();
        // After the late answers arrive, the fragments are detached and the test finishes without
        // an exception.
        content.waitForAnswers("/v2/dump/pad/ads.json", requests + 3);
        assertFalse(left.get().aFragment.isAdded());
    }

    @Test
    public void unnamedFilesGetNoPadAndTwelveOrFewerLeavePageBEmpty() throws Exception {
        GetPresents preset = preset("102");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Builds a zip holding one byte per preset file plus an extra.wav that the preset does not
        // name.
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("extra.wav"));
            zip.write(1);
            for (GetFiles entry : preset.listFiles.values()) {
                zip.putNextEntry(new ZipEntry(entry.filename));
                zip.write(1);
            }
        }
        content.overrides.put("/presets/id/102.zip", new MockResponse().setBody(new Buffer().write(bytes.toByteArray())));
        MainDetailActivity activity = start(preset, 6);
        // All 7 entries are unpacked, but only the 6 named files become pads; with 12 or fewer
        // pads, page B stays empty, as the 12 and 4 split of 16 shows.
        assertEquals(7, activity.unZipLocation.list().length);
        assertEquals(6, page(activity.aFragment).getAdapter().getItemCount());
        assertEquals(0, page(activity.bFragment).getAdapter().getItemCount());
    }
}
