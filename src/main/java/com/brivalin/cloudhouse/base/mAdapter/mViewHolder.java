/*
 * Wraps one item view and caches its child views by id, so repeated lookups during convert skip
 * findViewById. Each setter finds the child, applies one change and returns the holder, so calls
 * can be chained.
 */
package com.brivalin.cloudhouse.base.mAdapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 列表条目的视图持有者
 */
public class mViewHolder {
    /**
     * Maps view id to child; ids not found are stored as null and searched again next time.
     */
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    public mViewHolder(View itemView) {
        this.mConvertView = itemView;
    }

    public View getConvertView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public mViewHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public mViewHolder setTextColor(int viewId, int textColor) {
        TextView tv = getView(viewId);
        tv.setTextColor(textColor);
        return this;
    }

    public mViewHolder setVisible(int viewId, boolean visible) {
        // false gives GONE rather than INVISIBLE, so the hidden view takes no space.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public mViewHolder setVisible(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public mViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    /**
     * Appends to whatever children the layout already holds; ClearAllLinearLayout empties it first
     * when needed.
     */
    public mViewHolder AddLinearLayout(int viewId, View child, LinearLayout.LayoutParams params) {
        LinearLayout layout = getView(viewId);
        layout.addView(child, params);
        return this;
    }

    public mViewHolder ClearAllLinearLayout(int viewId) {
        LinearLayout layout = getView(viewId);
        layout.removeAllViews();
        return this;
    }
}
