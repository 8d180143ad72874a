/*
 * Drives the flower screen through touches and drawn frames. open builds the activity from an
 * optional intent and takes the flower view from the layout's second child. drag turns a petal
 * index into touch points along that petal. drawFrame collects the texts a frame draws. Every test
 * shares the activity and flower fields, so open must run before anything else. ShadowSystemClock
 * moves time forward to reach the tooltip, and the Prefs checkboxes switch effects off before a
 * second open.
 */
package com.ixvalia.flowerchoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.ixvalia.flowerchoice.MainGraphicActivity.GraphicsView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

// The app's package is instrumented so that its System.currentTimeMillis follows Robolectric's clock.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.ixvalia.flowerchoice")
public class MainGraphicActivityTest {

	private MainGraphicActivity activity;
	private GraphicsView flower;

	@Before
	public void setUp() {
		// Every media source reports a duration of 3,600,000 ms with no preparation delay, so a
		// started player is still playing when a test checks it.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
	}

	private void open() {
		open(new Intent());
	}

	private void open(Intent intent) {
		activity = Robolectric.buildActivity(MainGraphicActivity.class, intent).setup().get();
		// Child 0 is the banner and child 1 is the flower; calling open again replaces both
		// fields.
		flower = (GraphicsView) activity.layout.getChildAt(1);
	}

	private void touch(int action, float x, float y) {
		// Down time, event time and meta state are all 0; dispatching through the view runs its
		// own touch handling.
		flower.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** The texts that one frame of the flower draws. */
	private List<String> drawFrame() {
		final List<String> texts = new ArrayList<>();
		// A bitmap the size of the flower backs this Canvas. Only the four-argument drawText
		// overload is overridden, so it records the strings instead of painting them; other
		// overloads are not captured.
		flower.draw(new Canvas(Bitmap.createBitmap(flower.getWidth(), flower.getHeight(), Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				texts.add(text);
			}
		});
		return texts;
	}

	/**
	 * Touches petal i halfway along it and drags it outward by the given share of the petal's
	 * height (inward when negative; no move at all when 0), drawing a frame before the release.
	 */
	private void drag(int i, float share) {
		// Petal i lies i times 360/count degrees clockwise from straight up. The division is
		// integer, so 16 petals give 22 degrees each, and petal 4 sits at 88.
		double angle = Math.toRadians(i * (360 / flower.petals.length));
		// The petal height is taken as 40% of the view width, truncated: a width of 480 gives 192.
		float petalHeight = (int) (flower.getWidth() * 0.8f / 2);
		float sin = (float) Math.sin(angle), cos = (float) Math.cos(angle);
		// The point is half a petal height out from the centre along the petal. sin gives the x
		// offset, and minus cos gives the y offset because screen y grows downward, so angle 0 is
		// straight above the centre.
		float x = flower.getWidth() / 2f + petalHeight / 2 * sin, y = flower.getHeight() / 2f - petalHeight / 2 * cos;
		touch(MotionEvent.ACTION_DOWN, x, y);
		// The move carries on in the same direction by share times the height; a share of 0 sends
		// no move event at all.
		if (share != 0) touch(MotionEvent.ACTION_MOVE, x + share * petalHeight * sin, y - share * petalHeight * cos);
		drawFrame();
		// The release happens at the touch-down point, not where the move ended.
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** Pulls every petal off, the last one first; returns the answer toast's text. */
	private String pullAll() {
		int count = flower.petals.length;
		// Petal counts between 15 and 18 are accepted.
		assertTrue(count >= 15 && count <= 18);
		int toasts = ShadowToast.shownToastCount();
		// The last index comes first, so petal 0 is the final pull.
		for (int i = count - 1; i >= 0; i--) {
			drag(i, 0.6f);
			assertFalse("petal " + i, flower.petals[i]);
			// The last release adds the answer's longer vibration.
			assertEquals(i > 0 ? 100 : 450, shadowOf(activity.vib).getMilliseconds());
			// The effect player must be playing after every pull.
			assertTrue(activity.mp.isPlaying());
			// The toast count stays the same until the final pull, which adds exactly one.
			assertEquals(i > 0 ? toasts : toasts + 1, ShadowToast.shownToastCount());
		}
		assertTrue(activity.isFinishing());
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void pullingEveryPetalEndsWithTheAnswerOfItsParity() {
		open();
		// With no extras the answer comes from resources: an even count ends on do_not_love and an
		// odd count on loves, so 17 petals give loves.
		assertEquals(activity.getString(flower.count % 2 == 0 ? R.string.do_not_love : R.string.loves), pullAll());

		// Reopening replaces activity and flower, so the check below reads the new flower's count.
		open(new Intent().putExtra(MainGraphicActivity.KEY_FIRST_STRING, "Yes")
				.putExtra(MainGraphicActivity.KEY_SCECOND_STRING, "No"));
		// With both extras, an odd count answers with the first string and an even count with the
		// second.
		assertEquals(flower.count % 2 == 0 ? "No" : "Yes", pullAll());
	}

	@Test
	public void shortOrInwardDragsOrTouchesAfterAPullTakeNothingOff() {
		open();
		for (int i = 0; i < flower.petals.length; i++) {
			// A drag of a quarter height and a drag of 0.6 toward the centre must each leave the
			// petal on and start no vibration.
			drag(i, 0.25f);
			drag(i, -0.6f);
		}
		assertEquals(flower.count, flower.petalsLeft);
		assertFalse(shadowOf(activity.vib).isVibrating());

		// The last petal is pulled first; after that, a plain touch with no move on every other
		// petal must take nothing off.
		drag(flower.count - 1, 0.6f);
		for (int i = 0; i < flower.count - 1; i++) drag(i, 0);
		assertEquals(flower.count - 1, flower.petalsLeft);
	}

	@Test
	public void tooltipShowsAfter24SecondsUntilTheBannerIsOpened() {
		open();
		String tooltip = activity.getString(R.string.adv_tooltip);
		View banner = activity.layout.getChildAt(0);
		// The banner must be laid out, and it must be shorter than the flower.
		assertTrue(banner.getHeight() > 0 && banner.getHeight() < flower.getHeight());
		// At 23 seconds after opening the tooltip is still absent; one more second brings it in.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(23));
		assertFalse(drawFrame().contains(tooltip));
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		assertTrue(drawFrame().contains(tooltip));

		// Clicking the banner hides it, and the tooltip no longer draws after that.
		banner.performClick();
		assertEquals(View.GONE, banner.getVisibility());
		assertFalse(drawFrame().contains(tooltip));
	}

	@Test
	public void soundEffectsAndVibrationFollowTheSettings() {
		open();
		// With default settings the background sound is playing and looping.
		assertTrue(activity.soundMp.isPlaying() && activity.soundMp.isLooping());
		activity.onPause();
		// onPause releases the background player and sets it to null.
		assertNull(activity.soundMp);

		// Prefs stores each flag in preferences, so clicking the three default-checked boxes turns
		// off vibration, sound and effects for the next open.
		Prefs prefs = Robolectric.buildActivity(Prefs.class).setup().get();
		prefs.findViewById(R.id.checkBoxVibra).performClick();
		prefs.findViewById(R.id.checkBoxSound).performClick();
		prefs.findViewById(R.id.checkBoxSfx).performClick();
		open();
		assertNull(activity.soundMp);
		drag(flower.petals.length - 1, 0.6f);
		// The petal still comes off, but the vibrator records 0 ms and the effect player stays
		// silent.
		assertEquals(flower.count - 1, flower.petalsLeft);
		assertEquals(0, shadowOf(activity.vib).getMilliseconds());
		assertFalse(activity.mp.isPlaying());
		// The effect player is released on leaving even with effects off.
		ShadowMediaPlayer effect = shadowOf(activity.mp);
		// The shadow was taken before onPause, so the same player's state can still be read
		// afterwards.
		activity.onPause();
		assertEquals(ShadowMediaPlayer.State.END, effect.getState());
	}
}
