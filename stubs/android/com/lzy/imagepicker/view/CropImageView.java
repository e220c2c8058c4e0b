// Stand-in for the lzy image picker's CropImageView: only its Style, which ImagePicker.setStyle takes.
package com.lzy.imagepicker.view;

public class CropImageView {

    public enum Style {
        RECTANGLE
    }
}
