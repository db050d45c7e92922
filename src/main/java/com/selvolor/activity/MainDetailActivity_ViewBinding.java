/*
 * Connects a MainDetailActivity to its views. Each bound field is looked up by id in the source
 * view and cast to its type, and the three clickable layouts forward their clicks to
 * onViewClicked. unbind undoes this by clearing the fields and the click listeners, and it may run
 * only once.
 */
package com.selvolor.activity;

import android.view.View;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvolor.R;
import com.selvolor.util.CustomViewPager;

public class MainDetailActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the bound fields; null after unbind.
   */
  private MainDetailActivity target;

  /**
   * Clicked views are held so unbind can remove their listeners; ll_slide has no field on the
   * activity and is kept only here.
   */
  private View viewLlRecord;
  private View viewLlRecording;
  private View viewLlSlide;

  public MainDetailActivity_ViewBinding(MainDetailActivity target) {
    // With no source given, the window's decor view is searched, so this must run after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public MainDetailActivity_ViewBinding(final MainDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type, and
    // names the field in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", CustomViewPager.class);
    target.tvA = Utils.findRequiredViewAsType(source, R.id.tv_a, "field 'tvA'", TextView.class);
    target.tvB = Utils.findRequiredViewAsType(source, R.id.tv_b, "field 'tvB'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_record, "field 'llRecord' and method 'onViewClicked'");
    target.llRecord = Utils.castView(view, R.id.ll_record, "field 'llRecord'", LinearLayout.class);
    viewLlRecord = view;
    // The debouncing listener drops further clicks that arrive before the previous one has been
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_recording, "field 'llRecording' and method 'onViewClicked'");
    target.llRecording = Utils.castView(view, R.id.ll_recording, "field 'llRecording'", LinearLayout.class);
    viewLlRecording = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.cmTimer = Utils.findRequiredViewAsType(source, R.id.cm_timer, "field 'cmTimer'", Chronometer.class);
    view = Utils.findRequiredView(source, R.id.ll_slide, "method 'onViewClicked'");
    viewLlSlide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MainDetailActivity target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.viewPager = null;
    target.tvA = null;
    target.tvB = null;
    target.llRecord = null;
    target.llRecording = null;
    target.cmTimer = null;

    // The listeners are removed so the views no longer hold a reference to the activity.
    viewLlRecord.setOnClickListener(null);
    viewLlRecord = null;
    viewLlRecording.setOnClickListener(null);
    viewLlRecording = null;
    viewLlSlide.setOnClickListener(null);
    viewLlSlide = null;
  }
}
