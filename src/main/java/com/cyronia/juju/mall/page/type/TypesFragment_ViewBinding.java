/*
 * Looks up TypesFragment's ll and scrollView fields under the given root and clears them again in
 * unbind.
 */
package com.cyronia.juju.mall.page.type;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyronia.juju.R;

public class TypesFragment_ViewBinding implements Unbinder {
  private TypesFragment target;

  @UiThread
  public TypesFragment_ViewBinding(TypesFragment target, View source) {
    this.target = target;

    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TypesFragment target = this.target;
    // Nulling target on the first call makes any later unbind throw. The fragment's view fields
    // are then cleared so they no longer reference the view tree.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll = null;
    target.scrollView = null;
  }
}
