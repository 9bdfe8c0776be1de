/*
 * Plays a live channel full screen. The activity reads the channel from its intent, fetches the
 * channel's server list in the background and fills a spinner with it. Picking a server resolves
 * its stream link and starts the video view. When a link is missing or playback fails, the next
 * server in the spinner is selected, which repeats that path, until the last one shows an error.
 * Two main-thread handlers auto-hide the on-screen controls and the brightness and sound dialogs.
 * A timer hides the optional ad banner a while after it loads.
 */
package com.solvidor.straech;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.banner.Banner;
import com.startapp.android.publish.banner.BannerListener;
import com.solvidor.straech.adapters.ServerChanelAdapter;
import com.solvidor.straech.ads.AdUtil;
import com.solvidor.straech.dialogs.DialogBrightness;
import com.solvidor.straech.dialogs.DialogReportChanel;
import com.solvidor.straech.dialogs.DialogSound;
import com.solvidor.straech.logs.VLog;
import com.solvidor.straech.logs.VToast;
import com.solvidor.straech.models.Chanel;
import com.solvidor.straech.models.ServerChanel;
import com.solvidor.straech.utils.Config;
import com.solvidor.straech.utils.Instance;
import com.solvidor.straech.utils.ShareUtils;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.widget.VideoView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PlayVideoActivity extends Activity implements View.OnTouchListener,
        MediaPlayer.OnErrorListener, View.OnClickListener,
        AdapterView.OnItemSelectedListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnBufferingUpdateListener, DialogBrightness.OnActionHandlerBrightness, DialogSound.OnActionHandlerSound {

    /**
     * Key under which the caller puts the channel Bundle in the intent; initView reads it with
     * getBundleExtra and turns it into a Chanel.
     */
    public static String ARG_CHANEL = "arg_chanel";
    private ImageView mImageViewLighScreen, mImageViewSound, mImageViewReport, mImageViewExit, mImageViewReload, mImageViewReloadAll;
    private LinearLayout mLayoutAds, mLayoutEmptyData, mLayoutActionTop;
    private RelativeLayout mLayoutFunction;
    private TextView mTextViewRateLoading, mTextViewPercentLoading, mTextViewChanelName, mTextViewServerError;
    private ProgressBar mProgressBarLoading;
    private Spinner mSpinnerServer;
    private ServerChanelAdapter adapterSpinner;
    private VideoView videoView;
    private Chanel currentChanel;
    /**
     * Starts empty and is replaced by the loaded list only when that list has at least one entry,
     * so an empty or failed load keeps the previous value.
     */
    private List<ServerChanel> currentListServerChanel = new ArrayList<>();
    private ShareUtils shareUtils;
    private Button mButtonTryAgain;
    private AdView adView;
    private Banner startAppBanner;
    private StartAppAd startAppAd = new StartAppAd(this);
    /**
     * Holds at most one pending banner-hide timer; startHideAd cancels the old one before creating
     * another, and onDestroy cancels it.
     */
    private Timer timer;
    private DialogBrightness mDialogBrightness;
    private DialogSound mDialogSound;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, the main
     * thread, so handleMessage can touch views even though the message comes from the Timer
     * thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 is the only code sent, by newHideAdTask; it hides the ad strip and also
            // the bottom control layout.
            if (msg.what == 1) {
                mLayoutAds.setVisibility(View.GONE);
                mLayoutFunction.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Runs on the Timer's own thread and touches no views itself. It only posts message 1 to the
     * handler. A TimerTask can be scheduled only once, so each hide timer gets a new one.
     */
    private TimerTask newHideAdTask() {
        return new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        };
    }

    /**
     * Chooses the banner network from shareUtils.isShowAdmob: an AdMob banner first, or a StartApp
     * banner directly. Either banner that loads starts the hide timer.
     */
    private void initAds() {
        mLayoutAds = (LinearLayout) findViewById(R.id.layout_ads);
        // Clears the container so that only the banner added below is ever inside it.
        mLayoutAds.removeAllViews();
        // Shared by both StartApp paths below, so a StartApp banner behaves the same whether it is
        // the first choice or the fallback.
        final BannerListener bannerListener = new BannerListener() {
            @Override
            public void onReceiveAd(View view) {
                startHideAd();
            }

            @Override
            public void onFailedToReceiveAd(View view) {
                // A StartApp failure has nothing further to fall back to, so the empty strip is
                // hidden instead of left blank.
                mLayoutAds.setVisibility(View.GONE);
            }

            @Override
            public void onClick(View view) {

            }
        };
        if (shareUtils.isShowAdmob()) {
            adView = new AdView(this);
            adView.setAdUnitId(Instance.getCodeAdmobBanner());
            adView.setAdSize(AdSize.BANNER);
            AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdUtil.AD_TEST_DEVICE)
                    .build();
            adView.setAdListener(new AdListener() {

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    // Fallback path: the failed AdMob view is removed and a StartApp banner takes
                    // its place. The banner is created only once, so repeated failures reuse the
                    // same instance.
                    mLayoutAds.removeAllViews();
                    if (startAppBanner == null) {
                        startAppBanner = new Banner(PlayVideoActivity.this);
                    }
                    startAppBanner.setBannerListener(bannerListener);
                    mLayoutAds.addView(startAppBanner);
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    startHideAd();

                }
            });
            mLayoutAds.addView(adView);
            adView.loadAd(adRequest);
        } else {
            startAppBanner = new Banner(PlayVideoActivity.this);
            startAppBanner.setBannerListener(bannerListener);
            mLayoutAds.addView(startAppBanner);

        }

    }

    /**
     * Restarts the countdown: any earlier timer is cancelled and dropped, then a fresh Timer fires
     * one hide message after Config.TIME_HIDE_BANNER_AD milliseconds. A new Timer is needed
     * because a cancelled Timer cannot schedule again.
     */
    private void startHideAd() {
        if (timer != null) {
            try {
                timer.cancel();
            } catch (RuntimeException e) {
                VLog.d("runtime exception");
            }
            timer = null;
        }
        try {
            timer = new Timer(getPackageName() + "banner-ad");
            timer.schedule(newHideAdTask(), Config.TIME_HIDE_BANNER_AD);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called for its side effect of preparing the Vitamio player before the VideoView is
        // inflated; the returned flag is not used.
        Vitamio.isInitialized(getApplicationContext());
        shareUtils = new ShareUtils(this);
        // requestWindowFeature must run before setContentView, or Android rejects the feature
        // request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_play_video);
        initView();
    }

    /**
     * Looks up every view and wires the click listeners. It also builds both dialogs before
     * anything can show them, then hands off to initData, which starts the load.
     */
    private void initView() {
        Bundle bundle = getIntent().getBundleExtra(ARG_CHANEL);
        currentChanel = Chanel.fromBundle(bundle);
        videoView = (VideoView) findViewById(R.id.video_view);
        mLayoutFunction = (RelativeLayout) findViewById(R.id.layout_function);
        mImageViewSound = (ImageView) findViewById(R.id.img_sound);
        mImageViewLighScreen = (ImageView) findViewById(R.id.img_light_screen);
        mImageViewReport = (ImageView) findViewById(R.id.img_report);
        mImageViewReload = (ImageView) findViewById(R.id.img_reload);
        mImageViewLighScreen.setOnClickListener(this);
        mImageViewSound.setOnClickListener(this);
        mImageViewReport.setOnClickListener(this);
        mImageViewReload.setOnClickListener(this);
        mTextViewChanelName = (TextView) findViewById(R.id.tv_chanel_name);
        mSpinnerServer = (Spinner) findViewById(R.id.spinner_server);
        mProgressBarLoading = (ProgressBar) findViewById(R.id.progress_loading);
        mTextViewRateLoading = (TextView) findViewById(R.id.tv_rate_loading);
        mTextViewPercentLoading = (TextView) findViewById(R.id.tv_percent_loading);
        mTextViewServerError = (TextView) findViewById(R.id.tv_msg_chanel_error);
        mLayoutEmptyData = (LinearLayout) findViewById(R.id.layout_empty_data);
        mButtonTryAgain = (Button) findViewById(R.id.btn_try_again);
        mButtonTryAgain.setOnClickListener(this);

        //widget action top
        mLayoutActionTop = (LinearLayout) findViewById(R.id.layout_action_top);
        mImageViewExit = (ImageView) findViewById(R.id.btn_exit);
        mImageViewExit.setOnClickListener(this);
        mImageViewReloadAll = (ImageView) findViewById(R.id.btn_reload_all);
        mImageViewReloadAll.setOnClickListener(this);

        mDialogSound = new DialogSound(this);
        mDialogSound.setOnActionHandlerSound(this);
        mDialogBrightness = new DialogBrightness(this);
        mDialogBrightness.setOnActionHandlerBrightness(this);

        // Ads are optional; when isShowForAds is false, mLayoutAds stays unset, and only the Timer
        // path from initAds writes to it.
        if (shareUtils.isShowForAds()) {
            initAds();
        }
        initData();
        // Touch listening is attached last, so the first tap only reveals controls that initData
        // has already set up.
        videoView.setOnTouchListener(this);
    }


    /**
     * Loads the server list off the main thread. It also serves as the retry path for the
     * try-again and reload-all buttons, so each call starts from a clean loading state.
     */
    private void initData() {
        mLayoutEmptyData.setVisibility(View.GONE);
        mTextViewChanelName.setText(currentChanel.getTitle());
        new AsyncTask<Chanel, Void, List<ServerChanel>>() {

            @Override
            protected List<ServerChanel> doInBackground(Chanel... params) {
                // The network or lookup work runs on a background thread; the result comes back to
                // onPostExecute on the main thread.
                return Instance.getListServerChanel(PlayVideoActivity.this, params[0]);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mProgressBarLoading.setVisibility(View.VISIBLE);
                mTextViewRateLoading.setVisibility(View.GONE);
                mTextViewPercentLoading.setVisibility(View.GONE);
                mLayoutFunction.setVisibility(View.GONE);
                mLayoutActionTop.setVisibility(View.GONE);

                // INVISIBLE rather than GONE keeps the video view's space in the layout while the
                // list loads.
                videoView.setVisibility(View.INVISIBLE);
                mTextViewServerError.setVisibility(View.GONE);
                mLayoutEmptyData.setVisibility(View.GONE);
            }

            @Override
            protected void onPostExecute(List<ServerChanel> serverChannles) {
                mProgressBarLoading.setVisibility(View.GONE);
                mTextViewRateLoading.setVisibility(View.GONE);
                mTextViewPercentLoading.setVisibility(View.GONE);
                mLayoutFunction.setVisibility(View.VISIBLE);
                mLayoutActionTop.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.VISIBLE);
                mTextViewServerError.setVisibility(View.GONE);
                // A null result and an empty list are treated alike: both show the empty-data
                // layout with the try-again button instead of a spinner.
                if (serverChannles != null && serverChannles.size() > 0) {
                    mLayoutEmptyData.setVisibility(View.GONE);
                    currentListServerChanel = serverChannles;
                    adapterSpinner = new ServerChanelAdapter(PlayVideoActivity.this, -1, currentListServerChanel);
                    mSpinnerServer.setAdapter(adapterSpinner);
                    // The listener is attached before setSelection(0), so the first server's
                    // selection reaches onItemSelected and starts playVideo.
                    mSpinnerServer.setOnItemSelectedListener(PlayVideoActivity.this);
                    mSpinnerServer.setSelection(0);
                } else {
                    mTextViewServerError.setVisibility(View.GONE);
                    mLayoutEmptyData.setVisibility(View.VISIBLE);
                }
                // Controls become visible once loading ends and then hide themselves after 5
                // seconds unless touched again.
                postHideControlRunnable();
                super.onPostExecute(serverChannles);
            }
        }.execute(currentChanel);
    }


    @Override
    public void onClick(View v) {
        // The brightness and sound dialogs exclude each other: opening one dismisses the other,
        // and each opening restarts the 2-second auto-dismiss.
        if (v == mImageViewLighScreen) {
            if(mDialogSound != null && mDialogSound.isShowing()) {
                mDialogSound.dismiss();
            }
            mDialogBrightness.show();
            postDismissRunnable();
        } else if (v == mImageViewSound) {
            if(mDialogBrightness != null && mDialogBrightness.isShowing()) {
                mDialogBrightness.dismiss();
            }
            mDialogSound.show();
            postDismissRunnable();
        } else if (v == mImageViewReport) {
            // Report and reload need a loaded server list; before initData has filled the adapter,
            // or when it came back empty, these taps do nothing.
            if(adapterSpinner != null && adapterSpinner.getCount() > 0) {
                DialogReportChanel dialogReportChanel = new DialogReportChanel(this, adapterSpinner.getItem(mSpinnerServer.getSelectedItemPosition()));
                dialogReportChanel.show();
            }
        } else if (v == mImageViewReload) {
            if(adapterSpinner != null && adapterSpinner.getCount() > 0) {
                // Reload resolves the link for the currently selected server again, without
                // reloading the server list.
                playVideo(adapterSpinner.getItem(mSpinnerServer.getSelectedItemPosition()));
            }
        } else if (v == mButtonTryAgain) {
            initData();
        } else if (v == mImageViewReloadAll) {
            initData();
        } else if (v == mImageViewExit) {
            finish();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Every spinner selection, whether by the user, by setSelection(0) after loading or by the
        // fallback in playVideo or onError, leads here and starts a new link lookup.
        playVideo((ServerChanel) parent.getAdapter().getItem(position));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Resolves a server's live link in the background. On success it starts playback; on a missing
     * link it falls back to the next server.
     */
    private void playVideo(ServerChanel serverChanel) {
        new AsyncTask<ServerChanel, Void, String>() {

            @Override
            protected String doInBackground(ServerChanel... params) {
                return Instance.getLinkLive(params[0]);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // Fallback: selecting the next index triggers onItemSelected, which calls
                // playVideo again. For example, with 3 servers where index 0 has no link,
                // selection moves to 1 and then to 2. If 2 also fails, 2 < 3 - 1 is false, and the
                // error text is shown.
                if (Instance.isStringNull(s)) {
                    if (mSpinnerServer.getSelectedItemPosition() < (adapterSpinner.getCount() - 1)) {
                        int index = mSpinnerServer.getSelectedItemPosition() + 1;
                        mSpinnerServer.setSelection(index);
                        mLayoutFunction.setVisibility(View.VISIBLE);
                        mLayoutActionTop.setVisibility(View.VISIBLE);
                        postHideControlRunnable();
                    } else {
                        mTextViewServerError.setVisibility(View.VISIBLE);
                        mProgressBarLoading.setVisibility(View.GONE);
                        mTextViewRateLoading.setVisibility(View.GONE);
                        mTextViewPercentLoading.setVisibility(View.GONE);
                    }

                } else {
                    VToast.ToastShort(PlayVideoActivity.this,
                            getString(R.string.msg_choose_chanel));
                    VLog.d("link: " + s);

                    Uri video = Uri.parse(s);
                    // The info, buffering and error listeners are set again on every successful
                    // lookup, before start, so their callbacks follow the newly set URI.
                    videoView.setVideoURI(video);
                    videoView.requestFocus();
                    videoView.setOnInfoListener(PlayVideoActivity.this);
                    videoView.setOnBufferingUpdateListener(PlayVideoActivity.this);
                    videoView.setOnErrorListener(PlayVideoActivity.this);
                    videoView.start();
                    mProgressBarLoading.setVisibility(View.VISIBLE);
                    mTextViewRateLoading.setVisibility(View.VISIBLE);
                    mTextViewRateLoading.setVisibility(View.VISIBLE);
                    // Old rate and percent text is cleared so that figures from the previous
                    // stream are not shown while the new one buffers.
                    mTextViewRateLoading.setText("");
                    mTextViewPercentLoading.setText("");
                    mTextViewServerError.setVisibility(View.GONE);
                }
            }
        }.execute(serverChanel);
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        VLog.d("what: " + what + " - extra: " + extra);
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                mTextViewServerError.setVisibility(View.GONE);
                mProgressBarLoading.setVisibility(View.VISIBLE);
                mTextViewRateLoading.setVisibility(View.VISIBLE);
                mTextViewPercentLoading.setVisibility(View.VISIBLE);
                mTextViewRateLoading.setText("");
                mTextViewPercentLoading.setText("");
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                // Playback is restarted explicitly at buffering end because onBufferingUpdate
                // pauses the player while buffering is at 80 percent or below.
                videoView.start();
                mTextViewServerError.setVisibility(View.GONE);
                mProgressBarLoading.setVisibility(View.GONE);
                mTextViewPercentLoading.setVisibility(View.GONE);
                mTextViewRateLoading.setVisibility(View.GONE);
                break;
            case MediaPlayer.MEDIA_INFO_DOWNLOAD_RATE_CHANGED:
                mTextViewServerError.setVisibility(View.GONE);
                mProgressBarLoading.setVisibility(View.GONE);
                mTextViewRateLoading.setVisibility(View.VISIBLE);
                mTextViewPercentLoading.setVisibility(View.GONE);
                // Shows the value carried in extra as a rate, for example extra 256 shows "256kb/s
                // ".
                mTextViewRateLoading.setText(extra + "kb/s" + "  ");
                break;
        }
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        if (percent > 80) {
            mTextViewServerError.setVisibility(View.GONE);
            mProgressBarLoading.setVisibility(View.GONE);
            mTextViewRateLoading.setVisibility(View.GONE);
            mTextViewPercentLoading.setVisibility(View.GONE);
        } else {
            if (videoView.isPlaying()) {
                videoView.pause();
            }
            mProgressBarLoading.setVisibility(View.VISIBLE);
            mTextViewPercentLoading.setVisibility(View.VISIBLE);
        }
        VLog.d("percent: " + percent + "%");
        mTextViewPercentLoading.setText(percent + "%");
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only a finger-down on the video view reveals the controls and restarts their 5-second
        // hide countdown.
        if (v == videoView && event.getAction() == MotionEvent.ACTION_DOWN) {
            mLayoutFunction.setVisibility(View.VISIBLE);
            mLayoutActionTop.setVisibility(View.VISIBLE);
            postHideControlRunnable();
        }
        // Returning false leaves the event unconsumed, so the video view still receives it.
        return false;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        if (mSpinnerServer.getSelectedItemPosition() < (adapterSpinner.getCount() - 1)) {
            int index = mSpinnerServer.getSelectedItemPosition() + 1;
            mSpinnerServer.setSelection(index);
            mLayoutFunction.setVisibility(View.VISIBLE);
            mLayoutActionTop.setVisibility(View.VISIBLE);
            postHideControlRunnable();
        } else {
            mTextViewServerError.setVisibility(View.VISIBLE);
            mProgressBarLoading.setVisibility(View.GONE);
            mTextViewRateLoading.setVisibility(View.GONE);
            mTextViewPercentLoading.setVisibility(View.GONE);
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The AdMob view follows the activity lifecycle, and only when AdMob is the chosen network
        // and its view was created.
        if (shareUtils.isShowAdmob()) {
            if(adView != null) {
                adView.resume();
            }
        }
    }

    @Override
    public void onPause() {
        if (shareUtils.isShowAdmob()) {
            if(adView != null) {
                adView.pause();
            }
        }
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        if (!shareUtils.isShowAdmob()) {
        } else {

        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }

        removeHideControlRunnable();
        removeDismissRunnable();

        if (timer != null) {
            try {
                timer.cancel();
                timer = null;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        super.onDestroy();
    }

    /**
     * Main-thread handler that runs only mRunableDismiss, kept apart from mHandlerHideControl so
     * each can be removed without cancelling the other.
     */
    private Handler mHandler = new Handler();
    /**
     * Dismisses whichever of the two dialogs is showing; checking isShowing keeps dismiss from
     * being called on a dialog that is already closed.
     */
    private Runnable mRunableDismiss = new Runnable() {
        @Override
        public void run() {
            if (mDialogBrightness != null && mDialogBrightness.isShowing()) {
                mDialogBrightness.dismiss();
            }

            if (mDialogSound != null && mDialogSound.isShowing()) {
                mDialogSound.dismiss();
            }
        }
    };

    private void removeDismissRunnable() {
        mHandler.removeCallbacks(mRunableDismiss);
    }

    /**
     * Remove-then-post keeps at most one dismiss pending and restarts the 2-second countdown on
     * each call.
     */
    private void postDismissRunnable() {
        removeDismissRunnable();
        mHandler.postDelayed(mRunableDismiss, 2 * 1000);
    }

    private Handler mHandlerHideControl = new Handler();
    private Runnable mRunableHideControl = new Runnable() {
        @Override
        public void run() {
            mLayoutFunction.setVisibility(View.GONE);
            mLayoutActionTop.setVisibility(View.GONE);
        }
    };

    private void removeHideControlRunnable() {
        mHandlerHideControl.removeCallbacks(mRunableHideControl);
    }

    /**
     * Same single-pending pattern for the controls: every reveal pushes the hide back to a full 5
     * seconds from now.
     */
    private void postHideControlRunnable() {
        removeHideControlRunnable();
        mHandlerHideControl.postDelayed(mRunableHideControl, 5 * 1000);
    }

    /**
     * The dialog callbacks let each dialog stop the 2-second auto-dismiss and later start it
     * again, so a dialog is not closed while the user is still using it.
     */
    @Override
    public void onRemoveHandlerBrightness() {
        removeDismissRunnable();
    }

    @Override
    public void onPostHandlerBrightness() {
        postDismissRunnable();
    }

    @Override
    public void onRemoveHandlerSound() {
        removeDismissRunnable();
    }

    @Override
    public void onPostHandlerSound() {
        postDismissRunnable();
    }

}
