/*
 * Checks the settings screen. All three boxes start checked, and each click clears only its own
 * flag as read by Prefs' static getters. A new Prefs must show the saved states, and the buy
 * button must start a view intent for the full version's store page.
 */
package com.ixvalia.flowerchoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrefsTest {

	private Prefs open() {
		return Robolectric.buildActivity(Prefs.class).setup().get();
	}

	private boolean[] flags(Prefs prefs) {
		// The flags come in the same order as the boxes: sfx, vibra, sound.
		return new boolean[] {Prefs.isSfxEnable(prefs), Prefs.isVibraEnable(prefs), Prefs.isSoundEnable(prefs)};
	}

	@Test
	public void eachBoxSavesItsOwnFlag() {
		int[] boxes = {R.id.checkBoxSfx, R.id.checkBoxVibra, R.id.checkBoxSound};
		Prefs prefs = open();
		for (int i = 0; i < boxes.length; i++) {
			assertTrue(((CheckBox) prefs.findViewById(boxes[i])).isChecked());
			prefs.findViewById(boxes[i]).performClick();
			boolean[] flags = flags(prefs);
			// After box i is clicked, boxes up to i are off and those after it are still on; i=1
			// gives false, false, true.
			for (int j = 0; j < boxes.length; j++) assertEquals(j > i, flags[j]);
		}
		// A fresh activity reads the same stored flags, so every box must now show unchecked.
		Prefs reopened = open();
		for (int box : boxes) assertFalse(((CheckBox) reopened.findViewById(box)).isChecked());
	}

	@Test
	public void buyFullVersionOpensItsStorePage() {
		Prefs prefs = open();
		prefs.findViewById(R.id.buttonBuyFull).performClick();
		Intent store = shadowOf(prefs).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.example.flowerchoicefull", store.getDataString());
	}
}
