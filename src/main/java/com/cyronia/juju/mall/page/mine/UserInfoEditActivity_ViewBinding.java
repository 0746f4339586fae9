/*
 * Binds a UserInfoEditActivity to its layout. The constructor fills the title, the name field and
 * the two radio buttons, and wires the commit button's clicks to onClick, keeping that button in
 * viewCommit. unbind may run once: it nulls those fields and detaches the listener, and a second
 * call throws because target is already null.
 */
package com.cyronia.juju.mall.page.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyronia.juju.R;

public class UserInfoEditActivity_ViewBinding implements Unbinder {
  private UserInfoEditActivity target;

  private View viewCommit;

  @UiThread
  public UserInfoEditActivity_ViewBinding(UserInfoEditActivity target) {
    // Searches from the decor view, so the activity's content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoEditActivity_ViewBinding(final UserInfoEditActivity target, View source) {
    this.target = target;

    View view;
    target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'toolBarTitle'", TextView.class);
    target.tvCardManName = Utils.findRequiredViewAsType(source, R.id.tv_card_manName, "field 'tvCardManName'", EditText.class);
    target.btnBoy = Utils.findRequiredViewAsType(source, R.id.btn_boy, "field 'btnBoy'", RadioButton.class);
    target.btnGirl = Utils.findRequiredViewAsType(source, R.id.btn_girl, "field 'btnGirl'", RadioButton.class);
    // The commit button gets no activity field. It is kept here only so unbind can detach the
    // debouncing listener that forwards its taps to onClick.
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onClick'");
    viewCommit = view;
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
    UserInfoEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBarTitle = null;
    target.tvCardManName = null;
    target.btnBoy = null;
    target.btnGirl = null;

    viewCommit.setOnClickListener(null);
    viewCommit = null;
  }
}
