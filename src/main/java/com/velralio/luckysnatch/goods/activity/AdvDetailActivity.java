/*
 * Shows a manually swiped gallery of image URLs taken from the launching Intent's string array
 * extra picArr, starting at the index in the int extra position (0 when absent). Each image is
 * loaded with Picasso, with a banner drawable as placeholder, and is then made zoomable by a
 * PhotoViewAttacher.
 */
package com.velralio.luckysnatch.goods.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velralio.luckysnatch.R;
import com.velralio.luckysnatch.activity.BaseActivity;
import com.velralio.luckysnatch.goods.view.TitleBarStyle;
import com.velralio.luckysnatch.view.ImageCycleView;
import com.squareup.picasso.Picasso;

import java.util.Arrays;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class AdvDetailActivity extends BaseActivity {

	@ViewInject(R.id.adv_cycle_view)
	private ImageCycleView imageCycleView;

	private Context mContext;
	private PhotoViewAttacher mAttacher;

	protected void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before content is set, so this comes ahead of
		// super.onCreate and setContentView, and TitleBarStyle then fills in the custom title bar.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_activity_adv_detail);
		
		TitleBarStyle.setStyle(this, View.VISIBLE, "图片集", null);
		initView();
		initData();
	}

	private void initView() {
		mContext = this;
		ViewUtils.inject(this);
	}
	
	private void initData() {
		String[] picArr = getIntent().getStringArrayExtra("picArr");
		int position = getIntent().getIntExtra("position", 0);
		
		// Without picArr the gallery stays empty and position is ignored.
		if(picArr != null) {
			List<String> advImageUrl = Arrays.asList(picArr);
			imageCycleView.setAutoPlay(false);
			imageCycleView.setImageResources(advImageUrl, advCycleViewListener);
			imageCycleView.SetCurrentItem(position);
		}
	}
	
	private ImageCycleView.ImageCycleViewListener advCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

		@Override
		public void onImageClick(int position, View imageView) {
		}

		@Override
		public void displayImage(String imageURL, ImageView imageView) {
			Picasso.with(mContext).load(imageURL).placeholder(R.drawable.banner).into(imageView);
			// Every displayed image gets its own attacher; the field keeps only the most recent
			// one.
			mAttacher = new PhotoViewAttacher(imageView);
		}
	};
}
