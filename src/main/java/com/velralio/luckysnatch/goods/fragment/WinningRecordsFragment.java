/*
 * Lists another user's winning records. The data source posts action zjlist with the userid and
 * parses a ResultList of Goods, and the inline adapter fills each row. Unlike the snatch list,
 * every row always shows the status, winner, lucky number and publish time. The look-numbers
 * button shows the winner's purchased numbers in a dialog.
 */
package com.velralio.luckysnatch.goods.fragment;

import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.shizhefei.mvc.IAsyncDataSource;
import com.velralio.luckysnatch.R;
import com.velralio.luckysnatch.adapter.CommonAdapter;
import com.velralio.luckysnatch.adapter.ViewHolder;
import com.velralio.luckysnatch.bean.Goods;
import com.velralio.luckysnatch.bean.ResultList;
import com.velralio.luckysnatch.datasource.CommonListVolleyDataSource;
import com.velralio.luckysnatch.view.GridViewAlertDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 他人的中奖记录
 */
public class WinningRecordsFragment extends RecordsFragment<Goods> {

	public static WinningRecordsFragment newInstance(String userid) {
		return withUserid(new WinningRecordsFragment(), userid);
	}

	@Override
	protected IAsyncDataSource<List<Goods>> createDataSource(String userid) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("action", "zjlist");
		params.put("userid", userid);
		return new CommonListVolleyDataSource<Goods>(new TypeToken<ResultList<Goods>>() {
		}.getType(), params);
	}

	@Override
	protected CommonAdapter<Goods> createAdapter() {
		return new CommonAdapter<Goods>(mContext, R.layout.personal_item_winning_records) {
			@Override
			public void convert(ViewHolder holder, final Goods bean) {
				holder.setImageUrl(R.id.iv_image, bean.getImg(), R.drawable.mo);
				holder.setText(R.id.tv_status, bean.getStatus());
				// tv_look is set GONE on every bind, so no row of this list ever shows it.
				holder.getView(R.id.tv_look).setVisibility(View.GONE);
				holder.setText(R.id.tv_title, bean.getTitle());
				holder.setText(R.id.tv_participation, bean.getParticipation());
				// The winner fields are bound without the emptiness check the snatch list uses.
				holder.setText(R.id.tv_winner, bean.getWinner());
				holder.setText(R.id.tv_lucky_num, bean.getLuckyNum());
				holder.setText(R.id.tv_published_time, bean.getPublishedTime());
				holder.setOnClickListener(R.id.tv_looknum, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Same comma split as the snatch list: "3,8" becomes two numbers in the
						// grid dialog.
						new GridViewAlertDialog(mContext).builder().setTitle(bean.getTitle())
								.setMsg("以下是商品获奖者的所有夺宝号码：").setList(bean.getGoucode().split(",")).show();
					}
				});
			}
		};
	}

	@Override
	protected String getGoodsId(Goods bean) {
		return bean.getId();
	}
}
