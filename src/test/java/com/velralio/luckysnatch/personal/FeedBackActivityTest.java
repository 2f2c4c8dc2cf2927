/*
 * Drives the feedback screen under Robolectric. fill types both fields and taps send; the tests
 * then wait for backend answers and check three things: the toast, whether the activity finishes,
 * and what the backend's feedbacks list holds.
 */
package com.velralio.luckysnatch.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.velralio.luckysnatch.AppTestCase;
import com.velralio.luckysnatch.R;
import com.velralio.luckysnatch.backend.Backend.Feedback;
import com.velralio.luckysnatch.personal.activity.FeedBackActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class FeedBackActivityTest extends AppTestCase {

	/**
	 * The text is set before the click, so the send handler reads the typed values. fill returns
	 * before any backend answer arrives, which is why each test calls waitForAnswers next.
	 */
	private FeedBackActivity fill(String content, String phone) {
		FeedBackActivity activity = Robolectric.setupActivity(FeedBackActivity.class);
		((EditText) activity.findViewById(R.id.et_content)).setText(content);
		((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
		activity.findViewById(R.id.btn_send).performClick();
		return activity;
	}

	@Test
	public void aFilledFormIsStoredByTheBackend() throws Exception {
		FeedBackActivity activity = fill("希望多上新品", "13800000001");
		waitForAnswers();
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
		// The entry this test sent is the last one in feedbacks, so any earlier entries don't
		// affect the checks.
		Feedback stored = backend.feedbacks.get(backend.feedbacks.size() - 1);
		assertEquals("希望多上新品", stored.content);
		assertEquals("13800000001", stored.mobile);
	}

	@Test
	public void anEmptyFieldSendsNothing() throws Exception {
		// Counting first, rather than expecting zero, keeps the check valid even if backend
		// already holds feedback.
		int before = backend.feedbacks.size();
		FeedBackActivity activity = fill("希望多上新品", "");
		waitForAnswers();
		assertEquals("您还有地方空着哦", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		assertEquals(before, backend.feedbacks.size());
	}
}
