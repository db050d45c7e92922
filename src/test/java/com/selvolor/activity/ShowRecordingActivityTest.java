/*
 * Checks ShowRecordingActivity's list of saved recordings: rows show a name and a date, an empty
 * list shows a notice, and the up button closes the screen. It also covers the play and pause
 * control through MediaPlayer, which ends when the screen closes, and the popup menu's rename,
 * share and delete, each persisted under the recording key. setUp writes two empty .mp3 files with
 * ids 1 and 2 into my_cache and stores them first, so every test starts from the same list. The
 * helpers lay out the list to obtain rows and idle the main looper after each click.
 */
package com.selvolor.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.selvolor.R;
import com.selvolor.model.ShowRecording;
import com.selvolor.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ShowRecordingActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so that tests can compare the player's source with a saved path.
     */
    private final List<ShowRecording> stored = new ArrayList<>();

    /** Two recordings saved as MainDetailActivity saves them. */
    @Before
    public void setUp() throws Exception {
        // This is the same my_cache folder under the external cache directory that
        // MainDetailActivity records into; it is created before files are placed in it.
        File dir = new File(app.getExternalCacheDir(), "my_cache");
        dir.mkdirs();
        for (int id = 1; id <= 2; id++) {
            File file = new File(dir, id + ".mp3");
            file.createNewFile();
            ShowRecording recording = new ShowRecording();
            recording.setId(id);
            recording.setName("Dubstep Club " + id);
            // Each id gets its own name and date string, so every row can be told apart.
            recording.setDate("0" + id + "-12-2026 10:00:00");
            recording.setPath(file.getAbsolutePath());
            stored.add(recording);
        }
        Utils.saveList(app, stored, "recording");
    }

    /**
     * Lays the list out first, because holders exist only after layout; otherwise the lookup
     * returns null.
     */
    private static View row(ShowRecordingActivity activity, int position) {
        activity.rvList.measure(0, 0);
        activity.rvList.layout(0, 0, 1000, 2000);
        return activity.rvList.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * View.NO_ID clicks the given view itself; any other id clicks that child of it.
     */
    private static void click(View view, int id) {
        (id == View.NO_ID ? view : view.findViewById(id)).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void listShowsNameAndDateOrTheEmptyTextAndUpGoesBack() {
        ShowRecordingActivity activity = Robolectric.buildActivity(ShowRecordingActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.rvList.getVisibility());
        assertEquals(View.GONE, activity.tvNoDataFound.getVisibility());
        // Position 1 must show the second stored recording's name and date.
        assertEquals("Dubstep Club 2", text(row(activity, 1), R.id.tv_name));
        assertEquals("02-12-2026 10:00:00", text(row(activity, 1), R.id.tv_record));
        for (int i = 0; i < activity.toolbar.getChildCount(); i++) {
            if (activity.toolbar.getChildAt(i) instanceof ImageButton) {
                click(activity.toolbar.getChildAt(i), View.NO_ID);
            }
        }
        assertTrue(activity.isFinishing());

        // An empty stored list hides the RecyclerView and shows the no-data text instead.
        Utils.saveList(app, new ArrayList<>(), "recording");
        ShowRecordingActivity empty = Robolectric.buildActivity(ShowRecordingActivity.class).setup().get();
        assertEquals(View.GONE, empty.rvList.getVisibility());
        assertEquals(View.VISIBLE, empty.tvNoDataFound.getVisibility());
    }

    @Test
    public void playControlPlaysPausesAndClosingTheScreenStops() {
        List<MediaPlayer> players = new ArrayList<>();
        // Gives every source a 5000 ms duration so that playback can start, and collects each
        // MediaPlayer the screen creates.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ActivityController<ShowRecordingActivity> controller = Robolectric.buildActivity(ShowRecordingActivity.class).setup();
        View row = row(controller.get(), 0);
        // The first tap plays the first recording's path and switches the icon to pause.
        click(row, R.id.iv_record_pause);
        ShadowMediaPlayer player = shadowOf(players.get(0));
        assertEquals(DataSource.toDataSource(stored.get(0).getPath()), player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        // The row is fetched again so that the icon is read from the holder as it is currently
        // bound.
        ImageView control = row(controller.get(), 0).findViewById(R.id.iv_record_pause);
        assertEquals(R.drawable.ic_pause, shadowOf(control.getDrawable()).getCreatedFromResId());
        click(row(controller.get(), 0), R.id.iv_record_pause);
        assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());
        control = row(controller.get(), 0).findViewById(R.id.iv_record_pause);
        assertEquals(R.drawable.ic_play, shadowOf(control.getDrawable()).getCreatedFromResId());
        // A third tap resumes play; destroying the screen then brings the player to END.
        click(row(controller.get(), 0), R.id.iv_record_pause);
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
    }

    /**
     * The popup's click listener is invoked directly with the chosen item, and the looper is idled
     * so that the resulting dialog or intent exists.
     */
    private static void menu(ShowRecordingActivity activity, int position, int item) {
        click(row(activity, position), R.id.iv_menu);
        PopupMenu popupMenu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popupMenu).getOnMenuItemClickListener().onMenuItemClick(popupMenu.getMenu().findItem(item));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void popUpMenuRenamesDeletesAndSharesAndEveryChangeIsStored() {
        ShowRecordingActivity activity = Robolectric.buildActivity(ShowRecordingActivity.class).setup().get();
        // Cancelling a rename keeps the old name, which the reopened dialog shows again.
        menu(activity, 0, R.id.rename);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText("Kept");
        click(dialog.getWindow().getDecorView(), R.id.tv_cancel);
        menu(activity, 0, R.id.rename);
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("Dubstep Club 1", ((EditText) dialog.findViewById(R.id.et_name)).getText().toString());
        ((EditText) dialog.findViewById(R.id.et_name)).setText("Intro");
        // Confirming stores the new name at index 0.
        click(dialog.getWindow().getDecorView(), R.id.tv_rename);
        assertEquals("Intro", Utils.getList(app, "recording").get(0).getName());

        // Sharing starts a chooser that wraps ACTION_SEND with a content URI under the app's
        // provider authority, pointing at 2.mp3.
        menu(activity, 1, R.id.share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.selvolor.provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/my_cache/2.mp3"));

        // Deleting the second row leaves one stored entry, and a reopened screen reads it back
        // with the renamed title.
        menu(activity, 1, R.id.delete);
        assertEquals(1, Utils.getList(app, "recording").size());
        ShowRecordingActivity reopened = Robolectric.buildActivity(ShowRecordingActivity.class).setup().get();
        assertEquals(1, reopened.rvList.getAdapter().getItemCount());
        assertEquals("Intro", text(row(reopened, 0), R.id.tv_name));
    }
}
