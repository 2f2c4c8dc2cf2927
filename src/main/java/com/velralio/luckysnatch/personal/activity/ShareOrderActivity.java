/*
 * Lets the user write a share post for an order, attach up to three photos taken with the camera
 * or picked from the gallery, and submit it. Picked photos are shown in a grid backed by photos,
 * whose last entry is an add tile while fewer than three photos are held, and the matching image
 * files sit in files at the same indices. On submit, each file is uploaded in turn to the
 * multipart endpoint, and the returned image paths collect in imgs. After the last upload, or at
 * once when there are no photos, the text, the paths and the shopid and qishu intent extras are
 * posted as a new record.
 */
package com.velralio.luckysnatch.personal.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.velralio.luckysnatch.R;
import com.velralio.luckysnatch.activity.BaseActivity;
import com.velralio.luckysnatch.adapter.CommonAdapter;
import com.velralio.luckysnatch.adapter.ViewHolder;
import com.velralio.luckysnatch.goods.bean.Photo;
import com.velralio.luckysnatch.goods.view.TitleBarStyle;
import com.velralio.luckysnatch.utils.MultipartRequest;
import com.velralio.luckysnatch.utils.NormalPostRequest;
import com.velralio.luckysnatch.utils.PhotoUtils;
import com.velralio.luckysnatch.utils.PrefsUtil;
import com.velralio.luckysnatch.utils.VolleyUtil;
import com.velralio.luckysnatch.view.SelectPhotoPopupwindow;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ShareOrderActivity extends BaseActivity implements
		SelectPhotoPopupwindow.SelectPhotoAction, PhotoUtils.CaptureImageAction {
	@ViewInject(R.id.gv_photo)
	private GridView gv_photo;
	@ViewInject(R.id.et_content)
	private EditText et_content;
	private CommonAdapter<Photo> photoListAdapter;
	/**
	 * Grid model: the picked photos in pick order, followed by the add tile (isAdd true) while
	 * fewer than three photos are held.
	 */
	private List<Photo> photos;
	private PhotoUtils mPhotoUtils;
	private SelectPhotoPopupwindow selectPhotoWindow;
	/**
	 * Image files for the picked photos, index-aligned with photos; the add tile has no file
	 * because it is kept after every photo.
	 */
	private List<File> files;
	/**
	 * Server paths returned by successful uploads, in upload order; its size doubles as the index
	 * of the next file to upload.
	 */
	private List<String> imgs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The custom title feature has to be requested before any content is set, so this comes
		// ahead of super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_activity_add_share_order);
		TitleBarStyle.setStyle(this, View.VISIBLE, "晒单", null);
		initView();
	}

	private void initView() {
		ViewUtils.inject(this);
		mPhotoUtils = new PhotoUtils(this, this);
		selectPhotoWindow = new SelectPhotoPopupwindow(this, this);
		files = new ArrayList<File>();
		imgs = new ArrayList<String>();
		photos = new ArrayList<Photo>();
		photoListAdapter = new CommonAdapter<Photo>(this, photos,
				R.layout.goods_item_photo_grid) {
			@Override
			public void convert(final ViewHolder holder, Photo t) {
				holder.setImageBitmap(R.id.iv_photo, t.getBitmap());
				if (t.isAdd()) {
					holder.getView(R.id.iv_del).setVisibility(View.GONE);
				} else {
					holder.getView(R.id.iv_del).setVisibility(View.VISIBLE);
				}
				holder.setOnClickListener(R.id.iv_del, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Removes the photo and its file at the same position, which keeps both
						// lists aligned because the add tile never sits before a photo.
						photos.remove(holder.getPosition());
						files.remove(holder.getPosition());
						// If the grid was full (three photos, tile removed), deleting one brings
						// the add tile back at the end.
						boolean isAdd = false;
						for (Photo photo : photos) {
							if (photo.isAdd()) {
								isAdd = true;
							}
						}
						if (!isAdd) {
							Bitmap bmp = BitmapFactory.decodeResource(
									mContext.getResources(),
									R.drawable.add_photo);
							photos.add(new Photo(bmp, true));
						}
						photoListAdapter.notifyDataSetChanged();
					}
				});
			}
		};

		Bitmap bmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.add_photo);
		photos.add(new Photo(bmp, true));
		gv_photo.setAdapter(photoListAdapter);
		gv_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only the add tile opens the camera/gallery chooser; tapping a photo does
				// nothing.
				if (photos.get(position).isAdd()) {
					selectPhotoWindow
							.showPopupWindow(findViewById(R.id.rl_add_share_order));
				}
			}
		});
	}

	/**
	 * Uploads one file; on success it records the returned path and chains to the next file, so
	 * uploads run one at a time in the order of files.
	 */
	private void uploadImage(File file) {
		Log("file=====" + file.toString());
		Map<String, String> params = new HashMap<String, String>();
		params.put("action", "sc");
		Request<JSONObject> request = new MultipartRequest(
				"http://shop.example/appapi/USERAPI.php",
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log(response.toString());
						try {
							boolean isSuccess = response.getBoolean("success");
							if (isSuccess) {
								imgs.add(response.getString("msg"));
								Log(response.getString("msg") + "上传成功");
								// Example with three files: after the second success imgs holds 2
								// paths, so files.get(2) is sent next; after the third, 3 == 3 and
								// the record is posted.
								if (imgs.size() == files.size()) {
									addShareOrder(files);
								} else {
									uploadImage(files.get(imgs.size()));
								}
							} else {
								// A rejected upload stops the chain; the paths already in imgs
								// stay until the next submit clears them.
								cancelLoadingDialog();
								ToastShortMessage(response.getString("msg"));
							}
						} catch (Exception e) {
							ToastShortMessage("数据解析失败:" + e.toString());
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						cancelLoadingDialog();
						ToastShortMessage(error.toString());
					}
				}, "img", file, params);
		request.setTag(this);
		VolleyUtil.getRequestQueue().add(request);
	}

	/**
	 * Posts the share record. images joins every uploaded path with a trailing semicolon, so paths
	 * a and b give "a;b;", and it stays an empty string when no photo was attached.
	 */
	private void addShareOrder(List<File> files) {
		StringBuffer images = new StringBuffer(); 
		if (!imgs.isEmpty()) {
			for (String img : imgs) {
				images.append(img + ";");
			}
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("action", "add_shaidan");
		params.put("userid", PrefsUtil.getInstance().getString("userid"));
		params.put("shopid", getIntent().getStringExtra("shopid"));
		params.put("qishu", getIntent().getStringExtra("qishu"));
		params.put("content", et_content.getText().toString().trim());
		params.put("img", images.toString());
		Log("userid==" + PrefsUtil.getInstance().getString("userid"));
		Log("shopid==" + getIntent().getStringExtra("shopid"));
		Log("qishu==" + getIntent().getStringExtra("qishu"));
		Log("content==" + et_content.getText().toString().trim());
		Log("img==" + images.toString());
		Request<JSONObject> request = new NormalPostRequest(Request.Method.POST,
				"http://shop.example/appapi/USERAPI.php",
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log("addShareOrder:" + response.toString());
						cancelLoadingDialog();
						try {
							boolean isSuccess = response.getBoolean("success");
							if (isSuccess) {
								ToastShortMessage("添加成功");
								// The screen closes only when the server confirms the record;
								// otherwise its message is shown and the form stays open.
								finish();
							} else {
								ToastShortMessage(response.getString("msg"));
							}
						} catch (Exception e) {
							ToastShortMessage("数据解析失败:" + e.toString());
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						cancelLoadingDialog();
						Log("error===" + error.toString());
						ToastShortMessage(getString(R.string.net_error_tip));
					}
				}, params);
		request.setTag(this);
		VolleyUtil.getRequestQueue().add(request);
	}

	@OnClick(R.id.tv_sure)
	public void onClickSure(View view) {
		String content = et_content.getText().toString().trim();
		// Text is required; photos are optional.
		if (TextUtils.isEmpty(content)) {
			ToastShortMessage("您还没有填写内容");
			return;
		}
		showLoadingDialog("正在添加...");
		// Cleared so that a retry after a failed chain uploads again from the first file instead
		// of continuing from a stale count.
		imgs.clear();
		if (files.isEmpty()) {
			addShareOrder(null);
		} else {
			uploadImage(files.get(0));
		}
	}

	@Override
	public void takePhoto() {
		mPhotoUtils.takePhoto();
	}

	@Override
	public void choosePhoto() {
		mPhotoUtils.selectPhoto();
	}

	@Override
	public void onCaptureImage(Bitmap bmp) {
		if (bmp == null) {
			ToastShortMessage("请选择照片");
			return;
		}
		Log("bitmaps.size()" + photos.size());
		// Fewer than four entries means there is room, since the limit is three photos plus the
		// tile. The new photo goes in at size-1, just before the add tile, and its cropped file is
		// appended so files stays aligned.
		if (photos.size() < 4) {
			files.add(mPhotoUtils.cropFile);
			photos.add(photos.size() - 1, new Photo(bmp, false));
			photoListAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log("onActivityResult");
		mPhotoUtils.onActivityResult(requestCode, resultCode, data);
		// A fourth entry means three photos plus the tile; the tile at index 3 is dropped so no
		// more photos can be added.
		if (photos.size() == 4) {
			photos.remove(3);
			photoListAdapter.notifyDataSetChanged();
		}
	}

}
