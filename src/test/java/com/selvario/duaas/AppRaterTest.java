/*
 * Drives the rate prompt through repeated starts of DuaasActivity, writing the launch count and
 * first-launch time directly to bring the prompt within reach. It checks that too few days or too
 * few launches show nothing, that Later and the negative button put the prompt off, and that the
 * positive button opens the store page for the app's package.
 */
package com.selvario.duaas;

import static com.selvario.duaas.DuaasActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The rate prompt that the start counts. */
@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {

	private final SharedPreferences rater = RuntimeEnvironment.getApplication().getSharedPreferences("apprater", Context.MODE_PRIVATE);

	private void launchedLongAgo(long launches) {
		// Four days back clears the three-day wait, so only the launch count decides; reset drops
		// earlier dialogs so later assertNull calls see only new starts.
		rater.edit().putLong("launch_count", launches).putLong("date_firstlaunch", System.currentTimeMillis() - 4 * 24 * 3600 * 1000L).commit();
		ShadowAlertDialog.reset();
	}

	private static void press(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void promptComesAfterEnoughLaunchesAndDaysAndLaterOrNoThanksPutItOff() {
		// Seven starts on a fresh first-launch time reach the launch count but not the three days.
		for (int launch = 0; launch < 7; launch++) {
			start();
		}
		assertNull("not before three days", ShadowAlertDialog.getLatestAlertDialog());
		// With 5 stored this start makes 6, still under 7; the next start makes 7 and shows the
		// dialog.
		launchedLongAgo(5);
		start();
		assertNull("not before seven launches", ShadowAlertDialog.getLatestAlertDialog());
		start();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.rate_later), dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText());
		press(DialogInterface.BUTTON_NEUTRAL);
		ShadowAlertDialog.reset();
		// Later set the count to 0 and the first launch to now, so one more start shows nothing.
		start();
		assertNull("Later counts again", ShadowAlertDialog.getLatestAlertDialog());

		launchedLongAgo(6);
		start();
		// The negative button sets the stop flag, so even a count and date that qualify bring no
		// dialog afterwards.
		press(DialogInterface.BUTTON_NEGATIVE);
		launchedLongAgo(6);
		start();
		assertNull("No thanks is for good", ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void rateOpensTheStorePage() {
		launchedLongAgo(6);
		DuaasActivity activity = start();
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("market://details?id=com.selvario.duaas", shadowOf(activity).getNextStartedActivity().getDataString());
	}
}
