/*
 * Checks the menu activity under Robolectric. Each of three buttons must start its own screen, and
 * none of them may pass a first string. Pressing back must at some point start the rate prompt for
 * a result, and the menu must finish once that prompt returns. A stored "dont_remaind" flag must
 * stop the prompt from starting at all.
 */
package com.ixvalia.flowerchoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class FlowerChoiceActivityTest {

	/**
	 * JUnit builds a new instance for each test method, so each test gets its own menu; setup()
	 * takes the menu through create, start and resume.
	 */
	private final FlowerChoiceActivity menu = Robolectric.buildActivity(FlowerChoiceActivity.class).setup().get();

	@Test
	public void eachButtonOpensItsScreen() {
		// The two arrays run in parallel: clicking buttons[i] must start screens[i].
		int[] buttons = {R.id.buttonNewStandart, R.id.buttonNewUser, R.id.buttonPrefs};
		Class<?>[] screens = {MainGraphicActivity.class, ImputStringsActivity.class, Prefs.class};
		for (int i = 0; i < buttons.length; i++) {
			menu.findViewById(buttons[i]).performClick();
			// getNextStartedActivity removes the intent from the shadow's queue, so each pass
			// reads only the start that its own click caused.
			Intent started = shadowOf(menu).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			assertFalse(started.hasExtra(MainGraphicActivity.KEY_FIRST_STRING));
		}
	}

	/** Presses back up to 200 times; returns the rate prompt's request once one is started. */
	private ShadowActivity.IntentForResult pressBackUntilPrompt() {
		for (int i = 0; i < 200; i++) {
			menu.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			// Only starts made for a result appear here; a plain startActivity would not end the
			// loop.
			ShadowActivity.IntentForResult prompt = shadowOf(menu).getNextStartedActivityForResult();
			if (prompt != null) return prompt;
		}
		return null;
	}

	@Test
	public void backOffersTheRatePromptAndTheMenuClosesWhenItReturns() {
		ShadowActivity.IntentForResult prompt = pressBackUntilPrompt();
		assertEquals(RateMe.class.getName(), prompt.intent.getComponent().getClassName());
		assertFalse(menu.isFinishing());
		// A canceled result with no data is fed back as the prompt's reply, and the menu must then
		// be finishing.
		shadowOf(menu).receiveResult(prompt.intent, Activity.RESULT_CANCELED, null);
		assertTrue(menu.isFinishing());
	}

	@Test
	public void backNeverOffersThePromptOnceDontRemaindIsSet() {
		// commit writes synchronously, so the flag is stored before the first press.
		PreferenceManager.getDefaultSharedPreferences(menu).edit().putBoolean("dont_remaind", true).commit();
		// null means 200 back presses started nothing for a result.
		assertNull(pressBackUntilPrompt());
	}
}
