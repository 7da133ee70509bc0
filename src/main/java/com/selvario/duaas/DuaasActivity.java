package com.selvario.duaas;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvario.duaas.horizontalmenu.Dynamics;
import com.selvario.duaas.horizontalmenu.MyHorizontalScrollView;
import com.selvario.duaas.utils.AppRater;
import com.selvario.duaas.utils.ArabicUtilities;
import com.selvario.duaas.pojo.Duaa;
import com.selvario.duaas.utils.ListView3d;
import com.selvario.duaas.utils.SauvegardeEtat;
import com.flurry.android.FlurryAgent;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdRequest.ErrorCode;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;
import com.viewpagerindicator.TitlePageIndicator;
import com.viewpagerindicator.TitleProvider;

import java.util.ArrayList;
import java.util.Locale;

import org.donations.DonationsActivity;
import org.donations.DonationsConfiguration;

public class DuaasActivity extends Activity {

	//-------------MENU----------------//
	static class SizeCallbackForMenu implements MyHorizontalScrollView.SizeCallback {
		int btnWidth;
		View btnSlide;

		public SizeCallbackForMenu(View btnSlide) {
			super();
			this.btnSlide = btnSlide;
		}

		public void onGlobalLayout() {
			btnWidth = btnSlide.getMeasuredWidth();
			System.out.println("btnWidth=" + btnWidth);
		}

		/**
		 * Only view 0 (the menu) is narrowed. For example, w = 480 and btnWidth = 60 give a
		 * 420-pixel menu, so the slide button stays visible at the edge when the menu is open.
		 */
		public void getViewSize(int idx, int w, int h, int[] dims) {
			dims[0] = w;
			dims[1] = h;
			final int menuIdx = 0;
			if (idx == menuIdx) {
				dims[0] = w - btnWidth;
			}
		}
	}

	class ClickListenerForScrolling implements OnClickListener {
		HorizontalScrollView scrollView;
		View menu;
		boolean menuOut = false;

		public ClickListenerForScrolling(HorizontalScrollView scrollView, View menu) {
			super();
			this.scrollView = scrollView;
			this.menu = menu;
		}

		/**
		 * The menu is child 0 at the left. Scrolling to x = 0 reveals it, and scrolling to its
		 * width shows the app view again. menuOut flips on every click, including clicks made by
		 * performClick.
		 */
		public void onClick(View v) {
			int menuWidth = menu.getMeasuredWidth();
			menu.setVisibility(View.VISIBLE);
			int left;
			if (!menuOut) {
				left = 0;
				scrollView.smoothScrollTo(left, 0);
			} else {
				left = menuWidth;
				scrollView.smoothScrollTo(left, 0);
			}
			menuOut = !menuOut;
		}
	}

	class SimpleDynamics extends Dynamics {
		private float mFrictionFactor;
		private float mSnapToFactor;

		public SimpleDynamics(float frictionFactor, float snapToFactor) {
			mFrictionFactor = frictionFactor;
			mSnapToFactor = snapToFactor;
		}

		/**
		 * dt is in milliseconds, so velocity is in units per second. For example, velocity 500
		 * over dt 16 moves 8 units, then velocity is multiplied by the friction factor. The
		 * distance-to-limit term pulls the position back toward the bounds.
		 */
		protected void onUpdate(int dt) {
			mVelocity += getDistanceToLimit() * mSnapToFactor;
			mPosition += mVelocity * dt / 1000;
			mVelocity *= mFrictionFactor;
		}
	}

	//-----------ATTRIBUTES----------//
	//Variables for showing menu
	private MyHorizontalScrollView scrollView;
	private View menu;
	private View app;
	private ImageView btnSlide;
	private int btnWidth;

	//Variables for the audio
	private ImageView playBtn;
	private ImageView stopBtn;
	private ImageView previousBtn;
	private ImageView nextBtn;
	private ImageView repeatBtn;
	private MediaPlayer mediaPlayer;
	private boolean isPlaying = false;
	private boolean isPaused = false;
	private boolean repeatActivated = false;
	private boolean isAudioBackground = false;

	//Menu
	private ListView3d listView3D;
	private BeautifulAdapter listView3Dadapter;
	private ArrayList<Duaa> duaas;

	//For the ViewPager
	private ViewPager pager;
	private TitlePageIndicator indicator;
	private ViewPagerAdapter adapter;

	//Font
	private Typeface faceArabic;
	private Typeface faceTitle;

	//Shared preferences
	private SharedPreferences prefs;

	//Current duaa position
	private int currentPos;
	private int currentAudioPos;
	
	//progress bar;
	private ProgressDialog progress;

	//ID of the notification
	public final static int ID_NOTIFICATION = 15191982;

	//Indicate whether the LeadBolt Wall has finished to load our resources
	private static boolean initialLoadFinished = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = LayoutInflater.from(this);
		scrollView = (MyHorizontalScrollView) inflater.inflate(R.layout.horz_scroll_with_list_menu, null);
		setContentView(scrollView);

		menu = inflater.inflate(R.layout.horz_scroll_menu, null);
		app = inflater.inflate(R.layout.horz_scroll_app, null);
		TextView menuTitle = (TextView) menu.findViewById(R.id.titreMenu);

		//Initializing buttons
		btnSlide = (ImageView) app.findViewById(R.id.tabBar).findViewById(R.id.BtnSlide);
		playBtn = (ImageView) app.findViewById(R.id.playButton);
		stopBtn = (ImageView) app.findViewById(R.id.stopButton);
		previousBtn = (ImageView) app.findViewById(R.id.previousButton);
		nextBtn = (ImageView) app.findViewById(R.id.nextButton);
		repeatBtn = (ImageView) app.findViewById(R.id.repeatButton);

		btnSlide.setOnClickListener(new ClickListenerForScrolling(scrollView, menu));

		//Preferences
		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		//Changing app language
		setLanguageOnStart();

		//Getting the duaas, and initializing the current duaa
		duaas = GlobalScope.getDuaas(this);
		currentPos = 0;

		//Creating fonts
		faceArabic = Typeface.createFromAsset(getAssets(), "arabic.ttf");
		faceTitle = Typeface.createFromAsset(getAssets(), "gabrielle.ttf");

		//Applying the pretty font to menu's title
		menuTitle.setTypeface(faceTitle);

		//Creating the menu (list view custom)
		listView3D = (ListView3d) menu.findViewById(R.id.list3D);
		listView3Dadapter = new BeautifulAdapter(this, duaas);
		listView3D.setAdapter(listView3Dadapter);

		//Creating the view pager
		indicator = (TitlePageIndicator) app.findViewById(R.id.indicator);
		pager = (ViewPager) app.findViewById(R.id.viewpager);
		adapter = new ViewPagerAdapter(this, duaas);
		pager.setAdapter(adapter);
		pager.setHorizontalFadingEdgeEnabled(true);
		pager.setFadingEdgeLength(30);
		indicator.setViewPager(pager);
		indicator.setCurrentItem(currentPos);
		indicator.setOnPageChangeListener(new OnPageChangeListener() {

			// Any page change stops audio, because the player belongs to the previous page.
			// notifyDataSetChanged redraws the menu so that the highlight follows currentPos.
			public void onPageSelected(int position) {
				processStop();
				currentPos = position;
				indicator.setCurrentItem(currentPos);
				listView3Dadapter.notifyDataSetChanged();
			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {}

			public void onPageScrollStateChanged(int arg0) {}

		});

		//Setting on item clicked on the menu
		listView3D.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// The menu list and the pager share indices, so a list position is used directly as a
			// page. The slide click then closes the menu.
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				currentPos = position;
				indicator.setCurrentItem(currentPos);
				btnSlide.performClick();
			}
		});

		//Scrolling to the bar
		final View[] children = new View[] { menu, app };

		// Index 1 is the app view, so the screen opens with the menu scrolled out of sight.
		int scrollToViewIdx = 1;
		scrollView.initViews(children, scrollToViewIdx, new SizeCallbackForMenu(btnSlide));
		//Launching the audio related click
		audioClicks();

		//Screen orientation
		boolean screenRotation = prefs.getBoolean("autorotation", true);
		if (screenRotation) {
			//AUTO ORIENTATION
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		} else {
			//IGNORING THE SENSOR
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		}

		//Launching the rate popup (AppRater)
		AppRater.app_launched(this);

		//Showing the interstitial ad
		final InterstitialAd interstitialAd = new InterstitialAd(this, "YOUR_ADMOB_PUBLISHER_ID");
		AdRequest adReq = new AdRequest();
		interstitialAd.setAdListener(new AdListener() {

			public void onFailedToReceiveAd(Ad ad, ErrorCode errorCode) {
			}

			// The interstitial is shown as soon as it arrives, on every onCreate, including
			// recreation after rotation.
			public void onReceiveAd(Ad ad) {
				interstitialAd.show();
			}

			public void onPresentScreen(Ad ad) {
			}

			public void onLeaveApplication(Ad ad) {
			}

			public void onDismissScreen(Ad ad) {
			}
		});
		interstitialAd.loadAd(adReq);

		// A non-null value means the activity was recreated after a configuration change such as
		// rotation, so playback position, page and repeat mode are carried over instead of
		// starting fresh.
		SauvegardeEtat se = (SauvegardeEtat) getLastNonConfigurationInstance();
		if (se != null) {
			restoreState(se);
		}

	}
	
	@Override
	public Object onRetainNonConfigurationInstance() {
		return saveState();
	}


	/**
	 * The player is released only when one was started (playing or paused); otherwise mediaPlayer
	 * may be null or already released. Safe to call repeatedly because the flags are reset after
	 * the first call.
	 */
	private void processStop() {
		//Reproduce image to play button
				playBtn.setImageResource(R.drawable.play);
				//Stopping the mediaplayer
				if (isPlaying || isPaused) {
					mediaPlayer.stop();
					mediaPlayer.release();
				}
				//Updating the booleans
				isPaused = false;
				isPlaying = false;
				//Deleting the background 
				pager.setBackgroundResource(android.R.color.transparent);
				//Deleting the WakeLock
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	private void processPlay() {
		//If the mediaplayer is not playing, the play button becomes a pause button
		if (!isPlaying) {
			//Play the sound and convert button
			playBtn.setImageResource(R.drawable.pause);

			// A paused player keeps its position, so start() resumes it. Otherwise a new player is
			// created for the current page.
			if (isPaused) {
				//If we played before
				mediaPlayer.start();
			} else {
				//We start first time to play the current duaa
				mediaPlayer = MediaPlayer.create(this, GlobalScope.getSelectAudioNameID(this, currentPos));
				// MediaPlayer.create returns null if the resource cannot be prepared. The button
				// goes back to play and the flags below are not set in that case.
				if (mediaPlayer == null) {
					Toast.makeText(this, "could not launch the audio player...", Toast.LENGTH_SHORT).show();
					playBtn.setImageResource(R.drawable.play);
					return;
				} else {
					// currentAudioPos is the restored offset in milliseconds, or -1 once it has
					// been used. Seeking happens before start so playback resumes at that point
					// rather than at 0.
					if (currentAudioPos > -1) {
						//If we restored a state that we played before
						mediaPlayer.seekTo(currentAudioPos);
						currentAudioPos = -1;
					}
					//We start to play the duaa
					mediaPlayer.start();
					//SETTING ON COMPLETION LISTENER
					mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
						// The stop click releases this player and clears the flags, so the
						// processPlay below takes the "first time" branch and creates a new player
						// from the start of the same duaa.
						public void onCompletion(MediaPlayer mp) {
							//When the duaa is finished, we launch the stop process
							stopBtn.performClick();
							//If the repeat checkbox is activated, we play again the duaa
							if (repeatActivated) {
								processPlay();
							}
						}
					});
				}
			}
			//We say that we are playing...
			isPlaying = true;
			isPaused = false;
			//We change the background to visualize that we play the option
			pager.setBackgroundResource(R.drawable.pressed_gradient);
			if (keepScreenOn()) {
				//If the user want to keep the screen active, we modify the flag
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
		} else {
			//Already playing, we will pause the audio
			//Reproduce image to play button
			playBtn.setImageResource(R.drawable.play);
			//Deleting the background 
			pager.setBackgroundResource(android.R.color.transparent);

			//pause the player
			mediaPlayer.pause();
			//Updating booleans
			isPlaying = false;
			isPaused = true;
		}
	}

	private void audioClicks() {
		playBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				processPlay();
			}
		});

		stopBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				processStop();
			}
		});

		previousBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				//Stopping current playback
				processStop();
				//Launching the previous page on the viewpager
				if (currentPos > 0) {
					currentPos--;
				}
				indicator.setCurrentItem(currentPos);
				processPlay();
			}
		});

		nextBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				//Stopping current playback
				processStop();
				//Launching the next page on the viewpager
				if (currentPos < GlobalScope.NB_DUAAS - 1) {
					currentPos++;
				}
				indicator.setCurrentItem(currentPos);
				processPlay();
			}
		});
		repeatBtn.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				//Changing the status of the repeat option + image;
				if (repeatActivated) {
					repeatBtn.setImageResource(R.drawable.repeat_off);
					Toast.makeText(DuaasActivity.this, getString(R.string.repeat_off), Toast.LENGTH_SHORT).show();
				} else {
					repeatBtn.setImageResource(R.drawable.repeat_on);
					Toast.makeText(DuaasActivity.this, getString(R.string.repeat_on), Toast.LENGTH_SHORT).show();
				}
				//Changing boolean, so that it does the opposite
				repeatActivated = !repeatActivated;
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = new MenuInflater(this);

		inflater.inflate(R.menu.menu, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		String txtCont;
		Intent intent;
		switch (item.getItemId()) {
		case R.id.menuPref:
			//Showing the preferences
			Intent prefsAct = new Intent(this, Preferences.class);
			startActivityForResult(prefsAct, 0);
			return true;
		case R.id.menuMail:
			//Creating the send intent
			AlertDialog.Builder mailDialog = new AlertDialog.Builder(this);
			mailDialog.setTitle(getResources().getString(R.string.contact_title));
			mailDialog.setMessage(getResources().getString(R.string.contact_text));
			mailDialog.setPositiveButton(getResources().getString(R.string.send), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					//Creating the intent
					final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
					emailIntent.setType("text/plain");
					//Adding developer mail
					emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { "contact@mail.example" });
					//Adding a prefix to the object
					emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "***" + getString(R.string.app_name) + "***");
					//Sending the email
					try {
						startActivity(Intent.createChooser(emailIntent, "Sending email…"));
					} catch (Exception e) {
						Log.e("30duaas", "Error sending mail");
						e.printStackTrace();
					}
				}
			});
			mailDialog.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			mailDialog.show();
			return true;
		case R.id.menuShare:
			// Each part is followed by a blank line. The subject is the title of the duaa on the
			// current page.
			txtCont = duaas.get(currentPos).getArabic() + "\n\n";
			txtCont += duaas.get(currentPos).getTranscription() + "\n\n";
			txtCont += duaas.get(currentPos).getTraduction() + "\n\n";
			txtCont += duaas.get(currentPos).getReference() + "\n\n";

			intent = new Intent(android.content.Intent.ACTION_SEND);
			intent.setType("text/plain");

			intent.putExtra(android.content.Intent.EXTRA_TEXT, txtCont);
			intent.putExtra(android.content.Intent.EXTRA_SUBJECT, duaas.get(currentPos)
					.getTitre());
			startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_title)));
			return true;
		case R.id.menuDonate:
			//Configuring the catalog
			DonationsConfiguration.GOOGLE_CATALOG = new String[] { "30duaas.donation.2",
				"30duaas.donation.5", "30duaas.donation.10", "30duaas.donation.15",
				"30duaas.donation.20" };
			startActivity(new Intent(this, DonationsActivity.class));
			return true;
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The only request started is the preferences screen, so language and orientation are
		// reapplied after returning from it, whatever the result code.
		changeLanguage();
		boolean screenRotation = prefs.getBoolean("autorotation", true);
		if (screenRotation) {
			//AUTO ORIENTATION
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		} else {
			//IGNORING THE SENSOR
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		//If back from background, we clear notification, as the music has been stopped
		cancelNotify();
		final AdView adview = (AdView) app.findViewById(R.id.adView);
		long lastClick = prefs.getLong("lastClick", 0);
		long now = System.currentTimeMillis();
		// The banner stays hidden for GlobalScope.DUREE_ECOULE milliseconds after the last ad
		// click. With lastClick defaulting to 0, "now - 0" is large, so it shows on first launch.
		if (now - lastClick < GlobalScope.DUREE_ECOULE) {
			//Ne doit pas s'afficher
			adview.setVisibility(View.GONE);
		} else {
			//Doit s'afficher
			adview.setVisibility(View.VISIBLE);
			AdRequest adreq = new AdRequest();
			adview.loadAd(adreq);
			adview.setAdListener(new AdListener() {
				public void onDismissScreen(Ad arg0) {
					
				}

				public void onFailedToReceiveAd(Ad arg0, ErrorCode arg1) {
				}

				// Stores the click time that the check above compares against, and hides the
				// banner at once for this session.
				public void onLeaveApplication(Ad arg0) {
					//Si l'utilisateur a cliqué sur la pub, elle n'apparaît plus pendant un moment
					SharedPreferences.Editor editor = prefs.edit();
					editor.putLong("lastClick", System.currentTimeMillis());
					editor.commit();
					adview.setVisibility(View.GONE);
				}

				public void onPresentScreen(Ad arg0) {}

				public void onReceiveAd(Ad arg0) {}

			});
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, GlobalScope.FLURRY);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	private void createNotify() {
		//Recovering notification manager
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager nm = (NotificationManager) getSystemService(ns);
		//Creating the notification
		int icon = R.drawable.ic_launcher_mini;
		CharSequence tickerText = "Playback in background...";
		long when = System.currentTimeMillis();
		Notification notification = new Notification(icon, tickerText, when);
		//Constructing the notification
		CharSequence contentTitle = getString(R.string.app_name);
		CharSequence contentText = "";
		Intent notificationIntent = this.getIntent();
		// FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with request code
		// 0, so repeated notifications reopen the same launch intent.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(this, contentTitle, contentText, contentIntent);
		//Sending the notification
		nm.notify(ID_NOTIFICATION, notification);
	}

	/**
	 * Cancels the notification if the user comes back to the activity
	 */
	private void cancelNotify() {
		//Recovering notification manager
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager nm = (NotificationManager) getSystemService(ns);
		//Canceling previous notification
		nm.cancel(ID_NOTIFICATION);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//Leaving the app for good: the audio stops and its notification goes
		processStop();
		cancelNotify();
	}

	@Override
	protected void onPause() {
		super.onPause();
		//Put in mind that we will be in background
		isAudioBackground = true;
		//If we are playing, we will stop
		if (isPlaying) {
			if (!isAudioBackground) {
				processPlay();
			} else {
				createNotify();
			}
		}
	}

	/**
	 * Sets the suitable language at the start of the app
	 */
	private void setLanguageOnStart() {
		// The language stored in preferences wins over the system locale. "nolang" marks that none
		// has been saved yet; unsupported system languages fall back to "en".
		String lang = getResources().getConfiguration().locale.getLanguage();
		if (!GlobalScope.langSupported(lang)) {
			lang = "en"; //English by default
		}
		String savedLang = prefs.getString("lang", "nolang");
		if (!savedLang.equals("nolang")) {
			//Has changed? take the saved one
			lang = savedLang;
		}
		Locale locale = new Locale(lang);
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		// Updating the base context resources makes the getString and resource lookups that follow
		// use the chosen locale.
		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
	}

	/**
	 * Changes the language
	 */
	private void changeLanguage() {
		// Reads the locale currently applied to resources and saves it, so setLanguageOnStart will
		// use it on the next launch.
		String lang = getResources().getConfiguration().locale.getLanguage();
		//Falling back to English if the language is not supported
		if (!GlobalScope.langSupported(lang)) {
			lang = "en";
		}
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString("lang", lang);
		edit.commit();
		Locale locale = new Locale(lang);
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
		//Refresh prayers and list
		duaas = GlobalScope.getDuaas(this);
		adapter = new ViewPagerAdapter(this, duaas);
		listView3Dadapter = new BeautifulAdapter(this, duaas);
		pager.setAdapter(adapter);
		listView3D.setAdapter(listView3Dadapter);
		// Keeps the reader on the same index after the adapter swap.
		pager.setCurrentItem(currentPos);
	}

	/**
	 * Returns whether the user indicated in the preferences to keep the screen actif or not 
	 * @return boolean indicating whether to keep the screen on or not
	 */
	private boolean keepScreenOn() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		return prefs.getBoolean("screenactive", false);

	}

	/**
	 * Display LeadBolt ad every 30 mins on the app
	 */
	private void showLeadboltWall() {
		final Dialog dialog;
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		long lastDisplay = prefs.getLong("lastDisplay", 0);
		long now = System.currentTimeMillis();
		//We show only if our least display was 30mins before, and if we have access to Internet
		if (now - lastDisplay >= 30 * 60 * 1000 && isNetworkAvailable(this)) {
			dialog = new Dialog(this);
			// requestWindowFeature must be called before setContentView, or the dialog throws.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // before
			dialog.setContentView(R.layout.leadbolt_app_wall);
			ImageView imgClose = (ImageView) dialog.findViewById(R.id.closeWebView);
			WebView adWebView = (WebView) dialog.findViewById(R.id.adWebView);
			imgClose.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			adWebView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					//Return true if the host application wants to leave the current WebView and handle the url itself, otherwise return false.
					boolean shouldReturn = true;
					// Web links (http and https) load inside the WebView. Other schemes are handed
					// to an external app through ACTION_VIEW, and the dialog is closed either way.
					if (url.startsWith("http")) {
						//Browse on the web
						shouldReturn = false;
					} else {
						try {
							//Open the good app
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
							startActivity(intent);
							dialog.dismiss();
						} catch (Exception e) {
							//We catch NullPointerExceptions and the Android ActivityNotFoundException
							e.printStackTrace();
							Toast.makeText(DuaasActivity.this, "Not supported on your device.", 1000).show();
							dialog.dismiss();
						}
					}
					return shouldReturn;
				}

				@Override
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
					// Handle the error
					if (!initialLoadFinished) {
						view.setVisibility(View.INVISIBLE);
						hideProgress();
						super.onReceivedError(view, errorCode, description, failingUrl);
						dialog.dismiss();
					}
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					hideProgress();
					initialLoadFinished = true;
				}
			});
			String url = "http://ad.leadboltads.net/show_app_wall?section_id=YOUR_SECTION_ID";
			adWebView.getSettings().setJavaScriptEnabled(true);
			adWebView.setInitialScale(1);
			adWebView.setBackgroundColor(Color.TRANSPARENT);
			adWebView.loadUrl(url);
			dialog.show();
			//We have shown. Put it in the preferences
			SharedPreferences.Editor editor = prefs.edit();
			editor.putLong("lastDisplay", System.currentTimeMillis());
			editor.commit();
			showProgress();
		}
	}
	
	/**
	 * Shows a small progress dialog
	 */
	private void showProgress() {
		if (progress == null) {
			progress = new ProgressDialog(this);
			progress.setMessage("Loading...");
		}
		progress.show();
		
	}
	
	/**
	 * Hides the progress dialog
	 */
	private void hideProgress() {
		if (progress != null && progress.isShowing()) {
			progress.dismiss();
		}
	}


	/**
	 * Indicates whether network is available to allow Leadbolt ad to run
	 */
	private boolean isNetworkAvailable(Context context) {
		boolean outcome = false;

		if (context != null) {
			ConnectivityManager cm = ((ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE));

			NetworkInfo[] networkInfos = cm.getAllNetworkInfo();

			// True as soon as any network reports connected; an empty array gives false.
			for (NetworkInfo tempNetworkInfo : networkInfos) {
				if (tempNetworkInfo.isConnected()) {
					outcome = true;
					break;
				}
			}
		}
		return outcome;
	}

	/**
	 * Displays one duaa per page in the ViewPager
	 */
	private class ViewPagerAdapter extends PagerAdapter implements TitleProvider {
		private final Context context;
		private String lang;
		private ArrayList<Duaa> duaas;

		public ViewPagerAdapter(final Context context, ArrayList<Duaa> duaas) {
			this.context = context;
			this.duaas = duaas;
			// This replaces the activity's prefs field with the default preferences, which are the
			// same ones onCreate loaded.
			DuaasActivity.this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
			lang = prefs.getString("lang", "en");
		};

		/**
		 * {@inheritDoc}
		 */
		@Override
		public String getTitle(int position) {
			// The title uses the duaa's own number, not position + 1.
			return "Duaa " + getDuaaNum(position);
		}

		/**
		 * {@inheritDoc}
		 */
		public int getCount() {
			return duaas.size();
		}

		public int getDuaaNum(int position) {
			return duaas.get(position).getNum();
		}

		public Object instantiateItem(View pager, int position) {
			ViewPager vPager = (ViewPager) pager;
			View view = LayoutInflater.from(context).inflate(R.layout.duaa, null);
			TextView titreView = (TextView) view.findViewById(R.id.titreTrans);
			TextView titreArabView = (TextView) view.findViewById(R.id.titreArabic);
			TextView tradView = (TextView) view.findViewById(R.id.duaaTrans);
			TextView transcView = (TextView) view.findViewById(R.id.duaaTranscrip);
			TextView arabicView = (TextView) view.findViewById(R.id.duaaArabic);
			
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			
			titreView.setText(duaas.get(position).getTitre());
			titreView.setTextColor(Color.rgb(153, 51, 102));
			titreView.setTypeface(faceTitle);
			titreArabView.setTypeface(faceArabic);
			titreArabView.setText(ArabicUtilities.reshape(duaas.get(position).getTitreArabe()));
			titreArabView.setTextColor(Color.rgb(153, 51, 102));
			tradView.setText(duaas.get(position).getTraduction());
			tradView.setTextColor(Color.BLUE);
			transcView.setText(duaas.get(position).getTranscription());
			transcView.setTextColor(Color.rgb(0, 102, 51));
			arabicView.setTypeface(faceArabic);
			arabicView.setText(ArabicUtilities.reshape(duaas.get(position).getArabic()));
			arabicView.setTextColor(Color.rgb(107, 66, 38));

			//Hiding / showing layers
			boolean showTranslation = prefs.getBoolean("translation", true);
			boolean showTranscription = prefs.getBoolean("transcription", true);
			boolean showArabic = prefs.getBoolean("arabic", true);
			if (!showTranslation) {
				tradView.setVisibility(View.GONE);
			}
			if (!showTranscription) {
				transcView.setVisibility(View.GONE);
			}
			if (!showArabic) {
				arabicView.setVisibility(View.GONE);
			}
			//Change font size
			int textSize = prefs.getInt("textSize", 3);
			//Textview sizes are calculated taking in mind normal size is a 3
			tradView.setTextSize(textSize + 12);
			transcView.setTextSize(textSize + 12);
			arabicView.setTextSize(textSize + 24);
			// The view is returned as the page key, so isViewFromObject can compare it by identity
			// with equals.
			vPager.addView(view, 0);
			return view;
		}

		public void destroyItem(View pager, int position, Object view) {
			((ViewPager) pager).removeView((View) view);
		}

		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		public void finishUpdate(View view) {
		}

		public void restoreState(Parcelable p, ClassLoader c) {
		}

		public Parcelable saveState() {
			return null;
		}

		public void startUpdate(View view) {
		}
	}

	//----------BEAUTIFUL3D ADPATER------------//
	private class BeautifulAdapter extends ArrayAdapter<Duaa> {
		private ArrayList<Duaa> duaasTab;
		private Context context;
		private String lang;

		public BeautifulAdapter(Context context, ArrayList<Duaa> duaasTab) {
			super(context, 0, duaasTab);
			this.context = context;
			this.duaasTab = duaasTab;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				LayoutInflater inflater = LayoutInflater.from(getContext());
				view = inflater.inflate(R.layout.listview_item, null);
			}

			TextView name = (TextView) view.findViewById(R.id.contact_name);
			// getItem reads from the list given to super, which is the same list as duaasTab.
			name.setText("Duaa " + getItem(position).getNum());
			name.setTypeface(faceTitle);
			TextView number = (TextView) view.findViewById(R.id.contact_number);
			number.setText(getItem(position).getTitre());

			//If is selected
			if (position == currentPos) {
				view.setBackgroundResource(R.drawable.pressed_gradient);
			} else {
				view.setBackgroundResource(R.drawable.lib_val3);
			}
			return view;
		}
	}
	
	/**
	 * Saves the state of the app (playing...)
	 */
	private SauvegardeEtat saveState() {
		// -1 is the "no audio position" marker that processPlay checks before seeking; it is kept
		// when nothing was playing or paused.
		int currPos = -1;
		if (isPlaying || isPaused) {
			if (mediaPlayer != null) {
				currPos = mediaPlayer.getCurrentPosition();
			}
		}
		// The position must be read before the stop below, because processStop releases the player
		// and getCurrentPosition cannot be used after that.
		SauvegardeEtat se = new SauvegardeEtat(isPlaying, isPaused, repeatActivated, currPos, currentPos);
		// Stops and releases the player so the old activity instance leaves no audio running once
		// the new instance takes over.
		stopBtn.performClick();
		return se;
	}
	
	/**
	 * Restores the saved state (playing...)
	 */
	private void restoreState(SauvegardeEtat se) {
		// Restores the page first, because the player that processPlay creates below uses the audio of currentPos.
		currentPos = se.getCurrentPos();
		pager.setCurrentItem(currentPos);
		boolean isPlaying = se.isPlaying();
		boolean isPaused = se.isPaused();
		repeatActivated = se.isRepeatActivated();
		// processPlay seeks to this offset once and then resets it to -1, so the restored position
		// applies only to the first start.
		currentAudioPos = se.getCurrentAudioPos();
		if (isPlaying) {
			processPlay();
		} else if (isPaused) {
			processPlay();
			playBtn.performClick();
		}
		// Only the icon needs updating here; repeatActivated was already set from the saved state.
		if (repeatActivated) {
			repeatBtn.setImageResource(R.drawable.repeat_on);
		}
	}

}
