/*
 * Shows the signed-in user's shopping cart as a list and keeps it in step with the server through
 * one endpoint, choosing the operation with the "action" parameter. Each onResume reloads the cart
 * and resets every line to selected. Row controls, delete and clear send update requests, and only
 * a successful reply changes the local list. After a change, calculateSelectedPrice recomputes the
 * total and the count shown in the bottom bar. The isSelectAll flag is shared by both select-all
 * checkboxes and decides whether delete clears the whole cart or removes only the chosen lines.
 */
package com.velralio.luckysnatch.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mingle.widget.LoadingView;
import com.velralio.luckysnatch.R;
import com.velralio.luckysnatch.activity.MainActivity;
import com.velralio.luckysnatch.adapter.CommonAdapter;
import com.velralio.luckysnatch.adapter.ViewHolder;
import com.velralio.luckysnatch.bean.Result;
import com.velralio.luckysnatch.goods.activity.PayActivity;
import com.velralio.luckysnatch.goods.bean.ShoppingCart;
import com.velralio.luckysnatch.goods.bean.ShoppingCartList;
import com.velralio.luckysnatch.utils.LogUtil;
import com.velralio.luckysnatch.utils.NormalPostRequest;
import com.velralio.luckysnatch.utils.PrefsUtil;
import com.velralio.luckysnatch.utils.ToastUtil;
import com.velralio.luckysnatch.utils.VolleyUtil;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ShoppingCartFragment extends Fragment {
	private static final String TAG = "ShoppingCartFragment";
	@ViewInject(R.id.tv_titlebar_title)
	private TextView tv_titlebar_title;
	@ViewInject(R.id.tv_titlebar_right)
	private TextView tv_titlebar_right;
	@ViewInject(R.id.rl_shoppingcart_buy)
	private RelativeLayout rl_shoppingcart_buy;
	@ViewInject(R.id.rl_shoppingcart_edit)
	private RelativeLayout rl_shoppingcart_edit;
	@ViewInject(R.id.rl_empty)
	private RelativeLayout rl_empty;
	@ViewInject(R.id.ckb_edit_select_all)
	private CheckBox ckb_edit_select_all;//编辑状态下的全选按钮
	@ViewInject(R.id.ckb_buy_select_all)
	private CheckBox ckb_buy_select_all;//结算状态下的全选按钮
	@ViewInject(R.id.tv_total_price)
	private TextView tv_total_price;//总价格
	@ViewInject(R.id.lv_shoppingcart)
	private ListView lv_shoppingcart;
	@ViewInject(R.id.loadingView)
	private LoadingView loadingView;
	@ViewInject(R.id.tv_settlement)
	private TextView tv_settlement;//结算数量
	/**
	 * Holds the goods from the last successful load; it is null until then, so the select-all
	 * handlers return early before the first reply.
	 */
	private List<ShoppingCart> shoppingCartList;
	private CommonAdapter<ShoppingCart> shoppingCartAdapter;
	private Context mContext;
	private View rootView;
	/**
	 * True while the edit bar (delete) is shown instead of the buy bar (total and settlement).
	 */
	private Boolean isEdit = false;
	/**
	 * Shared by both select-all checkboxes; onClickDelete reads it to choose between clearing the
	 * cart and deleting by id.
	 */
	private Boolean isSelectAll = true;
	/**
	 * index is the list position whose quantity field was last tapped, or -1 for none; totalNum is
	 * the number of selected lines, not the sum of their quantities.
	 */
	private int index = -1,totalNum;
	private double totalPrice;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept and reused, so injection and title-bar setup run only once; a
		// view can have just one parent, so it is detached from the old container before it is
		// returned again.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			initView(container);
			initTitleBar();
		}
		
		return rootView;
	}
	
	private void initView(ViewGroup container){
		mContext = getActivity();
		rootView = LayoutInflater.from(mContext).inflate(R.layout.fragment_shoppingcart, container, false);
		ViewUtils.inject(this, rootView);
		// Checkbox state comes from the flag rather than the layout, so a reused view starts in
		// step with isSelectAll.
		if(isSelectAll){
			ckb_buy_select_all.setChecked(true);
			ckb_edit_select_all.setChecked(true);
		}else{
			ckb_buy_select_all.setChecked(false);
			ckb_edit_select_all.setChecked(false);
		}
	}
	
	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		tv_titlebar_title.setText("购物车");
		tv_titlebar_right.setText("编辑");
		tv_titlebar_right.setVisibility(View.VISIBLE);
		tv_titlebar_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles between the buy bar and the edit bar, relabelling the title button to
				// match the mode it will switch to.
				if(isEdit){
					rl_shoppingcart_buy.setVisibility(View.VISIBLE);
					rl_shoppingcart_edit.setVisibility(View.GONE);
					isEdit = false;
					tv_titlebar_right.setText("编辑");
				}else{
					rl_shoppingcart_buy.setVisibility(View.GONE);
					rl_shoppingcart_edit.setVisibility(View.VISIBLE);
					isEdit = true;
					tv_titlebar_right.setText("取消");
				}
				
				// Both checkboxes are re-synced on every switch, so the bar that becomes visible
				// shows the shared selection state.
				if(isSelectAll){
					ckb_buy_select_all.setChecked(true);
					ckb_edit_select_all.setChecked(true);
				}else{
					ckb_buy_select_all.setChecked(false);
					ckb_edit_select_all.setChecked(false);
				}
			}
		});
	}
	
	/**
	 * 初始化商品列表
	 */
	private void initShoppingCartList() {
		String userid = PrefsUtil.getInstance().getString("userid");
		// 设置请求参数
		Map<String, String> params = new HashMap<>();
		params.put("action", "get_cartview");
		params.put("userid", userid);
		
		// 请求数据，提交请求
	   NormalPostRequest request = new NormalPostRequest(Request.Method.POST, "http://api.shop.example/appapi/USERAPI.php", new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				Log.i(TAG, "initShoppingCartList:" + response.toString());
				try {
					// 解析json
					Gson gson = new Gson();
					// TypeToken keeps the generic argument, so Gson builds a Result whose data is
					// a ShoppingCartList instead of a plain map.
					Type type = new TypeToken<Result<ShoppingCartList>>() {}.getType();
					Result<ShoppingCartList> msg = gson.fromJson(response.toString(), type);
					if (msg.isSuccess()) {
						ShoppingCartList data = msg.getData();
						Log.i("test","data=="+data);
						// An empty cart still comes back as a success and is recognised only by
						// this exact message text; that branch hides both bars and the title
						// button and detaches the list adapter.
						if(!msg.getMsg().equals("购物车为空")){
							rl_shoppingcart_buy.setVisibility(View.VISIBLE);
							rl_shoppingcart_edit.setVisibility(View.GONE);
							tv_titlebar_right.setText("编辑");
							tv_titlebar_right.setVisibility(View.VISIBLE);
							rl_empty.setVisibility(View.GONE);
							// The server's totals are shown as they are until the first local
							// recalculation replaces them.
							totalPrice = data.getTotalprice();
							totalNum = data.getTotalnum();
							tv_total_price.setText("￥"+totalPrice);
							tv_settlement.setText("结算("+totalNum+")");
							shoppingCartList = data.getGoods();
							int size = shoppingCartList.size();
							// Every line starts selected, which matches setting select-all to true
							// on the next line.
							for (int i = 0; i < size; i++) {
								shoppingCartList.get(i).setSelect(true);
							}
							setSelectedAllStatus(true);
							setAdapter(shoppingCartList);
						}else{
							rl_shoppingcart_buy.setVisibility(View.GONE);
							rl_shoppingcart_edit.setVisibility(View.GONE);
							tv_titlebar_right.setVisibility(View.GONE);
							rl_empty.setVisibility(View.VISIBLE);
							lv_shoppingcart.setAdapter(null);
						}
						// The loading indicator is hidden only on a successful reply; a failure or
						// network error leaves it visible.
						loadingView.setVisibility(View.GONE);
					} else {
						ToastUtil.showShort(mContext, msg.getMsg());
					}
				} catch (Exception e) {
					ToastUtil.showShort(mContext, "数据解析失败：" + e.toString());
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtil.showShort(mContext, getString(R.string.net_error_tip));
			}
		}, params);
		request.setTag(this);
		VolleyUtil.getRequestQueue().add(request);
	}
	
	/**
	 * Binds one row per cart line; every listener reads the row's current position from the holder
	 * when it fires, so it targets the line shown at that moment.
	 */
	private void setAdapter(List<ShoppingCart> list){
		shoppingCartAdapter = new CommonAdapter<ShoppingCart>(mContext,
				list, R.layout.goods_item_shoppingcart) {
			@Override
			public void convert(final ViewHolder holder, final ShoppingCart bean) {
				holder.setText(R.id.tv_name, bean.getTitle());
				holder.setText(R.id.tv_total, bean.getTotal()+"");
				holder.setText(R.id.tv_balance, bean.getBalance()+"");
				holder.setEditText(R.id.et_num, bean.getNumber()+"");
				holder.setChecked(R.id.ckb_select, bean.isSelect());
				Picasso.with(mContext).load(bean.getImg())
						.placeholder(mContext.getResources().getDrawable(R.drawable.mo))
						.into((ImageView) holder.getView(R.id.iv_image));
				final EditText et_num = (EditText) holder.getView(R.id.et_num);
				et_num.setInputType(InputType.TYPE_CLASS_NUMBER);
				et_num.setOnTouchListener(new OnTouchListener() {	
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						 if (event.getAction() == MotionEvent.ACTION_UP) {
							 // The tapped row is recorded on ACTION_UP; returning false lets the
							 // EditText still handle the touch and take focus.
							 index = holder.getPosition();
				         }
				         return false;
					}
				});
				// Rows are rebound after notifyDataSetChanged, so focus is cleared and then given
				// back only to the row the user last tapped, with the cursor at the end of the
				// text.
				et_num.clearFocus();
		        if(index != -1 && index == holder.getPosition()){
		        	et_num.requestFocus();         				        	
		        	et_num.setSelection(et_num.getText().length());
		        }
		        
		        et_num.setOnFocusChangeListener(new OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						 et_num.setInputType(InputType.TYPE_CLASS_NUMBER);
		                 // When the field loses focus, the typed count is compared with the value
		                 // stored in preferences under "shopcart" plus the cart id; for example
		                 // cart 7 with "3" typed and 2 stored saves 3 and sends update_cart with
		                 // id 7 and number 3, while an equal value sends nothing.
		                 if(!hasFocus){
		                	 int cartId = shoppingCartList.get(holder.getPosition()).getCart_id();
			                 int saveNum = PrefsUtil.getInstance().getInt("shopcart"+cartId);
			                 int num = countOf(et_num.getText().toString().trim(), bean);  
			                 if(num != saveNum){
			                	 PrefsUtil.getInstance().putInt("shopcart"+cartId, num);
			                	 updateShoppingCart(cartId, num, holder.getPosition());
			                 }
		                 }
					}
				});
		        
				holder.setOnCheckedChangeListener(R.id.ckb_select, new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
						// Checking a line can complete the selection and turn select-all on;
						// unchecking any line always turns it off.
						if (isChecked) {
							shoppingCartList.get(holder.getPosition()).setSelect(true);
							calculateSelectedPrice();
							boolean isSelectedAll = judgeIsSelectedAll();
							if (isSelectedAll) {
								setSelectedAllStatus(true);
							}
						} else {
							shoppingCartList.get(holder.getPosition()).setSelect(false);
							calculateSelectedPrice();
							setSelectedAllStatus(false);
						}
					}
				});
				
				holder.setOnClickListener(R.id.btn_increase, new OnClickListener() {	
					@Override
					public void onClick(View v) {
						// Increase is allowed only below the stock balance; with balance 5 and
						// quantity 5, no request is sent.
						int num = countOf(holder.getEditText(R.id.et_num), bean);
						int maxNum =  bean.getBalance();
						if (num < maxNum) {
							updateShoppingCart(bean.getCart_id(), num+1, holder.getPosition());
						}
					}
				});
					
				holder.setOnClickListener(R.id.btn_subtract, new OnClickListener() {	
					@Override
					public void onClick(View v) {
						int num = countOf(holder.getEditText(R.id.et_num), bean);
						// Quantity never drops below 1; at 1, subtract does nothing.
						if(num-1 > 0){
							updateShoppingCart(bean.getCart_id(), num-1, holder.getPosition());
						}
					}
				});
				
				holder.setOnClickListener(R.id.iv_baowei, new OnClickListener() {	
					@Override
					public void onClick(View v) {
						// This control sets the quantity straight to the full balance.
						updateShoppingCart(bean.getCart_id(), bean.getBalance(), holder.getPosition());
					}
				});
			}
		};
		lv_shoppingcart.setAdapter(shoppingCartAdapter);
	}
	
	/**
	 * 输入框中的数量, 输入框为空时为该商品原有的数量
	 */
	private static int countOf(String text, ShoppingCart bean) {
		// An empty field falls back to the stored quantity, for example "" with number 2 gives 2;
		// other text goes to Integer.parseInt, which throws NumberFormatException if it is not a
		// valid int.
		return text.isEmpty() ? bean.getNumber() : Integer.parseInt(text);
	}

	/**
	 * 更新购物车
	 * @param cartId 购物车ID
	 * @param num 购物车数量
	 */
	private void updateShoppingCart(int cartId,final int num,final int position) {
		// 设置请求参数
		Map<String, String> params = new HashMap<>();
		params.put("action", "update_cart");
		params.put("id", String.valueOf(cartId));
		params.put("number", String.valueOf(num));
		// 请求数据，提交请求
		NormalPostRequest request = new NormalPostRequest(Request.Method.POST, "http://api.shop.example/appapi/USERAPI.php", new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				Log.i(TAG, "updateShoppingCart:" + response.toString());
				try {
					boolean success = response.getBoolean("success");
					if (success) {
						// The local quantity changes only after the server confirms, using the
						// position captured when the request was made; the redraw then refreshes
						// the row and the totals.
						shoppingCartList.get(position).setNumber(num);
						shoppingCartAdapter.notifyDataSetChanged();
						calculateSelectedPrice();
					} else {
						ToastUtil.showShort(mContext,response.getString("msg"));
					}
				} catch (Exception e) {
					ToastUtil.showShort(mContext, "数据解析失败：" + e.toString());
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtil.showShort(mContext, getString(R.string.net_error_tip));
			}
		}, params);
		request.setTag(this);
		VolleyUtil.getRequestQueue().add(request);
	}
	
	/**
	 * 删除购物车指定商品
	 * @param selectedCatId 选中的购物车ID，以逗号分隔
	 */
	private void deleteShoppingCart(StringBuffer selectedCatId) {
		// 设置请求参数
		Map<String, String> params = new HashMap<>();
		params.put("action", "delete_cart");
		params.put("id", selectedCatId.toString());
		// 请求数据，提交请求
		NormalPostRequest request = new NormalPostRequest(Request.Method.POST, "http://api.shop.example/appapi/USERAPI.php", new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				Log.i(TAG, "deleteShoppingCart:" + response.toString());
				try {
					boolean success = response.getBoolean("success");
					if (success) {
						// Selected lines are gathered first and removed in one step, because
						// removing from a standard list while looping over it with for-each throws
						// ConcurrentModificationException.
						List<ShoppingCart> list = new ArrayList<ShoppingCart>();
						for (ShoppingCart cart : shoppingCartList) {
							if (cart.isSelect()) {
								list.add(cart);
							}
						}
						shoppingCartList.removeAll(list);
						shoppingCartAdapter.notifyDataSetChanged();
						calculateSelectedPrice();
						ToastUtil.showShort(mContext, "删除成功");
					} else {
						ToastUtil.showShort(mContext,response.getString("msg"));
					}
				} catch (Exception e) {
					ToastUtil.showShort(mContext, "数据解析失败：" + e.toString());
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtil.showShort(mContext, getString(R.string.net_error_tip));
			}
		}, params);
		request.setTag(this);
		VolleyUtil.getRequestQueue().add(request);
	}
	
	/**
	 * 清空购物车
	 */
	private void clearShoppingCart() {
		// 设置请求参数
		Map<String, String> params = new HashMap<>();
		params.put("action", "clear_cart");
		params.put("userid", PrefsUtil.getInstance().getString("userid"));
		// 请求数据，提交请求
		NormalPostRequest request = new NormalPostRequest(Request.Method.POST, "http://api.shop.example/appapi/USERAPI.php", new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				Log.i(TAG, "clearShoppingCart:" + response.toString());
				try {
					boolean success = response.getBoolean("success");
					if (success) {
						ToastUtil.showShort(mContext, "清空成功");
						// The list object is cleared in place, so the adapter keeps its reference
						// and the redraw shows no rows; the empty view replaces the edit bar.
						shoppingCartList.clear();
						shoppingCartAdapter.notifyDataSetChanged();
						rl_empty.setVisibility(View.VISIBLE);
						rl_shoppingcart_edit.setVisibility(View.GONE);
						tv_titlebar_right.setVisibility(View.GONE);
					} else {
						ToastUtil.showShort(mContext,response.getString("msg"));
					}
				} catch (Exception e) {
					ToastUtil.showShort(mContext, "数据解析失败：" + e.toString());
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtil.showShort(mContext, getString(R.string.net_error_tip));
			}
		}, params);
		request.setTag(this);
		VolleyUtil.getRequestQueue().add(request);
	}
	
	/**
	 * 正常状态的全选
	 */
	@OnClick(R.id.ckb_buy_select_all)
	public void onClickBuySelectAll(View v) {
		if (shoppingCartList == null) {
			return;
		}
		int size = shoppingCartList.size();
		// The shared flag is flipped instead of being read from the checkbox, and every line takes
		// the new value; totals are not recomputed here.
		isSelectAll = !isSelectAll;
		for (int i = 0; i < size; i++) {
			shoppingCartList.get(i).setSelect(isSelectAll);
		}
		shoppingCartAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 编辑状态的全选
	 */
	@OnClick(R.id.ckb_edit_select_all)
	public void onClickEditSelectAll(View v) {
		if (shoppingCartList == null) {
			return;
		}
		int size = shoppingCartList.size();
		// Same toggle as the buy-bar checkbox, since both share isSelectAll.
		isSelectAll = !isSelectAll;
		for (int i = 0; i < size; i++) {
			shoppingCartList.get(i).setSelect(isSelectAll);
		}
		shoppingCartAdapter.notifyDataSetChanged();
	}

	
	/**
	 * 计算选中商品的个数和价格
	 */
	private void calculateSelectedPrice() {
		// Total is the sum of unit price times quantity over selected lines only, for example two
		// selected lines at 1.0 times 3 and 2.0 times 1 give ￥5.0 and a count of 2.
		totalPrice = 0;
		totalNum = 0;
		for (ShoppingCart item : shoppingCartList) {
			if (item.isSelect()) {
				LogUtil.i("test", "totalPrice=="+totalPrice);
				totalPrice += item.getYunjiage()*item.getNumber();
				totalNum++;
			}
		}
		tv_total_price.setText("￥"+totalPrice);
		tv_settlement.setText("去结算("+totalNum+")");
	}
	
	/**
	 * 设置全选状态
	 */
	private void setSelectedAllStatus(boolean isSelectedAll) {
		// Keeps the flag and both checkboxes in agreement, whichever bar is visible.
		isSelectAll = isSelectedAll;
		ckb_buy_select_all.setChecked(isSelectedAll);
		ckb_edit_select_all.setChecked(isSelectedAll);
	}

	/**
	 * 判断是否全选了
	 */
	private boolean judgeIsSelectedAll() {
		// Stops at the first unselected line; an empty list returns false.
		boolean isSelectedAll = false;
		for (ShoppingCart item : shoppingCartList) {
			if (item.isSelect()) {
				isSelectedAll = true;
			} else {
				isSelectedAll = false;
				break;
			}
		}
		return isSelectedAll;
	}
	
	/**
	 * 获取选中商品Id
	 */
	private StringBuffer getSelectedCatId(){
		// Joins the ids of selected lines with commas and no trailing separator, for example ids 4
		// and 9 give "4,9"; with no selection the buffer is empty.
		StringBuffer selectedCatId = new StringBuffer();
		for (ShoppingCart item : shoppingCartList) {
			if (item.isSelect()) {
				if (selectedCatId.length() == 0) {
					selectedCatId.append(item.getCart_id());
				} else {
					selectedCatId.append(",");
					selectedCatId.append(item.getCart_id());
				}
			}
		}
		return selectedCatId;
	}
	

	/**
	 * Switches the host tab to index 1, so the hosting activity must be MainActivity or the cast
	 * fails.
	 */
	@OnClick(R.id.tv_go_buy)
	public void onClickGoBuy(View v) {
		((MainActivity)mContext).getTabHost().setCurrentTab(1);
	}
	
	@OnClick(R.id.tv_settlement)
	public void onClickSettlement(View v) {
		// The total is cast to int for the pay screen, which drops the fraction, for example 12.9
		// is passed as 12.
		if(totalPrice > 0){
			Intent intent = new Intent(mContext, PayActivity.class);
			intent.putExtra("totalPrice", (int) totalPrice);
			intent.putExtra("totalNum", totalNum);
			intent.putExtra("selectedCatId", getSelectedCatId().toString());
			startActivity(intent);
		}else{
			ToastUtil.showShort(mContext, "付款金额必须大于0");
		}
	}
	
	@OnClick(R.id.tv_delete)
	public void onClickDelete(View v) {
		// With select-all on, the whole cart is cleared by user id; otherwise only the selected
		// ids are sent, and an empty selection shows a prompt instead of sending a request.
		if(isSelectAll){
			clearShoppingCart();
		}else{
			StringBuffer selectedCatId = getSelectedCatId();
			if (selectedCatId.length() == 0) {
				ToastUtil.showShort(mContext, "请选择要删除的商品~");
			}else{
				Log.i(TAG, "selectedCatId=="+selectedCatId);
				deleteShoppingCart(selectedCatId);
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		// Reloading on every resume refreshes the cart after returning from other screens such as
		// payment.
		initShoppingCartList();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Each request is tagged with this fragment, so this cancels any still pending before
		// their callbacks can touch the destroyed views.
		VolleyUtil.getRequestQueue().cancelAll(this);
	}
}
