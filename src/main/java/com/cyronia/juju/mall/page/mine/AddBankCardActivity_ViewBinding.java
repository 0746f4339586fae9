/*
 * Wires AddBankCardActivity's annotated fields and click handler to views in a layout. The
 * constructor finds each view by id, assigns the typed view to the activity's field and routes
 * clicks on the bank row, send-code button and commit button to the activity's onClick. unbind
 * reverses this once: it nulls the fields and removes the three listeners it kept references to.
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
 * Binder 类 添加银行卡
 */
public class AddBankCardActivity_ViewBinding implements Unbinder {
    private AddBankCardActivity target;

    private View sendCodeView;
    private View commitView;
    private View bankcardView;

    @UiThread
    public AddBankCardActivity_ViewBinding(AddBankCardActivity target) {
        // With only the activity given, the whole window's decor view is the tree searched for
        // ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddBankCardActivity_ViewBinding(final AddBankCardActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view is not of the given class.
        // The quoted text only names the field in that error.
        target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'toolBarTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_Bankcard, "field 'tvBankcard' and method 'onClick'");
        target.tvBankcard = Utils.castView(view, R.id.tv_Bankcard, "field 'tvBankcard'", TextView.class);
        // Kept only so unbind can detach the listener later.
        bankcardView = view;
        // The debouncing listener drops rapid repeat clicks and forwards the rest to the
        // activity's onClick, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvCardNum = Utils.findRequiredViewAsType(source, R.id.tv_card_num, "field 'tvCardNum'", EditText.class);
        target.tvCardManName = Utils.findRequiredViewAsType(source, R.id.tv_card_manName, "field 'tvCardManName'", EditText.class);
        target.tvCardManPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_card_manPhoneNum, "field 'tvCardManPhoneNum'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_sendCode, "field 'btnSendCode' and method 'onClick'");
        target.btnSendCode = Utils.castView(view, R.id.btn_sendCode, "field 'btnSendCode'", TextView.class);
        sendCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvCardMsmCode = Utils.findRequiredViewAsType(source, R.id.tv_card_msmCode, "field 'tvCardMsmCode'", EditText.class);
        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
        // The commit button has no field on the activity. Only its click listener is attached.
        view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onClick'");
        commitView = view;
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
        AddBankCardActivity target = this.target;
        // A second unbind finds target already null and throws, so it must be called at most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolBarTitle = null;
        target.tvBankcard = null;
        target.tvCardNum = null;
        target.tvCardManName = null;
        target.tvCardManPhoneNum = null;
        target.btnSendCode = null;
        target.tvCardMsmCode = null;
        target.checkbox = null;

        // Removing each listener drops the reference the anonymous listener holds to the activity.
        bankcardView.setOnClickListener(null);
        bankcardView = null;
        sendCodeView.setOnClickListener(null);
        sendCodeView = null;
        commitView.setOnClickListener(null);
        commitView = null;
    }
}
