/*
 * Base for header views that are filled from one data entity and attached to a ListView; fillView
 * screens out null or empty-list data and only then stores the entity and calls the subclass's
 * getView.
 */
package com.brivalin.cloudhouse.widget.StickyHeadListViewView;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.ListView;

import java.util.List;

public abstract class AbsHeaderView<T> {

    protected Activity mActivity;
    protected LayoutInflater mInflate;
    // 头部视图展示的实体
    protected T mEntity;

    public AbsHeaderView(Activity activity){
        this.mActivity = activity;
        mInflate = LayoutInflater.from(activity);
    }
    /**
     * 填充布局数据，数据为空时返回false
     */
    public boolean fillView(final T entity, ListView listView){
        boolean isValid = true;

        // Example: an empty ArrayList returns false without calling getView, and mEntity keeps its
        // earlier value.
        if (entity == null){
            isValid = false;
        }else if (entity instanceof List && ((List)entity).size() == 0){
            isValid = false;
        }else {
            this.mEntity = entity;
            getView(entity, listView);
        }
        return isValid;
    }

    protected abstract void getView(T entity, ListView listView);
}
