/*
 * Lists another user's snatch records. The data source posts action qglist with type 0 and the
 * userid, and parses a ResultList of Goods. The inline adapter binds each Goods to a row: winner
 * details appear only when a lucky number exists. The row's look-numbers button opens a dialog
 * listing every number the user bought.
 */
package com.velralio.luckysnatch.goods.fragment;

import android.text.TextUtils;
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
 * 他人的夺宝记录
 */
public class SnatchRecordsFragment extends RecordsFragment<Goods> {

	public static SnatchRecordsFragment newInstance(String userid) {
		return withUserid(new SnatchRecordsFragment(), userid);
	}

	@Override
	protected IAsyncDataSource<List<Goods>> createDataSource(String userid) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("action", "qglist");
		params.put("type", "0"); // 0全部 1已揭晓 2正在进行
		params.put("userid", userid);
		// As in the other record lists, the TypeToken subclass keeps the generic element type so
		// Gson can parse a list of Goods.
		return new CommonListVolleyDataSource<Goods>(new TypeToken<ResultList<Goods>>() {
		}.getType(), params);
	}

	@Override
	protected CommonAdapter<Goods> createAdapter() {
		// Each row is inflated from personal_item_graborder_records and filled by convert for one
		// Goods.
		return new CommonAdapter<Goods>(mContext, R.layout.personal_item_graborder_records) {
			@Override
			public void convert(ViewHolder holder, final Goods bean) {
				holder.setImageUrl(R.id.iv_image, bean.getImg(), R.drawable.mo);
				holder.setText(R.id.tv_title, bean.getTitle());
				holder.setText(R.id.tv_participation, bean.getParticipation());
				// A null or empty lucky number hides the whole winner block. The else branch sets
				// VISIBLE again, because a reused row view may still carry GONE from an earlier
				// item.
				if (TextUtils.isEmpty(bean.getLuckyNum())) {
					holder.getView(R.id.rl_winner_info).setVisibility(View.GONE);
				} else {
					holder.getView(R.id.rl_winner_info).setVisibility(View.VISIBLE);
					holder.setText(R.id.tv_winner, bean.getWinner());
					holder.setText(R.id.tv_lucky_num, bean.getLuckyNum());
					holder.setText(R.id.tv_published_time, bean.getPublishedTime());
				}
				holder.setOnClickListener(R.id.tv_looknum, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The purchased numbers are split on commas, so "12,15,20" becomes a
						// three-item list shown in the grid dialog.
						new GridViewAlertDialog(mContext).builder().setTitle(bean.getTitle())
								.setMsg("以下是TA的所有夺宝号码：").setList(bean.getGoucode().split(",")).show();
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
