/*
 * Lists image folders with a cover, an image count and a radio mark, and hands the chosen folder's
 * images to the home fragment. setFolders stores the list, announces its rows and pushes the first
 * folder's images at once, which matches selectedIndex starting at 0 so the first row shows as
 * checked. A tap on another row refreshes the old and new rows and shows that folder; a tap on the
 * checked row calls updateImages with null.
 */
package com.cyronia.juju.simplepicker.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyronia.juju.R;
import com.cyronia.juju.simplepicker.bean.ImageFolder;
import com.cyronia.juju.simplepicker.ui.PickHomeFragment;

import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderHolder> {

    /**
     * Position of the checked folder, starting at 0.
     */
    private int selectedIndex;
    private List<ImageFolder> folders;
    private PickHomeFragment fragment;

    public FolderAdapter(PickHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public FolderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FolderHolder(fragment.getPickActivity().getLayoutInflater().inflate(R.layout.item_cimple_pick_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(FolderHolder holder, final int position) {
        final ImageFolder folder = folders.get(position);
        if (folder.cover == null) {
            Glide.with(fragment).load(R.drawable.ic_default_image).into(holder.cover);
            holder.count.setText("共有0张图片");
        } else {
            Glide.with(fragment).load(folder.cover.name).into(holder.cover);
            // A first entry with a null name is the camera tile, so it is left out of the count: 5
            // entries including the tile read 共有4张图片.
            if (folder.images.get(0).name == null) {
                holder.count.setText("共有" + (folder.images.size() - 1) + "张图片");
            } else {
                holder.count.setText("共有" + folder.images.size() + "张图片");
            }
        }
        holder.check.setChecked(selectedIndex == (position));
        holder.name.setText(folder.name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both notifyItemChanged calls rebind the old and new rows so only the new one
                // keeps its radio checked.
                if (selectedIndex != position) {
                    notifyItemChanged(selectedIndex);
                    selectedIndex = position;
                    notifyItemChanged(selectedIndex);
                    fragment.updateImages(folder.images);
                } else {
                    fragment.updateImages(null);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // folders stays null until setFolders runs, so the list is empty before then.
        return folders == null ? 0 : folders.size();
    }

    public void setFolders(List<ImageFolder> values) {
        this.folders = values;
        // values must hold at least one folder, since get(0) on an empty list throws
        // IndexOutOfBoundsException.
        notifyItemRangeInserted(0, folders.size());
        //更新数据到图片列表
        fragment.updateImages(folders.get(0).images);
    }

    class FolderHolder extends RecyclerView.ViewHolder {

        ImageView cover;
        TextView name;
        TextView count;
        RadioButton check;

        public FolderHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.pick_folder_cover);
            name = (TextView) itemView.findViewById(R.id.pick_folder_name);
            count = (TextView) itemView.findViewById(R.id.pick_folder_count);
            check = (RadioButton) itemView.findViewById(R.id.pick_folder_check);
        }
    }
}
