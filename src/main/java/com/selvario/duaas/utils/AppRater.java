/*
 * Counts launches in a private preferences file and, once there have been at least seven launches
 * and three days have passed since the first, shows a three-button dialog. Rate opens the app's
 * store page and stops further prompts, Later restarts both counts from now, and the negative
 * button stops prompts for good.
 */
package com.selvario.duaas.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.selvario.duaas.R;

/**
 * Asks the user to rate the app, once it has been launched often enough over enough days
 */
public class AppRater {

	private final static int DAYS_UNTIL_PROMPT = 3;
	private final static int LAUNCHES_UNTIL_PROMPT = 7;

	public static void app_launched(final Context context) {
		final SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		// Once any button but Later has set this flag, the method returns before counting, so the
		// launch count stops changing.
		if (prefs.getBoolean("dontshowagain", false)) {
			return;
		}
		final SharedPreferences.Editor editor = prefs.edit();
		// The count is stored before the check, so this launch is included: on the seventh call
		// launchCount is 7 and passes.
		long launchCount = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launchCount);
		long now = System.currentTimeMillis();
		long firstLaunch = prefs.getLong("date_firstlaunch", 0);
		if (firstLaunch == 0) {
			firstLaunch = now;
			editor.putLong("date_firstlaunch", firstLaunch);
		}
		editor.commit();

		// Example: with the first launch at time t, the prompt can show from t + 259,200,000 ms (3
		// × 24 × 60 × 60 × 1000); the final 1000L makes the product a long.
		if (launchCount < LAUNCHES_UNTIL_PROMPT || now < firstLaunch + DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000L) {
			return;
		}
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle(R.string.rate_title);
		dialog.setMessage(R.string.rate_text);
		dialog.setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
				editor.putBoolean("dontshowagain", true).commit();
			}
		});
		// Later counts the launches and the days again from now
		dialog.setNeutralButton(R.string.rate_later, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				editor.putLong("launch_count", 0).putLong("date_firstlaunch", System.currentTimeMillis()).commit();
			}
		});
		dialog.setNegativeButton(R.string.rate_never, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				editor.putBoolean("dontshowagain", true).commit();
			}
		});
		dialog.show();
	}

}
