/*
 * Shows each image of a fixed array as one zoomable page and lets the user confirm it.
 * onCreateViewHolder inflates a page through the fragment's activity, and onBindViewHolder loads
 * the image by its name with Glide and wires the confirm button to ImagePicker. The fragment and
 * the array are set at construction and never replaced, so the item count stays the array length.
 */
package com.cyronia.juju.simplepicker.adapter;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.cyronia.juju.R;
import com.cyronia.juju.simplepicker.ImagePicker;
import com.cyronia.juju.simplepicker.bean.ImageValue;
import com.cyronia.juju.simplepicker.ui.BaseFragment;
import com.cyronia.juju.simplepicker.util.PickerSettings;

public class DetailAdapter extends RecyclerView.Adapter<DetailAdapter.DetailHolder> {

    private BaseFragment fragment;
    private ImageValue[] images;

    public DetailAdapter(BaseFragment fragment, ImageValue[] images) {
        this.fragment = fragment;
        this.images = images;
    }

    @Override
    public DetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DetailHolder(fragment.getPickActivity().getLayoutInflater()
                .inflate(R.layout.item_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(DetailHolder holder, int position) {
        // value is final so the click listener below captures the image of this bind, not whatever
        // the recycled holder shows later.
        final ImageValue value = images[position];
        Glide.with(fragment).load(value.name).into(holder.photo);
        holder.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With cropping enabled the image's path goes to the cropper; otherwise it is
                // stored with setCropPath and compression is started right after, in that order.
                if (PickerSettings.isCropable(fragment.getContext())) {
                    ImagePicker.getInstance().cropImage(fragment.getPickActivity(), fragment, value.name);
                } else {
                    ImagePicker.getInstance().setCropPath(fragment.getPickActivity(), value.name);
                    ImagePicker.getInstance().compressImage(fragment.getPickActivity());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.length;
    }

    /**
     * Looks up the zoomable photo and the confirm button once per inflated item, so binds don't
     * repeat findViewById.
     */
    class DetailHolder extends RecyclerView.ViewHolder {
        PhotoView photo;
        FloatingActionButton okButton;

        public DetailHolder(View itemView) {
            super(itemView);
            photo = (PhotoView) itemView.findViewById(R.id.detail_photo);
            okButton = (FloatingActionButton) itemView.findViewById(R.id.detail_ok);
        }
    }
}
