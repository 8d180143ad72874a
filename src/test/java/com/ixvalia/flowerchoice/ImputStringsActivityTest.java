/*
 * Fills the form's two text fields and clicks OK. When both answers are given, the flower must
 * start with them as extras and the form must finish. When either field is empty, a fill-all toast
 * appears and nothing starts.
 */
package com.ixvalia.flowerchoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ImputStringsActivityTest {

	private final ImputStringsActivity form = Robolectric.buildActivity(ImputStringsActivity.class).setup().get();

	/**
	 * Both fields are set before the click, so the handler reads the new texts; a later call
	 * overwrites the earlier values on the same form.
	 */
	private void submit(String first, String second) {
		((EditText) form.findViewById(R.id.editText1)).setText(first);
		((EditText) form.findViewById(R.id.editText2)).setText(second);
		form.findViewById(R.id.buttonOk).performClick();
	}

	@Test
	public void bothAnswersOpenTheFlowerWithThemAndCloseTheForm() {
		submit("Yes", "No");
		Intent flower = shadowOf(form).getNextStartedActivity();
		assertEquals(MainGraphicActivity.class.getName(), flower.getComponent().getClassName());
		assertEquals("Yes", flower.getStringExtra(MainGraphicActivity.KEY_FIRST_STRING));
		assertEquals("No", flower.getStringExtra(MainGraphicActivity.KEY_SCECOND_STRING));
		// The form must finish after it starts the flower.
		assertTrue(form.isFinishing());
	}

	@Test
	public void anEmptyAnswerShowsFillAllAndOpensNothing() {
		// An empty answer in either field is refused; two refused submits must give exactly two
		// toasts.
		submit("Yes", "");
		submit("", "No");
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals(form.getString(R.string.fill_all), ShadowToast.getTextOfLatestToast());
		// An empty queue means neither submit started any activity.
		assertNull(shadowOf(form).getNextStartedActivity());
		assertFalse(form.isFinishing());
	}
}
