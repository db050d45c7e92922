/*
 * Connects MainActivity's annotated fields and click method to its views, as ButterKnife.bind
 * expects. The constructor looks up four views by id, then wires five clickable views to
 * target.onViewClicked and keeps references to them. unbind undoes this and may run only once.
 */
package com.selvolor.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvolor.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value marks the binding as released.
   */
  private MainActivity target;

  /**
   * Kept only so unbind can remove the listener later.
   */
  private View viewLlInstagram;

  private View viewLlTelegram;

  private View viewLlFeedback;

  private View viewLlShare;

  private View viewIvBack;

  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type. The quoted text names the field in
    // that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.rlAdView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'rlAdView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_instagram, "method 'onViewClicked'");
    viewLlInstagram = view;
    // Drops a tap that comes right after another, then forwards the clicked view so onViewClicked
    // can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_telegram, "method 'onViewClicked'");
    viewLlTelegram = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_feedback, "method 'onViewClicked'");
    viewLlFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "method 'onViewClicked'");
    viewLlShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second call fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.drawerLayout = null;
    target.rvList = null;
    target.rlAdView = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // holds the activity.
    viewLlInstagram.setOnClickListener(null);
    viewLlInstagram = null;
    viewLlTelegram.setOnClickListener(null);
    viewLlTelegram = null;
    viewLlFeedback.setOnClickListener(null);
    viewLlFeedback = null;
    viewLlShare.setOnClickListener(null);
    viewLlShare = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
