// Stand-in for the lzy image picker's ImagePickerProvider: the FileProvider through which the camera writes the photo.
package com.lzy.imagepicker;

import android.support.v4.content.FileProvider;

public class ImagePickerProvider extends FileProvider {
}
