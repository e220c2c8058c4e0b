/*
 * Shows one picture in a zoomable image view, one page of a picture viewer. The factory stores the
 * picture address in the fragment arguments. initView later reads it back and has Glide load it
 * into the view. A fragment without arguments loads nothing.
 */
package com.brivalin.cloudhouse.fragment_ImageView;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.brivalin.cloudhouse.R;
import com.brivalin.cloudhouse.base.BaseFragment;
import com.brivalin.cloudhouse.widget.PinchImageView;

public class SlidePageFragment extends BaseFragment {

    private static final String PIC_URL = "slidepagefragment.picurl";

    /**
     * The address goes into the arguments bundle rather than a field, so it survives when the
     * framework re-creates the fragment.
     */
    public static SlidePageFragment newInstance(@NonNull String picUrl) {
        final Bundle args = new Bundle();
        args.putString(PIC_URL, picUrl);

        final SlidePageFragment fragment = new SlidePageFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_slide_page;
    }

    @Override
    protected void setLoading() {

    }

    @Override
    protected void onReloading() {

    }

    @Override
    protected void initView() {
        super.initView();
        // The view must exist in fragment_slide_page under the id pic, or Glide has no target.
        final PinchImageView pinchImageView = findViewById(R.id.pic);

        final Bundle args = getArguments();
        if (args != null) {
            final String picUrl = args.getString(PIC_URL);

            Glide.with(getMyActivity()).
                    load(picUrl).
                    crossFade().
                    dontAnimate().
                    into(pinchImageView);
        }
    }
}
