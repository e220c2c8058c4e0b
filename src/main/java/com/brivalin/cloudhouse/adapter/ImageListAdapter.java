/*
 * Backs a list of album images: an ArrayAdapter over FileAccessToken entries, with each row an
 * ImageView that Glide fills from the entry's HTTPS URL, center-cropped, showing a default
 * placeholder while the image loads. Recycled row views are reused, and each new load replaces the
 * last one on that row.
 */
package com.brivalin.cloudhouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.brivalin.cloudhouse.R;
import com.brivalin.cloudhouse.bean.FileAccessToken;

import java.util.ArrayList;

/**
 * @className：ImageListAdapter
 * @description：相册内的图片适配器
 */

public class ImageListAdapter extends ArrayAdapter
{
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<FileAccessToken> imageUrls;

    public ImageListAdapter(Context context, ArrayList<FileAccessToken> imageUrls)
    {
        super(context, R.layout.listitem_image_photo, imageUrls);
        this.context = context;
        this.imageUrls = imageUrls;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.listitem_image_photo, parent, false);
        }

        ImageView image = (ImageView) convertView.findViewById(R.id.photo);
        // The position indexes imageUrls, the same list given to the superclass, so this lookup
        // stays in step with the adapter's count.
        Glide.with(context).load(imageUrls.get(position).getHttpsUrl()).centerCrop().placeholder(R.drawable.ic_default_image).into(image);

        return convertView;
    }
}
