/*
 * Tests the main screen: what the first start shows, how the settings change the pages, the side
 * menu and its link with the pager, the system language and the ad banner. Its static helpers are
 * shared with the other test classes: start sets up the activity and runs the main looper,
 * currentPage finds the page the pager shows, frames steps the looper and draws the window so
 * scroll animations move, and menuScrollX reads the scroll of the content's first child, which
 * equals the menu's width when the menu is out of sight and 0 when it is open.
 */
package com.selvario.duaas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.viewpagerindicator.TitleProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Start, reading, side menu and banner. */
@RunWith(RobolectricTestRunner.class)
public class DuaasActivityTest {

	static DuaasActivity start() {
		DuaasActivity activity = Robolectric.buildActivity(DuaasActivity.class).setup().get();
		// Running the looper lets work posted during setup finish before the caller looks at the
		// screen.
		ShadowLooper.idleMainLooper();
		return activity;
	}

	/** The page the pager shows: pages lie side by side at position * width. */
	static View currentPage(DuaasActivity activity) {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			// The pager keeps neighbouring pages as children too; during a scroll no left edge may
			// match, and the method then fails.
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				return pager.getChildAt(i);
			}
		}
		throw new AssertionError("no page shown");
	}

	/** Draws frames for a while, as the screen does, so that scroll animations run. */
	static void frames(Activity activity, int millis) {
		Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
		// Steps of 16 ms, about one frame at 60 per second: 1000 ms gives 63 steps, at 0, 16, …
		// 992.
		for (int time = 0; time < millis; time += 16) {
			ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
			activity.getWindow().getDecorView().draw(canvas);
		}
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static int menuScrollX(DuaasActivity activity) {
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).getScrollX();
	}

	@Test
	public void startShowsTheFirstDuaaWithTheMenuOutOfSight() {
		DuaasActivity activity = start();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
		assertEquals("Duaa 1", ((TitleProvider) pager.getAdapter()).getTitle(pager.getCurrentItem()));
		View page = currentPage(activity);
		assertEquals(activity.getString(R.string.duaa_1_title), text(page, R.id.titreTrans));
		assertEquals(activity.getString(R.string.duaa_1_translation), text(page, R.id.duaaTrans));
		assertEquals(activity.getString(R.string.duaa_1_transcription), text(page, R.id.duaaTranscrip));
		View menu = activity.findViewById(R.id.list3D);
		// The width must also be positive, or a menu that was never laid out would pass with 0
		// equal to 0.
		assertEquals(menu.getWidth(), menuScrollX(activity));
		assertTrue(menu.getWidth() > 0);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, activity.getRequestedOrientation());
		// A start counts one launch for the rate prompt.
		assertEquals(1, activity.getSharedPreferences("apprater", Context.MODE_PRIVATE).getLong("launch_count", 0));
	}

	@Test
	public void pagesFollowTheSettingsAndTheMenuHighlightFollowsThePage() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("translation", false).putInt("textSize", 6).commit();
		DuaasActivity activity = start();
		View page = currentPage(activity);
		assertEquals(View.GONE, page.findViewById(R.id.duaaTrans).getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(R.id.duaaTranscrip).getVisibility());
		assertEquals(18f, ((TextView) page.findViewById(R.id.duaaTranscrip)).getTextSize(), 0.01);
		assertEquals(30f, ((TextView) page.findViewById(R.id.duaaArabic)).getTextSize(), 0.01);
		// Reshaped: the letters stand in their presentation forms (U+FB50..U+FEFF)
		String arabic = text(page, R.id.duaaArabic);
		assertFalse(arabic.equals(activity.getString(R.string.duaa_1_arabic)));
		assertTrue(arabic.chars().anyMatch(c -> c >= 0xFB50 && c <= 0xFEFF));

		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
		pager.setCurrentItem(3);
		frames(activity, 1000);
		assertEquals(activity.getString(R.string.duaa_4_title), text(currentPage(activity), R.id.titreTrans));
		ListView menu = (ListView) activity.findViewById(R.id.list3D);
		// Only rows on screen are children, so child 3 is the fourth duaa's row: it carries the
		// highlight and row 0 the normal background.
		assertEquals(R.drawable.pressed_gradient, shadowOf(menu.getChildAt(3).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.lib_val3, shadowOf(menu.getChildAt(0).getBackground()).getCreatedFromResId());
	}

	@Test
	public void slideButtonOpensTheMenuAndARowOpensItsDuaa() {
		DuaasActivity activity = start();
		ListView menu = (ListView) activity.findViewById(R.id.list3D);
		activity.findViewById(R.id.BtnSlide).performClick();
		frames(activity, 1000);
		assertEquals(0, menuScrollX(activity));
		// The menu lists all 30 duaas, and child 1 shows the second one's name and title.
		assertEquals(30, menu.getAdapter().getCount());
		assertEquals("Duaa 2", text(menu.getChildAt(1), R.id.contact_name));
		assertEquals(activity.getString(R.string.duaa_2_title), text(menu.getChildAt(1), R.id.contact_number));

		// Opening row 4 scrolls the pager to page 4 and hides the menu again.
		menu.performItemClick(menu.getChildAt(4), 4, 4);
		frames(activity, 1000);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
		assertEquals(4, pager.getCurrentItem());
		assertEquals(menu.getWidth(), menuScrollX(activity));

		// A swipe to the left reaches the pages, not the scroll view that holds the menu
		View screen = activity.getWindow().getDecorView();
		long time = SystemClock.uptimeMillis();
		// Ten moves of 20 px, 10 ms apart, take the finger from x 250 to 50, enough for the pager
		// to go on from page 4 to 5.
		screen.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 250, 300, 0));
		for (int step = 1; step <= 10; step++) {
			screen.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, 250 - step * 20, 300, 0));
		}
		screen.dispatchTouchEvent(MotionEvent.obtain(time, time + 110, MotionEvent.ACTION_UP, 50, 300, 0));
		frames(activity, 1000);
		assertEquals(5, pager.getCurrentItem());
		assertEquals(menu.getWidth(), menuScrollX(activity));
	}

	@Test
	@Config(qualifiers = "fr")
	public void startFollowsTheSystemLanguageWhenNoneIsSaved() {
		// With the fr qualifier and no saved language, the French strings fill the first page.
		assertEquals("Titre du duaa 1 (exemple)", text(currentPage(start()), R.id.titreTrans));
	}

	@Test
	public void bannerStaysHiddenForAWhileAfterAnAdClick() {
		// A click stored just now lies inside the one-hour wait set below, so the banner is
		// hidden.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putLong("lastClick", System.currentTimeMillis()).commit();
		// DUREE_ECOULE is static and shared by all tests, so it is saved, set to one hour, and
		// restored in finally.
		long duration = GlobalScope.DUREE_ECOULE;
		GlobalScope.DUREE_ECOULE = 60 * 60 * 1000;
		try {
			assertEquals(View.GONE, start().findViewById(R.id.adView).getVisibility());
		} finally {
			GlobalScope.DUREE_ECOULE = duration;
		}
	}
}
