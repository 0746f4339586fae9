/*
 * Connects BannerBigPicActivity to its layout: it finds tv_page and vp, stores them in the
 * activity's fields, and gives them and the view with id view click listeners that all call the
 * activity's onClick. unbind undoes all of this and may run only once.
 */
package com.cyronia.juju.mall.page.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyronia.juju.R;

public class BannerBigPicActivity_ViewBinding implements Unbinder {
  private BannerBigPicActivity target;

  private View tvPageView;
  private View vpView;
  private View clickView;

  @UiThread
  public BannerBigPicActivity_ViewBinding(BannerBigPicActivity target) {
    // Binds against the window's decor view so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BannerBigPicActivity_ViewBinding(final BannerBigPicActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is not in the layout; the description text names the field and method in
    // the error.
    view = Utils.findRequiredView(source, R.id.tv_page, "field 'tvPage' and method 'onClick'");
    target.tvPage = Utils.castView(view, R.id.tv_page, "field 'tvPage'", TextView.class);
    tvPageView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.vp, "field 'vp' and method 'onClick'");
    target.vp = Utils.castView(view, R.id.vp, "field 'vp'", ViewPager.class);
    vpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.view, "method 'onClick'");
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BannerBigPicActivity target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPage = null;
    target.vp = null;

    // Listeners are removed and the views dropped, so nothing here still points into the layout.
    tvPageView.setOnClickListener(null);
    tvPageView = null;
    vpView.setOnClickListener(null);
    vpView = null;
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
