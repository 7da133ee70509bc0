/*
 * Shows one duaa in a pager page: its reference title, Arabic text, transcription and translation,
 * with a star to toggle favorite status. The duaa and its page position travel in the arguments
 * bundle from newInstance and are read back in onCreate. onCreateView then looks up the texts by
 * resource names built from the duaa number. The hosting activity is cast to DuaaCommunicator in
 * onAttach and is told about favorite toggles and taps on the duaa view until onDetach clears it.
 */
package com.selvario.duaas.fragments;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvario.duaas.R;
import com.selvario.duaas.pojo.Duaa;
import com.selvario.duaas.utils.ArabicUtilities;
import com.selvario.duaas.utils.Toolbox;

/**
 * A simple {@link android.support.v4.app.Fragment} that contains the info of
 * the associated Duaa
 */
public class DuaaFragment extends Fragment {
	/**
	 * Bundle keys shared by newInstance and onCreate; both must use the same constants.
	 */
	private static final String ARG_POSITION = "param1";
	private static final String ARG_DUAA = "param2";

	// The associated duaa
	private Duaa duaa;
	
	private View layout = null;

	/**
	 * Non-null only between onAttach and onDetach; the click listeners call it without a check.
	 */
	private DuaaCommunicator communicator;
	
	private int position;

	/**
	 * Fragments must be built here: without arguments duaa stays null and onCreateView throws on
	 * duaa.isFavorite().
	 */
	public static DuaaFragment newInstance(int position, Duaa duaa) {
		DuaaFragment fragment = new DuaaFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_POSITION, position);
		args.putSerializable(ARG_DUAA, duaa);
		fragment.setArguments(args);

		return fragment;
	}

	public DuaaFragment() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			position = getArguments().getInt(ARG_POSITION);
			duaa = (Duaa) getArguments().getSerializable(ARG_DUAA);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_duaa, container, false);
		layout = view;
		// Setup components
		final ImageView imgFav = (ImageView) view.findViewById(R.id.vpFavorite);
		TextView txtRef = (TextView) view.findViewById(R.id.textReference);
		TextView txtArabic = (TextView) view.findViewById(R.id.textArabe);
		TextView txtTranscript = (TextView) view
				.findViewById(R.id.textTranscription);
		TextView txtTrad = (TextView) view.findViewById(R.id.textTraduction);
		// Notify the activity when the duaa view is clicked
		view.findViewById(R.id.parallaxSubview).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.e(Toolbox.TAG, "parallax clicked");
				communicator.onDuaaViewClicked();
			}
		});
		// Set the fav icon
		int favId = duaa.isFavorite() ? android.R.drawable.star_big_on
				: android.R.drawable.star_big_off;
		imgFav.setImageResource(favId);
		imgFav.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggle favorite status
				duaa.setFavorite(!duaa.isFavorite());
				// duaa has already been flipped, so this picks the icon for the new state before
				// the activity is told.
				int newFavId = duaa.isFavorite() ? android.R.drawable.star_big_on
						: android.R.drawable.star_big_off;
				imgFav.setImageResource(newFavId);
				communicator.onFavoriteStatusChanged(duaa);
			}
		});
		// Set the font

		try {
			// If the font asset cannot be loaded, the error is only logged and the Arabic text
			// keeps the default typeface.
			Typeface font = Typeface.createFromAsset(getActivity().getAssets(),
					"fonts/arabic.ttf");
			txtArabic.setTypeface(font);
		} catch (Exception e) {
			Log.e("", "arabic font error: " + e);
		}

		// Retrieve ressources

		String trad = getActivity()
				.getResources()
				.getString(
						getActivity()
								.getResources()
								.getIdentifier(
										"duaa_" + duaa.getNum()
												+ "_translation", "string",
										getActivity().getPackageName()));
		// Each text comes from a string resource whose name is built from the duaa number, e.g.
		// num 7 gives duaa_7_transcription. A missing name yields identifier 0, and getString then
		// throws Resources.NotFoundException.
		String trans = getActivity()
				.getResources()
				.getString(
						getActivity()
								.getResources()
								.getIdentifier(
										"duaa_" + duaa.getNum()
												+ "_transcription", "string",
										getActivity().getPackageName()));
		String arabTmp = getActivity()
				.getResources()
				.getString(
						getActivity()
								.getResources()
								.getIdentifier(
										"duaa_" + duaa.getNum() + "_arabic",
										"string",
										getActivity().getPackageName()));
		String ref = getActivity()
				.getResources()
				.getString(
						getActivity()
								.getResources()
								.getIdentifier(
										"duaa_" + duaa.getNum() + "_title",
										"string",
										getActivity().getPackageName()));

		// When versionSupportArabic() is false, the Arabic text goes through
		// ArabicUtilities.reshape before display.
		String arab = Toolbox.versionSupportArabic() ? arabTmp
				: ArabicUtilities.reshape(arabTmp);

		// Fields
		txtRef.setText(ref);
		txtArabic.setText(arab);
		txtTranscript.setText(trans);
		txtTrad.setText(trad);
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(getActivity());
		// The stored size is an offset: the default 3 gives 15 for translation and transcription,
		// and 27 for Arabic, which gets another 12.
		int textSize = settings.getInt("textSize", 3) + 12;
		txtArabic.setTextSize(textSize + 12);
		txtTrad.setTextSize(textSize);
		txtTranscript.setTextSize(textSize);
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that does not implement DuaaCommunicator fails here, with its own name in the
			// message.
			communicator = (DuaaCommunicator) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement DuaaCommunicator");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		communicator = null;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Interface to communicate with activity
	 */
	public interface DuaaCommunicator {

		public void onFavoriteStatusChanged(Duaa duaa);

		public void onDuaaViewClicked();
	}

}
