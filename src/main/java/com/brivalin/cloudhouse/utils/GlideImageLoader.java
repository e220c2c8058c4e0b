/*
 * Lets the image picker library show local image files through Glide.
 */
package com.brivalin.cloudhouse.utils;

import android.app.Activity;
import android.widget.ImageView;

import com.brivalin.cloudhouse.R;
import com.bumptech.glide.Glide;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

/**
 * @className：GlideImageLoader
 * @description：图片选择器用 Glide 显示本机图片文件
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // The path is read as a local file; width and height are not used, and a gray placeholder
        // shows while loading.
        Glide.with(activity).load(new File(path)).placeholder(R.color.gray2).into(imageView);
    }
}
