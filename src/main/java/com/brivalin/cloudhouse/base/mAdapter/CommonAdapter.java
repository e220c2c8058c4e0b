/*
 * Single-layout adapter base: the constructor registers one delegate that claims every item and
 * renders it with layoutId, handing binding to the subclass's convert.
 */
package com.brivalin.cloudhouse.base.mAdapter;

import android.content.Context;

import com.brivalin.cloudhouse.base.mAdapter.base.ItemViewDelegate;

import java.util.List;

public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {


    public CommonAdapter(final Context context, final int layoutId, List<T> datas) {
        super(context, datas);

        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void convert(mViewHolder holder, T t, int position) {
                // Qualified call reaches the outer abstract convert, not this delegate's own
                // method of the same name.
                CommonAdapter.this.convert(holder, t, position);
            }
        });
    }

    protected abstract void convert(mViewHolder holder, T t, int position);
}
