/*
 * Checks the rate prompt's three buttons. Rate stores "dont_remaind" and opens the app's store
 * page while the prompt stays open. Exit closes without storing the flag, and the don't-remind
 * button stores it and closes without starting anything.
 */
package com.ixvalia.flowerchoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RateMeTest {

	private final RateMe prompt = Robolectric.buildActivity(RateMe.class).setup().get();

	private boolean dontRemaind() {
		// The default is false, so this returns true only when a button has written true.
		return PreferenceManager.getDefaultSharedPreferences(prompt).getBoolean("dont_remaind", false);
	}

	@Test
	public void rateSavesTheFlagAndOpensTheStorePage() {
		prompt.findViewById(R.id.buttonRate).performClick();
		assertTrue(dontRemaind());
		Intent store = shadowOf(prompt).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.ixvalia.flowerchoice", store.getDataString());
		// Rating starts the store page but leaves the prompt open.
		assertFalse(prompt.isFinishing());
	}

	@Test
	public void exitClosesWithoutTheFlag() {
		prompt.findViewById(R.id.buttonExit).performClick();
		assertTrue(prompt.isFinishing());
		// Closing with exit must leave the prompt free to appear again later.
		assertFalse(dontRemaind());
	}

	@Test
	public void dontRemindSavesTheFlagAndCloses() {
		prompt.findViewById(R.id.buttonDontRemaind).performClick();
		assertTrue(prompt.isFinishing());
		assertTrue(dontRemaind());
		// The don't-remind button starts no activity.
		assertNull(shadowOf(prompt).getNextStartedActivity());
	}
}
