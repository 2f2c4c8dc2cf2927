/*
 * Renders a buy-record list in which each record's type picks one of four row layouts. Types 0 and
 * 2 show one purchase on a white or yellow row, and type 1 shows the winning-number calculation.
 * Any other type gets a tips row that convert leaves untouched. The anonymous MultiItemTypeSupport
 * maps type to layout and to view type, and convert then dispatches on the holder's layout id.
 */
package com.velralio.luckysnatch.goods.adapter;

import android.content.Context;

import com.velralio.luckysnatch.R;
import com.velralio.luckysnatch.adapter.MultiItemCommonAdapter;
import com.velralio.luckysnatch.adapter.MultiItemTypeSupport;
import com.velralio.luckysnatch.adapter.ViewHolder;
import com.velralio.luckysnatch.goods.bean.BuyRecord;

import java.util.List;

/**
 * 购买记录适配器
 */
public class BuyRecordsAdapter extends MultiItemCommonAdapter<BuyRecord> {
  public BuyRecordsAdapter(Context context, List<BuyRecord> datas) {
    super(context, datas, new MultiItemTypeSupport<BuyRecord>() {

      @Override
      public int getLayoutId(int position, BuyRecord msg) {
        switch (msg.getType()) {
          case 0:
            return R.layout.goods_item_buy_records_white;
          case 1:
            return R.layout.goods_item_buy_records_work;
          case 2:
            return R.layout.goods_item_buy_records_yellow;
          default:
            return R.layout.goods_item_buy_records_tips;
        }
      }

      @Override
      public int getViewTypeCount() {
        // Four view types match the four values getItemViewType can return, 0 to 3.
        return 4;
      }

      @Override
      public int getItemViewType(int postion, BuyRecord t) {
        switch (t.getType()) {
          case 0:
            return 0;
          case 1:
            return 1;
          case 2:
            return 2;
          default:
            return 3;
        }
      }
    });
  }

  @Override
  public void convert(ViewHolder holder, BuyRecord bean) {
    // Dispatching on the layout id rather than on the record type ties binding to the layout the
    // holder was actually inflated from.
    switch (holder.getLayoutId()) {
      case R.layout.goods_item_buy_records_white:
      case R.layout.goods_item_buy_records_yellow:
        holder.setText(R.id.tv_date, bean.getDate());
        holder.setText(R.id.tv_time, bean.getTime());
        holder.setText(R.id.tv_gist, bean.getYj());
        holder.setText(R.id.tv_nickname, bean.getUsername());
        break;
      case R.layout.goods_item_buy_records_work:
        // The sum, lottery number, total count and remainder all come precomputed from the record;
        // this row only formats them into text.
        holder.setText(R.id.tv_sum, "1、求和：" + bean.getZs() + "(下面50条购买记录时间取值相加之和)");
        holder.setText(R.id.tv_ssc, "2、最近下一期的“老时时彩”开奖号码：" + bean.getDbm());
        holder.setText(R.id.tv_mod, "3、取余：(" + bean.getZs() + "+" + bean.getDbm() + ")%" + bean.getNumber() + "(本商品总需参与人次)=" + bean.getYus() + "(余数)");
        // Adds 10000001 to the remainder, e.g. yus "3" shows 10000004; a non-numeric yus makes
        // Integer.parseInt throw.
        holder.setText(R.id.tv_result, "4、计算结果：" + bean.getYus() + "(余数)+10000001=" + (Integer.parseInt(bean.getYus()) + 10000001));
        break;
      default:
        break;
    }
  }
}
