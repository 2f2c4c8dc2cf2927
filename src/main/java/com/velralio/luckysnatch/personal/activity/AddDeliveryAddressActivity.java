/*
 * Collects a new delivery address from a form and posts it to the user API. On creation it
 * installs the custom title bar, injects the form views and parses a bundled province XML asset
 * into three parallel lists of province, city and district names. Tapping the region row opens a
 * three-level picker over those lists and stores the chosen names. Tapping save checks the text
 * fields, builds the request parameters from the fields, the chosen region and the default flag,
 * and closes the screen when the server reports success.
 */
package com.velralio.luckysnatch.personal.activity;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.jeesoft.widget.pickerview.CharacterPickerWindow;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.velralio.luckysnatch.R;
import com.velralio.luckysnatch.activity.BaseActivity;
import com.velralio.luckysnatch.goods.view.TitleBarStyle;
import com.velralio.luckysnatch.personal.bean.CityModel;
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

public class AddDeliveryAddressActivity extends BaseActivity {
	
	@ViewInject(R.id.togBtn_default)
	private ToggleButton togBtn_default;
	
	@ViewInject(R.id.tv_region)
	private TextView tv_region;
	
	@ViewInject(R.id.et_consignee)
	private EditText et_consignee;
	
	@ViewInject(R.id.et_phone)
	private EditText et_phone;
	
	@ViewInject(R.id.et_address)
	private EditText et_address;
	
	@ViewInject(R.id.et_qq)
	private EditText et_qq;
	
	@ViewInject(R.id.et_alipay)
	private EditText et_alipay;
	
	/**
	 * Only the region picker's callback fills these. They stay null until a region is chosen and
	 * are sent as they are in the sheng, shi and xian parameters.
	 */
	private String province;
	private String city;
	private String district;
	
	private Context mContext;
	/**
	 * Y or N, kept in step with the default toggle by its listener. It starts as N, so an address
	 * saved without touching the toggle is sent as non-default.
	 */
	private String isDefault="N";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The custom title feature must be requested before the content view is set.
		// TitleBarStyle.setStyle then installs the title layout and looks up its views, so it has
		// to follow setContentView.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_activity_add_delivery_address);		
		TitleBarStyle.setStyle(this, View.VISIBLE, "添加收货地址", null);

		initView();
		
		initProvinceDatas();
	}

	private void initView(){
		ViewUtils.inject(this);
		mContext = this;
		
		// The lists are created here, before initProvinceDatas fills them, so onCreate must call
		// initView first.
		provinceItems = new ArrayList<String>();
		cityItems = new ArrayList<List<String>>();
		districtItems = new ArrayList<List<List<String>>>();
		
		togBtn_default.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					isDefault = "Y";
				}else{
					isDefault = "N";
				}
				
			}
		});
	}
	
	private void addAddress(){
		String consignee = et_consignee.getText().toString().trim();
		String phone = et_phone.getText().toString().trim();
		String address = et_address.getText().toString().trim();
		String qq = et_qq.getText().toString().trim();
		String alipay = et_alipay.getText().toString().trim();
		
		// Alipay is left out of this check, so it is the one optional field and may be sent as an
		// empty string.
		if(TextUtils.isEmpty(phone) || TextUtils.isEmpty(consignee) || TextUtils.isEmpty(address) || TextUtils.isEmpty(qq)){
			ToastUtil.showShort(mContext, "你还有地方空着哦");
		}else{
			showLoadingDialog("正在添加...");
			Map<String, String> params = new HashMap<String, String>();
			params.put("action", "add_address");
			params.put("user_id", PrefsUtil.getInstance().getString("userid"));
			params.put("shouhuoren", consignee);
			params.put("mobile", phone);
			params.put("sheng", province);
			params.put("shi", city);
			params.put("xian", district);
			params.put("jiedao", address);
			params.put("qq", qq);
			params.put("zfb", alipay);
			params.put("default", isDefault);
			
			Log("params:"+params.toString());
			Request<JSONObject> request = new NormalPostRequest(Request.Method.POST, "http://api.example/appapi/USERAPI.php", new Response.Listener<JSONObject>() {
				
				@Override
				public void onResponse(JSONObject response) {
					Log("addAddress:"+response.toString());
					// The loading dialog is closed on both the success path and the error path
					// before any toast is shown.
					cancelLoadingDialog();
					try {
						// A reply without a success key, or a failed reply without msg, throws
						// here and falls to the parse-failure toast instead of finishing.
						boolean isSuccess = response.getBoolean("success");
						if(isSuccess){
							ToastShortMessage("添加成功");
							AddDeliveryAddressActivity.this.finish();
						}else{
							ToastShortMessage(response.getString("msg"));
						}
					} catch (Exception e) {
						ToastShortMessage("数据解析失败:"+e.toString());
					}			
				}
			}, new Response.ErrorListener() {
				
				@Override
				public void onErrorResponse(VolleyError error) {
					cancelLoadingDialog();
					ToastShortMessage(getString(R.string.net_error_tip));	
				}
			}, params);
			// Tags the request with this activity so Volley can cancel it by tag together with any
			// other requests from this screen.
			request.setTag(this);
			VolleyUtil.getRequestQueue().add(request);
		}
	}
	
	/**
	 * These are parallel lists. Index i of provinceItems names a province, cityItems.get(i) holds
	 * its city names, and districtItems.get(i).get(j) holds the district names of city j. This is
	 * the nesting that the picker's setPicker takes.
	 */
	private List<String> provinceItems = null;
	private List<List<String>> cityItems = null;
	private List<List<List<String>>> districtItems = null;
	
    /**
     * 解析省市区的XML数据
     */

    private void initProvinceDatas()
    {
        AssetManager asset = getAssets();
        try {
            InputStream input = asset.open("province_data.xml");
            // 创建一个解析xml的工厂对象
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // 解析xml
            SAXParser parser = spf.newSAXParser();
            XmlParserHandler handler = new XmlParserHandler();
            parser.parse(input, handler);
            input.close();
            // 获取解析出来的数据
            List<ProvinceModel> provinceList = handler.getDataList();
            
			// Each province is appended to all three lists only after its cities and districts are
			// built. If parsing throws midway, the lists keep the same length and stay aligned.
			int size0 = provinceList.size();
            for (int i=0;i<size0;i++) {
            	
            	List<CityModel> cityList = provinceList.get(i).getCityList();
				List<String> citynames = new ArrayList<String>();
            	List<List<String>> citys = new ArrayList<List<String>>();
				int size1 = cityList.size();
				
            	for (int j=0;j<size1;j++) {
					citynames.add(cityList.get(j).getName());
					
            		List<String> district = new ArrayList<String>();

            		List<DistrictModel> districtList = provinceList.get(i).getCityList().get(j).getDistrictList();
           			int size2 = districtList.size();
            		for (int k=0;k<size2;k++){
            			district.add(districtList.get(k).getName());
            		}
            		citys.add(district);
				}
				districtItems.add(citys);
				cityItems.add(citynames);
				provinceItems.add(provinceList.get(i).getName());
            }
            
        } catch (Throwable e)
        {
            e.printStackTrace();
        }
    }


	@OnClick({R.id.ll_region})
	public void onClickRegion(View v){

		CharacterPickerWindow mOptions = new CharacterPickerWindow(this);
		mOptions.setPicker(provinceItems, cityItems, districtItems);
		// Opens on the first province, its first city and that city's first district.
		mOptions.setSelectOptions(0, 0, 0);
	    mOptions.setOnoptionsSelectListener(new CharacterPickerWindow.OnOptionsSelectListener() {
			
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				// The three indices walk the parallel lists. For example, options 2, 0, 1 take the
				// third province, its first city and that city's second district.
				province = provinceItems.get(options1);
				city = cityItems.get(options1).get(option2);
				district = districtItems.get(options1).get(option2).get(options3);
				
				// Names are joined with no separator, both in the region field and in the toast.
				String region = province+city+district;
				
				tv_region.setText(region);
				ToastShortMessage(region);
				
			}
		});
		mOptions.showAtLocation(v, Gravity.BOTTOM, 0, 0);
	}
	
	@OnClick(R.id.btn_save)
	public void onClickSave(View v){
		addAddress();
		
	}
	
	

}
