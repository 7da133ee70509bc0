/*
 * Shows the settings by putting a SettingsFragment into the activity's content area each time the
 * activity is created.
 */
package com.selvario.duaas;

import android.app.Activity;
import android.os.Bundle;

import com.selvario.duaas.fragments.SettingsFragment;

/**
 * The settings screen: it shows the SettingsFragment
 */
public class Preferences extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Replace rather than add, so that after a recreation the restored fragment is removed
		// instead of a second one stacking on it.
		getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
	}

}
