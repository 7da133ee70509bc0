/*
 * Tests the options menu of DuaasActivity, which holds four items: preferences, contact, share and
 * donate. Each test starts the activity, picks an item through its shadow and checks the intent or
 * dialog that follows. The preferences test goes on into the Preferences activity and back,
 * checking that a language chosen there is saved, shown at once by the main screen, and kept by
 * later starts.
 */
package com.selvario.duaas;

import static com.selvario.duaas.DuaasActivityTest.currentPage;
import static com.selvario.duaas.DuaasActivityTest.frames;
import static com.selvario.duaas.DuaasActivityTest.start;
import static com.selvario.duaas.DuaasActivityTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import org.donations.DonationsActivity;
import org.donations.DonationsConfiguration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The options menu: preferences and language, contact, share, donate. */
@RunWith(RobolectricTestRunner.class)
public class OptionsMenuTest {

	@Test
	public void optionsMenuHoldsPreferencesContactShareAndDonate() {
		DuaasActivity activity = start();
		RoboMenu options = new RoboMenu(activity);
		activity.onCreateOptionsMenu(options);
		// The first item is checked by its title, the other three by their ids, in this order.
		assertEquals(4, options.size());
		assertEquals(activity.getString(R.string.menu_pref), options.getItem(0).getTitle());
		assertEquals(R.id.menuMail, options.getItem(1).getItemId());
		assertEquals(R.id.menuShare, options.getItem(2).getItemId());
		assertEquals(R.id.menuDonate, options.getItem(3).getItemId());
	}

	@Test
	public void preferencesShowTheSettingsAndTheChosenLanguageStays() {
		DuaasActivity activity = start();
		shadowOf(activity).clickMenuItem(R.id.menuPref);
		// Preferences is started for a result; receiveResult below hands that result back to the
		// main activity.
		Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Preferences.class.getName(), intent.getComponent().getClassName());
		// The Preferences activity is built from that same intent, and its fragment is found in
		// android.R.id.content.
		Preferences preferences = Robolectric.buildActivity(Preferences.class, intent).setup().get();
		PreferenceFragment fragment = (PreferenceFragment) preferences.getFragmentManager().findFragmentById(android.R.id.content);
		for (String key : new String[] { "translation", "transcription", "arabic", "textSize", "autorotation", "screenactive" }) {
			assertNotNull(key, fragment.findPreference(key));
		}

		Preference privacy = fragment.findPreference("privacy_policy_key");
		// The privacy entry is clicked through its listener, which starts a view intent whose
		// query names the app's package.
		privacy.getOnPreferenceClickListener().onPreferenceClick(privacy);
		Intent policy = shadowOf(preferences).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, policy.getAction());
		assertTrue(policy.getDataString().endsWith("?domain=com.selvario.duaas"));

		ListPreference lang = (ListPreference) fragment.findPreference("lang");
		// Before any change the saved language is en.
		assertEquals("en", lang.getValue());
		// The change listener runs as a user's choice would, and the value is stored only when the
		// listener accepts it; choosing a language finishes the Preferences screen.
		if (lang.getOnPreferenceChangeListener().onPreferenceChange(lang, "fr")) {
			lang.setValue("fr");
		}
		assertTrue(preferences.isFinishing());
		// autorotation is turned off before the result arrives, so the main activity is expected
		// to read the settings again on the result and fix the orientation to NOSENSOR.
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("autorotation", false).commit();
		shadowOf(activity).receiveResult(intent, Activity.RESULT_CANCELED, null);
		// A few frames let the work that the result sets off run before the checks.
		frames(activity, 100);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR, activity.getRequestedOrientation());
		assertEquals("fr", PreferenceManager.getDefaultSharedPreferences(activity).getString("lang", null));
		// The current page and the menu rows turn French without a restart.
		assertEquals("Titre du duaa 1 (exemple)", text(currentPage(activity), R.id.titreTrans));
		ListView menu = (ListView) activity.findViewById(R.id.list3D);
		assertEquals("Titre du duaa 2 (exemple)", text(menu.getChildAt(1), R.id.contact_number));

		// A fresh start keeps the saved French too.
		assertEquals("Traduction provisoire du duaa 1.", text(currentPage(start()), R.id.duaaTrans));
	}

	@Test
	public void contactSendsAMailToTheAppsAddress() {
		DuaasActivity activity = start();
		shadowOf(activity).clickMenuItem(R.id.menuMail);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.send), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		assertEquals(activity.getString(R.string.cancel), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// Send starts a chooser that wraps the mail intent, which carries the app's address and
		// the subject.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertArrayEquals(new String[] { "contact@mail.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("***30 Duaas***", mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void shareSendsTheCurrentDuaa() {
		DuaasActivity activity = start();
		((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(2);
		shadowOf(activity).clickMenuItem(R.id.menuShare);
		// Share also goes through a chooser: the inner intent carries page 2's title as subject
		// and its Arabic, transcription and translation as text, joined by blank lines and ending
		// with four line breaks.
		Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(activity.getString(R.string.duaa_3_title), share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(activity.getString(R.string.duaa_3_arabic) + "\n\n" + activity.getString(R.string.duaa_3_transcription) + "\n\n"
				+ activity.getString(R.string.duaa_3_translation) + "\n\n\n\n", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void donateSetsTheCatalogAndOpensTheDonationsScreen() {
		DuaasActivity activity = start();
		shadowOf(activity).clickMenuItem(R.id.menuDonate);
		// Donate fills the donations catalog with five entries before it opens DonationsActivity.
		assertEquals(5, DonationsConfiguration.GOOGLE_CATALOG.length);
		assertEquals(DonationsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
