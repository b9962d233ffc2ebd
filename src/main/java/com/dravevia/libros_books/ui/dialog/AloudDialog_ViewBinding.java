/*
 * Connects AloudDialog's annotated fields to views found in the popup's content. It routes clicks
 * on its five clickable views to onViewClicked through debouncing listeners. The constructor fills
 * the fields; unbind reverses this by nulling every field and removing every click listener, and
 * it may run only once.
 */
package com.dravevia.libros_books.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.dravevia.bookista.R;

public class AloudDialog_ViewBinding implements Unbinder {
  private AloudDialog target;

  /**
   * Clickable views are kept separately so unbind can still remove their listeners after the
   * target's fields have been nulled.
   */
  private View viewIvSetting;

  private View viewLayStop;

  private View viewBtnPre;

  private View viewBtnStart;

  private View viewBtnNext;

  @UiThread
  public AloudDialog_ViewBinding(final AloudDialog target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is absent or the view has another type, and the error
    // message names the field.
    target.sbSpeechRate = Utils.findRequiredViewAsType(source, R.id.sb_speech_rate, "field 'sbSpeechRate'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onViewClicked'");
    target.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    viewIvSetting = view;
    // DebouncingOnClickListener drops a rapid second click, so a double tap on a button reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rec = Utils.findRequiredViewAsType(source, R.id.rec, "field 'rec'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.lay_stop, "field 'layStop' and method 'onViewClicked'");
    target.layStop = Utils.castView(view, R.id.lay_stop, "field 'layStop'", LinearLayout.class);
    viewLayStop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pre, "field 'btnPre' and method 'onViewClicked'");
    target.btnPre = Utils.castView(view, R.id.btn_pre, "field 'btnPre'", ImageView.class);
    viewBtnPre = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'onViewClicked'");
    target.btnStart = Utils.castView(view, R.id.btn_start, "field 'btnStart'", ImageView.class);
    viewBtnStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", ImageView.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target reference is cleared first, so a second unbind throws IllegalStateException
    // instead of clearing twice; AloudDialog guards its single call with a null check.
    AloudDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sbSpeechRate = null;
    target.ivSetting = null;
    target.rec = null;
    target.layStop = null;
    target.btnPre = null;
    target.btnStart = null;
    target.btnNext = null;
    target.adView = null;

    // Removing the listeners drops the anonymous classes that hold the dialog through the captured
    // target.
    viewIvSetting.setOnClickListener(null);
    viewIvSetting = null;
    viewLayStop.setOnClickListener(null);
    viewLayStop = null;
    viewBtnPre.setOnClickListener(null);
    viewBtnPre = null;
    viewBtnStart.setOnClickListener(null);
    viewBtnStart = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
