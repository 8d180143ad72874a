/*
 * Tests isPointIn on one parallelogram given in both corner orders. A point strictly inside
 * counts, while points outside or exactly on an edge do not.
 */
package com.ixvalia.flowerchoice;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyParallelogrammTest {

	@Test
	public void insideOnlyStrictlyWithinTheEdgesForBothWindings() {
		// The bottom edge lies on y=0 and the top edge on y=5, with sides slanting right.
		PointF a = new PointF(0, 0), b = new PointF(10, 0), c = new PointF(12, 5), d = new PointF(2, 5);
		MyParallelogramm[] both = {new MyParallelogramm(a, b, c, d), new MyParallelogramm(d, c, b, a)};
		for (MyParallelogramm shape : both) {
			assertTrue(shape.isPointIn(new PointF(6, 2)));
			// The left side runs from (0,0) to (2,5) and reaches x=1.6 at y=4, so x=0.5 lies
			// outside.
			assertFalse(shape.isPointIn(new PointF(0.5f, 4)));
			assertFalse(shape.isPointIn(new PointF(6, -1)));
			// (5,0) lies on the bottom edge itself.
			assertFalse(shape.isPointIn(new PointF(5, 0)));
		}
	}
}
