/*
 * Immutable pair of a bitmap and the isAdd flag, both set only in the constructor.
 */
package com.velralio.luckysnatch.goods.bean;

import android.graphics.Bitmap;

/**
 * 晒单图片: isAdd 为 "添加图片" 格子
 */
public class Photo {

	private Bitmap bitmap;
	private boolean isAdd;

	public Photo(Bitmap bitmap, boolean isAdd) {
		this.bitmap = bitmap;
		this.isAdd = isAdd;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public boolean isAdd() {
		return isAdd;
	}
}
