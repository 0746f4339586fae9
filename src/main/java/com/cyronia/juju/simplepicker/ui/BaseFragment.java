/*
 * Base for the picker's fragments. It binds each fragment to its hosting PickActivity and inflates
 * the layout a subclass names. Once the view exists, it runs the subclass hooks initView,
 * initListener and initData in that order. It also continues camera and crop results that reach a
 * fragment: a camera photo goes to cropping or compression according to PickerSettings, and a crop
 * result goes to compression.
 */
package com.cyronia.juju.simplepicker.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyronia.juju.simplepicker.ImagePicker;
import com.cyronia.juju.simplepicker.util.PickerSettings;

public abstract class BaseFragment extends Fragment {

    protected PickActivity pickActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a PickActivity; any other Activity makes this cast throw
        // ClassCastException on attach.
        this.pickActivity = (PickActivity) context;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A subclass returning 0 gets no view, so onViewCreated is not called and its init hooks
        // never run.
        return getLayoutId() == 0 ? null : inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Later hooks rely on what earlier ones set up. PickHomeFragment's listener uses the
        // button found in initView, and its data step uses the list found there.
        initView(savedInstanceState);
        initListener(savedInstanceState);
        initData(savedInstanceState);
    }

    public abstract int getLayoutId();

    public void initView(Bundle savedInstanceState) {
    }

    public void initListener(Bundle savedInstanceState) {
    }

    public void initData(Bundle savedInstanceState) {
    }

    public boolean checkPermission(@NonNull String permission) {
        return ActivityCompat.checkSelfPermission(getContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A crop result goes straight to compression, with no further cropping step.
        if (Activity.RESULT_OK == resultCode && ImagePicker.REQUEST_CODE_CROP == requestCode) {
            ImagePicker.getInstance().compressImage(pickActivity);
        }
        // result of taking a photo with the camera
        if (ImagePicker.REQUEST_CODE_CAMERA == requestCode && Activity.RESULT_OK == resultCode) {
            if (PickerSettings.isCropable(pickActivity)) {
                ImagePicker.getInstance().cropImage(pickActivity, BaseFragment.this, ImagePicker.getInstance().getCropPath(pickActivity));
            } else {
                ImagePicker.getInstance().compressImage(pickActivity);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released so the destroyed fragment no longer holds the activity; pickActivity is null
        // from here on.
        this.pickActivity = null;
    }

    public PickActivity getPickActivity() {
        return pickActivity;
    }
}
