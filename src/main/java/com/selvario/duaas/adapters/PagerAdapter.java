package com.selvario.duaas.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selvario.duaas.fragments.DuaaFragment;
import com.selvario.duaas.pojo.Duaa;

import java.util.ArrayList;

/**
 * The {@link android.support.v4.view.PagerAdapter} that will provide fragments
 * for each of the sections. We use a {@link FragmentPagerAdapter} derivative,
 * which will keep every loaded fragment in memory.
 */
public class PagerAdapter extends FragmentPagerAdapter {

	private final ArrayList<Duaa> duaas;
	private ArrayList<Duaa> duaasFavorites;

	public PagerAdapter(FragmentManager fm, ArrayList<Duaa> duaas) {
		super(fm);
		this.duaas = duaas;
		// Both fields point at the same list, so paging, counts and titles follow the full duaa
		// list.
		this.duaasFavorites = duaas;
	}

	@Override
	public Fragment getItem(int position) {
		// A new fragment carries the page index and the duaa at that index.
		return DuaaFragment.newInstance(position, duaasFavorites.get(position));
	}

	@Override
	public int getCount() {
		return duaasFavorites.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return "Duaa " + duaasFavorites.get(position).getNum();
	}

	/**
	 * Existing DuaaFragment pages are kept in place on notifyDataSetChanged; anything else is
	 * dropped and rebuilt.
	 */
	@Override
	public int getItemPosition(Object object) {

		if (object instanceof DuaaFragment) {

			return POSITION_UNCHANGED;
		}
		return POSITION_NONE;
	}

}
