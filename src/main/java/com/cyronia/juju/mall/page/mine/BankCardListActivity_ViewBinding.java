/*
 * Connects BankCardListActivity to its layout. The constructor finds the title, the swipe list and
 * the add-card button under the given root and stores them in the activity's fields. It also
 * routes debounced clicks on the button to the activity's onClick. unbind clears those fields and
 * the listener, and it must run only once per binding.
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
import com.yydcdut.sdlv.SlideAndDragListView;

public class BankCardListActivity_ViewBinding implements Unbinder {
  private BankCardListActivity target;

  private View addNewBankCardButton;

  @UiThread
  public BankCardListActivity_ViewBinding(BankCardListActivity target) {
    // With no root given, the activity window's decor view is searched, so the layout must already
    // be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankCardListActivity_ViewBinding(final BankCardListActivity target, View source) {
    this.target = target;

    View view;
    target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'toolBarTitle'", TextView.class);
    target.slideListView = Utils.findRequiredViewAsType(source, R.id.lv_bankCardList, "field 'slideListView'", SlideAndDragListView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_new_bank_card, "field 'btnAddNewBankCard' and method 'onClick'");
    // The button view is looked up once and then cast, because it serves both as a field and as
    // the click target.
    target.btnAddNewBankCard = Utils.castView(view, R.id.btn_add_new_bank_card, "field 'btnAddNewBankCard'", TextView.class);
    addNewBankCardButton = view;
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
    BankCardListActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBarTitle = null;
    target.slideListView = null;
    target.btnAddNewBankCard = null;

    // Removing the listener drops its reference to the activity, which the anonymous listener
    // holds through target.
    addNewBankCardButton.setOnClickListener(null);
    addNewBankCardButton = null;
  }
}
