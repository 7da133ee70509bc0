// Stand-in for the analytics service (see README): there is no analytics server here, so a
// session only starts and ends in the log.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent {

	public static void onStartSession(Context context, String apiKey) {
		Log.d("FlurryAgent", "session started");
	}

	public static void onEndSession(Context context) {
		Log.d("FlurryAgent", "session ended");
	}
}
