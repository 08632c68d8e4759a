/*
 * Shows the saved puzzles in a grid, reloaded from PuzzleDataSource on every resume and again
 * after deletes and sample inserts. Creating goes through the photo source dialog and then
 * CreateActivity or FlickrActivity. Playing goes through the size choice dialog and then
 * GameActivity. Results come back by request code in onActivityResult. Banner and interstitial ads
 * load only while Settings lacks the special key, and the hideAds billing callback tears them
 * down. The optional game-services helper, Crashlytics and analytics follow the lifecycle, and
 * mPuzzleCreated holds a successful creation until the next successful sign-in.
 */
package fr.welvalia.games.easytaquin.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.example.games.basegameutils.GameHelper.GameHelperListener;

import fr.welvalia.games.easytaquin.BuildConfig;
import fr.welvalia.games.easytaquin.R;
import fr.welvalia.games.easytaquin.Settings;
import fr.welvalia.games.easytaquin.adapters.TaquinAdapter;
import fr.welvalia.games.easytaquin.db.PuzzleDataSource;
import fr.welvalia.games.easytaquin.dialogs.PhotoSourceDialogFragment;
import fr.welvalia.games.easytaquin.dialogs.PuzzleChoiceDialogFragment;
import fr.welvalia.games.easytaquin.dialogs.TranslateDialogFragment;
import fr.welvalia.games.easytaquin.dialogs.YesNoListener;
import fr.welvalia.games.easytaquin.model.Puzzle;
import fr.welvalia.games.easytaquin.social.SocialHelper;
import fr.welvalia.games.easytaquin.social.SocialHelperForList;
import fr.welvalia.games.easytaquin.sounds.SoundManager;
import fr.welvalia.games.easytaquin.util.EasyTrackerHelper;
import fr.welvalia.games.easytaquin.util.InAppHelper;
import fr.welvalia.games.easytaquin.util.SamplesHelper;
import fr.welvalia.lib.StoreData;
import fr.welvalia.lib.StoreData.STORE;
import fr.welvalia.lib.activities.ActionBarActivityBma;
import fr.welvalia.lib.billing.InAppHelperLib.InAppHelperListener;
import fr.welvalia.lib.swipedismiss.SwipeDismissListViewTouchListener;
import fr.welvalia.lib.util.StringUtilities;

import io.fabric.sdk.android.Fabric;

import java.util.Locale;

/**
 * An activity representing a list of Puzzles.
 */
public class ListActivity extends
		ActionBarActivityBma implements android.widget.AdapterView.OnItemClickListener, GameHelperListener, TaquinAdapter.DeleteListener,
		PhotoSourceDialogFragment.UserPhotoChoiceListener, PuzzleChoiceDialogFragment.UserChoiceListener, YesNoListener, InAppHelperListener {
	/**
	 * Request codes for startActivityForResult. onActivityResult checks them only after the
	 * billing helper has declined the result and the social helper has seen it.
	 */
	private static final int REQUEST_CODE_PLAY = 300;
	private static final int REQUEST_CODE_FLICKER = 400;
	private static final int REQUEST_CODE_CREATE = 200;
	/**
	 * Bundle key for the position of the item showing its delete button, written in
	 * onSaveInstanceState and read back in onCreate.
	 */
	private static final String SAVED_DELETE_ITEM_POSITION = "delete";
	/**
	 * Backs the grid; holds the puzzle list and tracks which item shows its delete button.
	 */
	TaquinAdapter mAdapter;
	Settings mSettings;
	private GridView mList;
	/**
	 * Stays null when SocialHelper.canUseGS is false in onCreate, in which case the social and
	 * sign-out menu items are hidden.
	 */
	private SocialHelperForList mSocialHelper;
	private InAppHelper mInAppHelper;
	/**
	 * Null when the special key was held at creation or after hideAds. createIntersticial
	 * recreates it whenever the key is absent.
	 */
	private InterstitialAd mInterstitialAd;
	/**
	 * Set to null once ads are off, so onResume, onPause, onDestroy and hideAds skip it.
	 */
	private AdView mAdView;
	/**
	 * Set when CreateActivity returns RESULT_OK. It is read and cleared only in onSignInSucceeded.
	 */
	private boolean mPuzzleCreated;

	@Override
	public void onStart() {
		super.onStart();


		// Fabric must be initialised with the Crashlytics kit before Crashlytics.getInstance and
		// the static key setters below act on it.
		Fabric.with(new Fabric.Builder(this)
						.kits(new Crashlytics())
						.debuggable(true)
						.build()
		);


        // A crash flag stored here makes onCreateOptionsMenu hide the more-apps item on later
        // runs.
        Crashlytics.getInstance().setListener(new CrashlyticsListener() {
            @Override
            public void crashlyticsDidDetectCrashDuringPreviousExecution() {
                mSettings.setACrashOccured();
            }
        });

        // Custom keys attached to every crash report: store name, API level, and the default
        // locale's display language and code.
        Crashlytics.setString("Store", StoreData.getStoreName(BuildConfig.sStore));
        Crashlytics.setInt("API", Build.VERSION.SDK_INT);
        Crashlytics.setString("lang", Locale.getDefault().getDisplayLanguage());
        Crashlytics.setString("lang_code", Locale.getDefault().getLanguage());
        // A renamed class means the build was minified
        Crashlytics.setBool("minified", !"TaquinAdapter".equals(TaquinAdapter.class.getSimpleName()));
		// On CALA_STORE builds auto sign-in is turned off before the helper's onStart runs.
		if (mSocialHelper != null) {
			if (BuildConfig.sStore == STORE.CALA_STORE) {
				mSocialHelper.disableAutoSignin();
			}
			mSocialHelper.onStart(this);
		}
		// On CALA_STORE builds the no-ad purchase flow is launched on every start.
		if (BuildConfig.sStore == STORE.CALA_STORE) {
			mInAppHelper.buyNoAdManagedProduct();
		}

		// Paired with stopActivity in onStop.
		EasyTrackerHelper.startActivity(this, ListActivity.class.getSimpleName());
	}

	@Override
	public void onStop() {
		super.onStop();
		if (mSocialHelper != null) {
			mSocialHelper.onStop(this);
		}
		EasyTrackerHelper.stopActivity(this);
	}

	
	
		 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Settings and the billing helper come first, because the ad setup, menu, language
		// controls and onDestroy all rely on them.
		mSettings = new Settings(this);
		mInAppHelper = new InAppHelper(this, this, mSettings);

		setContentView(R.layout.activity_puzzle_list);
		// Wires the @OnClick createPuzzle handler to action_create through
		// ListActivity$$ViewBinder.
		ButterKnife.bind(this);

		SoundManager.configHardKeys(this);

		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		mList = (GridView)findViewById(R.id.list);

		// The game-services panel is inflated into list_gs only when the helper can be used;
		// otherwise mSocialHelper stays null.
		if (SocialHelper.canUseGS(this)) {
			mSocialHelper = new SocialHelperForList(this, this);
			ViewGroup container = (ViewGroup) findViewById(R.id.list_gs);
			mSocialHelper.inflateIn(container);
		}

		mAdView = (AdView) findViewById(R.id.adView);
		// With the special key the banner is hidden and dropped. Otherwise it loads a request that
		// registers the emulator and one fixed device as test devices.
		if (mSettings.hasSpecialKey()) {
			mAdView.setVisibility(View.GONE);
			mAdView = null;
		} else {
			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
					.addTestDevice("B779341FC0AEC76406C8EFD2715158F9")
					.build();

			mAdView.loadAd(adRequest);
		}


		mAdapter = new TaquinAdapter(this, this);
		mList.setAdapter(mAdapter);
		// The GridView shows the empty view whenever the adapter has no puzzles.
		mList.setEmptyView(findViewById(R.id.empty));
		mList.setOnItemClickListener(this);

		addDismissFeature();

		getSupportActionBar().setSubtitle(R.string.app_subtitle);
		getSupportActionBar().setLogo(R.drawable.ic_actionbar);

		// After recreation the delete button reappears on the item that showed it before.
		if (savedInstanceState != null) {
			mAdapter.showDeleteButton(savedInstanceState.getInt(SAVED_DELETE_ITEM_POSITION));
		}

		createIntersticial();

		// Only CALA_STORE builds keep the language controls, and every other build hides all three
		// at once.
		if (BuildConfig.sStore == STORE.CALA_STORE) {
			findViewById(R.id.language_valid).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The typed code is saved and set as the resources' locale. For example "fr"
					// becomes new Locale("fr"). Starting a fresh ListActivity and finishing this
					// one reloads the screen with the new strings.
					final String lang = ((EditText)findViewById(R.id.language_newCode)).getText().toString();
					mSettings.setLanguage(lang);
					Locale locale = new Locale(lang);
					Resources res = getResources();
					DisplayMetrics dm = res.getDisplayMetrics();
					Configuration conf = res.getConfiguration();
					conf.locale = locale;
					res.updateConfiguration(conf, dm);
					startActivity(new Intent(ListActivity.this, ListActivity.class));
					finish();
				}
			});

			findViewById(R.id.language_hide).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Hides the code field and both buttons; the locale is left unchanged.
					findViewById(R.id.language_valid).setVisibility(View.GONE);
					findViewById(R.id.language_newCode).setVisibility(View.GONE);
					findViewById(R.id.language_hide).setVisibility(View.GONE);
				}
			});
		} else {
			findViewById(R.id.language_valid).setVisibility(View.GONE);
			findViewById(R.id.language_newCode).setVisibility(View.GONE);
			findViewById(R.id.language_hide).setVisibility(View.GONE);
		}
	}

	/**
	 * Starts loading a new interstitial with the application context and the resource ad unit id,
	 * unless the special key is held.
	 */
	private void createIntersticial() {
		if (!mSettings.hasSpecialKey()) {
			mInterstitialAd = new InterstitialAd(getApplicationContext());
			mInterstitialAd.setAdUnitId(getString(R.string.ads_interstitial_id));
			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
					.addTestDevice("B779341FC0AEC76406C8EFD2715158F9")
					.build();
			mInterstitialAd.loadAd(adRequest);
		}
	}
	/**
	 * Shows the current interstitial only if it has finished loading. It then calls
	 * createIntersticial, so an unloaded ad is replaced and the next game end has a fresh request,
	 * whenever the key is absent.
	 */
	private void displayInterstitial() {
		if (mInterstitialAd != null) {
			if (mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			}
		}
		createIntersticial();
	}

	@Override
	protected void onDestroy() {
		// The banner, if still held, and the billing helper are released before the superclass
		// teardown.
		if (mAdView != null) {
			mAdView.destroy();
		}
		mInAppHelper.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(SAVED_DELETE_ITEM_POSITION, mAdapter.getDeleteButtonPosition());
	}

	@Override
	protected boolean backInActionBar() {
		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.activity_puzzle_list, menu);

		// The menu is rebuilt on every invalidateOptionsMenu, so these visibility rules are
		// re-evaluated after sign-in changes, sign-out and hideAds.
		if (mSocialHelper == null) {
			menu.findItem(R.id.menu_social).setVisible(false);
		}

		if (mSettings.didACrashOccured()) {
			menu.findItem(R.id.menu_moreappsfrombma).setVisible(false);
		}

		// The hide-ads item appears only when billing is supported and the special key is absent.
		if (!mInAppHelper.isBillingSupported() || mSettings.hasSpecialKey()) {
			menu.findItem(R.id.menu_hide_ads).setVisible(false);
		}

		if (mSocialHelper == null) {
			menu.findItem(R.id.menu_signout).setVisible(false);
		} else {
			// Sign-out is visible only while the helper reports a signed-in user.
			menu.findItem(R.id.menu_signout).setVisible(mSocialHelper.isSignedIn());
		}

		// The translate item appears when the is_original_lang resource is false, with a title
		// built by StringUtilities.
		if (!getResources().getBoolean(R.bool.is_original_lang)) {
			menu.findItem(R.id.menu_translate).setVisible(true);
			menu.findItem(R.id.menu_translate).setTitle(StringUtilities.getTranslateIntoStr(this));
		}

		// The crash-test item is made visible only on BMA_STORE builds.
		if (BuildConfig.sStore == STORE.BMA_STORE) {
			menu.findItem(R.id.menu_crash_test).setVisible(true);
		}

		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handled items return true; unknown ids return false.
		switch (item.getItemId()) {
		case R.id.menu_social:
			if (mSocialHelper != null) {
				mSocialHelper.onMenuSocialClick();
			}

			return true;

		case R.id.menu_moreappsfrombma:
			// A missing store app raises ActivityNotFoundException, which is logged and shown as a
			// toast; the analytics event is sent either way.
			try {
				//Нажатие на элемент меню "Другие приложения"

				openStore(BuildConfig.sStore);
			} catch (ActivityNotFoundException ex) {
				Crashlytics.logException(ex);
				showToast(R.string.toast_error_play_not_installed);
			}
			EasyTrackerHelper.onOpenStore(this, StoreData.getStoreName(BuildConfig.sStore));
			return true;

		case R.id.menu_share:
			share(getString(R.string.share_about_app));
			EasyTrackerHelper.onShare(this);
			return true;

		case R.id.menu_signout:
			//Нажатие на элемент меню "Выход"

			if (mSocialHelper != null) {
				// The social panel and the menu are refreshed after sign-out so the sign-out item
				// disappears.
				mSocialHelper.signOut();
				mSocialHelper.toggleContentDependingOnStatus();
				invalidateOptionsMenu();
			}
			return true;

		case R.id.menu_hide_ads:
			//Нажатие на элемент меню "Скрыть баннер"
			mInAppHelper.buyNoAdManagedProduct();
			EasyTrackerHelper.onBuyNoAd(this);
			return true;

		case R.id.menu_help:
			//Нажатие на элемент меню "Помощь"
			openAbout(AboutActivity.class, !mSettings.hasSpecialKey());
			EasyTrackerHelper.onOpenAbout(this);
			return true;

		case R.id.menu_translate:
			translateDialog();
			return true;

		case R.id.menu_crash_test:
			// Deliberate crash for testing crash reporting.
			throw new RuntimeException("Crash test!");

		default:
			return false;
		}
	}

	/**
	 * A yes answer in this dialog reaches onYes, which calls translate.
	 */
	private void translateDialog() {
		DialogFragment dlg = TranslateDialogFragment.newInstance();

		dlg.show(this.getSupportFragmentManager(), "tdf");
		EasyTrackerHelper.onOpenTranslateDialog(this);
	}


	/**
	 * A swipe does not remove a puzzle; the callback only reveals each swiped item's delete
	 * button. The touch listener also supplies the grid's scroll listener, and the swipe threshold
	 * comes from the swipe_delta resource.
	 */
	private void addDismissFeature() {
		SwipeDismissListViewTouchListener touchListener = new SwipeDismissListViewTouchListener(mList, new SwipeDismissListViewTouchListener.OnDismissCallback() {
			@Override
			public void onDismiss(AbsListView listView, int[] reverseSortedPositions) {
				for (int position : reverseSortedPositions) {
					mAdapter.showDeleteButton(position);
				}
			}
		}, getResources().getInteger(R.integer.swipe_delta));

		mList.setOnTouchListener(touchListener);
		mList.setOnScrollListener(touchListener.makeScrollListener());
	}



	@Override
	public void onBackPressed() {
		// Пользователь нажал на кнопку "Назад":
		if (!mAdapter.cancelDelete()) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onResume() {
		// The social panel is refreshed, the banner resumed, and the whole puzzle list reloaded,
		// including on returns from child activities.
		super.onResume();
		if (mSocialHelper != null) {
			mSocialHelper.toggleContentDependingOnStatus();
		}
		if (mAdView != null) {
			mAdView.resume();
		}
		refreshPuzzleFromDB();

		// Add the sample puzzles introduced since the stored samples version
		int aVersion = mSettings.getSampleVersion();
		// Older stores receive only the samples added after their version. The version is saved
		// right away even though the inserts finish later in the background.
		if (aVersion != SamplesHelper.CURRENT_SAMPLE_VERSION) {
			int[] toAddIds = SamplesHelper.getSampleIdsFrom(aVersion);

			createSamplePuzzles(toAddIds);

			mSettings.setSampleVersion(SamplesHelper.CURRENT_SAMPLE_VERSION);
		}
	}

	/**
	 * Opens a short-lived data source, hands every puzzle to the adapter and closes it. It runs on
	 * the calling thread and touches the adapter, so callers invoke it from UI-thread code such as
	 * onPostExecute.
	 */
	final void refreshPuzzleFromDB() {
		PuzzleDataSource dataSource = new PuzzleDataSource(this);
		dataSource.open();
		mAdapter.setPuzzles(dataSource.getAllPuzzles());
		dataSource.close();
	}


	@Override
	protected void onPause() {
		// The banner is paused before the superclass, mirroring its resume after super.onResume.
		if (mAdView != null) {
			mAdView.pause();
		}
		super.onPause();
	}

	/**
	 * Inserts each sample id in the background with an empty string and that sample's background
	 * and primary colours. onPostExecute then reloads the list on the UI thread; an empty id array
	 * inserts nothing but still refreshes.
	 */
	private void createSamplePuzzles(final int[] ids) {
		new AsyncTask<Void, Void, Void>(){
			@Override
			protected Void doInBackground(Void... params) {
				PuzzleDataSource dataSource = new PuzzleDataSource(ListActivity.this);
				dataSource.open();
				for (int aId : ids) {
					dataSource.createPuzzle("", aId,
							SamplesHelper.getBackgroundColor(aId),
							SamplesHelper.getPrimaryColor(aId));
				}
				dataSource.close();
				return null;
			}

			@Override
			protected void onPostExecute(Void aVoid) {
				refreshPuzzleFromDB();
			}
		}.execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Closes any open delete button, then passes the row id to the size choice dialog, whose
		// answer arrives in onUserSizeChoice.
		mAdapter.cancelDelete();
		DialogFragment dlg = PuzzleChoiceDialogFragment.newInstance(id);
		dlg.show(this.getSupportFragmentManager(), "pcdf");
	}

	public void showSelectLeaderboardDialog() {
		if (mSocialHelper != null) {
			mSocialHelper.showAllLeaderboards();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A result consumed by the billing helper stops here and reaches nothing else.
		if (mInAppHelper != null && mInAppHelper.onActivityResult(requestCode, resultCode, data)) {
			return;
		}


		if (mSocialHelper != null) {
			mSocialHelper.onActivityResult(requestCode, resultCode, data);
		}
		
		// A successful creation is remembered for onSignInSucceeded. For create and Flickr
		// requests, any code other than OK or CANCELED shows an error toast. Every return from a
		// game tries to show an interstitial.
		if (requestCode == REQUEST_CODE_CREATE) {
			if (resultCode == Activity.RESULT_OK) {
				mPuzzleCreated = true;
			} else if (resultCode != Activity.RESULT_CANCELED) {
				showErrorToast();
			}
		} else if (requestCode == REQUEST_CODE_FLICKER) {
			if (resultCode != Activity.RESULT_OK && resultCode != Activity.RESULT_CANCELED) {
				showErrorToast();
			}
		} else if(requestCode == REQUEST_CODE_PLAY) {
			displayInterstitial();
		}
	}

	@Override
	public void doDelete(Puzzle puzzle) {
		PuzzleDataSource dataSource = new PuzzleDataSource(this);
		dataSource.open();
		dataSource.deletePuzzle(this, puzzle);
		dataSource.close();

		refreshPuzzleFromDB();

		if (mSocialHelper != null) {
			mSocialHelper.onPuzzleDeleted();
		}
		EasyTrackerHelper.onPuzzleDeleted(this);
	}

	@Override
	public void onUserSizeChoice(long id, int size) {
		Intent i = GameActivity.getIntent(this, id, size);
		// REQUEST_CODE_PLAY makes the return trigger displayInterstitial.
		startActivityForResult(i, REQUEST_CODE_PLAY);
	}

	/**
	 * Bound by the view binder. The photo source dialog answers through onUserSelectLocal or
	 * onUserSelectFlickr.
	 */
	@OnClick(R.id.action_create) public void createPuzzle() {
		FragmentManager fm = this.getSupportFragmentManager();
		DialogFragment dlg = PhotoSourceDialogFragment.newInstance();
		dlg.show(fm, "psdf");
	}

	@Override
	public void onUserSelectLocal() {
		EasyTrackerHelper.onCreateFromLocal(this);
		Intent i = new Intent(this, CreateActivity.class);
		startActivityForResult(i, REQUEST_CODE_CREATE);
	}

	@Override
	public void onUserSelectFlickr() {
		EasyTrackerHelper.onCreateFromFlickr(this);
		// The current orientation is passed to FlickrActivity.createIntent as a portrait flag.
		final boolean portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
		Intent i = FlickrActivity.createIntent(this, portrait);
		startActivityForResult(i, REQUEST_CODE_FLICKER);
	}

	@Override
	public void onSignInFailed() {
		mSocialHelper.toggleContentDependingOnStatus();
		invalidateOptionsMenu();
	}

	@Override
	public void onSignInSucceeded() {
		mSocialHelper.toggleContentDependingOnStatus();
		invalidateOptionsMenu();

		// A creation is reported at the next successful sign-in and then cleared, so it is
		// reported once.
		if (mPuzzleCreated) {
			mSocialHelper.onPuzzleCreated();
			mPuzzleCreated = false;
		}
	}

	@Override
	public void onYes(DialogFragment dialogFragment) {
		// Only the translation dialog is acted on; other dialogs' yes answers are ignored.
		if (dialogFragment instanceof TranslateDialogFragment) {
			translate();
		}
	}

	@Override
	public void onNo(DialogFragment dialogFragment) {
	}

	@Override
	public void hideAds() {
		if (mAdView != null) {
			mAdView.destroy();
			mAdView.setVisibility(View.GONE);
			mAdView = null;
		}
		mInterstitialAd = null;

		invalidateOptionsMenu();
	}

	@Override
	public void invalidateMenu() {
		invalidateOptionsMenu();
	}
}
