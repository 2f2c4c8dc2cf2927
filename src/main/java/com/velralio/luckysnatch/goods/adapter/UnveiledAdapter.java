/*
 * Binds goods in the to-be-revealed list, choosing a row layout from each item's hj_status. Every
 * row shows name, price and image. Status 1 rows add the winner, lucky number and published time,
 * status 2 rows run a countdown clock to the published time, and other statuses show only the
 * common fields. The clock listener handed to the constructor is stored and attached to each
 * countdown row, so the caller hears that clock's events.
 */
package com.velralio.luckysnatch.goods.adapter;

import android.content.Context;

import com.velralio.luckysnatch.R;
import com.velralio.luckysnatch.adapter.MultiItemCommonAdapter;
import com.velralio.luckysnatch.adapter.MultiItemTypeSupport;
import com.velralio.luckysnatch.adapter.ViewHolder;
import com.velralio.luckysnatch.bean.Goods;
import com.velralio.luckysnatch.utils.TimeUtil;
import com.velralio.luckysnatch.view.CustomDigitalClock;

/**
 * 待揭晓
 */
public class UnveiledAdapter extends MultiItemCommonAdapter<Goods> {
    /**
     * Supplied by the owner of the list and shared by every countdown row this adapter binds.
     */
    private CustomDigitalClock.ClockListener clockListener;

    public UnveiledAdapter(Context context, CustomDigitalClock.ClockListener clockListener) {
        super(context, new MultiItemTypeSupport<Goods>() {

            @Override
            public int getLayoutId(int position, Goods msg) {
                switch (msg.getHj_status()) {
                    case 1:
                        return R.layout.item_list_unveiled1;
                    case 2:
                        return R.layout.item_list_unveiled2;
                    default:
                        return R.layout.item_list_unveiled3;
                }
            }

            @Override
            public int getViewTypeCount() {
                // Three view types, matching the three values getItemViewType returns, 0 to 2.
                return 3;
            }

            @Override
            public int getItemViewType(int postion, Goods t) {
                switch (t.getHj_status()) {
                    case 0:
                        return 0;
                    case 1:
                        return 1;
                    default:
                        return 2;
                }
            }
        });

        this.clockListener = clockListener;
    }

    @Override
    public void convert(ViewHolder holder, Goods bean) {
        holder.setText(R.id.tv_name, bean.getTitle());
        // Price is shown with a yuan prefix, e.g. price 6999 becomes 价值：￥6999.
        holder.setText(R.id.tv_price, "价值：￥" + bean.getPrice());
        holder.setImageUrl(R.id.iv_image, bean.getImg(), R.drawable.mor);
        switch (holder.getLayoutId()) {
            case R.layout.item_list_unveiled1:
                holder.setText(R.id.tv_winner, bean.getWinner());
                holder.setText(R.id.tv_luckly_num, bean.getLuckyNum());
                holder.setText(R.id.tv_time, bean.getPublishedTime());
                break;
            case R.layout.item_list_unveiled2:
                // TimeUtil turns the published time string into a timestamp that becomes the
                // countdown's target; the listener is then attached to the same clock view.
                holder.setDigitalClock(R.id.clock_countdown, TimeUtil.getTimeStamp(bean.getPublishedTime()));
                holder.setOnClockListener(R.id.clock_countdown, clockListener);
                break;
            default:
                break;
        }
    }
}
