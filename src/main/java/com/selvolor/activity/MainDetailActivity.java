/*
 * Shows one item passed in through the intent. It downloads that item's zip archive into the app's
 * external cache, unpacks it, splits the unpacked files into two lists for the two pager pages,
 * and lets the user record microphone audio and save it to a stored list. Control runs onCreate,
 * then initToolbar, then initViews, which starts the download; the download callback unzips, and
 * onUnZipFinished hands the two lists to listeners that the fragments register. Recording runs
 * through the permission check, startRecording, stopRecording and the save dialog, which share the
 * mRecorder, fileName and showRecording fields.
 */
package com.selvolor.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvolor.R;
import com.selvolor.adapter.ViewPagerAdapter;
import com.selvolor.fragment.AFragment;
import com.selvolor.fragment.BFragment;
import com.selvolor.model.GetFiles;
import com.selvolor.model.GetPresents;
import com.selvolor.model.GetSide;
import com.selvolor.model.GetSocialLinks;
import com.selvolor.model.ShowRecording;
import com.selvolor.network.ApiService;
import com.selvolor.network.RetrofitWebService;
import com.selvolor.util.CustomViewPager;
import com.selvolor.util.Decompress;
import com.selvolor.util.DownloadFileAsync;
import com.selvolor.util.Utils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the unzip-finished callback so Decompress can report back here, and the ad-dismiss
 * callback that onCreate registers with Utils.
 */
public class MainDetailActivity extends AppCompatActivity implements Decompress.OnUnZipFinishedListener,
        Utils.OnInterstitialAdDismissListener {
    /**
     * Item shown on this screen, read from the intent: its id names the zip and the unpack folder,
     * its name is the toolbar title, and its listFiles map supplies a colour for each unpacked
     * file.
     */
    public GetPresents getPresents;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.viewpager)
    CustomViewPager viewPager;
    @BindView(R.id.tv_a)
    TextView tvA;
    @BindView(R.id.tv_b)
    TextView tvB;
    @BindView(R.id.ll_record)
    LinearLayout llRecord;
    @BindView(R.id.ll_recording)
    LinearLayout llRecording;

    @BindView(R.id.cm_timer)
    Chronometer cmTimer;
    /**
     * Picks the page the slide toggle shows next: 0 shows page 0, any other value shows page 1.
     * onUnZipFinished also reuses it as the split index between the two file lists.
     */
    int currentTab = 1;
    ShowRecording showRecording;
    /**
     * Archive path and its unpack folder, both under the external cache and named after
     * getPresents.id.
     */
    public File unZipLocation;
    public File file;
    /**
     * First-page list; because it is a field, entries add up if onUnZipFinished runs more than
     * once.
     */
    List<GetSide> listSide = new ArrayList<>();

    /**
     * Set by the fragments through setDataListener and setDataListenerForB; onUnZipFinished calls
     * both directly, so both must be set before an unzip ends.
     */
    OnDataReceivedListener onDataReceivedListener;
    OnDataReceivedListenerForB onDataReceivedListenerForB;

    AFragment aFragment;
    BFragment bFragment;

    /**
     * Interstitial id taken from the first getAds result; it stays null when offline or when the
     * call fails, and is passed to Utils.loadInterstitial as it is.
     */
    String interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_detail);
        ButterKnife.bind(this);
        // get intent data when extras is not null
        if (getIntent() != null && getIntent().hasExtra("getPresents")) {
            // initToolbar and initViews both read getPresents, so an intent without this extra
            // leaves it null before they run.
            this.getPresents = (GetPresents) getIntent().getSerializableExtra("getPresents");
        }
        // Registered before any ad can be shown, so dismissing the ad reaches
        // onInterstitialAdDismiss and finishes the screen.
        Utils.setOnInterstitialAdDismissListener(this);
        initToolbar();
        initViews();
    }

    /**
     * this is used for initialize the views of this class
     */

    private void initViews() {
        // Paging by swipe is disabled, so the ll_slide toggle is the only way to move between the
        // two pages.
        setupViewPager(viewPager);
        viewPager.setPagingEnabled(false);
        // get file path
        final String filePath = Utils.getAppInfo(this, "zipKey") + this.getPresents.id + ".zip";
        // get zip file
        file = new File(getExternalCacheDir(),
                File.separator + getPresents.id + ".zip");
        // get folder when file is unzip the files are save in this folder
        unZipLocation = new File(getExternalCacheDir(),
                File.separator + getPresents.id);
        // if file is not exist then download the zip file from the server
        if (!file.exists()) {
            // With id 7 the archive is <external cache>/7.zip and the folder is <external
            // cache>/7. The folder is created before the download so the unzip has somewhere to
            // write.
            if (!unZipLocation.exists()) {
                unZipLocation.mkdir();
            }
            // The progress dialog is hidden only in onUnZipFinished, so it stays up through both
            // the download and the unzip.
            Utils.showProgressDialog(MainDetailActivity.this);
            DownloadFileAsync downloadWavFile = new DownloadFileAsync(file.getAbsolutePath(),
                    MainDetailActivity.this, new DownloadFileAsync.PostDownload() {
                @Override
                public void downloadDone(final File file) {
                    // unzip the file
                    Log.i("TAG", "file download completed");
                    // Unzips into unZipLocation and names onUnZipFinished as the finish callback,
                    // which builds the two page lists.
                    new Decompress(MainDetailActivity.this, file,
                            MainDetailActivity.this.unZipLocation.getAbsolutePath(),
                            MainDetailActivity.this::onUnZipFinished).unzip();
                    Log.i("TAG", "file unzip completed");
                }
            });
            // The server path is the stored zipKey value followed by the id and .zip. When the
            // archive is already cached, no download or unzip starts here, so onUnZipFinished is
            // not reached from this method.
            downloadWavFile.execute(filePath);
        }
        // Ad ids are requested whether or not a download was needed.
        getAds();
    }

    /**
     * this is used setup Viewpager
     *
     * @param viewPager
     */
    private void setupViewPager(ViewPager viewPager) {
        // The fragments are added in this order, so page 0 is aFragment and page 1 is bFragment;
        // the slide toggle relies on that order.
        aFragment = new AFragment();
        bFragment = new BFragment();
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), MainDetailActivity.this);
        adapter.addFragment(aFragment, "");
        adapter.addFragment(bFragment, "");
        viewPager.setAdapter(adapter);
        // A limit of 2 keeps both pages alive, so neither fragment is torn down while the other
        // page is showing.
        viewPager.setOffscreenPageLimit(2);
    }


    /**
     * ll_record starts the permission check that leads to recording, ll_recording stops the
     * recording and offers to save it, and ll_slide flips between the two pages.
     */
    @OnClick({R.id.ll_record, R.id.ll_recording, R.id.ll_slide})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_record:
                requestAudioPermissions();
                break;
            case R.id.ll_recording:
                stopRecording();
                break;
            case R.id.ll_slide:
                // Example: currentTab starts at 1, so the first click takes the else branch, shows
                // page 1 and highlights tvB; the next click shows page 0 again. The white
                // background marks the label of the page being shown.
                if (currentTab == 0) {
                    currentTab = 1;
                    viewPager.setCurrentItem(0);
                    tvA.setBackground(getResources().getDrawable(R.drawable.bg_white_rect));
                    tvB.setBackground(getResources().getDrawable(R.drawable.bg_grey_rect));
                } else {
                    currentTab = 0;
                    viewPager.setCurrentItem(1);
                    tvA.setBackground(getResources().getDrawable(R.drawable.bg_grey_rect));
                    tvB.setBackground(getResources().getDrawable(R.drawable.bg_white_rect));
                }
                break;
        }
    }

    /**
     * use to show save dialog when recording is stopped
     *
     * @param name is from save
     * @param path file Path
     */
    private void showSaveRecordingDialog(String name, final String path) {
        // The dialog is not cancelable, so the user must pick save or cancel. Cancel leaves the
        // recorded file on disk but keeps it out of the stored list.
        final Dialog alertDialog = new Dialog(MainDetailActivity.this);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.dialog_save_recording);
        alertDialog.setCancelable(false);
        final TextView tvName = alertDialog.findViewById(R.id.tv_name);
        TextView tvSave = alertDialog.findViewById(R.id.tv_save);
        TextView tvCancel = alertDialog.findViewById(R.id.tv_cancel);
        // Copy of the stored list taken when the dialog opens; save appends to this copy and
        // writes the whole list back under the recording key.
        final List<ShowRecording> recordings = new ArrayList<>();
        if (Utils.getList(MainDetailActivity.this, "recording") != null) {
            for (int i = 0; i < Utils.getList(MainDetailActivity.this, "recording").size(); i++) {
                recordings.add(Utils.getList(MainDetailActivity.this, "recording").get(i));
            }
        }
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the showRecording made in startRecording, so this dialog must follow a
                // start. The id is the stored count plus one: 3 saved recordings give id 4, and an
                // empty store gives 1.
                showRecording.setPath(path);
                if (Utils.getList(MainDetailActivity.this, "recording") != null) {
                    showRecording.setId(Utils.getList(MainDetailActivity.this, "recording").size() + 1);
                } else {
                    showRecording.setId(1);
                }
                recordings.add(showRecording);
                Log.e("fileval", recordings.get(0).getPath());
                Utils.saveList(MainDetailActivity.this, recordings, "recording");
                alertDialog.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        // Shows the file name, which is a millisecond timestamp plus .mp3, not the display name
        // set on showRecording.
        tvName.setText(name);
        alertDialog.show();
    }

    /**
     * this is used for initialize the toolbar
     */
    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle(getPresents.name);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Up does not finish the screen directly: it passes the interstitial id to Utils,
                // and the screen closes in onInterstitialAdDismiss.
                Utils.loadInterstitial(MainDetailActivity.this, interstitialAd);
            }
        });
    }


    @Override
    public void onUnZipFinished() {
        // Runs when Decompress finishes and hides the dialog that initViews showed.
        Utils.hideProgressDialog();
        // get all files inside the folder
        File files[] = unZipLocation.listFiles();
        // if the total number of files is greater than 12 use 12, otherwise use the total number of files
        if (files.length > 12) {
            currentTab = 12;
        } else {
            currentTab = files.length;
        }
        // collect the first files for fragment A
        for (Map.Entry<String, GetFiles> entry : getPresents.listFiles.entrySet()) {
            // Example: 15 unpacked files give a split of 12, so indices 0 to 11 can feed the first
            // list and 12 to 14 the second; 5 files give a split of 5 and an empty second list.
            // listFiles returns no guaranteed order, so that order decides which files fall on
            // each side.
            for (int m = 0; m < currentTab; m++) {
                if (files[m].getName().equals(entry.getValue().filename)) {
                    // Each entry pairs the colour from the map with the unpacked file's absolute
                    // path. A file that matches no entry is skipped, and a file whose name appears
                    // under two entries is added twice.
                    GetSide getSide = new GetSide();
                    getSide.setColor(entry.getValue().color);
                    getSide.setFilePath(entry.getValue().filename);
                    getSide.setMainPath(files[m].getAbsolutePath());
                    listSide.add(getSide);
                }
            }
        }
        // collect the remaining files for fragment B
        List<GetSide> list = new ArrayList<>();
        // for getting files from json
        for (Map.Entry<String, GetFiles> entry : getPresents.listFiles.entrySet()) {
            for (int m = currentTab; m < files.length; m++) {
                if (files[m].getName().equals(entry.getValue().filename)) {
                    GetSide getSide = new GetSide();
                    getSide.setColor(entry.getValue().color);
                    getSide.setFilePath(entry.getValue().filename);
                    getSide.setMainPath(files[m].getAbsolutePath());
                    list.add(getSide);
                }
            }
        }
        // Both listeners are called every time, the second one possibly with an empty list.
        onDataReceivedListener.onDataReceived(listSide);
        onDataReceivedListenerForB.onDataReceived(list);
    }

    /**
     * Recorder state shared by startRecording, stopRecording and onDestroy; mRecorder is null
     * whenever no recording is active.
     */
    MediaRecorder mRecorder;
    String fileName;
    File recordDir;


    /**
     * Switches to the stop control first, then sets mic input, the 3GPP container and the AMR-NB
     * encoder. MediaRecorder needs the source and format before the output file and encoder, and
     * prepare before start.
     */
    private void startRecording() {
        llRecord.setVisibility(View.GONE);
        llRecording.setVisibility(View.VISIBLE);
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        File root = getExternalCacheDir();
        // Recordings go in a my_cache folder under the external cache, created on first use.
        recordDir = new File(root, "/my_cache");
        if (!recordDir.exists()) {
            recordDir.mkdir();
        }
        // The formatted date becomes both the suffix of the display name and the stored date; the
        // file name uses milliseconds instead, so two recordings in the same second still get
        // different files.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String sReturnDate = df.format(new Date());
        fileName = recordDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".mp3";
        showRecording = new ShowRecording();
        showRecording.setName("Dubstep Club " + sReturnDate);
        showRecording.setDate(sReturnDate);
        mRecorder.setOutputFile(fileName);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        try {
            mRecorder.prepare();
            mRecorder.start();
        } catch (IOException e) {
            e.printStackTrace();
            // Nothing is recorded: the record button comes back and no save dialog follows.
            mRecorder.release();
            mRecorder = null;
            llRecord.setVisibility(View.VISIBLE);
            llRecording.setVisibility(View.GONE);
            Utils.failureHandle(this, getString(R.string.something_went_wrong));
            return;
        }
        // The chronometer starts counting only after start succeeds, so it shows elapsed recording
        // time.
        cmTimer.setBase(SystemClock.elapsedRealtime());
        cmTimer.start();
    }

    /**
     * function to get Banner and Interstitial id
     */
    private void getAds() {
        // When offline the call is skipped and interstitialAd stays null.
        if (!Utils.isConnectingToInternet(this)) {
            // no internet connectivity, so skip the call
            return;
        }
        // if there is internet then call api
        ApiService apiService = RetrofitWebService.generateService(ApiService.class, Utils.getAppInfo(this, "baseKey"));
        Call<List<GetSocialLinks>> call = apiService.getAds();
        // Retrofit runs the request off the main thread and delivers these callbacks on the main
        // thread on Android, so they can touch the UI.
        call.enqueue(new Callback<List<GetSocialLinks>>() {
            @Override
            public void onResponse(Call<List<GetSocialLinks>> call, Response<List<GetSocialLinks>> response) {
                if (response.isSuccessful()) {
                    if (response.raw().code() == 200) {
                        // Only the first element of the response list is used. An empty or null
                        // list leaves the ad ids unset.
                        if (response.body() != null && !response.body().isEmpty()) {
                            Log.e("val", response.body().get(0).bannerId);
                            interstitialAd = response.body().get(0).interstitialId;
                        }
                    } else {
                        try {
                            // handle errors here
                            String returnedResponse = response.errorBody().string();
                            JSONObject jsonObject = new JSONObject(returnedResponse);
                            if (jsonObject.has("message")) {
                                Utils.showValidationError(MainDetailActivity.this, jsonObject.get("message").toString());
                            }
                        } catch (Exception e) {
                            Utils.failureHandle(MainDetailActivity.this, getString(R.string.something_went_wrong));
                        }
                    }
                } else {
                    // For an unsuccessful response, the error body is read as JSON and its message
                    // is shown; a body that can't be read or isn't JSON falls through to the
                    // generic failure message.
                    try {
                        // handle errors here
                        String returnedResponse = response.errorBody().string();
                        JSONObject jsonObject = new JSONObject(returnedResponse);
                        if (jsonObject.has("message")) {
                            Utils.showValidationError(MainDetailActivity.this, jsonObject.get("message").toString());
                        }
                    } catch (Exception e) {
                        Utils.failureHandle(MainDetailActivity.this, getString(R.string.something_went_wrong));
                    }
                }
            }

            @Override
            public void onFailure(Call<List<GetSocialLinks>> call, Throwable t) {
                // A network failure is only logged, and the ad id stays unset.
                t.printStackTrace();
            }
        });
    }

    /**
     * Reached only through ll_recording, which is visible only after startRecording succeeded, so
     * mRecorder is set at this point.
     */
    private void stopRecording() {
        llRecord.setVisibility(View.VISIBLE);
        llRecording.setVisibility(View.GONE);
        try {
            // MediaRecorder.stop throws if no audio was captured, for example on an immediate
            // stop. The catch lets the UI reset and the save dialog still open, and the recorder
            // is released either way.
            mRecorder.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRecorder.release();
        mRecorder = null;
        // The chronometer is stopped and reset to zero for the next recording.
        cmTimer.stop();
        cmTimer.setBase(SystemClock.elapsedRealtime());
        Log.e("filenamestop", fileName);
        // The dialog gets the bare file name to display and the full path to store.
        showSaveRecordingDialog(new File(fileName).getName(), fileName);
    }

    /**
     * Request code matched in onRequestPermissionsResult.
     */
    public static final int REQUEST_AUDIO_PERMISSION_CODE = 1;

    /**
     * If permission is already granted, recording starts at once. Otherwise the system prompt is
     * shown and recording starts later from onRequestPermissionsResult; the rationale branch only
     * adds a toast before making the same request.
     */
    private void requestAudioPermissions() {
        if (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(MainDetailActivity.this,
                    Manifest.permission.RECORD_AUDIO)) {
                Toast.makeText(this, "Please grant permissions to record audio",
                        Toast.LENGTH_LONG).show();
                //Give user option to still opt-in the permissions
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.RECORD_AUDIO},
                        REQUEST_AUDIO_PERMISSION_CODE);

            } else {
                // Show user dialog to grant permission to record audio
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.RECORD_AUDIO},
                        REQUEST_AUDIO_PERMISSION_CODE);
            }
        }
        //If permission is granted, then go ahead recording audio
        else if (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED) {

            //Go ahead with recording audio now
            startRecording();
        }
    }


    //Handling callback
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_AUDIO_PERMISSION_CODE:
                // An empty grantResults, which Android returns when the request is interrupted,
                // counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startRecording();
                } else {
                    Toast.makeText(this, "Permissions Denied to record audio", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }


    /**
     * Called by a fragment to receive the first-page list from onUnZipFinished.
     */
    public void setDataListener(OnDataReceivedListener dataReceivedListener) {
        this.onDataReceivedListener = dataReceivedListener;
    }

    /**
     * Called by a fragment to receive the second-page list from onUnZipFinished.
     */
    public void setDataListenerForB(OnDataReceivedListenerForB dataReceivedListener) {
        this.onDataReceivedListenerForB = dataReceivedListener;
    }

    /**
     * Two separate interfaces with the same method let each fragment register for its own list.
     */
    public interface OnDataReceivedListener {
        void onDataReceived(List<GetSide> listColor);
    }

    public interface OnDataReceivedListenerForB {
        void onDataReceived(List<GetSide> listColor);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A recording still running when the screen goes is dropped, and the microphone freed.
        if (mRecorder != null) {
            // Releasing the recorder frees the microphone for other apps.
            mRecorder.release();
            mRecorder = null;
        }
    }

    @Override
    public void onInterstitialAdDismiss() {
        // Ends the toolbar back path once Utils reports that the interstitial was dismissed.
        finish();
    }
}
