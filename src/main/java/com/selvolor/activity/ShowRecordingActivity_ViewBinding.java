/*
 * Binds the toolbar, the list and the empty-state label of a ShowRecordingActivity by id, throwing
 * if any of them is missing, and clears them again in unbind, which may run only once.
 */
package com.selvolor.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvolor.R;

public class ShowRecordingActivity_ViewBinding implements Unbinder {
  private ShowRecordingActivity target;

  public ShowRecordingActivity_ViewBinding(ShowRecordingActivity target) {
    // Searches the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public ShowRecordingActivity_ViewBinding(ShowRecordingActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.tvNoDataFound = Utils.findRequiredViewAsType(source, R.id.tv_no_data_found, "field 'tvNoDataFound'", TextView.class);
  }

  @Override
  public void unbind() {
    ShowRecordingActivity target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rvList = null;
    target.tvNoDataFound = null;
  }
}
