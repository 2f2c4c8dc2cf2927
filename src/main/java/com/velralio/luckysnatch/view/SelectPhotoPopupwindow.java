/*
 * Full-width popup built from an inflated three-button layout: every button routes to onClick,
 * which dismisses first and then calls takePhoto or choosePhoto on the action, while cancel only
 * dismisses. showPopupWindow pins it to the bottom of the parent's window.
 */
package com.velralio.luckysnatch.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.velralio.luckysnatch.R;

/**
 * 底部弹出的选择框: 拍照 / 从相册选择 / 取消
 */
public class SelectPhotoPopupwindow extends PopupWindow implements View.OnClickListener {

	public interface SelectPhotoAction {
		void takePhoto();

		void choosePhoto();
	}

	private final SelectPhotoAction action;

	public SelectPhotoPopupwindow(Activity activity, SelectPhotoAction action) {
		super(LayoutInflater.from(activity).inflate(R.layout.popup_select_photo, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.action = action;
		// 有背景时点外面或按返回键才会关闭
		setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.white)));
		getContentView().findViewById(R.id.btn_take_photo).setOnClickListener(this);
		getContentView().findViewById(R.id.btn_choose_photo).setOnClickListener(this);
		getContentView().findViewById(R.id.btn_cancel).setOnClickListener(this);
	}

	public void showPopupWindow(View parent) {
		// Offsets of 0,0 with Gravity.BOTTOM put it flush against the bottom of the window.
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onClick(View v) {
		// Closed before the callback, whatever the action then starts.
		dismiss();
		if (v.getId() == R.id.btn_take_photo) {
			action.takePhoto();
		} else if (v.getId() == R.id.btn_choose_photo) {
			action.choosePhoto();
		}
	}
}
