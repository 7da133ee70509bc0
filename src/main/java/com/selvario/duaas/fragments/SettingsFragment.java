/*
 * Shows the app preferences, opens the privacy policy when its entry is tapped, and applies a new
 * app language when one is chosen from the language list. The list starts on the current locale's
 * language. A change finishes the hosting activity, sets the new locale on the resources
 * configuration and stores the code under "lang".
 */
package com.selvario.duaas.fragments;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import com.selvario.duaas.R;
import com.selvario.duaas.utils.Toolbox;

import java.util.Locale;

/**
 * Fragment for the settings
 */
public class SettingsFragment extends PreferenceFragment {

	private SharedPreferences sharedPreferences;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
		sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(getActivity());
		// Wait for click on privacy policy
		Preference privacyPolicyPref = findPreference("privacy_policy_key");
		privacyPolicyPref
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
					@Override
					public boolean onPreferenceClick(Preference preference) {
						// Open the privacy policy
						Toolbox.openPrivacyPolicy(getActivity());
						return true;
					}
				});

		// Wait for lang changes
		Locale current = getResources().getConfiguration().locale;
		String lang = current.getLanguage();
		ListPreference list = (ListPreference) findPreference("lang");
		// Preselects the language code of the active locale, e.g. "en", in the list.
		list.setValue(lang);

		list.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference,
					Object newValue) {
				// Close the activity
				getActivity().finish();
				// The selected value is used as a language code for a new Locale, which replaces
				// the one in this fragment's resources configuration.
				Locale locale = new Locale((String) newValue);
				Resources res = getResources();
				DisplayMetrics dm = res.getDisplayMetrics();
				Configuration conf = res.getConfiguration();
				conf.locale = locale;
				res.updateConfiguration(conf, dm);
				// Store the new lang in the preferences
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putString("lang", (String) newValue);
				editor.commit();

				// Returning true lets the ListPreference accept and save the new value as well.
				return true;
			}
		});

	}

}
