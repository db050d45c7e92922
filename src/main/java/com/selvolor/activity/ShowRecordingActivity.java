/*
 * Lists the recordings saved under the recording key. It loads the stored list into a
 * ShowRecordingAdapter, shows either the list or a no-data label depending on whether anything was
 * loaded, and stops the adapter's player when the screen is destroyed.
 */
package com.selvolor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvolor.R;
import com.selvolor.adapter.ShowRecordingAdapter;
import com.selvolor.util.Utils;

public class ShowRecordingActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_no_data_found)
    TextView tvNoDataFound;
    ShowRecordingAdapter showRecordingAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_recording);
        ButterKnife.bind(this);
        initToolbar();
        initViews();
    }

    /**
     * this is used for initialize the views of this class
     */
    private void initViews() {
        showRecordingAdapter = new ShowRecordingAdapter(this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        rvList.setLayoutManager(layoutManager);
        rvList.setAdapter(showRecordingAdapter);
        // Tells RecyclerView that changes to the items don't change the list's own size, so it can
        // skip a full relayout.
        rvList.setHasFixedSize(true);
        // When nothing is stored the adapter stays empty, and the check below shows the no-data
        // label.
        if (Utils.getList(this, "recording") != null) {
            showRecordingAdapter.addAll(Utils.getList(this, "recording"));
        }
        if(showRecordingAdapter.list.size()>0){
            rvList.setVisibility(View.VISIBLE);
            tvNoDataFound.setVisibility(View.GONE);
        }else {
            rvList.setVisibility(View.GONE);
            tvNoDataFound.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any playback started from the list so it does not continue after the screen is
        // gone.
        showRecordingAdapter.stopPlayer();
    }

    /**
     * this is used for initialize the toolbar
     */
    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle("Recordings");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Up acts like the back button here, unlike the detail screen, which goes through
                // an ad first.
                onBackPressed();
            }
        });

    }
}
