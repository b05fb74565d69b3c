/*
 * Generic list adapter using the view-holder pattern. getView asks the subclass for a new item
 * view and holder only when no recycled view is given, keeps the holder in the view's tag, and
 * binds the item at that position through bindItemView. changeData replaces the list and refreshes
 * attached views.
 */
package net.jalmenix.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalmenix.lib.util2.FormatUtil;

/**
 * 通用Holder Adapter
 */
public abstract class YWBaseAdapter<T> extends BaseAdapter {

    protected Context context;

    protected List<T> dataList;

    private View.OnClickListener onClickListener;

    public YWBaseAdapter(Context context, List<T> dataList) {
        this.context = context;
        // A null list becomes an empty one, so getCount starts at zero.
        if (dataList == null)
            this.dataList = new ArrayList<T>();
        else
            this.dataList = dataList;
    }

    /**
     * 创建ItemView
     */
    public abstract View createItemView(Context context, int position);

    /**
     * 创建ViewHolder
     */
    public abstract ViewHolder createViewHolder(View convertView);

    /**
     * 绑定ViewHolder
     */
    public void bindItemView(int position, ViewHolder holder, T item) {
        // Adapters whose holders are BaseViewHolders override the overload below instead.
        bindItemView(position, (BaseViewHolder) holder, item);
    }

    /**
     * Empty by default. The other overload reaches it only through a cast, so a holder that is not
     * a BaseViewHolder throws ClassCastException unless that overload is overridden.
     */
    public void bindItemView(int position, BaseViewHolder holder, T item) {
    }

    /**
     * 直接更新数据源
     *
     */
    public void changeData(List<T> dataList) {
        // Null is handled the same way as in the constructor; notifyDataSetChanged makes attached
        // views redraw from the new list.
        if (dataList == null)
            this.dataList = new ArrayList<T>();
        else
            this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * 获取Map里的字段
     */
    public String getStringInMap(Map<String, String> map, String key) {
        return FormatUtil.getMapValue(map, key);
    }

    public String getStringInObjectMap(Map<String, Object> map, String key) {
        return FormatUtil.getMapString(map, key);
    }

    /**
     * 查找控件
     */
    public <T extends View> T findViewById(View parentView, int viewId) {
        return (T) parentView.findViewById(viewId);
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    public List<T> getData() {
        return dataList;
    }

    public List<T> getDataList() {
        return dataList;
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Only a fresh view goes through createItemView and createViewHolder. A recycled view
        // reuses the holder in its tag, so bindItemView must set every part it changes, or values
        // from an earlier item remain.
        if (convertView == null) {
            convertView = createItemView(context, position);
            holder = createViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        bindItemView(position, holder, getItem(position));
        return convertView;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setData(List<T> dataList) {
        // Unlike changeData, this stores the list as given, null included, and does not notify
        // attached views.
        this.dataList = dataList;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * A non-static inner class, so an instance needs the enclosing adapter. ButterKnife binds
     * fields declared in subclasses to views inside convertView.
     */
    public class ViewHolder {

        View convertView;

        public ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
            this.convertView = convertView;
        }

        public <T extends View> T findViewById(int viewId) {
            return (T) convertView.findViewById(viewId);
        }
    }

    public class BaseViewHolder extends ViewHolder {

        public BaseViewHolder(View convertView) {
            super(convertView);
        }
    }

}
