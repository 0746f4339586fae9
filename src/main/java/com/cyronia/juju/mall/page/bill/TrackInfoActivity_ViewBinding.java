/*
 * Binds seven view fields of TrackInfoActivity to views looked up by id, and nulls them again on
 * unbind. The one-argument constructor searches the activity's window decor view, while the
 * two-argument one searches any root it is given. A missing id, or a view of the wrong class,
 * makes the lookup throw with the field's name in the message.
 */
package com.cyronia.juju.mall.page.bill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyronia.juju.R;

public class TrackInfoActivity_ViewBinding implements Unbinder {
  private TrackInfoActivity target;

  @UiThread
  public TrackInfoActivity_ViewBinding(TrackInfoActivity target) {
    // The window is the search root, so the activity's content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrackInfoActivity_ViewBinding(TrackInfoActivity target, View source) {
    this.target = target;

    target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'toolBarTitle'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tvTrackname = Utils.findRequiredViewAsType(source, R.id.tv_trackname, "field 'tvTrackname'", TextView.class);
    target.tvTracknum = Utils.findRequiredViewAsType(source, R.id.tv_tracknum, "field 'tvTracknum'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrackInfoActivity target = this.target;
    // Clearing the target first makes a second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBarTitle = null;
    target.iv = null;
    target.tvTrackname = null;
    target.tvTracknum = null;
    target.ll = null;
    target.scrollview = null;
    target.tv = null;
  }
}
