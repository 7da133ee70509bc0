/*
 * Tests the player bar of DuaasActivity on Robolectric's shadow media player, whose MediaInfo
 * provider says how long each recitation lasts. The helpers read the activity's private
 * mediaPlayer field by reflection, the resource an ImageView's drawable came from, and the pager's
 * current page; click runs the main looper after each click so that posted work is done before the
 * asserts. The tests cover play, pause, stop, previous, next and repeat, a page change, a
 * recitation that can't be prepared, playback while the activity is in the background, and
 * recreation.
 */
package com.selvario.duaas;

import static com.selvario.duaas.DuaasActivityTest.frames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** The player bar, playback in the background and rotation. */
@RunWith(RobolectricTestRunner.class)
public class AudioTest {

	/** The host's part: each recitation lasts two seconds. */
	@Before
	public void recitationsCanBePrepared() {
		// 2000 ms long with a preparation delay of 0, so preparing finishes at once.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new MediaInfo(2000, 0));
	}

	static MediaPlayer player(DuaasActivity activity) throws Exception {
		// Callers fetch the field again after any action that can put a new player in it, since a
		// stored reference would then point at the old one.
		Field field = DuaasActivity.class.getDeclaredField("mediaPlayer");
		field.setAccessible(true);
		return (MediaPlayer) field.get(activity);
	}

	static int icon(DuaasActivity activity, int id) {
		// getCreatedFromResId tells which drawable resource the icon was loaded from, which is how
		// play and pause are told apart.
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	static void click(DuaasActivity activity, int id) {
		activity.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	static int page(DuaasActivity activity) {
		return ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem();
	}

	@Test
	public void playPauseStopPreviousNextAndRepeat() throws Exception {
		// With screenactive on, playback is expected to set FLAG_KEEP_SCREEN_ON, and the stop at
		// the end to clear it.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("screenactive", true).commit();
		DuaasActivity activity = DuaasActivityTest.start();
		click(activity, R.id.playButton);
		MediaPlayer player = player(activity);
		assertEquals(State.STARTED, shadowOf(player).getState());
		assertEquals(R.raw.duaa_1, shadowOf(player).getSourceResId());
		assertEquals(R.drawable.pause, icon(activity, R.id.playButton));
		assertEquals(R.drawable.pressed_gradient,
				shadowOf(activity.findViewById(R.id.viewpager).getBackground()).getCreatedFromResId());
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

		// Half a second of looper time moves the player's position on, so the pause has a position
		// to keep.
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		click(activity, R.id.playButton);
		assertEquals(State.PAUSED, shadowOf(player).getState());
		assertEquals(R.drawable.play, icon(activity, R.id.playButton));
		int position = player.getCurrentPosition();
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		click(activity, R.id.playButton);
		assertEquals(State.STARTED, shadowOf(player).getState());
		// Within 50 ms: the 500 ms spent paused must not count towards the position.
		assertEquals(position, player.getCurrentPosition(), 50);

		click(activity, R.id.previousButton);
		// Previous on the first page releases the player, leaving it in END, and the page stays at
		// 0.
		assertEquals(State.END, shadowOf(player).getState());
		assertEquals(0, page(activity));
		click(activity, R.id.nextButton);
		// Drawing frames lets the pager's scroll animation to page 1 finish before its page and
		// recitation are checked.
		frames(activity, 1000);
		assertEquals(1, page(activity));
		assertEquals(R.raw.duaa_2, shadowOf(player(activity)).getSourceResId());
		assertEquals(State.STARTED, shadowOf(player(activity)).getState());

		click(activity, R.id.repeatButton);
		assertEquals(R.drawable.repeat_on, icon(activity, R.id.repeatButton));
		assertEquals(activity.getString(R.string.repeat_on), ShadowToast.getTextOfLatestToast());
		player = player(activity);
		// 2100 ms passes the 2000 ms length; with repeat on, the end of the recitation brings a
		// new player on the same recitation, hence a different reference.
		ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
		assertNotSame(player, player(activity));
		assertEquals(State.STARTED, shadowOf(player(activity)).getState());
		assertEquals(R.raw.duaa_2, shadowOf(player(activity)).getSourceResId());

		click(activity, R.id.repeatButton);
		assertEquals(R.drawable.repeat_off, icon(activity, R.id.repeatButton));
		click(activity, R.id.stopButton);
		assertEquals(State.END, shadowOf(player(activity)).getState());
		assertEquals(R.drawable.play, icon(activity, R.id.playButton));
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) == 0);
	}

	@Test
	public void aPageChangeStopsTheAudio() throws Exception {
		DuaasActivity activity = DuaasActivityTest.start();
		click(activity, R.id.playButton);
		((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(2);
		// Frames let the scroll to page 2 finish, and the change of page releases the player and
		// resets the play icon.
		frames(activity, 1000);
		assertEquals(State.END, shadowOf(player(activity)).getState());
		assertEquals(R.drawable.play, icon(activity, R.id.playButton));
	}

	@Test
	public void aRecitationThatCannotBePreparedSaysSo() {
		// The provider gives no MediaInfo for any source, so no recitation can be prepared; the
		// toast and the unchanged play icon show how the activity handles that.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> null);
		DuaasActivity activity = DuaasActivityTest.start();
		click(activity, R.id.playButton);
		assertEquals("could not launch the audio player...", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.play, icon(activity, R.id.playButton));
		// Stop and next with no prepared player must throw nothing and still leave the play icon.
		click(activity, R.id.stopButton);
		click(activity, R.id.nextButton);
		assertEquals(R.drawable.play, icon(activity, R.id.playButton));
	}

	@Test
	public void leavingWhilePlayingPostsANotificationThatReturningCancels() throws Exception {
		// setup brings the activity to resumed and visible; the controller then drives pause,
		// stop, start and resume by hand.
		ActivityController<DuaasActivity> controller = Robolectric.buildActivity(DuaasActivity.class).setup();
		DuaasActivity activity = controller.get();
		NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		click(activity, R.id.playButton);
		controller.pause().stop();
		// Leaving while playing keeps the player going and posts a notification under
		// ID_NOTIFICATION whose content intent leads back to this activity.
		Notification notification = shadowOf(manager).getNotification(DuaasActivity.ID_NOTIFICATION);
		assertNotNull(notification);
		assertEquals("Playback in background...", notification.tickerText.toString());
		assertEquals(R.drawable.ic_launcher_mini, notification.icon);
		assertEquals(activity.getIntent().getComponent(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent());
		assertEquals(State.STARTED, shadowOf(player(activity)).getState());
		controller.start().resume();
		assertNull(shadowOf(manager).getNotification(DuaasActivity.ID_NOTIFICATION));

		// Destroying releases the player and leaves no notification.
		controller.pause().stop().destroy();
		assertEquals(State.END, shadowOf(player(activity)).getState());
		assertNull(shadowOf(manager).getNotification(DuaasActivity.ID_NOTIFICATION));
	}

	@Test
	public void rotationKeepsThePageTheRepeatModeAndThePlayingOrPausedState() throws Exception {
		// Counts the calls to the provider, one for each data source a shadow player is given, so
		// the count tells how many players were set up.
		AtomicInteger players = new AtomicInteger();
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> {
			players.incrementAndGet();
			return new MediaInfo(2000, 0);
		});
		ActivityController<DuaasActivity> controller = Robolectric.buildActivity(DuaasActivity.class).setup();
		DuaasActivity activity = controller.get();
		// Next moves to page 1 and starts its recitation, the provider's first call; repeat is
		// turned on before the recreation.
		click(activity, R.id.nextButton);
		click(activity, R.id.repeatButton);
		ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
		int position = player(activity).getCurrentPosition();
		// recreate destroys this activity and builds a new one from its saved state: the old
		// player ends, and the new one, the provider's second call, carries on within 50 ms of the
		// old position.
		controller.recreate();
		DuaasActivity rotated = controller.get();
		ShadowLooper.idleMainLooper();
		assertEquals(2, players.get());
		assertEquals(State.END, shadowOf(player(activity)).getState());
		assertEquals(1, page(rotated));
		assertEquals(R.raw.duaa_2, shadowOf(player(rotated)).getSourceResId());
		assertEquals(State.STARTED, shadowOf(player(rotated)).getState());
		assertEquals(position, player(rotated).getCurrentPosition(), 50);
		assertEquals(R.drawable.repeat_on, icon(rotated, R.id.repeatButton));

		// Pausing first means the third player, made by the second recreation, comes back paused
		// with the play icon.
		click(rotated, R.id.playButton);
		controller.recreate();
		assertEquals(3, players.get());
		assertEquals(State.PAUSED, shadowOf(player(controller.get())).getState());
		assertEquals(R.drawable.play, icon(controller.get(), R.id.playButton));
	}
}
