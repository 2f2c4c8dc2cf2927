/*
 * Lets the user edit or delete one saved delivery address that arrives as an intent extra.
 * onCreate injects the views, flattens a bundled province/city/district XML asset into three
 * parallel name lists, then fills the form from the DeliveryAddress extra. The fields province,
 * city, district and isDefault hold the current selection; the region picker and the toggle
 * overwrite them, and updateAddress sends them. Save posts an edit request, and the title bar's
 * right action asks for confirmation before posting a delete. Each request finishes the screen
 * only when the JSON reply carries a true "success" flag.
 */
package com.velralio.luckysnatch.personal.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.jeesoft.widget.pickerview.CharacterPickerWindow;
import cn.jeesoft.widget.pickerview.CharacterPickerWindow.OnOptionsSelectListener;

import com.android.volley.Request;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.velralio.luckysnatch.R;
import com.velralio.luckysnatch.activity.BaseActivity;
import com.velralio.luckysnatch.goods.view.TitleBarStyle;
import com.velralio.luckysnatch.personal.bean.CityModel;
import com.velralio.luckysnatch.personal.bean.DeliveryAddress;
import com.velralio.luckysnatch.personal.bean.DistrictModel;
import com.velralio.luckysnatch.personal.bean.ProvinceModel;
import com.velralio.luckysnatch.personal.utils.XmlParserHandler;
import com.velralio.luckysnatch.utils.NormalPostRequest;
import com.velralio.luckysnatch.utils.PrefsUtil;
import com.velralio.luckysnatch.utils.ToastUtil;
import com.velralio.luckysnatch.utils.VolleyUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONObject;

/**
 * 修改收货地址的界面
 * 
 */
public class UpdateDeliveryAddressActivity extends BaseActivity {

	@ViewInject(R.id.et_consignee)
	private EditText et_consignee;
	@ViewInject(R.id.et_phone)
	private EditText et_phone;
	@ViewInject(R.id.tv_region)
	private TextView tv_region;
	@ViewInject(R.id.et_address)
	private EditText et_address;
	@ViewInject(R.id.togBtn_default)
	private ToggleButton togBtn_default;
	@ViewInject(R.id.et_qq)
	private EditText et_qq;
	@ViewInject(R.id.et_alipay)
	private EditText et_alipay;

	/**
	 * Address being edited, read from the "deliverAddress" extra; its id keys both the edit and
	 * the delete request, and initData dereferences it, so the screen needs that extra to be
	 * present.
	 */
	private DeliveryAddress bean;

	/**
	 * Start as the stored address's values and change only when a picker selection is made, so
	 * saving without touching the region resends the original three parts.
	 */
	private String province, city, district;
	/**
	 * Sent as the "default" request parameter, always either "Y" or "N".
	 */
	private String isDefault = "N";// 是否默认地址
	// 地区选择
	private List<String> provinceItems = null;
	private List<List<String>> cityItems = null;
	/**
	 * districtItems.get(i).get(j) lists the districts of city j in province i; for example
	 * province 2, city 1 reads cityItems.get(2).get(1) for the city name and
	 * districtItems.get(2).get(1) for its districts.
	 */
	private List<List<List<String>>> districtItems = null;

	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 使用自定义标题栏
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_activity_add_delivery_address);
		TitleBarStyle.setStyle(this, View.VISIBLE, "修改收货地址", "删除");
		initView();
		// Must follow initView, which allocates the three lists this call fills.
		initProvinceDatas();
		initData();
	}

	private void initView() {
		// Fills every @ViewInject field, so no view field may be touched before this call.
		ViewUtils.inject(this);
		mContext = this;

		provinceItems = new ArrayList<String>();
		cityItems = new ArrayList<List<String>>();
		districtItems = new ArrayList<List<List<String>>>();
		// 监听选择事件
		togBtn_default
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							isDefault = "Y";
						} else {
							isDefault = "N";
						}

					}
				});
	}

	/**
	 * Copies the stored address into the form; the region label joins province, city and district
	 * with no separator, and the stored is_default value must be non-null because equals is called
	 * on it.
	 */
	private void initData() {
		bean = (DeliveryAddress) getIntent()
				.getSerializableExtra("deliverAddress");

		et_consignee.setText(bean.getConsignee());
		et_phone.setText(bean.getMobile());
		et_qq.setText(bean.getQq());
		et_alipay.setText(bean.getZfb());
		tv_region.setText(bean.getSheng() + bean.getShi() + bean.getXian());
		et_address.setText(bean.getAddress());
		province = bean.getSheng();
		city = bean.getShi();
		district = bean.getXian();
		// Unless the stored address is the default, isDefault keeps its "N" initial value and the
		// toggle stays as laid out.
		if (bean.getIs_default().equals("Y")) {
			togBtn_default.setChecked(true);
			isDefault = "Y";
		}

		togBtn_default
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							isDefault = "Y";
						} else {
							isDefault = "N";
						}

					}
				});
	}

	/**
	 * 修改地址网络请求方法
	 */
	private void updateAddress() {
		// Every field is trimmed, so input consisting only of spaces counts as empty in the check
		// below.
		String consignee = et_consignee.getText().toString().trim();
		String phone = et_phone.getText().toString().trim();
		String address = et_address.getText().toString().trim();
		String qq = et_qq.getText().toString().trim();
		String alipay = et_alipay.getText().toString().trim();

		// Only phone, consignee, street address and QQ are required; an empty alipay value passes
		// and is sent as an empty string.
		if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(consignee)
				|| TextUtils.isEmpty(address) || TextUtils.isEmpty(qq)) {
			ToastUtil.showShort(mContext, "你还有地方空着哦");
			return;
		}
		// Shown only after validation passes; both the success and error listeners cancel it.
		showLoadingDialog("正在更新...");
		Map<String, String> params = new HashMap<String, String>();
		params.put("action", "edit_address");
		params.put("id", bean.getId());
		params.put("uid", PrefsUtil.getInstance().getString("userid"));
		params.put("shouhuoren", consignee);
		params.put("mobile", phone);
		params.put("sheng", province);
		params.put("shi", city);
		params.put("xian", district);
		params.put("jiedao", address);
		params.put("qq", qq);
		params.put("zfb", alipay);
		params.put("default", isDefault);
		Log("params:" + params.toString());
		// The reply is expected to hold a boolean "success"; on true the screen closes, on false
		// the server's "msg" is shown, and a missing or mistyped key throws inside the try and is
		// shown as a parse-failure toast.
		Request<JSONObject> request = new NormalPostRequest(Method.POST,
				"http://api.example/appapi/USERAPI.php", new Response.Listener<JSONObject>() {
					public void onResponse(JSONObject response) {
						Log("updateAddress:" + response.toString());
						cancelLoadingDialog();
						try {
							boolean isSuccess = response
									.getBoolean("success");
							if (isSuccess) {
								ToastShortMessage("更新成功");
								finish();
							} else {
								ToastShortMessage(response
										.getString("msg"));
							}
						} catch (Exception e) {
							ToastShortMessage("数据解析失败:" + e.toString());
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						cancelLoadingDialog();
						ToastShortMessage(getString(R.string.net_error_tip));
					}
				}, params);
		// Tagging with the activity groups the request under this screen in the shared Volley
		// queue.
		request.setTag(this);
		VolleyUtil.getRequestQueue().add(request);
	}

	/**
	 * 删除地址网络请求方法
	 */
	private void deleteAddress() {
		// Deletion sends only the address id, with no user id.
		showLoadingDialog("正在删除...");
		Map<String, String> params = new HashMap<String, String>();
		params.put("action", "delete_address");
		params.put("id", bean.getId());

		Request<JSONObject> request = new NormalPostRequest(Method.POST,
				"http://api.example/appapi/USERAPI.php", new Response.Listener<JSONObject>() {
					public void onResponse(JSONObject response) {
						Log("deleteAddress:" + response.toString());
						cancelLoadingDialog();
						try {
							boolean isSuccess = response
									.getBoolean("success");
							if (isSuccess) {
								ToastShortMessage("删除成功");
								finish();
							} else {
								ToastShortMessage(response
										.getString("msg"));
							}
						} catch (Exception e) {
							ToastShortMessage("数据解析失败:" + e.toString());
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						cancelLoadingDialog();
						ToastShortMessage(getString(R.string.net_error_tip));
					}
				}, params);
		request.setTag(this);
		VolleyUtil.getRequestQueue().add(request);
	}

	/**
	 * 解析地址文件
	 */
	private void initProvinceDatas() {
		// Parses the XML with XmlParserHandler, then copies names into the three parallel lists;
		// any failure is caught and printed, leaving the lists empty or partly filled, and the
		// picker then offers only what was added.
		List<ProvinceModel> provinceList = null;
		AssetManager asset = getAssets();
		try {
			InputStream input = asset.open("province_data.xml");
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser parser = spf.newSAXParser();
			XmlParserHandler handler = new XmlParserHandler();
			parser.parse(input, handler);
			// Reached only after a successful parse; an exception skips the close.
			input.close();
			provinceList = handler.getDataList();
			// Flattens each province: for province i every city j adds its name to citynames and
			// its district names as the j-th entry of citys, so city and district indexes line up.
			for (int i = 0, size = provinceList.size(); i < size; i++) {
				List<CityModel> cityList = provinceList.get(i).getCityList();
				List<String> citynames = new ArrayList<String>();
				List<List<String>> citys = new ArrayList<List<String>>();
				for (int j = 0, size1 = cityList.size(); j < size1; j++) {
					citynames.add(cityList.get(j).getName());
					List<String> district = new ArrayList<String>();
					List<DistrictModel> districtList = provinceList.get(i)
							.getCityList().get(j).getDistrictList();
					for (int k = 0, size2 = districtList.size(); k < size2; k++) {
						district.add(districtList.get(k).getName());
					}
					citys.add(district);
				}
				// The three adds run together once per province, keeping index i aligned across
				// all three lists.
				districtItems.add(citys);
				cityItems.add(citynames);
				provinceItems.add(provinceList.get(i).getName());
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@OnClick(R.id.rl_region)
	public void onClickRegion(View v) {
		// A new picker is built on each tap from the lists filled in initProvinceDatas.
		CharacterPickerWindow mOptions = new CharacterPickerWindow(this);
		mOptions.setPicker(provinceItems, cityItems, districtItems);
		// The picker opens on the first province, city and district every time.
		mOptions.setSelectOptions(0, 0, 0);
		mOptions.setOnoptionsSelectListener(new OnOptionsSelectListener() {

			@Override
			public void onOptionsSelect(int options1, int options2, int options3) {
				// Maps the three selected indexes back through the parallel lists, for example (2,
				// 1, 0) gives provinceItems[2], cityItems[2][1] and districtItems[2][1][0].
				province = provinceItems.get(options1);
				city = cityItems.get(options1).get(options2);
				district = districtItems.get(options1).get(options2)
						.get(options3);
				String region = province + city + district;
				tv_region.setText(region);
				ToastShortMessage(region);
			}
		});
		mOptions.showAtLocation(v, Gravity.BOTTOM, 0, 0);

	}

	@OnClick(R.id.btn_save)
	public void onClickSave(View v) {
		updateAddress();
	}

	/**
	 * Asks for confirmation before deleting: the button labelled with android.R.string.yes runs
	 * deleteAddress, and the one labelled android.R.string.no has no listener and only dismisses
	 * the dialog.
	 */
	public void title_right(View view) {
		new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT).setTitle("")
				.setMessage("你确定要删除该地址吗")
				.setNegativeButton(android.R.string.yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						deleteAddress();
					}
				})
				.setPositiveButton(android.R.string.no, null).create().show();
	}

}
