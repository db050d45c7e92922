/*
 * Connects BFragment's rvList and rlAdView to the views with ids rv_list and ad_view during
 * ButterKnife.bind. unbind sets both fields back to null.
 */
package com.selvolor.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvolor.R;

public class BFragment_ViewBinding implements Unbinder {
  private BFragment target;

  @UiThread
  public BFragment_ViewBinding(BFragment target, View source) {
    this.target = target;

    // Throws if either id is missing from the layout or its view has another type.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.rlAdView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'rlAdView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BFragment target = this.target;
    // Unbinding twice throws, since the first unbind already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.rlAdView = null;
  }
}
