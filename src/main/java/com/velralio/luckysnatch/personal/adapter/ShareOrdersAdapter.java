/*
 * Lists share-order posts and picks one of four row layouts from the number of images in each
 * post: none, one, two, or three and more. getItemViewType and getLayoutId use the same
 * image-count split, so a view type and its layout always agree. convert fills the name, HTML
 * content, time and round avatar for every row. It then loads as many images as the chosen layout
 * has slots.
 */
package com.velralio.luckysnatch.personal.adapter;

import android.content.Context;
import android.text.Html;

import com.velralio.luckysnatch.R;
import com.velralio.luckysnatch.adapter.MultiItemCommonAdapter;
import com.velralio.luckysnatch.adapter.MultiItemTypeSupport;
import com.velralio.luckysnatch.adapter.ViewHolder;
import com.velralio.luckysnatch.goods.bean.ShareOrder;

/**
 * 晒单列表适配器
 */
public class ShareOrdersAdapter extends MultiItemCommonAdapter<ShareOrder> {
    public ShareOrdersAdapter(Context context) {
        super(context, new MultiItemTypeSupport<ShareOrder>() {
            @Override
            public int getItemViewType(int postion, ShareOrder t) {
                int type = 0;
                // The image count picks the view type: 0, 1 and 2 map to themselves and any larger
                // count maps to 3. For example, 5 images give type 3.
                switch (t.getImg().length) {
                    case 0:
                        type = 0;
                        break;
                    case 1:
                        type = 1;
                        break;
                    case 2:
                        type = 2;
                        break;
                    default:
                        type = 3;
                        break;
                }
                return type;
            }

            @Override
            public int getLayoutId(int position, ShareOrder msg) {
                // This mirrors the type split, so each view type 0 to 3 always inflates the
                // matching records0 to records3 layout.
                int layoutId = R.layout.personal_item_shareorder_records0;
                switch (msg.getImg().length) {
                    case 0:
                        layoutId = R.layout.personal_item_shareorder_records0;
                        break;
                    case 1:
                        layoutId = R.layout.personal_item_shareorder_records1;
                        break;
                    case 2:
                        layoutId = R.layout.personal_item_shareorder_records2;
                        break;
                    default:
                        layoutId = R.layout.personal_item_shareorder_records3;
                        break;
                }
                return layoutId;
            }

            @Override
            public int getViewTypeCount() {
                // This matches the four view types 0 to 3 returned above.
                return 4;
            }
        });
    }

    @Override
    public void convert(ViewHolder holder, ShareOrder bean) {
        holder.setText(R.id.tv_nickname, bean.getUsername());
        // The content is parsed as HTML, so markup in the post renders as styled text.
        holder.setText(R.id.tv_content, Html.fromHtml(bean.getContent()));
        holder.setText(R.id.tv_datetime, bean.getTime());
        holder.setText(R.id.tv_content, Html.fromHtml(bean.getContent()));
        // The avatar is loaded as a circular image, with the tou drawable used as its placeholder.
        holder.setCicleImageUrl(R.id.iv_head, bean.getHeadimg(), R.drawable.tou);
        // Each layout is chosen only when the post has at least as many images as the slots it
        // fills, so the indexes below stay within the array.
        switch (holder.getLayoutId()) {
            case R.layout.personal_item_shareorder_records0:
                break;
            case R.layout.personal_item_shareorder_records1:
                holder.setImageUrl(R.id.iv_image1, bean.getImg()[0], R.drawable.mo);
                break;
            case R.layout.personal_item_shareorder_records2:
                holder.setImageUrl(R.id.iv_image1, bean.getImg()[0], R.drawable.mo);
                holder.setImageUrl(R.id.iv_image2, bean.getImg()[1], R.drawable.mo);
                break;
            case R.layout.personal_item_shareorder_records3:
                // Posts with more than three images show only their first three.
                holder.setImageUrl(R.id.iv_image1, bean.getImg()[0], R.drawable.mo);
                holder.setImageUrl(R.id.iv_image2, bean.getImg()[1], R.drawable.mo);
                holder.setImageUrl(R.id.iv_image3, bean.getImg()[2], R.drawable.mo);
                break;
        }
    }
}
