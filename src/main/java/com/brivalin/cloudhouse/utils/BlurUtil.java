/*
 * Blurs views for one activity using helpers from UtilBox. It either blurs a single image in
 * place, or puts a capture of the activity's drawing into an ImageView behind a popup layout,
 * blurs and tints it, and then hands both views to the animation helper to show or hide the popup.
 */
package com.brivalin.cloudhouse.utils;

import android.graphics.Bitmap;
import android.os.Build;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brivalin.cloudhouse.R;
import com.brivalin.cloudhouse.base.BaseActivity;
import com.brivalin.cloudhouse.utils.ui.UtilBox;

/**
 *  高斯模糊工具类
 */

public class BlurUtil {

    private BaseActivity mActivity;
    public UtilBox utils;

    public BlurUtil(BaseActivity activity){

        mActivity = activity;
        utils = UtilBox.getBox();
    }


    //高斯模糊图片
    public void clickBlurImg(final ImageView iv_head_portrait){

        // The ImageView passed in is changed in place, and nothing is returned.
        utils.bitmap.blurImageView(mActivity, iv_head_portrait, 5.0F);

    }

    //对PopupWindow背部进行高斯模糊展示透视效果
    public void clickPopupWindow(LinearLayout rl_popup_window, ImageView iv_popup_window_back) {

        Bitmap bitmap = utils.ui.getDrawing(mActivity);
        // A blurred backdrop needs both KitKat or newer and a captured bitmap. Otherwise the back
        // view gets a flat White_tD color instead, so the popup still opens either way.
        if(utils.info.getPhoneSDK()>= Build.VERSION_CODES.KITKAT && bitmap !=null) {

            iv_popup_window_back.setImageBitmap(bitmap);
            utils.bitmap.blurImageView(mActivity,iv_popup_window_back,25.0F,
                    mActivity.getResources().getColor(R.color.White_t8));

        }else{
            iv_popup_window_back.setBackgroundColor(mActivity.getResources().getColor(R.color.White_tD));
        }
//调用动画工具类，显示PopupWindow
        utils.anim.showPopupWindow(rl_popup_window,iv_popup_window_back);
    }

    //关闭PopupWindow
    public void clickClosePopupWindow(LinearLayout rl_popup_window, ImageView iv_popup_window_back) {

        utils.anim.hidePopupWindow(rl_popup_window,iv_popup_window_back);

    }


}
