/*
 * Starts the camera or the gallery picker from a host activity and turns the returned image into a
 * square JPEG. The host must forward its onActivityResult calls here, and the request code picks
 * the source: photoUri for the camera, or the picked Uri. crop decodes the image, cuts the
 * centered square and scales it to at most 480 pixels. It then writes a new cache file and hands
 * the bitmap, or null, to the callback.
 */
package com.velralio.luckysnatch.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 拍照 / 从相册选择图片, 裁成正方形存到 cropFile, 再交给 CaptureImageAction
 */
public class PhotoUtils {

	public interface CaptureImageAction {
		/** bmp 为 null 表示没有得到图片 */
		void onCaptureImage(Bitmap bmp);
	}

	/**
	 * onActivityResult ignores any other code, so the host may forward every result here.
	 */
	private static final int TAKE_PHOTO = 101;
	private static final int SELECT_PHOTO = 102;
	/** 裁剪后图片的边长 */
	private static final int SIZE = 480;

	private final Activity activity;
	private final CaptureImageAction action;
	/** 相机写入的图片 */
	private Uri photoUri;
	/** 最近一张裁剪好的图片, 每张图片一个新文件 */
	public File cropFile;

	public PhotoUtils(Activity activity, CaptureImageAction action) {
		this.activity = activity;
		this.action = action;
	}

	public void takePhoto() {
		// 相机把照片写进相册里新建的一项; 它拿到这个 content Uri 的写权限, 不需要 FileProvider
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		// The new MediaStore row gives the camera a content Uri to write to, kept in photoUri
		// until the result comes back.
		photoUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		activity.startActivityForResult(intent, TAKE_PHOTO);
	}

	public void selectPhoto() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		activity.startActivityForResult(intent, SELECT_PHOTO);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != TAKE_PHOTO && requestCode != SELECT_PHOTO) {
			return;
		}
		// The camera's result carries no Uri, so the stored photoUri is used. For the gallery the
		// Uri is in data, which can be null when nothing was picked.
		Uri uri = requestCode == TAKE_PHOTO ? photoUri : data == null ? null : data.getData();
		// A cancelled result or a missing Uri skips crop and delivers null.
		Bitmap bmp = resultCode == Activity.RESULT_OK && uri != null ? crop(uri) : null;
		if (requestCode == TAKE_PHOTO && bmp == null && photoUri != null) {
			// 取消拍照: 删掉相册里的空项
			activity.getContentResolver().delete(photoUri, null, null);
		}
		// The callback runs for both request codes, whether or not an image was obtained.
		action.onCaptureImage(bmp);
	}

	/** 取图片中间的正方形, 缩到 SIZE, 存成 cropFile */
	private Bitmap crop(Uri uri) {
		try {
			InputStream in = activity.getContentResolver().openInputStream(uri);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				bytes.write(buffer, 0, n);
			}
			in.close();
			byte[] data = bytes.toByteArray();
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first decode only reads the size. For 3000x2000, min 2000 / 480 gives a sample
			// size of 4, so the second decode loads about 750x500 instead of the full image.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, options);
			options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / SIZE);
			options.inJustDecodeBounds = false;
			Bitmap src = BitmapFactory.decodeByteArray(data, 0, data.length, options);
			// A null bitmap means the bytes could not be decoded, and crop returns null without
			// writing a file.
			if (src == null) {
				return null;
			}
			int side = Math.min(src.getWidth(), src.getHeight());
			// Centers the square: for 750x500 the side is 500, the x offset is (750 - 500) / 2 =
			// 125 and the y offset is 0.
			Bitmap square = Bitmap.createBitmap(src, (src.getWidth() - side) / 2, (src.getHeight() - side) / 2, side, side);
			// Math.min keeps smaller images at their own size instead of enlarging them, while the
			// 500 square shrinks to 480.
			Bitmap bmp = Bitmap.createScaledBitmap(square, Math.min(side, SIZE), Math.min(side, SIZE), true);
			// createTempFile gives a fresh unique name in the cache directory on each call, and
			// cropFile then points at it.
			cropFile = File.createTempFile("crop", ".jpg", activity.getCacheDir());
			FileOutputStream out = new FileOutputStream(cropFile);
			bmp.compress(Bitmap.CompressFormat.JPEG, 85, out);
			out.close();
			return bmp;
		} catch (IOException e) {
			LogUtil.i("PhotoUtils", "读取图片失败: " + e);
			return null;
		}
	}
}
