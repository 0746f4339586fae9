/*
 * Connects AddressListActivity to its layout. The constructor finds the title and list views under
 * the given root and stores them in the activity's fields. It also wires the add-address button to
 * the activity's onClick through a debouncing listener. unbind reverses all of this and may run
 * only once per binding.
 */
package com.cyronia.juju.mall.page.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyronia.juju.R;

import zrc.widget.ZrcListView;

public class AddressListActivity_ViewBinding implements Unbinder {
  private AddressListActivity target;

  private View addNewAddressButton;

  @UiThread
  public AddressListActivity_ViewBinding(AddressListActivity target) {
    // With no root given, the activity window's decor view is searched, so the layout must already
    // be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressListActivity_ViewBinding(final AddressListActivity target, View source) {
    this.target = target;

    View view;
    target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'toolBarTitle'", TextView.class);
    target.mZrcListView = Utils.findRequiredViewAsType(source, R.id.ZrcListView, "field 'mZrcListView'", ZrcListView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_new_address, "method 'onClick'");
    addNewAddressButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressListActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBarTitle = null;
    target.mZrcListView = null;

    // Removing the listener drops its reference to the activity, which the anonymous listener
    // holds through target.
    addNewAddressButton.setOnClickListener(null);
    addNewAddressButton = null;
  }
}
