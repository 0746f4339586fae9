/*
 * Main picking screen: a grid of local images, a drawer listing image folders, and a confirm
 * button. initData starts an ImageScanner with this fragment as its ScanCallback, and attaches the
 * grid adapter once storage permission is held. updateImages swaps the grid contents and closes
 * the drawer. Confirming sends the selected image to cropping, or, when cropping is off, stores
 * its path as the crop path and goes straight to compression. Permission results either attach the
 * grid and rescan or take a photo.
 */
package com.cyronia.juju.simplepicker.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.cyronia.juju.R;
import com.cyronia.juju.simplepicker.ImagePicker;
import com.cyronia.juju.simplepicker.ImageScanner;
import com.cyronia.juju.simplepicker.adapter.FolderAdapter;
import com.cyronia.juju.simplepicker.adapter.ImageAdapter;
import com.cyronia.juju.simplepicker.bean.ImageFolder;
import com.cyronia.juju.simplepicker.bean.ImageValue;
import com.cyronia.juju.simplepicker.recycler.WrapLinearLayoutManager;
import com.cyronia.juju.simplepicker.util.PickerSettings;
import com.cyronia.juju.simplepicker.util.PickerUtils;

import java.util.List;

/**
 * The display selected images and folders fragment
 */

public class PickHomeFragment extends BaseFragment implements ImageScanner.ScanCallback {

    private RecyclerView menuRecycler;
    private RecyclerView listRecycler;
    private ImageAdapter imageAdapter;
    private DrawerLayout drawerLayout;
    private FloatingActionButton okButton;
    private FolderAdapter menuAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pick_home;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        drawerLayout = (DrawerLayout) getView().findViewById(R.id.pick_home_drawer);

        Toolbar toolbar = (Toolbar) getView().findViewById(R.id.pick_toolbar);
        toolbar.setTitle("图片选择");
        pickActivity.setSupportActionBar(toolbar);

        final ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(pickActivity, drawerLayout, toolbar, R.string.pick_drawer_open, R.string.pick_drawer_close);
        // syncState makes the toolbar icon match the drawer's current state, and registering the
        // toggle as a listener keeps the icon in step afterwards.
        drawerToggle.syncState();
        drawerLayout.addDrawerListener(drawerToggle);

        okButton = (FloatingActionButton) getView().findViewById(R.id.pick_home_ok);

        menuRecycler = (RecyclerView) getView().findViewById(R.id.pick_home_menu);
        menuRecycler.setLayoutManager(new WrapLinearLayoutManager(pickActivity));
        menuAdapter = new FolderAdapter(PickHomeFragment.this);
        menuRecycler.setAdapter(menuAdapter);

        listRecycler = (RecyclerView) getView().findViewById(R.id.pick_home_list);
        listRecycler.setLayoutManager(new GridLayoutManager(pickActivity, PickerUtils.getSpanCount(pickActivity)));
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // imageAdapter exists only after storage permission was granted. No adapter, or a
                // selection whose name is null, means nothing was chosen.
                ImageValue image = imageAdapter == null ? null : imageAdapter.getSelected();
                if (image == null || image.name == null) {
                    Toast.makeText(pickActivity, "请选择一张图片", Toast.LENGTH_SHORT).show();
                } else {
                    if (PickerSettings.isCropable(pickActivity)) {
                        ImagePicker.getInstance().cropImage(pickActivity, PickHomeFragment.this, image.name);
                    } else {
                        // Without cropping, the selected file is stored as the crop path before
                        // compression, in place of a cropped output.
                        ImagePicker.getInstance().setCropPath(pickActivity, image.name);
                        ImagePicker.getInstance().compressImage(pickActivity);
                    }
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A scan starts here whatever the permission state. Below ICE_CREAM_SANDWICH_MR1 no grid
        // adapter is attached, so imageAdapter stays null and confirming only shows the toast.
        new ImageScanner(pickActivity, null, this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            if (checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                listRecycler.setAdapter(imageAdapter = new ImageAdapter(PickHomeFragment.this));
            } else {
                // 9527: storage permission request for scanning local images
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 9527);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 9527) {
            // An empty grantResults, as when the request is interrupted, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                listRecycler.setAdapter(imageAdapter = new ImageAdapter(PickHomeFragment.this));
                // Once granted, the grid adapter is attached first and a fresh scan is started.
                new ImageScanner(pickActivity, null, this);
            } else {
                Toast.makeText(pickActivity, "权限被禁止，无法选择本地图片", Toast.LENGTH_SHORT).show();
            }
        }else if(requestCode == 9529){
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // A granted camera request takes the photo through ImagePicker; a denied one only
                // shows a toast.
                ImagePicker.getInstance().takePhoto(pickActivity);
            } else {
                Toast.makeText(pickActivity, "权限被禁止，无法打开相机", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void updateImages(List<ImageValue> items) {
        // The drawer closes even when items is null, and in that case the grid keeps its current
        // images.
        drawerLayout.closeDrawer(Gravity.LEFT);
        if (items != null) {
            imageAdapter.setImages(items);
        }
    }

    @Override
    public void setMenuItems(List<ImageFolder> items) {
        // Replaces the drawer menu's folder list through FolderAdapter.
        menuAdapter.setFolders(items);
    }

}
