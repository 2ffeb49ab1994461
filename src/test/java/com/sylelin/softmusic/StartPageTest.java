/*
 * Checks on the wall clock, with real sleeps, that the splash starts nothing and keeps running at
 * one second, and that by 2.5 seconds it has started Contents and is finishing.
 */
package com.sylelin.softmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartPageTest {
	@Test
	public void splashOpensTheListAfterTwoSecondsAndFinishes() throws Exception {
		StartPage start = Robolectric.setupActivity(StartPage.class);
		Thread.sleep(1000);
		assertNull(shadowOf(start).getNextStartedActivity());
		assertFalse(start.isFinishing());
		// 1.5 s more makes 2.5 s in all, past the two-second delay.
		Thread.sleep(1500);
		assertEquals(Contents.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
		assertTrue(start.isFinishing());
	}
}
