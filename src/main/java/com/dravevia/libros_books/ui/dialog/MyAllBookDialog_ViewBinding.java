/*
 * Wires a MyAllBookDialog to the four TextViews of its layout. The constructor finds each id under
 * source, casts the view to TextView, stores it in the matching dialog field and routes its clicks
 * to onViewClicked. unbind clears those fields and listeners and throws on a second call.
 */
package com.dravevia.libros_books.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravevia.bookista.R;

public class MyAllBookDialog_ViewBinding implements Unbinder {
  private MyAllBookDialog target;

  /**
   * References to the clickable views, kept so unbind can detach their listeners.
   */
  private View viewTvUpdate;

  private View viewTvXinzeng;

  private View viewTvScore;

  private View viewTvAutoUpdate;

  @UiThread
  public MyAllBookDialog_ViewBinding(MyAllBookDialog target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw with this description, so an incompatible layout
    // fails when binding starts.
    view = Utils.findRequiredView(source, R.id.tv_update, "field 'tvUpdate' and method 'onViewClicked'");
    target.tvUpdate = Utils.castView(view, R.id.tv_update, "field 'tvUpdate'", TextView.class);
    viewTvUpdate = view;
    // Debounced, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xinzeng, "field 'tvXinzeng' and method 'onViewClicked'");
    target.tvXinzeng = Utils.castView(view, R.id.tv_xinzeng, "field 'tvXinzeng'", TextView.class);
    viewTvXinzeng = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_score, "field 'tvScore' and method 'onViewClicked'");
    target.tvScore = Utils.castView(view, R.id.tv_score, "field 'tvScore'", TextView.class);
    viewTvScore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_auto_update, "field 'tvAutoUpdate' and method 'onViewClicked'");
    target.tvAutoUpdate = Utils.castView(view, R.id.tv_auto_update, "field 'tvAutoUpdate'", TextView.class);
    viewTvAutoUpdate = view;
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
    MyAllBookDialog target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUpdate = null;
    target.tvXinzeng = null;
    target.tvScore = null;
    target.tvAutoUpdate = null;

    // Dropping the listeners releases the dialog they capture from the views.
    viewTvUpdate.setOnClickListener(null);
    viewTvUpdate = null;
    viewTvXinzeng.setOnClickListener(null);
    viewTvXinzeng = null;
    viewTvScore.setOnClickListener(null);
    viewTvScore = null;
    viewTvAutoUpdate.setOnClickListener(null);
    viewTvAutoUpdate = null;
  }
}
