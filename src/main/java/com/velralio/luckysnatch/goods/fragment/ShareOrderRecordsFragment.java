/*
 * Supplies RecordsFragment with what it needs to list another user's share-order posts. It builds
 * a Volley data source that posts action sdlist with the given userid and parses a ResultList of
 * ShareOrder. It also provides the ShareOrdersAdapter for the rows and each row's id.
 */
package com.velralio.luckysnatch.goods.fragment;

import com.google.gson.reflect.TypeToken;
import com.shizhefei.mvc.IAsyncDataSource;
import com.velralio.luckysnatch.adapter.CommonAdapter;
import com.velralio.luckysnatch.bean.ResultList;
import com.velralio.luckysnatch.datasource.CommonListVolleyDataSource;
import com.velralio.luckysnatch.goods.bean.ShareOrder;
import com.velralio.luckysnatch.personal.adapter.ShareOrdersAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 他人的晒单记录
 */
public class ShareOrderRecordsFragment extends RecordsFragment<ShareOrder> {

	/**
	 * Creates the fragment and passes it with the userid to withUserid, whose result is returned
	 * as is.
	 */
	public static ShareOrderRecordsFragment newInstance(String userid) {
		return withUserid(new ShareOrderRecordsFragment(), userid);
	}

	@Override
	protected IAsyncDataSource<List<ShareOrder>> createDataSource(String userid) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("action", "sdlist");
		params.put("userid", userid);
		// The anonymous TypeToken subclass keeps the generic type ResultList<ShareOrder> at
		// runtime, which Gson needs to build the right element type; a plain class literal would
		// lose it.
		return new CommonListVolleyDataSource<ShareOrder>(new TypeToken<ResultList<ShareOrder>>() {
		}.getType(), params);
	}

	@Override
	protected CommonAdapter<ShareOrder> createAdapter() {
		return new ShareOrdersAdapter(mContext);
	}

	@Override
	protected String getGoodsId(ShareOrder bean) {
		return bean.getId();
	}
}
