// Stand-in for the lzy image picker's ImageLoader: how the picker's screens and the app's adapter show an image file.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageLoader {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
