/*
 * Base fragment that inflates the layout a subclass names, then runs Fresco setup, initViews and
 * initData in onViewCreated. initArguments runs later, in onActivityCreated. Because of this
 * order, arguments are not yet delivered while views and data are first set up. A shared static
 * API client and one loading dialog per fragment are also kept here.
 */
package com.cyronia.juju.mall.base;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.cyronia.juju.app.App;
import com.cyronia.juju.mall.api.MallApi;

public abstract class BaseFragment extends Fragment {
    /**
     * Static and read from App.instance when the class is loaded, so App.instance must be set
     * before any fragment of this kind is used.
     */
    public static MallApi mallApi = App.instance.mallApi;
    private SweetAlertDialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    abstract protected int getLayoutId();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs on every view creation, before initViews, so the Drawee views that subclasses bind
        // there have Fresco ready.
        Fresco.initialize(getContext());
        initViews(view);
        initData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        // getArguments is null for a fragment made without a bundle, so initArguments overrides
        // must handle null.
        initArguments(args);
    }

    /**
     * 初始化配置参数
     */
    protected void initArguments(Bundle args) {
    }

    /**
     * 初始化视图
     */
    protected void initViews(View view) {
    }

    /**
     * 初始化数据
     */
    protected void initData() {

    }

    /**
     * The previous dialog is dismissed so only one is tracked. Any exception from show is
     * swallowed, which leaves loadingDialog set to a dialog that is not showing.
     */
    public void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
        loadingDialog.getProgressHelper()
                .setBarColor(Color.parseColor("#FF8900"));
        loadingDialog.setTitleText("Loading");
        loadingDialog.setCancelable(false);
        try {
            loadingDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Throws NullPointerException if showLoading was never called.
     */
    public void dismissLoading() {
        loadingDialog.dismiss();
    }

    public void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
