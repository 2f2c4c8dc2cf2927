/*
 * Shows a pull-to-refresh list of goods through an MVC helper whose data source sends a fixed
 * action parameter and parses the reply into a ResultList of Goods. The root view is built once
 * and kept in rootView, so later onCreateView calls reuse it instead of loading again. When a
 * row's countdown clock ends, the fragment rebuilds its data source and adapter and refreshes the
 * list. Tapping a row opens GoodsDetailActivity with that item's id. Page start and end are
 * reported to the analytics agent on resume and pause, and the helper is released on destroy.
 */
package com.velralio.luckysnatch.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velralio.luckysnatch.R;
import com.velralio.luckysnatch.bean.Goods;
import com.velralio.luckysnatch.bean.ResultList;
import com.velralio.luckysnatch.datasource.CommonListVolleyDataSource;
import com.velralio.luckysnatch.goods.activity.GoodsDetailActivity;
import com.velralio.luckysnatch.goods.adapter.UnveiledAdapter;
import com.velralio.luckysnatch.view.CustomDigitalClock;
import com.shizhefei.mvc.MVCHelper;
import com.shizhefei.mvc.MVCPullrefshHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Title: 即将揭晓Fragment
 * @ClassName: UnveiledFragment 
 */
public class UnveiledFragment extends Fragment {
    private static final String TAG = "UnveiledFragment";

    @ViewInject(R.id.tv_titlebar_title)
    private TextView tv_titlebar_title;

    @ViewInject(R.id.lv_goods)
    private PullToRefreshListView lv_goods;

    /**
     * Created once in initView; initDatas swaps in a new data source and adapter on it each time
     * it runs.
     */
    private MVCHelper<List<Goods>> listViewHelper;
    private Context mContext;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached view outlives the fragment's view lifecycle, so it must be detached from its
        // old parent first, because Android refuses to add a view that still has a parent to the
        // new container.
        if (rootView != null) {
        	ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }
        // initView must run first, since initDatas needs the helper and the injected list view
        // that it creates.
        initView(container);
        initDatas();
        return rootView;
    }

    private void initView(ViewGroup container) {
    	mContext = getActivity();
		rootView = LayoutInflater.from(mContext).inflate(R.layout.fragment_unveiled, container, false);
		
		// Fills the @ViewInject fields from rootView; until this line tv_titlebar_title and
		// lv_goods are null.
		ViewUtils.inject(this, rootView);
        
        listViewHelper = new MVCPullrefshHelper<List<Goods>>(lv_goods);
        tv_titlebar_title.setText("即将揭晓");
    }

    private void initDatas() {
    	Map<String, String> params = new HashMap<String, String>();
		params.put("action", "jjjxlist");
		
		// The anonymous TypeToken keeps the generic ResultList<Goods> type at runtime, so the data
		// source can parse replies into it.
		listViewHelper.setDataSource(new CommonListVolleyDataSource<Goods>(new TypeToken<ResultList<Goods>>(){}.getType(), params));
		listViewHelper.setAdapter(new UnveiledAdapter(mContext, new CustomDigitalClock.ClockListener() {
			@Override
			public void remainFiveMinutes() {
				
			}
			
			@Override
			public void timeEnd() {
				// A finished countdown reruns the whole setup: a new data source and adapter are
				// set, the list refreshes, and a fresh click listener replaces the old one.
				initDatas();
			}
		}));
		listViewHelper.refresh();
		
		lv_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext, GoodsDetailActivity.class);
				// position includes the pull-to-refresh header
				intent.putExtra("goodsId", listViewHelper.getAdapter().getData().get(position - 1).getId());
				startActivity(intent);
			}
		});
    }
    
    @Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);     
	}
    
    @Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG); 
	}
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	listViewHelper.destory();
    }
    
}
