/*
 * Shows a grid of preset files found in the host activity's unzip folder, then asks the server for
 * ad ids to fill a banner below it. onCreateView binds the views, registers this fragment as the
 * activity's data listener and calls initViews. initViews builds the adapter, matches the first
 * twelve folder entries against the preset's file map, and then starts getAds. Lists the activity
 * pushes later through onDataReceived go to the same adapter. The host must be a
 * MainDetailActivity, since the fragment casts its activity to that type.
 */
package com.selvolor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvolor.R;
import com.selvolor.activity.MainDetailActivity;
import com.selvolor.adapter.MainDetailAdapter;
import com.selvolor.model.GetFiles;
import com.selvolor.model.GetSide;
import com.selvolor.model.GetSocialLinks;
import com.selvolor.network.ApiService;
import com.selvolor.network.RetrofitWebService;
import com.selvolor.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AFragment extends Fragment implements MainDetailActivity.OnDataReceivedListener{

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    @BindView(R.id.ad_view)
    RelativeLayout rlAdView;

    /**
     * Collects the GetSide items that initViews builds, so they reach the adapter in one call.
     */
    List<GetSide> listSide = new ArrayList<>();

    /**
     * Number of leading folder entries initViews compares, at most 12.
     */
    int fileCount;

    MainDetailAdapter mainDetailAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_a, container, false);
        // Binding must run before initViews, which reads rvList here and rlAdView when the ad
        // response arrives.
        ButterKnife.bind(this, view);
        ((MainDetailActivity) getActivity()).setDataListener(this::onDataReceived);
        initViews();
        return view;
    }

    private void initViews(){
        mainDetailAdapter = new MainDetailAdapter(getActivity());
        // Three columns scrolling vertically, with item heights free to differ.
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        rvList.setLayoutManager(mLayoutManager);
        rvList.setAdapter(mainDetailAdapter);

        // When the unzip folder doesn't exist nothing is listed, and only the ad request runs.
        if (((MainDetailActivity) getActivity()).unZipLocation.exists()) {
            File[] files = ((MainDetailActivity) getActivity()).unZipLocation.listFiles();

            // Caps the scan at the first 12 entries: 15 files give 12, and 5 files give 5.
            // File.listFiles has no set order, so the file system decides which files fall in
            // those 12. BFragment takes the entries from index 12 on.
            if (files.length > 12) {
                fileCount = 12;
            }else {
                fileCount = files.length;
            }

            // The outer loop walks the preset's file map and the inner loop walks the capped
            // folder entries, so items come out in the map's order. Each name match adds one item
            // carrying the map's color, the preset filename and the file's absolute path.
            for (Map.Entry<String, GetFiles> entry : ((MainDetailActivity) getActivity()).getPresents.listFiles.entrySet()) {
                for (int i = 0; i < fileCount; i++) {
                    if (files[i].getName().equals(entry.getValue().filename)) {
                        GetSide data = new GetSide();
                        data.setColor(entry.getValue().color);
                        data.setFilePath(entry.getValue().filename);
                        data.setMainPath(files[i].getAbsolutePath());
                        listSide.add(data);
                    }
                }
            }
            // The whole matched list, possibly empty, goes to the adapter after both loops finish.
            mainDetailAdapter.addAll(listSide);
        }
        // The ad request starts whether or not any files matched.
        getAds();
    }

    /**
     * Fetches ad ids and loads a banner into rlAdView. When offline it returns at once and the
     * banner area stays empty.
     */
    private void getAds() {
        if (!Utils.isConnectingToInternet(getActivity())) {
            return;
        }

        // The service base comes from the app info value under "baseKey". enqueue runs the request
        // off the main thread, and Retrofit delivers the callback back on it.
        ApiService apiService = RetrofitWebService.generateService(ApiService.class, Utils.getAppInfo(getActivity(), "baseKey"));
        Call<List<GetSocialLinks>> call = apiService.getAds();
        call.enqueue(new Callback<List<GetSocialLinks>>() {
            @Override
            public void onResponse(Call<List<GetSocialLinks>> call, Response<List<GetSocialLinks>> response) {
                // An answer that comes after the fragment has left its activity is dropped.
                if (!isAdded()) {
                    return;
                }
                if (response.isSuccessful()) {
                    // isSuccessful covers every 2xx code, but only 200 reaches the banner. Any
                    // other 2xx code takes the default branch.
                    switch (response.raw().code()) {
                        case 200:
                            // An empty or null list has no banner id, and the banner area stays empty.
                            if (response.body() != null && !response.body().isEmpty()) {
                                Utils.loadBannerAd(getActivity(), rlAdView, response.body().get(0).bannerId);
                            }
                            break;
                        // Other 2xx codes go through the same error-body handling as the branch
                        // below. Any exception there, including a missing error body, ends in the
                        // generic message.
                        default:
                            String responseData;
                            try {
                                responseData = response.errorBody().string();
                                JSONObject jsonObject = new JSONObject(responseData);
                                if (jsonObject.has("message")) {
                                    Utils.showValidationError(getActivity(), jsonObject.get("message").toString());
                                }
                            } catch (Exception e) {
                                Utils.failureHandle(getActivity(), getString(R.string.something_went_wrong));
                            }
                    }
                } else {
                    // Reads the error body as JSON and shows its "message" value. A body without
                    // that key shows nothing, and any read or parse exception shows the generic
                    // something-went-wrong message instead.
                    String responseData;
                    try {
                        responseData = response.errorBody().string();
                        JSONObject jsonObject = new JSONObject(responseData);
                        if (jsonObject.has("message")) {
                            Utils.showValidationError(getActivity(), jsonObject.get("message").toString());
                        }
                    } catch (Exception e) {
                        Utils.failureHandle(getActivity(), getString(R.string.something_went_wrong));
                    }
                }
            }

            @Override
            public void onFailure(Call<List<GetSocialLinks>> call, Throwable t) {
                // Network or conversion failures are only logged: no message is shown and the
                // banner area stays empty.
                t.printStackTrace();
            }
        });
    }

    @Override
    public void onDataReceived(List<GetSide> listA) {
        // Lists pushed by MainDetailActivity through the listener registered in onCreateView go to
        // the adapter that initViews created and filled.
        mainDetailAdapter.addAll(listA);
    }
}
