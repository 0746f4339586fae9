/*
 * Connects a SettingActivity to the views of its layout and routes the clicks of five rows to its
 * single onClick method. The constructor looks up every view by id under the source view, which by
 * default is the window's decor view. It writes six of those views into the activity's fields and
 * keeps the five clickable ones in its own fields, so their listeners can be detached later.
 * unbind must follow the constructor and may run only once: it nulls the activity's view fields
 * and removes the listeners, and a second call throws.
 */
package com.cyronia.juju.mall.page.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyronia.juju.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind checks this to reject a second call.
   */
  private SettingActivity target;

  /**
   * Held only so unbind can remove this view's listener; the other four view fields below work the
   * same way.
   */
  private View viewTongyong;

  private View viewAboutUs;

  private View viewUserInfoBar;

  private View viewCheckUpdate;

  private View viewLogout;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches the whole window's decor view, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the quoted field or method if the id is
    // missing or the view has another type, so the layout and the fields must stay in step.
    target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'toolBarTitle'", TextView.class);
    target.sdvMineHead = Utils.findRequiredViewAsType(source, R.id.sdv_mine_head, "field 'sdvMineHead'", SimpleDraweeView.class);
    target.tvSettingName = Utils.findRequiredViewAsType(source, R.id.tv_setting_name, "field 'tvSettingName'", TextView.class);
    target.tvSettingSex = Utils.findRequiredViewAsType(source, R.id.tv_setting_sex, "field 'tvSettingSex'", TextView.class);
    // The view is found once and then cast for the field, so one instance gets both the field and
    // the click listener.
    view = Utils.findRequiredView(source, R.id.tv_setting_tongyong, "field 'tvSettingTongyong' and method 'onClick'");
    target.tvSettingTongyong = Utils.castView(view, R.id.tv_setting_tongyong, "field 'tvSettingTongyong'", TextView.class);
    viewTongyong = view;
    // The debouncing listener drops repeated taps that arrive before it re-enables itself, then
    // forwards to onClick. All five rows share that method, so it must tell them apart by the id
    // of v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting_about_us, "field 'tvSettingAboutUs' and method 'onClick'");
    target.tvSettingAboutUs = Utils.castView(view, R.id.tv_setting_about_us, "field 'tvSettingAboutUs'", TextView.class);
    viewAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The user info bar, check update and logout rows get listeners but no activity field, so the
    // activity reaches them only through the view passed to onClick.
    view = Utils.findRequiredView(source, R.id.userInfo_bar, "method 'onClick'");
    viewUserInfoBar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting_check_update, "method 'onClick'");
    viewCheckUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting_logout, "method 'onClick'");
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBarTitle = null;
    target.sdvMineHead = null;
    target.tvSettingName = null;
    target.tvSettingSex = null;
    target.tvSettingTongyong = null;
    target.tvSettingAboutUs = null;

    // Listeners are removed from the views held here rather than from the activity's fields, which
    // also covers the three rows the activity has no field for.
    viewTongyong.setOnClickListener(null);
    viewTongyong = null;
    viewAboutUs.setOnClickListener(null);
    viewAboutUs = null;
    viewUserInfoBar.setOnClickListener(null);
    viewUserInfoBar = null;
    viewCheckUpdate.setOnClickListener(null);
    viewCheckUpdate = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
  }
}
