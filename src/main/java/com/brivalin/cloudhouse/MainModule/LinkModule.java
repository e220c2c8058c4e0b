/*
 * Defines a module tile with no target activity; OnMyClick instead builds a dialog, loads a remote
 * QR image into its custom view and shows it. ClickMode returns 1 here, while every other module
 * in this package returns 0.
 */
package com.brivalin.cloudhouse.MainModule;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.brivalin.cloudhouse.R;
import com.brivalin.cloudhouse.base.auth.AuthorizedUser;

public class LinkModule extends ModuleBase {
    @Override
    public int getShape() {
        return 0;
    }

    @Override
    public String getName() {
        return "在线客服";
    }

    @Override
    public String getDescription() {
        return "在线客服";
    }

    @Override
    public boolean isSuperscript() {
        return false;
    }

    @Override
    public int getIcon() {
        return R.mipmap.ic_customerservice;
    }

    /**
     * With null, goToActivity on an unlocked instance would show the missing-entry toast; this
     * tile's content is shown by OnMyClick instead.
     */
    @Override
    public Class<? extends Activity> getActivityClass() {
        return null;
    }

    @Override
    protected boolean isOwned(AuthorizedUser user) {
        return false;
    }

    @Override
    public int ClickMode() {
        return 1;
    }

    @Override
    public void OnMyClick(Activity context) {
        // The dialog is built but not yet shown so its custom view, inflated from dialog_qr_code2
        // and wrapped in a scroll view, can be looked up and filled first.
        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .customView(R.layout.dialog_qr_code2,true)
                .title("在线客服")
                .positiveText(R.string.Error_Agree)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                })
                .build();
        // Relies on dialog_qr_code2 containing iv_qr_code; getCustomView is non-null here because
        // customView was set on the builder.
        ImageView imageView = (ImageView)dialog.getCustomView().findViewById(R.id.iv_qr_code);
        // Glide loads asynchronously and resized to 640 by 480, so the dialog can appear before
        // the image; the target just passes the drawable to the default handling, which sets it on
        // the ImageView.
        Glide.with(context)
                .load("https://m.portal.example/public/qrcode.jpg")
                .override(640,480)
                .into(new GlideDrawableImageViewTarget(imageView){
                    @Override
                    public void onResourceReady(GlideDrawable drawable, GlideAnimation anim) {
                        super.onResourceReady(drawable, anim);

                    }
                });
        dialog.show();

    }
}
