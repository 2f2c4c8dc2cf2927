/*
 * Shows customer-service contact details fetched from the server with the kfzx action. An MVC
 * helper bound to the pull-to-refresh layout drives a Volley data source that parses a single
 * Consult result. It hands that result to an inline adapter, which writes the QQ, QQ group and
 * phone text and makes the phone line open the dialer.
 */
package com.velralio.luckysnatch.personal.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velralio.luckysnatch.R;
import com.velralio.luckysnatch.activity.BaseActivity;
import com.velralio.luckysnatch.bean.Result;
import com.velralio.luckysnatch.datasource.CommonVolleyDataSource;
import com.velralio.luckysnatch.goods.view.TitleBarStyle;
import com.velralio.luckysnatch.personal.bean.Consult;
import com.shizhefei.mvc.IDataAdapter;
import com.shizhefei.mvc.MVCHelper;
import com.shizhefei.mvc.MVCUltraHelper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.HashMap;
import java.util.Map;

public class CounselingActivity extends BaseActivity {

	@ViewInject(R.id.tv_qq)
	private TextView tv_qq;
	
	@ViewInject(R.id.tv_qqgroup)
	private TextView tv_qqgroup;

	@ViewInject(R.id.tv_phone)
	private TextView tv_phone;

	@ViewInject(R.id.ptrclassicFrameLayout)
	private PtrClassicFrameLayout ptrclassicFrameLayout;

	private MVCHelper<Consult> listViewHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Requested before setContentView, as the custom title feature needs; setStyle then fills
		// the title.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_activity_counseling);
		TitleBarStyle.setStyle(this, View.VISIBLE, "客服咨询", null);
		initView();
		initData();
	}

	private void initView() {
		ViewUtils.inject(this);
		listViewHelper = new MVCUltraHelper<Consult>(ptrclassicFrameLayout);
	}

	private void initData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("action", "kfzx");
		listViewHelper.setDataSource(new CommonVolleyDataSource<Consult>(
				new TypeToken<Result<Consult>>() {
				}.getType(), params));
		// Data source and adapter are both set before refresh starts the first load.
		listViewHelper.setAdapter(dataAdapter);
		listViewHelper.refresh();
	}
	/**
	 * Created at field initialisation, so it already exists when initData hands it to the helper
	 * during onCreate.
	 */
	private IDataAdapter<Consult> dataAdapter = new IDataAdapter<Consult>() {
		private Consult data;
		@Override
		public void notifyDataChanged(final Consult data, boolean isRefresh) {
			// Kept so isEmpty and getData can answer for the helper. Each refresh replaces it and
			// rewrites all three labels.
			this.data = data;
			tv_qq.setText("客服QQ："+data.getQq());
			tv_qqgroup.setText("官方交流群："+data.getQq_qun());
			tv_phone.setText("联系电话："+data.getCell());
			tv_phone.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Reads the callback's own data argument, so each listener dials the number
					// from the result it was attached with. An empty number shows a toast instead
					// of opening the dialer.
					if(!TextUtils.isEmpty(data.getCell())){  
		                Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+data.getCell()));  
		                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
		                startActivity(intent);  
		            }else{  
		                Toast.makeText(getApplicationContext(), "号码为空！", Toast.LENGTH_SHORT).show();  
		            } 
				}
			});
		}

		@Override
		public boolean isEmpty() {
			return data == null;
		}
		@Override
		public Consult getData() {
			return data;
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the helper once the activity is torn down.
		listViewHelper.destory();
	}
}
