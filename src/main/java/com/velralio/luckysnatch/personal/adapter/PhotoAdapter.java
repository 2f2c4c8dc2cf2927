/*
 * Shows a list of bitmaps as grid cells, each with a delete icon, and treats the final cell as the
 * add-photo tile that gets no delete icon. The adapter holds the caller's list itself rather than
 * a copy. A delete tap therefore removes from that same list, appends an add-photo bitmap when the
 * last cell no longer matches one, and refreshes the grid. Cells are recycled through a ViewHolder
 * kept in each view's tag.
 */
package com.velralio.luckysnatch.personal.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.velralio.luckysnatch.R;

import java.util.List;

/**
 * 图片列表适配器
 */
public class PhotoAdapter extends BaseAdapter {
    private Context mContext;
    private List<Bitmap> bitmaps;

    public PhotoAdapter(Context context, List<Bitmap> bs) {
        this.mContext = context;
        this.bitmaps = bs;
    }

    @Override
    public int getCount() {
        return bitmaps.size();
    }

    @Override
    public Bitmap getItem(int position) {

        return bitmaps.get(position);
    }

    @Override
    public long getItemId(int position) {

        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder viewholder;
        if (view == null) {
            // A cell is inflated only when there is no recycled view; otherwise its ViewHolder is
            // read back from the tag.
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.goods_item_photo_grid, null);
            viewholder = new ViewHolder();
            viewholder.iv_photo= (ImageView) view.findViewById(R.id.iv_photo);
            viewholder.iv_del= (ImageView) view.findViewById(R.id.iv_del);
            view.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) view.getTag();
        }
        Bitmap bmp = getItem(position);
        viewholder.iv_photo.setImageBitmap(bmp);
        // The last position is the add tile and hides the delete icon. With 3 bitmaps, position 2
        // hides it and positions 0 and 1 show it.
        if(bitmaps.size()== position+1){
            viewholder.iv_del.setVisibility(View.GONE);
        }else{
            viewholder.iv_del.setVisibility(View.VISIBLE);
        }
        // The listener is set again on every bind, so the captured position always belongs to the
        // row currently shown in this recycled view.
        viewholder.iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This removes by index, so the bitmap at the tapped position is taken out of the
                // caller's list.
                bitmaps.remove(position);
                // A list full of photos has no add-photo tile: after a removal a fresh one is
                // appended at the end, which keeps the last-item-is-add-tile rule true.
                Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.add_photo);
                // Bitmap.sameAs compares size, config and pixels, so a freshly decoded add_photo
                // bitmap matches an existing add tile only by its content.
                if(!bmp.sameAs(bitmaps.get(bitmaps.size()-1))){
                    bitmaps.add(bmp);
                }
                // This redraws the grid so the remaining cells rebind with their shifted positions
                // and listeners.
                notifyDataSetChanged();
            }
        });

        return view;
    }

    public class ViewHolder{
        private ImageView iv_photo;
        private ImageView iv_del;
    }
}
