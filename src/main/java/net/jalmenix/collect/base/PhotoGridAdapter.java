/*
 * Adapter for a photo grid that shows one extra cell after the stored paths, used as the "add
 * picture" tile. getCount adds one to the data size, and getItem returns "" for that extra index.
 * bindPhoto shows a stored photo with a close button that removes it, or, at the extra index, the
 * add icon, unless that index equals addButtonPosition, in which case the tile is hidden.
 */
package net.jalmenix.collect.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWButton;

public class PhotoGridAdapter extends YWBaseAdapter {

    /**
     * Starts at the int default of 0. With an empty list, position 0 equals both the data size and
     * this value, so the add tile stays hidden until setAddButtonPosition changes it.
     */
    private int addButtonPosition;

    public PhotoGridAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public View createItemView(Context context, int position) {
        return LayoutInflater.from(context).inflate(R.layout.fix_image_item_grid, null);
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return createHolder(view);
    }

    public PhotoGridAdapter.PhotoItemHolder createHolder(View view) {
        PhotoGridAdapter.PhotoItemHolder holder = new PhotoGridAdapter.PhotoItemHolder(view);
        holder.photoView = (ImageView) findViewById(view, R.id.SimpleDraweeView);
        holder.closeButton = (YWButton) findViewById(view, R.id.btnClose);
        return holder;
    }

    public void setAddButtonPosition(int position) {
        addButtonPosition = position;
    }

    /**
     * With 3 photos, positions 0 to 2 show photos with a close button, and position 3 is the add
     * cell. If addButtonPosition is 3, that cell is hidden.
     */
    public void bindPhoto(int position, ViewHolder holder, final String photo) {

        final PhotoGridAdapter.PhotoItemHolder photoHolder = (PhotoGridAdapter.PhotoItemHolder) holder;

        if (position == dataList.size()) {
            photoHolder.closeButton.setVisibility(View.GONE);

            if (position == addButtonPosition) {
                photoHolder.photoView.setVisibility(View.GONE);
            } else {
                photoHolder.photoView.setVisibility(View.VISIBLE);
                photoHolder.photoView.setBackgroundResource(R.drawable.icon_addpic_unfocused);
                ImageLoader.getInstance().displayImage("", photoHolder.photoView);
            }
        } else {
            photoHolder.photoView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(photo, photoHolder.photoView);
            photoHolder.closeButton.setVisibility(View.VISIBLE);
            photoHolder.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removePhoto(photo);
                }
            });
        }
    }

    public void addPhoto(String photoPath) {
        dataList.add(photoPath);
        notifyDataSetChanged();
    }

    /**
     * Only the extra trailing index returns ""; any other index is read from the data list.
     */
    public String getPhotoPath(int index) {
        return index == dataList.size() ? "" : (String) super.getItem(index);
    }

    /**
     * List.remove(Object) removes only the first equal path, so of two identical entries only one
     * is removed per click.
     */
    public void removePhoto(String photo) {
        dataList.remove(photo);
        notifyDataSetChanged();
    }

    @Override
    public void bindItemView(int position, ViewHolder holder, Object item) {
        bindPhoto(position, holder, (String) item);
    }

    /**
     * The extra cell is always counted, so an empty list still reports one cell.
     */
    @Override
    public int getCount() {
        return super.getCount() + 1;
    }

    @Override
    public Object getItem(int position) {
        return getPhotoPath(position);
    }

    class PhotoItemHolder extends ViewHolder {
        ImageView photoView;
        YWButton closeButton;

        public PhotoItemHolder(View view) {
            super(view);
        }
    }
}
