/*
 * Runs the home screen: a drawer with link rows, a three-column grid of presets, and a banner
 * area. onCreate binds the views and sets up the toolbar and grid, then starts two separate
 * asynchronous requests: getMainData fills the adapter, and getAds stores the interstitial id and
 * the link strings that onViewClicked reads. Tapping a grid item saves the preset in a field and
 * asks Utils to load an interstitial with this activity as the dismiss listener.
 * MainDetailActivity opens only from onInterstitialAdDismiss, and it receives that saved preset.
 */
package com.selvolor.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvolor.R;
import com.selvolor.adapter.MainAdapter;
import com.selvolor.model.GetMainData;
import com.selvolor.model.GetPresents;
import com.selvolor.model.GetSocialLinks;
import com.selvolor.network.ApiService;
import com.selvolor.network.RetrofitWebService;
import com.selvolor.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity implements MainAdapter.OnMainItemClickListener, Utils.OnInterstitialAdDismissListener {
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.ad_view)
    RelativeLayout rlAdView;
    MainAdapter mainAdapter;
    /**
     * Interstitial id from the first ads entry. It is null until getAds succeeds and is passed
     * unchanged to Utils.loadInterstitial on every item click.
     */
    String interstitialAd;
    /**
     * Preset from the most recent item click, kept so onInterstitialAdDismiss can forward it. If
     * several clicks come before a dismissal, the latest one wins.
     */
    GetPresents getPresents;
    /**
     * Link and share texts from the first ads entry. Each stays null while offline or before the
     * response arrives, and a null value makes its drawer row do nothing.
     */
    String instagram, telegram, feedback, share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run after setContentView so the bound views exist, and before initToolbar and
        // initViews, which use toolbar, drawerLayout and rvList.
        ButterKnife.bind(this);
        // initToolbar runs before initViews so the toolbar is already the action bar when the
        // drawer toggle attaches to it.
        initToolbar();
        initViews();
    }

    private void initViews() {
        // The toggle puts the drawer icon on the toolbar. app_name is reused for both the open and
        // the close description.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        // syncState matches the icon to the drawer's current open or closed state.
        actionBarDrawerToggle.syncState();
        mainAdapter = new MainAdapter(this, this);
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        rvList.setLayoutManager(manager);
        rvList.setAdapter(mainAdapter);
        // Both requests are enqueued and return at once. Their callbacks can arrive in either
        // order, so an item click may happen before interstitialAd is known.
        getMainData();
        getAds();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);

        MenuItem item = menu.findItem(R.id.recording);
        // The recording item uses a custom action view, whose taps are not routed to
        // onOptionsItemSelected. The listener is therefore set on the view itself.
        item.getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, ShowRecordingActivity.class);
                startActivity(intent);
            }
        });
        return true;
    }

    /**
     * The generated binding routes taps on five drawer views here, and the view id picks the
     * action.
     */
    @OnClick({R.id.ll_instagram, R.id.ll_telegram, R.id.ll_feedback, R.id.ll_share, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_instagram:
                // links are only known once the ads response has arrived
                if (instagram == null) {
                    break;
                }
                Uri uri = Uri.parse(instagram);
                Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

                // Limiting the intent to this package opens the link in that app when it is
                // installed. Otherwise startActivity throws ActivityNotFoundException, and the
                // catch retries without a package so any handler for the URI can open it.
                likeIng.setPackage("com.instagram.android");

                try {
                    startActivity(likeIng);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(instagram)));
                }
                break;
            case R.id.ll_telegram:
                if (telegram == null) {
                    break;
                }
                uri = Uri.parse(telegram);
                Intent telegramIng = new Intent(Intent.ACTION_VIEW, uri);

                // Same pattern as the case above, with a different target package.
                telegramIng.setPackage("org.telegram.messenger");

                try {
                    startActivity(telegramIng);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(telegram)));
                }
                break;
            case R.id.ll_feedback:
                if (feedback == null) {
                    break;
                }
                uri = Uri.parse(feedback);
                Intent feedback1 = new Intent(Intent.ACTION_VIEW, uri);

                try {
                    startActivity(feedback1);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(feedback)));
                }
                break;
            case R.id.ll_share:
                if (share != null) {
                    try {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        // The shared text is wrapped in newlines. createChooser always shows the
                        // chooser titled "choose one", and any exception from starting it is
                        // ignored.
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "\n" + share + "\n");
                        startActivity(Intent.createChooser(shareIntent, "choose one"));
                    } catch (Exception e) {
                    }
                }
                break;
            case R.id.iv_back:
                // The drawer closes from its start edge only when it is open; otherwise the tap
                // has no effect.
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                }
                break;
        }
    }

    private void getAds() {
        // When offline at call time, nothing is requested and this is not retried, so the banner
        // stays empty and the link fields stay null.
        if (!Utils.isConnectingToInternet(this)) {
            return;
        }

        // A new service is built for each request, using the value Utils.getAppInfo returns for
        // "baseKey".
        ApiService mApi = RetrofitWebService.generateService(ApiService.class, Utils.getAppInfo(this, "baseKey"));
        Call<List<GetSocialLinks>> call = mApi.getAds();
        call.enqueue(new Callback<List<GetSocialLinks>>() {
            @Override
            public void onResponse(Call<List<GetSocialLinks>> call, Response<List<GetSocialLinks>> response) {
                // isSuccessful covers every 2xx code, but only exactly 200 reads the body. Any
                // other 2xx code falls through to the error-body branch.
                if (response.isSuccessful()) {
                    if (response.raw().code() == 200) {
                        // Only the first element of the returned list is used. An empty or null
                        // list leaves the banner area empty and the ids and links unset.
                        if (response.body() != null && !response.body().isEmpty()) {
                            Log.e("val", response.body().get(0).bannerId);
                            Utils.loadBannerAd(MainActivity.this, rlAdView, response.body().get(0).bannerId);
                            interstitialAd = response.body().get(0).interstitialId;
                            instagram = response.body().get(0).instagram;
                            telegram = response.body().get(0).telegram;
                            feedback = response.body().get(0).feedback;
                            share = response.body().get(0).share;
                        }
                    } else {
                        try {
                            String error = response.errorBody().string();
                            JSONObject jsonObject = new JSONObject(error);
                            if (jsonObject.has("message")) {
                                Utils.showValidationError(MainActivity.this, jsonObject.get("message").toString());
                            }
                        } catch (Exception e) {
                            Utils.failureHandle(MainActivity.this, getString(R.string.something_went_wrong));
                        }
                    }
                } else {
                    // For non-2xx codes the error body is parsed as JSON and its "message" value
                    // is shown. If the key is absent nothing is shown, and a body that is not JSON
                    // shows the generic something_went_wrong text.
                    try {
                        String error = response.errorBody().string();
                        JSONObject jsonObject = new JSONObject(error);
                        if (jsonObject.has("message")) {
                            Utils.showValidationError(MainActivity.this, jsonObject.get("message").toString());
                        }
                    } catch (Exception e) {
                        Utils.failureHandle(MainActivity.this, getString(R.string.something_went_wrong));
                    }
                }
            }

            @Override
            public void onFailure(Call<List<GetSocialLinks>> call, Throwable t) {
                // A network failure only logs the stack trace. No message is shown and the ad and
                // link fields stay unset.
                t.printStackTrace();
            }
        });
    }

    private void getMainData() {
        // The offline check comes before showProgressDialog, so no dialog opens when nothing is
        // requested. Each callback path below hides the dialog.
        if (!Utils.isConnectingToInternet(this)) {
            return;
        }
        Utils.showProgressDialog(this);
        ApiService mApi = RetrofitWebService.generateService(ApiService.class, Utils.getAppInfo(this, "baseKey"));
        Call<List<GetMainData>> call = mApi.getMainData();
        call.enqueue(new Callback<List<GetMainData>>() {
            @Override
            public void onResponse(Call<List<GetMainData>> call, Response<List<GetMainData>> response) {
                if (response.isSuccessful()) {
                    if (response.raw().code() == 200) {
                        Utils.hideProgressDialog();
                        // Only the first list element is used. The values of its listPresents map
                        // are copied in the map's iteration order and the keys are dropped. This
                        // local list shadows the getPresents field, which stays unchanged.
                        List<GetPresents> getPresents = new ArrayList<>();
                        for (Map.Entry<String, GetPresents> item : response.body().get(0).listPresents.entrySet()) {
                            getPresents.add(item.getValue());
                        }
                        mainAdapter.addAll(getPresents);
                    } else {
                        Utils.hideProgressDialog();
                        try {
                            String error = response.errorBody().string();
                            JSONObject jsonObject = new JSONObject(error);
                            if (jsonObject.has("message")) {
                                Utils.showValidationError(MainActivity.this, jsonObject.get("message").toString());
                            }
                        } catch (Exception e) {
                            Utils.failureHandle(MainActivity.this, getString(R.string.something_went_wrong));
                        }
                    }
                } else {
                    Utils.hideProgressDialog();
                    try {
                        String error = response.errorBody().string();
                        JSONObject jsonObject = new JSONObject(error);
                        if (jsonObject.has("message")) {
                            Utils.showValidationError(MainActivity.this, jsonObject.get("message").toString());
                        }
                    } catch (Exception e) {
                        Utils.failureHandle(MainActivity.this, getString(R.string.something_went_wrong));
                    }
                }
            }

            @Override
            public void onFailure(Call<List<GetMainData>> call, Throwable t) {
                // Without this call, a failed request would leave the progress dialog on screen.
                Utils.hideProgressDialog();
                t.printStackTrace();
            }
        });
    }

    @Override
    public void onMainItemClick(GetPresents getPresents) {
        // Stored before the ad is requested so the dismiss callback can read it.
        this.getPresents = getPresents;
        Utils.loadInterstitial(this, interstitialAd);
        // Navigation waits for Utils to report a dismissal, so nothing opens if that callback
        // never comes.
        Utils.setOnInterstitialAdDismissListener(this);
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        // setSupportActionBar must run first; before it, getSupportActionBar has no toolbar to
        // return.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
    }

    @Override
    public void onInterstitialAdDismiss() {
        Intent intent = new Intent(MainActivity.this, MainDetailActivity.class);
        // The preset is passed as an extra under the key "getPresents", so putExtra needs
        // GetPresents to be Parcelable or Serializable.
        intent.putExtra("getPresents", getPresents);
        startActivity(intent);
    }
}
