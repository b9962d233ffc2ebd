/*
 * Connects a BillingDialog to the views of its inflated layout. The constructor looks up each
 * required id under source, casts the view to the type of the matching dialog field and assigns
 * it. It also hooks six views to the dialog's single onViewClicked handler, which branches on the
 * clicked view. unbind reverses all of this and works only once per binding. After it runs, the
 * dialog's view fields are null, so the dialog must not touch them.
 */
package com.dravevia.libros_books.ui.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravevia.bookista.R;

public class BillingDialog_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how unbind detects a second call.
   */
  private BillingDialog target;

  /**
   * Each view* field holds a view that was given a click listener, so unbind can reach it later
   * and detach the listener.
   */
  private View viewIvBackHelp;

  private View viewIvBackSelect;

  private View viewIvHelp;

  private View viewIvClose;

  private View viewBtnPay;

  private View viewLinSelectChapter;

  @UiThread
  public BillingDialog_ViewBinding(BillingDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description if the id is absent from
    // source, so a layout missing any bound id fails here instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.iv_back_help, "field 'ivBackHelp' and method 'onViewClicked'");
    target.ivBackHelp = Utils.castView(view, R.id.iv_back_help, "field 'ivBackHelp'", ImageView.class);
    viewIvBackHelp = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a fast double tap on a view such as btn_pay reaches onViewClicked once; every listener
    // passes the clicked view so the dialog can tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_select, "field 'ivBackSelect' and method 'onViewClicked'");
    target.ivBackSelect = Utils.castView(view, R.id.iv_back_select, "field 'ivBackSelect'", ImageView.class);
    viewIvBackSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_help, "field 'ivHelp' and method 'onViewClicked'");
    target.ivHelp = Utils.castView(view, R.id.iv_help, "field 'ivHelp'", ImageView.class);
    viewIvHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are found and type-checked in one call and are not kept here,
    // because unbind only has to null the dialog's field for them.
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.rbAutoPay = Utils.findRequiredViewAsType(source, R.id.rb_auto_pay, "field 'rbAutoPay'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onViewClicked'");
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", TextView.class);
    viewBtnPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layHelp = Utils.findRequiredViewAsType(source, R.id.lay_help, "field 'layHelp'", RelativeLayout.class);
    target.recSelect = Utils.findRequiredViewAsType(source, R.id.rec_select, "field 'recSelect'", RecyclerView.class);
    target.laySelect = Utils.findRequiredViewAsType(source, R.id.lay_select, "field 'laySelect'", RelativeLayout.class);
    target.tvCountChapter = Utils.findRequiredViewAsType(source, R.id.tv_count_chapter, "field 'tvCountChapter'", TextView.class);
    target.tvSelectChapter = Utils.findRequiredViewAsType(source, R.id.tv_select_chapter, "field 'tvSelectChapter'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    // Bound only for its click: the dialog has no field for lin_select_chapter, so
    // viewLinSelectChapter is the only reference unbind has to it.
    view = Utils.findRequiredView(source, R.id.lin_select_chapter, "method 'onViewClicked'");
    viewLinSelectChapter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing this.target before anything else makes a later call fail at the null check rather
    // than work on already cleared fields.
    BillingDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackHelp = null;
    target.ivBackSelect = null;
    target.ivHelp = null;
    target.ivClose = null;
    target.tvBalance = null;
    target.rbAutoPay = null;
    target.btnPay = null;
    target.layHelp = null;
    target.recSelect = null;
    target.laySelect = null;
    target.tvCountChapter = null;
    target.tvSelectChapter = null;
    target.tvPrice = null;

    // The anonymous listeners capture the dialog, so removing them stops the views from keeping
    // the dialog reachable after unbinding.
    viewIvBackHelp.setOnClickListener(null);
    viewIvBackHelp = null;
    viewIvBackSelect.setOnClickListener(null);
    viewIvBackSelect = null;
    viewIvHelp.setOnClickListener(null);
    viewIvHelp = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewBtnPay.setOnClickListener(null);
    viewBtnPay = null;
    viewLinSelectChapter.setOnClickListener(null);
    viewLinSelectChapter = null;
  }
}
