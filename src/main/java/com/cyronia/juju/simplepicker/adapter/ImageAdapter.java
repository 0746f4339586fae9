/*
 * Fills a grid with the current folder's images, where an entry with a null name becomes a camera
 * tile instead of a photo. Tapping the camera tile takes a photo once the camera permission is
 * held, or asks for it; tapping a photo opens ImageDetailFragment with the folder's photos in a
 * Bundle. Each photo has a radio button, and selectedIndex keeps just one checked by refreshing
 * the old and new rows on change. setImages replaces the whole list and resets the selection to 0,
 * and getSelected reads the entry at that index.
 */
package com.cyronia.juju.simplepicker.adapter;

import android.Manifest;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.bumptech.glide.Glide;
import com.cyronia.juju.R;
import com.cyronia.juju.simplepicker.ImagePicker;
import com.cyronia.juju.simplepicker.bean.ImageValue;
import com.cyronia.juju.simplepicker.ui.ImageDetailFragment;
import com.cyronia.juju.simplepicker.ui.PickHomeFragment;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageHolder> {

    private PickHomeFragment fragment;
    /**
     * Index in values of the checked photo; reset to 0 by setImages.
     */
    private int selectedIndex;
    private List<ImageValue> values;

    public ImageAdapter(PickHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageHolder(fragment.getPickActivity().getLayoutInflater()
                .inflate(R.layout.item_pick_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, final int position) {
        final ImageValue value = values.get(position);
        if (value.name == null) {
            //显示为拍照
            holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The camera tile offers no selection, so its radio is hidden.
            holder.check.setVisibility(View.GONE);
            Glide.with(fragment).load(R.drawable.ic_action_capture).into(holder.image);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fragment.checkPermission(Manifest.permission.CAMERA)) {
                        ImagePicker.getInstance().takePhoto(fragment.getPickActivity());
                    } else {
                        // 9529 is the request code of the camera permission
                        fragment.requestPermissions(
                                new String[]{Manifest.permission.CAMERA},
                                9529);
                    }
                }
            });
        } else {
            // Holders are recycled, so a photo row restores the scale type and radio visibility
            // that a camera tile may have changed.
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.check.setVisibility(View.VISIBLE);
            Glide.with(fragment).load(value.name).into(holder.image);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    ImageValue[] images;
                    // The camera tile sits first when present; it is cut out of the array and
                    // notAdd is set in the bundle, so 6 entries with the tile give an array of 5.
                    if (values.get(0).name == null) {
                        images = values.subList(1, values.size()).toArray(new ImageValue[values.size() - 1]);
                        bundle.putBoolean("notAdd", true);
                    } else {
                        images = values.toArray(new ImageValue[values.size()]);
                    }
                    bundle.putParcelableArray("images", images);
                    bundle.putInt("index", position);
                    fragment.getPickActivity().showFragment(ImageDetailFragment.class, bundle);
                }
            });
            // The listener is attached before setChecked below, so a recycled holder's setChecked
            // never runs the listener of its previous position; for this position it changes
            // nothing, since a checked radio means selectedIndex already equals position.
            holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked && selectedIndex != position) {
                        notifyItemChanged(selectedIndex);
                        selectedIndex = position;
                        notifyItemChanged(selectedIndex);
                    }
                }
            });
            holder.check.setChecked(selectedIndex == position);
        }
    }

    @Override
    public int getItemCount() {
        return values == null ? 0 : values.size();
    }

    public void setImages(List<ImageValue> images) {
        if (values == null) {
            values = new ArrayList<>();
        }
        // Old rows are announced as removed before the list is cleared, then the new ones as
        // inserted from 0.
        notifyItemRangeRemoved(0, values.size());
        selectedIndex = 0;
        values.clear();
        values.addAll(images);
        notifyItemRangeInserted(0, images.size());
    }

    /**
     * Right after setImages this is index 0, which is the camera tile when the list starts with
     * one.
     */
    public ImageValue getSelected() {
        return values.get(selectedIndex);
    }

    class ImageHolder extends RecyclerView.ViewHolder {
        ImageView image;
        RadioButton check;

        public ImageHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.pick_image_img);
            check = (RadioButton) itemView.findViewById(R.id.pick_image_check);
        }
    }
}
