/*
 * Wires AddressEditActivity's annotated fields and click handler to views in a layout. The
 * constructor looks up each view by id and assigns the typed views to the activity. It routes
 * clicks on the area row and the save button to the activity's onClick through debouncing
 * listeners. unbind, allowed once, nulls those fields and detaches both listeners.
 */
package com.cyronia.juju.mall.page.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyronia.juju.R;

/**
 * Binder 类 填写地址信息
 */
public class AddressEditActivity_ViewBinding implements Unbinder {
    private AddressEditActivity target;

    private View areaView;
    private View saveAddressView;

    @UiThread
    public AddressEditActivity_ViewBinding(AddressEditActivity target) {
        // With only the activity given, the window's decor view is searched for every id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddressEditActivity_ViewBinding(final AddressEditActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view is not of the requested class.
        target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'toolBarTitle'", TextView.class);
        target.tvAddressEditName = Utils.findRequiredViewAsType(source, R.id.tv_address_edit_name, "field 'tvAddressEditName'", EditText.class);
        target.tvAddressEditPhonrNum = Utils.findRequiredViewAsType(source, R.id.tv_address_edit_phonrNum, "field 'tvAddressEditPhonrNum'", EditText.class);
        target.tvAddressEditDizhi = Utils.findRequiredViewAsType(source, R.id.tv_address_edit_dizhi, "field 'tvAddressEditDizhi'", EditText.class);
        target.tvAddressEditZipCode = Utils.findRequiredViewAsType(source, R.id.tv_address_edit_zipCode, "field 'tvAddressEditZipCode'", EditText.class);
        target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckbox'", CheckBox.class);
        // The area row gets a click listener only, with no field on the activity. The reference is
        // kept so unbind can detach it.
        view = Utils.findRequiredView(source, R.id.tv_address_edit_area, "method 'onClick'");
        areaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_save_address, "method 'onClick'");
        saveAddressView = view;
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
        AddressEditActivity target = this.target;
        // A second unbind throws, because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolBarTitle = null;
        target.tvAddressEditName = null;
        target.tvAddressEditPhonrNum = null;
        target.tvAddressEditDizhi = null;
        target.tvAddressEditZipCode = null;
        target.mCheckbox = null;

        // Detaching the listeners drops their reference to the activity.
        areaView.setOnClickListener(null);
        areaView = null;
        saveAddressView.setOnClickListener(null);
        saveAddressView = null;
    }
}
