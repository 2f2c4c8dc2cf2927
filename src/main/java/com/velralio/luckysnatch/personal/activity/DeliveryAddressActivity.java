/*
 * Lists the signed-in user's delivery addresses and leads to adding, editing and sharing. A
 * swipe-refresh MVC helper loads the list through a Volley data source with the user_address
 * action and the stored user id. An inline adapter fills each row, hides the QQ and Alipay lines
 * when they are empty and marks the default address. Edit passes the row's bean to the update
 * screen, title_right opens the add screen, and each onResume reloads the list so changes made
 * there show on return.
 */
package com.velralio.luckysnatch.personal.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.velralio.luckysnatch.R;
import com.velralio.luckysnatch.adapter.CommonAdapter;
import com.velralio.luckysnatch.adapter.ViewHolder;
import com.velralio.luckysnatch.bean.ResultList;
import com.velralio.luckysnatch.datasource.CommonListVolleyDataSource;
import com.velralio.luckysnatch.goods.view.TitleBarStyle;
import com.velralio.luckysnatch.personal.bean.DeliveryAddress;
import com.velralio.luckysnatch.utils.PrefsUtil;
import com.shizhefei.mvc.MVCHelper;
import com.shizhefei.mvc.MVCSwipeRefreshHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeliveryAddressActivity extends Activity {

	@ViewInject(R.id.lv_delivery_address)
	private ListView lv_delivery_address;
	
	@ViewInject(R.id.swipeRefreshLayout)
	private SwipeRefreshLayout swipeRefreshLayout;
	
	private MVCHelper<List<DeliveryAddress>> listViewHelper;
	
	private Context mContext;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_activity_delivery_address);
		// An Integer right argument makes setStyle show the add image on the right of the title
		// bar.
		TitleBarStyle.setStyle(this, View.VISIBLE, "收货地址", R.drawable.add_gps);
		
		initView();
		
		setDatas();
		
	}
	
	private void initView(){
		mContext = this;
		ViewUtils.inject(this);
		listViewHelper = new MVCSwipeRefreshHelper<List<DeliveryAddress>>(swipeRefreshLayout);
	}
	
	private void setDatas(){
		Map<String, String> params = new HashMap<String, String>();
		params.put("action", "user_address");
		params.put("uid", PrefsUtil.getInstance().getString("userid"));
		listViewHelper.setDataSource(new CommonListVolleyDataSource<DeliveryAddress>(
				new TypeToken<ResultList<DeliveryAddress>>() {
				}.getType(), params));
		listViewHelper.setAdapter(new CommonAdapter<DeliveryAddress>(mContext, R.layout.personal_item_delivery_address) {

			@Override
			public void convert(ViewHolder holder, final DeliveryAddress bean) {
				// Rows are numbered from 1, so the row at position 0 reads 收货信息1.
				holder.setText(R.id.tv_name,"收货信息"+(holder.getPosition()+1));
				holder.setText(R.id.tv_consignee, bean.getConsignee());
				holder.setText(R.id.tv_phone, bean.getMobile());
				holder.setText(R.id.tv_address, bean.getSheng()+bean.getShi()+bean.getXian()+bean.getAddress());
				// Both branches set visibility because ListView rows can be reused, and a row left
				// alone would keep the previous address's state.
				if(!TextUtils.isEmpty(bean.getQq())){
					holder.setText(R.id.tv_qq, bean.getQq());
					holder.getView(R.id.tv_qq).setVisibility(View.VISIBLE);
					holder.getView(R.id.tv_qq_label).setVisibility(View.VISIBLE);
				}else{
					holder.getView(R.id.tv_qq).setVisibility(View.GONE);
					holder.getView(R.id.tv_qq_label).setVisibility(View.GONE);
				}
				if(!TextUtils.isEmpty(bean.getZfb())){
					holder.setText(R.id.tv_alipay, bean.getZfb());
					holder.getView(R.id.tv_alipay).setVisibility(View.VISIBLE);
					holder.getView(R.id.tv_alipay_label).setVisibility(View.VISIBLE);
				}else{
					holder.getView(R.id.tv_alipay).setVisibility(View.GONE);
					holder.getView(R.id.tv_alipay_label).setVisibility(View.GONE);
				}
				// Compares against the same Y/N flag the add screen sends; is_default has to be
				// non-null here.
				if(bean.getIs_default().equals("Y")){
					holder.getView(R.id.tv_default).setVisibility(View.VISIBLE);
				}else{
					holder.getView(R.id.tv_default).setVisibility(View.GONE);
				}
				holder.setOnClickListener(R.id.tv_edit, new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, UpdateDeliveryAddressActivity.class);
						// DeliveryAddress must be Serializable or Parcelable for putExtra to
						// accept it.
						intent.putExtra("deliverAddress", bean);
						startActivity(intent);
					}
				});
				
			}
		});
		listViewHelper.refresh();
	}
	
	@OnClick(R.id.ll_share)
	public void onClickShare(View v){
		startActivity(new Intent(mContext, PromotionShareActivity.class));
		
	}
	
	/**
	 * Public and taking a View, which is the form Android's XML onClick binding expects.
	 */
	public void title_right(View view){
		startActivity(new Intent(mContext, AddDeliveryAddressActivity.class));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// This also runs right after onCreate's refresh on first start. It runs again on returning
		// from the add or edit screen, so new or changed addresses appear.
		listViewHelper.refresh();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		listViewHelper.destory();
	}
	

}
