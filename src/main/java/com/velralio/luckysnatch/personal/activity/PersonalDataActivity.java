/*
 * Shows the signed-in user's nickname, mobile number and avatar from locally saved values, and
 * opens the screens that change the nickname or password. The views are bound in onCreate, and the
 * values are filled each time the screen resumes.
 */
package com.velralio.luckysnatch.personal.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.squareup.picasso.Picasso;
import com.velralio.luckysnatch.R;
import com.velralio.luckysnatch.activity.BaseActivity;
import com.velralio.luckysnatch.goods.view.TitleBarStyle;

/**
 * 个人资料
 */
public class PersonalDataActivity extends BaseActivity {

	@ViewInject(R.id.iv_avatar)
	private ImageView iv_avatar;
	@ViewInject(R.id.tv_nickname)
	private TextView tv_nickname;
	@ViewInject(R.id.tv_mobile)
	private TextView tv_mobile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before any content is added; Android throws if the custom
		// title is requested after setContentView.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_activity_personal_data);
		TitleBarStyle.setStyle(PersonalDataActivity.this, View.VISIBLE, "个人资料", null);
		// ViewUtils.inject binds the @ViewInject fields and @OnClick methods. Until it runs, the
		// view fields are null, so it must finish in onCreate before onResume uses them.
		ViewUtils.inject(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 个人中心保存的资料, 修改昵称后回到这里时重新读取
		tv_nickname.setText("昵称：" + getString("nickname", ""));
		tv_mobile.setText("手机号：" + getString("mobile", ""));
		// With an empty head_img the avatar keeps whatever the layout shows. Otherwise Picasso
		// loads the URL asynchronously into the view.
		String img = getString("head_img", "");
		if (!TextUtils.isEmpty(img)) {
			Picasso.with(this).load(img).into(iv_avatar);
		}
	}

	@OnClick(R.id.btn_change_nickname)
	public void onClickChangeNickName(View v) {
		startActivity(NickNameChangeActivity.class);
	}

	@OnClick(R.id.btn_change_password)
	public void onClickChangePassword(View v) {
		startActivity(PasswordChangeActivity.class);
	}
}
