/*
 * Shows the chosen images as grid cells and, while fewer than maxImgCount are held, one more cell
 * at the end for adding images. The adapter keeps its own list, which setImages replaces as a
 * whole. Each cell's kind is decided by comparing its position with that list's size. Clicks go to
 * the registered listener with either the image's position or the add marker.
 */
package com.brivalin.cloudhouse.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brivalin.cloudhouse.R;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * @className：ImagePickerAdapter
 * @description：已选图片的网格，未满 maxImgCount 张时最后一格是添加
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.ViewHolder> {

    /** The position the add cell reports, PhotoAddActivity.IMAGE_ITEM_ADD. */
    private static final int IMAGE_ITEM_ADD = -1;
    /**
     * View types: positions below the image count are images, and the single position after them
     * is the add cell.
     */
    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_ADD = 1;

    private Context mContext;
    /**
     * Cap on the number of images; once it is reached, the add cell disappears.
     */
    private int maxImgCount;
    private ArrayList<ImageItem> mData = new ArrayList<>();
    private OnRecyclerViewItemClickListener listener;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public ImagePickerAdapter(Context context, List<ImageItem> data, int maxImgCount) {
        this.mContext = context;
        this.maxImgCount = maxImgCount;
        setImages(data);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    /** The adapter keeps its own copy; the caller's list is not changed. */
    public void setImages(List<ImageItem> data) {
        mData = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public List<ImageItem> getImages() {
        return mData;
    }

    @Override
    public int getItemCount() {
        // Example with a cap of 9: 3 images give 4 cells, the last one being the add cell; 9
        // images give 9 cells and no add cell.
        return mData.size() < maxImgCount ? mData.size() + 1 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position < mData.size() ? TYPE_IMAGE : TYPE_ADD;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.iv_img.setImageResource(R.mipmap.ic_image_add);
            holder.tv_add.setVisibility(View.VISIBLE);
        } else {
            // Loads the image through the image picker's configured loader; the cast requires the
            // adapter's context to be an Activity.
            ImagePicker.getInstance().getImageLoader().displayImage((Activity) mContext, mData.get(position).path, holder.iv_img, 0, 0);
            holder.tv_add.setVisibility(View.GONE);
        }
        // A new listener is set on every bind, and it reads the position at click time, because
        // the position bound here can go stale after inserts or removals.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    int position = holder.getAdapterPosition();
                    // The add cell reports IMAGE_ITEM_ADD instead of its index, so a listener can
                    // tell it apart from any image.
                    listener.onItemClick(v, getItemViewType(position) == TYPE_ADD ? IMAGE_ITEM_ADD : position);
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_img;
        View tv_add;

        ViewHolder(View itemView) {
            super(itemView);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
            tv_add = itemView.findViewById(R.id.tv_add);
        }
    }
}
