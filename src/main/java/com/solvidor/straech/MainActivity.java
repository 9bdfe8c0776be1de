/*
 * Runs the home screen: it loads grouped channels in the background, flattens them into one list
 * with a section header at the start of each group, and shows them in a pinned-header grid whose
 * taps open PlayVideoActivity. Alongside the channel load, separate background tasks fetch notify
 * messages, an update descriptor and a bonus app, and each result becomes a dialog when it
 * arrives. Banner and interstitial ads are set up at most once, gated by ShareUtils, and the
 * interstitial is offered on every twentieth resume. A back press either opens the rate dialog or
 * needs a second press within two seconds to exit.
 */
package com.solvidor.straech;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.solvidor.straech.adapters.ChanelAdapter;
import com.solvidor.straech.ads.AdUtil;
import com.solvidor.straech.dialogs.DialogBonusApp;
import com.solvidor.straech.dialogs.DialogNotify;
import com.solvidor.straech.dialogs.DialogUpdateApp;
import com.solvidor.straech.dialogs.RateDialog;
import com.solvidor.straech.logs.VLog;
import com.solvidor.straech.models.AppUpdate;
import com.solvidor.straech.models.BonusApp;
import com.solvidor.straech.models.Chanel;
import com.solvidor.straech.models.ChanelList;
import com.solvidor.straech.models.NotifyChanel;
import com.solvidor.straech.utils.Config;
import com.solvidor.straech.utils.Instance;
import com.solvidor.straech.utils.ShareUtils;

import dev.dworks.libs.astickyheader.SimpleSectionedGridAdapter;
import dev.dworks.libs.astickyheader.ui.PinnedSectionGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the retry button and its own item listener for the grid.
 */
public class MainActivity extends ActionBarActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private Toolbar toolbar;
	private ActionBar actionBar;
	private DialogNotify dialogNotify;

	private Button mButtonTryAgain;
	private LinearLayout mLayoutAds, mLayoutError;
	private ProgressBar mProgressBarLoading;
	private TextView mTextViewMessageError;

	/**
	 * sections, listHeaderName and listHeaderPosition are parallel per-group lists that
	 * processChanel replaces on every load, so index i in each refers to the same group.
	 */
	private ArrayList<SimpleSectionedGridAdapter.Section> sections = new ArrayList<SimpleSectionedGridAdapter.Section>();
	private List<String> listHeaderName = new ArrayList<String>();
	private List<Integer> listHeaderPosition = new ArrayList<Integer>();

	private PinnedSectionGridView grid;
	private ChanelAdapter mAdapter;
	private SimpleSectionedGridAdapter simpleSectionedGridAdapter;
	/**
	 * Holds all channels in group order; the header positions are offsets into this list.
	 */
	private List<Chanel> listChanel = new ArrayList<Chanel>();
	private List<NotifyChanel> listNotifyChanel;
	private ShareUtils shareUtils;
	/**
	 * Set from the notify dialog's checkbox, and while true showDialogNotify does nothing;
	 * onCreate resets it, so it lasts only for this activity instance.
	 */
	private boolean isNotShowNotify = false;
	/**
	 * Armed by the first back press and cleared by mRunableCleanPattern two seconds later; a
	 * second press while it is true exits.
	 */
	private boolean isPressedOne = false;
	/**
	 * Keeps initAds to at most one run, since both onCreate and the channel-load callback may call
	 * it.
	 */
	private boolean isShowAds = false;
	private InterstitialAd mInterstitialAd;

	private AdView adView;
	/**
	 * The loads whose results open dialogs; onDestroy cancels them, so that no dialog is shown for
	 * a screen that exited or rotated before they finished.
	 */
	private AsyncTask<Void, Void, BonusApp> taskBonusApp;
	private AsyncTask<Void, Void, List<NotifyChanel>> taskNotify;
	private AsyncTask<Void, Void, AppUpdate> taskUpdate;

	/**
	 * Adds the banner to layout_ads; the listener shows that container when an ad loads or opens
	 * and hides it when loading fails. The same AdRequest then starts the interstitial load that
	 * showInterstitial uses later.
	 */
	private void initAds() {
		mLayoutAds = (LinearLayout) findViewById(R.id.layout_ads);
		adView = new AdView(this);
		adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		adView.setAdSize(AdSize.BANNER);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				mLayoutAds.setVisibility(View.GONE);
				super.onAdFailedToLoad(errorCode);
			}

			@Override
			public void onAdLeftApplication() {
				super.onAdLeftApplication();
			}

			@Override
			public void onAdOpened() {
				mLayoutAds.setVisibility(View.VISIBLE);
				super.onAdOpened();
			}

			@Override
			public void onAdLoaded() {
				mLayoutAds.setVisibility(View.VISIBLE);
				super.onAdLoaded();
			}
		});
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdUtil.AD_TEST_DEVICE).build();
		mLayoutAds.addView(adView);
		adView.loadAd(adRequest);

		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		mInterstitialAd.loadAd(adRequest);
	}

	/**
	 * Shows the interstitial only once it has loaded, otherwise starts another load so a later
	 * call can show it; nothing happens if initAds never ran, because mInterstitialAd is then
	 * null.
	 */
	private void showInterstitial() {
		if (shareUtils.isShowForAds()) {
			if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			} else if (mInterstitialAd != null && !mInterstitialAd.isLoaded()) {
				AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdUtil.AD_TEST_DEVICE).build();
				mInterstitialAd.loadAd(adRequest);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		shareUtils = new ShareUtils(this);
		setContentView(R.layout.activity_main);

		isNotShowNotify = false;
		// With the counter at zero, the first onResume makes it 1, so the interstitial is first
		// offered on this instance's twentieth resume.
		countResume = 0;
		isShowAds = false;

		// Each grid cell is sized to half the screen on each axis, e.g. a 1080x1920 display gives
		// itemWidth 540 and itemHeight 960.
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int height = displaymetrics.heightPixels;
		int width = displaymetrics.widthPixels;
		Instance.itemWidth = width / 2;
		Instance.itemHeight = height / 2;

		// The launch counter advances only while the rate prompt has not been turned off by the
		// rate or no-thanks answers.
		if (!shareUtils.isForceHideDialogeRate()) {
			shareUtils.updateNumberGoApp();
		}

		initView();

		if (shareUtils.isShowForAds()) {
			isShowAds = true;
			initAds();
		}
	}

	private int countResume = 0;

	@Override
	public void onResume() {
		super.onResume();
		// Called here and also after the notify list loads, so the dialog comes back whenever the
		// screen returns to the foreground, unless the checkbox was ticked.
		showDialogNotify();
		if (adView != null) {
			adView.resume();
		}
		countResume++;
		// At counts 20, 40, 60 and so on the interstitial is offered.
		if (countResume % Config.NUMBER_SHOW_ADS == 0) {
			showInterstitial();
		}
	}

	private void initView() {
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		// setSupportActionBar must come before getSupportActionBar, which is read only when the
		// layout has a toolbar.
		setSupportActionBar(toolbar);
		if (toolbar != null) {
			actionBar = getSupportActionBar();
			actionBar.setDisplayShowTitleEnabled(false);
		}

		grid = (PinnedSectionGridView) findViewById(R.id.grid);
		mLayoutError = (LinearLayout) findViewById(R.id.layout_error);
		mTextViewMessageError = (TextView) findViewById(R.id.tv_message_error);
		mButtonTryAgain = (Button) findViewById(R.id.btn_try_again);
		mButtonTryAgain.setOnClickListener(this);
		mProgressBarLoading = (ProgressBar) findViewById(R.id.progress_loading);

		// initData starts the channel, notify and update loads, while the bonus-app check below
		// runs in parallel and shows a dialog only for a non-null result.
		initData();
		taskBonusApp = new AsyncTask<Void, Void, BonusApp>() {
			@Override
			protected BonusApp doInBackground(Void... voids) {
				Instance.getChoiceAd(MainActivity.this);
				return Instance.getAppBonus(MainActivity.this);
			}

			@Override
			protected void onPostExecute(BonusApp bonusApp) {
				super.onPostExecute(bonusApp);
				if (bonusApp != null) {
					DialogBonusApp dialogBonusApp = new DialogBonusApp(MainActivity.this, bonusApp);
					dialogBonusApp.show();
				}
			}
		}.execute();
	}

	/**
	 * Also called from the retry button and the refresh menu item; each call starts three
	 * independent tasks whose order of completion is not fixed.
	 */
	private void initData() {
		if (simpleSectionedGridAdapter != null) {
			simpleSectionedGridAdapter = null;
		}
		new AsyncTask<Void, Void, List<ChanelList>>() {

			@Override
			protected List<ChanelList> doInBackground(Void... voids) {
				return Instance.getListChanel(MainActivity.this);
			}

			@Override
			protected void onPreExecute() {
				// Runs on the UI thread before the load, leaving only the spinner visible.
				mProgressBarLoading.setVisibility(View.VISIBLE);
				grid.setVisibility(View.GONE);
				mLayoutError.setVisibility(View.GONE);
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(List<ChanelList> chanelLists) {
				// A null or empty result counts as no data and shows the error panel with its
				// retry button.
				if (chanelLists != null && chanelLists.size() > 0) {
					mProgressBarLoading.setVisibility(View.GONE);
					grid.setVisibility(View.VISIBLE);
					mLayoutError.setVisibility(View.GONE);
					processChanel(chanelLists);
				} else {
					mProgressBarLoading.setVisibility(View.GONE);
					grid.setVisibility(View.GONE);
					mLayoutError.setVisibility(View.VISIBLE);
					mTextViewMessageError.setText(getString(R.string.error_no_data));
				}
				// ShareUtils is asked again after the load, and initAds runs only if it has not
				// run before.
				if (!isShowAds) {
					if (shareUtils.isShowForAds()) {
						isShowAds = true;
						initAds();
					}
				}
				super.onPostExecute(chanelLists);
			}
		}.execute();

		taskNotify = new AsyncTask<Void, Void, List<NotifyChanel>>() {
			@Override
			protected List<NotifyChanel> doInBackground(Void... voids) {
				return Instance.getListNotifyChanel();
			}

			@Override
			protected void onPostExecute(List<NotifyChanel> notifyChanels) {
				super.onPostExecute(notifyChanels);
				// Stored first, so that later onResume calls can use the same list.
				listNotifyChanel = notifyChanels;
				showDialogNotify();
			}
		}.execute();

		taskUpdate = new AsyncTask<Void, Void, AppUpdate>() {
			@Override
			protected AppUpdate doInBackground(Void... voids) {
				return Instance.checkUpdate(MainActivity.this);
			}

			@Override
			protected void onPostExecute(AppUpdate appUpdate) {
				super.onPostExecute(appUpdate);
				// A null result means no dialog. If the link equals this package name, or the text
				// after its first '=' does, the dialog appears only when the remote version code
				// is higher, e.g. 12 against an installed 11; any other link shows it with no
				// version check. Each dialog is made non-cancelable.
				if (appUpdate != null) {
					try {
						PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
						if (appUpdate.getLinkDownload().equals(getPackageName())) {
							if (appUpdate.getVersionCode() > packageInfo.versionCode) {
								DialogUpdateApp dialogUpdateApp = new DialogUpdateApp(MainActivity.this, appUpdate);
								dialogUpdateApp.show();
								dialogUpdateApp.setCancelable(false);
							}
						} else if (appUpdate.getLinkDownload().contains("=")) {
							String packageName = appUpdate.getLinkDownload().split("=")[1];
							if (packageName != null) {
								if (packageName.equals(getPackageName())) {
									if (appUpdate.getVersionCode() > packageInfo.versionCode) {
										DialogUpdateApp dialogUpdateApp = new DialogUpdateApp(MainActivity.this,
												appUpdate);
										dialogUpdateApp.show();
										dialogUpdateApp.setCancelable(false);
									}
								} else {
									DialogUpdateApp dialogUpdateApp = new DialogUpdateApp(MainActivity.this, appUpdate);
									dialogUpdateApp.show();
									dialogUpdateApp.setCancelable(false);
								}
							} else {
								DialogUpdateApp dialogUpdateApp = new DialogUpdateApp(MainActivity.this, appUpdate);
								dialogUpdateApp.show();
								dialogUpdateApp.setCancelable(false);
							}
						} else {
							DialogUpdateApp dialogUpdateApp = new DialogUpdateApp(MainActivity.this, appUpdate);
							dialogUpdateApp.show();
							dialogUpdateApp.setCancelable(false);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		}.execute();
	}

	/**
	 * Flattens the groups and records where each one starts, e.g. groups of 3 and 5 channels give
	 * header positions 0 and 3 and eight channels in all. These positions count channels only and
	 * are handed to the sectioned adapter together with the titles.
	 */
	private void processChanel(List<ChanelList> chanelLists) {
		int indexposition = 0;
		listHeaderPosition = new ArrayList<>();
		listChanel = new ArrayList<>();
		listHeaderName = new ArrayList<>();
		sections = new ArrayList<>();
		for (int i = 0; i < chanelLists.size(); i++) {
			listHeaderPosition.add(indexposition);
			listChanel.addAll(chanelLists.get(i).getListChanel());
			listHeaderName.add(chanelLists.get(i).getChanelCategory().getTitle());
			indexposition += chanelLists.get(i).getListChanel().size();
		}
		mAdapter = new ChanelAdapter(this, listChanel);
		for (int i = 0; i < listHeaderPosition.size(); i++) {
			sections.add(new SimpleSectionedGridAdapter.Section(listHeaderPosition.get(i), listHeaderName.get(i)));
		}
		simpleSectionedGridAdapter = new SimpleSectionedGridAdapter(this, mAdapter, R.layout.grid_item_header,
				R.id.header_layout, R.id.header);
		simpleSectionedGridAdapter.setGridView(grid);
		// Passed as an array in group order, with each entry pairing a start position with its
		// category title.
		simpleSectionedGridAdapter.setSections(sections.toArray(new SimpleSectionedGridAdapter.Section[0]));
		grid.setAdapter(simpleSectionedGridAdapter);
		grid.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View view) {
		VLog.d("on click");
		if (view == mButtonTryAgain) {
			initData();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		// The position is resolved through the sectioned adapter, not listChanel, and only Chanel
		// items start playback.
		if (simpleSectionedGridAdapter.getItem(i) instanceof Chanel) {
			Chanel chanel = (Chanel) simpleSectionedGridAdapter.getItem(i);
			VLog.d("chanel: " + chanel.getId() + "-" + chanel.getTitle());
			Intent intent = new Intent(this, PlayVideoActivity.class);
			intent.putExtra(PlayVideoActivity.ARG_CHANEL, chanel.toBundle());
			startActivity(intent);
		}
	}

	public void showDialogNotify() {
		if (!isNotShowNotify) {
			if (listNotifyChanel != null && listNotifyChanel.size() > 0) {
				// Picks one message through Instance.random with bounds 0 and size-1. The dialog
				// cannot be cancelled, and its checkbox writes isNotShowNotify.
				NotifyChanel notifyChanel = listNotifyChanel
						.get(Instance.random(0, listNotifyChanel.size() - 1));
				dialogNotify = new DialogNotify(this, notifyChanel);
				dialogNotify.setOnCheckShowChangeListener(new DialogNotify.OnCheckShowChangeListener() {
					@Override
					public void onCheckShowChange(boolean isChecked) {
						isNotShowNotify = isChecked;
					}
				});
				dialogNotify.setCancelable(false);
				dialogNotify.show();
			}
		}
	}

	@Override
	public void onPause() {
		// The banner is paused before super.onPause, the reverse of onResume, which resumes it
		// after super.
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	private Runnable mRunableCleanPattern = new Runnable() {
		@Override
		public void run() {
			if (isPressedOne) {
				isPressedOne = false;
			}
		}
	};
	private Handler mHandler = new Handler();

	@Override
	public void onBackPressed() {
		// When ShareUtils reports that the rate prompt is due, back opens the rate dialog instead
		// of leaving, and every answer in it finishes the activity.
		if (shareUtils.isShowDialogRate()) {
			rate();
		} else {
			if (isPressedOne) {
				super.onBackPressed();
			} else {
				// The first press arms the flag and shows a hint; the runnable clears it after
				// 2000 ms, so only a second press inside that window exits.
				isPressedOne = true;
				Toast.makeText(MainActivity.this, getString(R.string.press_back_again_to_exit), Toast.LENGTH_SHORT)
						.show();
				postClearPatternRunnable();
			}
		}
	}

	private void removeClearPatternRunnable() {
		mHandler.removeCallbacks(mRunableCleanPattern);
	}

	private void postClearPatternRunnable() {
		// Removing first keeps at most one pending clear, so arming again restarts the two-second
		// window instead of stacking callbacks.
		removeClearPatternRunnable();
		mHandler.postDelayed(mRunableCleanPattern, 2000);
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		// Drops any pending clear so the handler keeps no callback once the activity is destroyed.
		removeClearPatternRunnable();
		taskBonusApp.cancel(true);
		taskNotify.cancel(true);
		taskUpdate.cancel(true);
		// Only on exit: a rotation destroys the screen without finishing it.
		if (isFinishing() && shareUtils.isShowForAds()) {
			showInterstitial();
		}
		super.onDestroy();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case R.id.action_refresh:
			initData();
			break;

		case R.id.action_search: {
			Intent intent = new Intent(this, SearchChanelActivity.class);
			startActivity(intent);
		}
			break;

		case R.id.action_rate:
			goRate();
			break;

		case R.id.action_share:
			share();
			break;

		default:
			break;
		}

		// Every branch falls through to the superclass, and its result is returned.
		return super.onOptionsItemSelected(item);
	}

	private void rate() {
		// onRate and onNoThanks turn the prompt off through setForceHideDialogRate, which also
		// stops the launch counter in onCreate; onNotNow resets the counter so the prompt can
		// return later.
		RateDialog rateDialog = new RateDialog(this);
		rateDialog.setOnActionRate(new RateDialog.OnActionRate() {
			@Override
			public void onRate() {
				shareUtils.setForceHideDialogRate(true);
				finish();
			}

			@Override
			public void onNotNow() {
				shareUtils.resetNumberGoApp();
				finish();
			}

			@Override
			public void onNoThanks() {
				shareUtils.setForceHideDialogRate(true);
				finish();
			}
		});
		rateDialog.show();
		rateDialog.setCancelable(false);
	}

	// URL to your app's page in Google Play
	private void goRate() {
		// Tries the store app's market scheme first, and if no activity handles it, opens the same
		// details page over http.
		Uri uri = Uri.parse("market://details?id=" + getPackageName());
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
		}
	}

	private void share() {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		// Shares a plain-text store link built from this package name, with the share string as
		// its subject.
		sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share));
		sendIntent.setType("text/plain");
		startActivity(sendIntent);
	}
}
