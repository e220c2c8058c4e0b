/*
 * Feeds an adapter view from the caller's own list, letting registered delegates decide how each
 * row looks. For each position the first delegate, in registration order, whose isForViewType
 * accepts the item is chosen, and its index becomes the row's view type. getView inflates that
 * delegate's layout, wraps it in an mViewHolder and hands it to the delegate's convert together
 * with the item.
 */
package com.brivalin.cloudhouse.base.mAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brivalin.cloudhouse.base.mAdapter.base.ItemViewDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * 多种条目类型的列表适配器：每个ItemViewDelegate一种视图类型，数据为调用者自己的列表
 */
public class MultiItemTypeAdapter<T> extends BaseAdapter {
    protected Context mContext;
    /**
     * The caller's list kept as given, so edits to it show after notifyDataSetChanged; getCount
     * treats null as empty.
     */
    protected List<T> mDatas;
    /**
     * Registration order matters: a delegate's index here is its view type number.
     */
    private final List<ItemViewDelegate<T>> delegates = new ArrayList<>();

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
        delegates.add(delegate);
        return this;
    }

    /**
     * First match wins, e.g. if delegates 0 and 1 both accept an item its type is 0; an item no
     * delegate accepts throws.
     */
    private int delegateIndex(int position) {
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).isForViewType(mDatas.get(position), position)) return i;
        }
        throw new IllegalArgumentException("No ItemViewDelegate for position " + position);
    }

    @Override
    public int getViewTypeCount() {
        // At least 1, because adapter views reject a view type count below 1 even when no delegate
        // is registered yet.
        return Math.max(1, delegates.size());
    }

    @Override
    public int getItemViewType(int position) {
        return delegateIndex(position);
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when items before a row are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 每次都新建条目视图：convert 会向条目中追加子视图
        ItemViewDelegate<T> delegate = delegates.get(delegateIndex(position));
        // Inflating with the parent but false takes layout params from the parent without
        // attaching the view.
        View itemView = LayoutInflater.from(mContext).inflate(delegate.getItemViewLayoutId(), parent, false);
        mViewHolder holder = new mViewHolder(itemView);
        delegate.convert(holder, mDatas.get(position), position);
        return itemView;
    }
}
