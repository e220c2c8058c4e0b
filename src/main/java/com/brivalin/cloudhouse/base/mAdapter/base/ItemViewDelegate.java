/*
 * One item view type: its layout, which items it claims, and how it binds an item.
 */
package com.brivalin.cloudhouse.base.mAdapter.base;

import com.brivalin.cloudhouse.base.mAdapter.mViewHolder;

public interface ItemViewDelegate<T>
{

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(mViewHolder holder, T t, int position);

}
