/*
 * Base fragment for a user's record lists. withUserid stores the userid in the arguments.
 * onCreateView builds a swipe-refresh list once, asks the subclass for its data source and
 * adapter, and loads the first page. Tapping a row opens GoodsDetailActivity with the goods id the
 * subclass extracts from that item. The root view is cached, so coming back to the fragment reuses
 * the list and the data already loaded.
 */
package com.velralio.luckysnatch.goods.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.shizhefei.mvc.IAsyncDataSource;
import com.shizhefei.mvc.MVCHelper;
import com.shizhefei.mvc.MVCSwipeRefreshHelper;
import com.velralio.luckysnatch.R;
import com.velralio.luckysnatch.adapter.CommonAdapter;
import com.velralio.luckysnatch.goods.activity.GoodsDetailActivity;

import java.util.List;

/**
 * 他人中心的记录列表: 按 userid 加载, 点击条目打开商品详情
 */
public abstract class RecordsFragment<T> extends Fragment {

	protected Context mContext;
	private View rootView;
	private MVCHelper<List<T>> listViewHelper;

	/**
	 * Returns the same fragment, so creating it and setting its arguments fit in one expression;
	 * the userid is read back in onCreateView.
	 */
	static <F extends RecordsFragment<?>> F withUserid(F fragment, String userid) {
		Bundle args = new Bundle();
		args.putString("userid", userid);
		fragment.setArguments(args);
		return fragment;
	}

	protected abstract IAsyncDataSource<List<T>> createDataSource(String userid);

	protected abstract CommonAdapter<T> createAdapter();

	protected abstract String getGoodsId(T bean);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The cached view may still be attached to its old container; it is removed first because
		// adding a view that already has a parent throws.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
			return rootView;
		}
		mContext = getActivity();
		rootView = inflater.inflate(R.layout.goods_fragment_records, container, false);
		listViewHelper = new MVCSwipeRefreshHelper<List<T>>((SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout));
		// getArguments is null if the fragment was made without withUserid, and this line would
		// then fail.
		listViewHelper.setDataSource(createDataSource(getArguments().getString("userid")));
		final CommonAdapter<T> adapter = createAdapter();
		listViewHelper.setAdapter(adapter);
		listViewHelper.refresh();
		((ListView) rootView.findViewById(R.id.lv_records)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext, GoodsDetailActivity.class);
				// Reads the adapter's live list at the clicked position.
				intent.putExtra("goodsId", getGoodsId(adapter.getData().get(position)));
				startActivity(intent);
			}
		});
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Null when the view was never created, so there is nothing to release.
		if (listViewHelper != null) {
			listViewHelper.destory();
		}
	}
}
