/*
 * Runs the app once on Robolectric with native graphics and prints the pager's title, the texts of
 * the current page, every row of the side menu and the titles of the options menu. It then draws
 * the whole window into a bitmap and writes it as a PNG file.
 */
package com.selvario.duaas;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.viewpagerindicator.TitleProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;

import java.io.FileOutputStream;

/**
 * Starts the app on its host here, Robolectric (not part of the test command): prints what the
 * main screen shows and saves a screenshot to target/screen.png. Run: mvn -B test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

	@Test
	public void launch() throws Exception {
		// The host's part: its media player plays each raw recitation once told how long it lasts
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new MediaInfo(3000, 0));
		// visible attaches the window, so the decor view is laid out and has a size before it is
		// drawn below.
		DuaasActivity activity = Robolectric.buildActivity(DuaasActivity.class).create().start().resume().visible().get();
		ShadowLooper.idleMainLooper();

		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
		System.out.println("Indicator: " + ((TitleProvider) pager.getAdapter()).getTitle(pager.getCurrentItem()));
		View page = DuaasActivityTest.currentPage(activity);
		for (int id : new int[] { R.id.titreTrans, R.id.titreArabic, R.id.duaaTrans, R.id.duaaTranscrip, R.id.duaaArabic }) {
			System.out.println("  " + DuaasActivityTest.text(page, id));
		}
		ListView menu = (ListView) activity.findViewById(R.id.list3D);
		ListAdapter rows = menu.getAdapter();
		System.out.println("Side menu:");
		for (int i = 0; i < rows.getCount(); i++) {
			// Rows come from the adapter with no recycled view, so every row is printed, not only
			// those on screen.
			View row = rows.getView(i, null, menu);
			System.out.println("  " + DuaasActivityTest.text(row, R.id.contact_name) + " - " + DuaasActivityTest.text(row, R.id.contact_number));
		}
		RoboMenu options = new RoboMenu(activity);
		// The activity fills the menu as it would on a device, and the item titles are read back
		// from it.
		activity.onCreateOptionsMenu(options);
		System.out.print("Options menu:");
		for (int i = 0; i < options.size(); i++) {
			MenuItem item = options.getItem(i);
			System.out.print(" [" + item.getTitle() + "]");
		}
		System.out.println();

		View screen = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's size; a width or height of 0 would make createBitmap
		// throw.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory; try-with-resources closes the stream even
		// if compress throws.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/screen.png");
	}
}
