/*
 * One shared instance, reached through getBox, exposes four groups of view helpers as public final
 * fields. Each group is a nested class with no state, so calls through the shared instance keep
 * nothing between them.
 */
package com.brivalin.cloudhouse.utils.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 界面工具箱：图片模糊、截屏、系统信息和弹出层动画
 */
public class UtilBox {
    /**
     * Created eagerly when the class loads, so getBox never returns null.
     */
    private static final UtilBox box = new UtilBox();

    public final BitmapUtil bitmap = new BitmapUtil();
    public final UIUtil ui = new UIUtil();
    public final InfoUtil info = new InfoUtil();
    public final AnimUtil anim = new AnimUtil();

    public static UtilBox getBox() {
        return box;
    }

    public static class BitmapUtil {
        public void blurImageView(Activity activity, ImageView imageView, float radius) {
            // Overlay color 0 is fully transparent, so drawing it leaves the blurred picture
            // untinted.
            blurImageView(activity, imageView, radius, 0);
        }

        /**
         * 模糊ImageView当前的图片（缩小再放大），再叠加一层颜色
         */
        public void blurImageView(Activity activity, ImageView imageView, float radius, int overlayColor) {
            Drawable drawable = imageView.getDrawable();
            // Only bitmap drawables can be blurred; any other drawable is left as it is.
            if (!(drawable instanceof BitmapDrawable)) return;
            Bitmap source = ((BitmapDrawable) drawable).getBitmap();
            // The radius is truncated to a whole factor of at least 1, e.g. radius 8 shrinks a
            // 400×300 bitmap to 50×37, and filtered scaling back to 400×300 smears the detail into
            // a blur.
            int scale = Math.max(1, (int) radius);
            Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, source.getWidth() / scale),
                    Math.max(1, source.getHeight() / scale), true);
            Bitmap blurred = Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true)
                    .copy(Bitmap.Config.ARGB_8888, true);
            // The color is drawn over the picture, so a translucent overlay tints it instead of
            // hiding it.
            new Canvas(blurred).drawColor(overlayColor);
            imageView.setImageBitmap(blurred);
        }
    }

    public static class UIUtil {
        /**
         * 截取当前界面，界面尚未布局时返回null
         */
        public Bitmap getDrawing(Activity activity) {
            View view = activity.getWindow().getDecorView();
            // Before layout the decor view measures zero, and creating a bitmap of zero size
            // throws, so null is returned instead.
            if (view.getWidth() <= 0 || view.getHeight() <= 0) return null;
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            return bitmap;
        }
    }

    public static class InfoUtil {
        public int getPhoneSDK() {
            return Build.VERSION.SDK_INT;
        }
    }

    public static class AnimUtil {
        public void showPopupWindow(LinearLayout popup, ImageView back) {
            // One 300 ms fade-in is shared by the backdrop and the popup so they appear together.
            AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
            fadeIn.setDuration(300);
            back.setVisibility(View.VISIBLE);
            popup.setVisibility(View.VISIBLE);
            back.startAnimation(fadeIn);
            popup.startAnimation(fadeIn);
        }

        public void hidePopupWindow(LinearLayout popup, ImageView back) {
            // Hiding is immediate, with no fade-out.
            popup.setVisibility(View.GONE);
            back.setVisibility(View.GONE);
        }
    }
}
