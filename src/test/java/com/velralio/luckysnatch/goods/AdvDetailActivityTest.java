/*
 * Opens AdvDetailActivity with three picture URLs and a start position of 2, then walks the pager
 * from the last page back to the first. At each page it checks that the pager moved there. It also
 * checks that every page view attached so far has a PhotoViewAttacher as its touch listener and
 * the matrix scale type that zooming uses.
 */
package com.velralio.luckysnatch.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.velralio.luckysnatch.AppTestCase;
import com.velralio.luckysnatch.R;
import com.velralio.luckysnatch.goods.activity.AdvDetailActivity;
import com.velralio.luckysnatch.view.ImageCycleView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import uk.co.senab.photoview.PhotoViewAttacher;

public class AdvDetailActivityTest extends AppTestCase {

	@Test
	public void opensAtTheGivenPictureAndEveryPageZooms() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdvDetailActivity.class)
				.putExtra("picArr", new String[] {"http://shop.example/p1.jpg", "http://shop.example/p2.jpg",
						"http://shop.example/p3.jpg"})
				.putExtra("position", 2);
		AdvDetailActivity activity = Robolectric.buildActivity(AdvDetailActivity.class, intent).setup().get();
		ImageCycleView cycle = (ImageCycleView) activity.findViewById(R.id.adv_cycle_view);
		ViewPager pager = (ViewPager) cycle.getChildAt(0);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(2, pager.getCurrentItem());
		// Going backwards from the start position means the pages checked include ones created by
		// moving, not only those built at the first layout.
		for (int page = 2; page >= 0; page--) {
			pager.setCurrentItem(page);
			// Running the main looper lets the pager create and attach the views for the new page
			// before they are inspected.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(page, pager.getCurrentItem());
			assertTrue(pager.getChildCount() > 0);
			for (int i = 0; i < pager.getChildCount(); i++) {
				ImageView image = (ImageView) pager.getChildAt(i);
				assertTrue(shadowOf(image).getOnTouchListener() instanceof PhotoViewAttacher);
				assertEquals(ImageView.ScaleType.MATRIX, image.getScaleType());
			}
		}
	}
}
