/*
 * Supplies a RecyclerView with image cells. onCreateViewHolder builds an ImageItem and keeps its
 * inner ImageView on the holder, and onBindViewHolder uses Glide to load the file at that
 * position's path into that view, centre-cropped. setImageDate swaps the whole list and redraws
 * every cell. A click listener, when set, receives the adapter position of the tapped image.
 */
package com.fenriza.englishtranslates.image;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 *
 *图片选择适配器
 */

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {
    private Context context;

    private List<ImageDate> imageDate;
    private OnImageItemClickListener onImageItemClickListener;
    public void setOnRvItemClickListener(OnImageItemClickListener onImageItemClickListener) {
        this.onImageItemClickListener = onImageItemClickListener;
    }

    public ImageAdapter(Context context, List<ImageDate> imageDate) {
        this.context = context;
        this.imageDate = imageDate;
    }

    public void setImageDate(List<ImageDate> imageDate) {
        this.imageDate = imageDate;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends  RecyclerView.ViewHolder{
        public ImageView imageView;

        public ViewHolder(View itemView){
            super(itemView);
        }
    }

    @Override
    public ImageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageItem imageItem = new ImageItem(context);

        ViewHolder viewHolder = new ViewHolder(imageItem);
        // Keeping the inner view lets binding load straight into it without searching the item
        // layout.
        viewHolder.imageView = imageItem.getmImageView();
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Stored paths are plain file-system paths, so the file scheme is prefixed before Glide
        // loads them.
        Glide.with(context).load("file://"+imageDate.get(position).path).centerCrop().into(holder.imageView);
        // The click handler is attached only during binding, so a listener set later reaches a
        // cell only on that cell's next bind.
        if(onImageItemClickListener!=null){

            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    onImageItemClickListener.onItemClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return imageDate.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface OnImageItemClickListener {
        void onItemClick(int position);
    }

}
