/*
 * Robolectric tests of the share-order posting screen. Each test starts logged in on
 * ShareOrderActivity. It adds pictures through addPhoto, which drives the add tile, the popup and
 * the camera or gallery result. It then sends through post and checks the toasts, whether the
 * screen finishes, and what reached the static shareOrders and uploads of ShareOrderActions. The
 * tests read shareOrders.get(0) as the post just made, and they compare counts before and after
 * rather than assume those collections start empty.
 */
package com.velralio.luckysnatch.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.android.volley.Request;
import com.velralio.luckysnatch.AppTestCase;
import com.velralio.luckysnatch.R;
import com.velralio.luckysnatch.backend.ShareOrderActions;
import com.velralio.luckysnatch.backend.ShareOrderActions.ShareOrder;
import com.velralio.luckysnatch.goods.bean.Photo;
import com.velralio.luckysnatch.personal.activity.ShareOrderActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ShareOrderActivityTest extends AppTestCase {

	private ShareOrderActivity activity;
	/**
	 * The photo tiles, whose last one the tests treat as the add tile while fewer than three
	 * photos are chosen.
	 */
	private GridView grid;

	/** A user registered through the stand-in, logged in, on the posting screen for goods 7, period 3. */
	@Before
	public void openAsAWinner() throws Exception {
		logIn("");
		// These extras must reach the stored order as its id and qishu, as the first test checks.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareOrderActivity.class)
				.putExtra("shopid", "7").putExtra("qishu", "3");
		activity = Robolectric.buildActivity(ShareOrderActivity.class, intent).setup().get();
		grid = (GridView) activity.findViewById(R.id.gv_photo);
	}

	/** Taps the add tile, then the popup's button, and answers the camera or gallery with a picture made here. */
	private void addPhoto(int button, int resultCode, int color) throws Exception {
		ListAdapter tiles = grid.getAdapter();
		// The add tile's index also names the gallery picture's uri, so picks made at tile counts
		// 1, 2 and 3 get distinct uris ending in 0, 1 and 2.
		int last = tiles.getCount() - 1;
		grid.performItemClick(tiles.getView(last, null, grid), last, last);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(button).performClick();
		// The popup's button must have started an activity for result, and its intent tells the
		// test which uri to fill.
		ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
		boolean camera = button == R.id.btn_take_photo;
		assertEquals(camera ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_PICK, asked.intent.getAction());
		// The camera writes to the uri the screen put in EXTRA_OUTPUT and returns no data, so its
		// result intent is null; a gallery pick returns its uri as the data instead.
		Uri uri = camera ? (Uri) asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)
				: Uri.parse("content://media/external/images/media/" + last);
		// An 800x600 PNG filled with the colour is registered at that uri before the result is
		// delivered, so the screen can read the picture while it handles the result.
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap picture = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
		picture.eraseColor(color);
		picture.compress(Bitmap.CompressFormat.PNG, 100, png);
		shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
		shadowOf(activity).receiveResult(asked.intent, resultCode, camera ? null : new Intent().setData(uri));
	}

	/** The colours of the pictures the stored post names, in its order, as the stand-in keeps them. */
	private static List<Integer> colorsOf(ShareOrder order) {
		List<Integer> colors = new ArrayList<Integer>();
		for (String path : order.img) {
			byte[] jpeg = ShareOrderActions.uploads.get(path);
			// Masking with 0xFF808080 keeps alpha and the top bit of each channel. Red 0xFFFF0000
			// gives 0xFF800000 and blue 0xFF0000FF gives 0xFF000080, and a channel that decoding
			// moves within its half still gives the same value (250 still gives 0x80).
			colors.add(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getPixel(240, 240) & 0xFF808080);
		}
		return colors;
	}

	private void post(String content) throws Exception {
		((EditText) activity.findViewById(R.id.et_content)).setText(content);
		long start = System.currentTimeMillis();
		activity.findViewById(R.id.tv_sure).performClick();
		// The tap must return within a second, so the click handler must not block while sending.
		assertTrue("the tap held the screen", System.currentTimeMillis() - start < 1000);
		waitForAnswers();
	}

	@Test
	public void aPostWithPhotosStoresEveryUploadedPath() throws Exception {
		addPhoto(R.id.btn_take_photo, Activity.RESULT_OK, Color.RED);
		addPhoto(R.id.btn_choose_photo, Activity.RESULT_OK, Color.BLUE);
		// Two photos plus the add tile.
		assertEquals(3, grid.getAdapter().getCount());
		post("手机收到了，很好用");
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
		ShareOrder order = ShareOrderActions.shareOrders.get(0);
		assertEquals("7", order.id);
		assertEquals("3", order.qishu);
		assertEquals("手机收到了，很好用", order.content);
		assertEquals(2, order.img.length);
		// The stored img keeps the order in which the photos were added.
		assertEquals(Arrays.asList(0xFF800000, 0xFF000080), colorsOf(order));
	}

	@Test
	public void threePhotosFillTheGridAndADeletedOneIsNotSent() throws Exception {
		// A cancelled camera shows the toast and adds no tile, leaving only the add tile.
		addPhoto(R.id.btn_take_photo, Activity.RESULT_CANCELED, Color.RED);
		assertEquals("请选择照片", ShadowToast.getTextOfLatestToast());
		assertEquals(1, grid.getAdapter().getCount());
		for (int color : new int[] {Color.RED, Color.GREEN, Color.BLUE}) {
			addPhoto(R.id.btn_choose_photo, Activity.RESULT_OK, color);
		}
		ListAdapter tiles = grid.getAdapter();
		// With three photos the grid stays at three tiles and the add tile is gone.
		assertEquals(3, tiles.getCount());
		assertFalse(((Photo) tiles.getItem(2)).isAdd());
		// Tapping a photo tile opens no popup; the latest popup, from the last pick, is not
		// showing.
		grid.performItemClick(tiles.getView(2, null, grid), 2, 2);
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		// Deleting the green photo at index 1 brings the add tile back at index 2, so the count
		// stays at 3.
		tiles.getView(1, null, grid).findViewById(R.id.iv_del).performClick();
		assertEquals(3, tiles.getCount());
		assertTrue(((Photo) tiles.getItem(2)).isAdd());
		post("三张图删了一张");
		ShareOrder order = ShareOrderActions.shareOrders.get(0);
		assertEquals(2, order.img.length);
		// The stored post names only red and blue.
		assertEquals(Arrays.asList(0xFF800000, 0xFF000080), colorsOf(order));
	}

	@Test
	public void aFailedUploadClosesTheDialogSoTheUserCanRetry() throws Exception {
		addPhoto(R.id.btn_choose_photo, Activity.RESULT_OK, Color.RED);
		int stored = ShareOrderActions.shareOrders.size();
		// The next upload fails with this message; the toast must show it and the dialog must be
		// closed, so the user can tap again.
		ShareOrderActions.failNextUpload = "图片上传失败";
		post("第一次没传上");
		assertEquals("图片上传失败", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", "1"); // nothing listens there: the upload meets a network error
		try {
			post("第二次没有网");
		} finally {
			System.setProperty("http.proxyPort", port);
		}
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Neither failed attempt stored an order.
		assertEquals(stored, ShareOrderActions.shareOrders.size());
		post("第三次传上了");
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		// The third try sends the same single red photo.
		assertEquals(Arrays.asList(0xFF800000), colorsOf(ShareOrderActions.shareOrders.get(0)));
	}

	@Test
	public void withoutPhotosThePostGoesAtOnce() throws Exception {
		int uploaded = ShareOrderActions.uploads.size();
		post("没有图片也要晒");
		assertTrue(activity.isFinishing());
		assertEquals("没有图片也要晒", ShareOrderActions.shareOrders.get(0).content);
		assertEquals(0, ShareOrderActions.shareOrders.get(0).img.length);
		// Without pictures nothing new is added to uploads.
		assertEquals(uploaded, ShareOrderActions.uploads.size());
	}

	@Test
	public void anEmptyPostIsRefused() throws Exception {
		int stored = ShareOrderActions.shareOrders.size();
		// Content made only of spaces counts as empty.
		post("  ");
		assertEquals("您还没有填写内容", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		assertEquals(stored, ShareOrderActions.shareOrders.size());
	}
}
