/*
 * Asks the user to rate the app, with a short animation: a hand image fades in over two seconds,
 * then hides as all five stars become selected. Each of the three buttons closes the dialog and
 * reports the choice to an OnActionRate. The five-star button first opens this app's store page.
 * The listener is called with no null check, so setOnActionRate must be called before any click.
 */
package com.solvidor.straech.dialogs;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;
import com.solvidor.straech.R;
import com.solvidor.straech.utils.UtilDialog;

public class RateDialog extends Dialog implements View.OnClickListener {

    private ImageView mImageViewStar1, mImageViewStar2, mImageViewStar3, mImageViewStar4, mImageViewStar5, mImageViewHand;
    private Button mButtonFiveStar, mButtonNotNow, mButtonNoThanks;
    private OnActionRate onActionRate;

    public void setOnActionRate(OnActionRate onActionRate) {
        this.onActionRate = onActionRate;
    }

    public RateDialog(Context context) {
        super(context);
        UtilDialog.init(this);
        setContentView(R.layout.dialog_rate);
        initView();
    }

    private void initView() {
        mButtonFiveStar = (Button) findViewById(R.id.btn_five_star);
        mButtonFiveStar.setOnClickListener(this);
        mButtonNotNow = (Button) findViewById(R.id.btn_not_now);
        mButtonNotNow.setOnClickListener(this);
        mButtonNoThanks = (Button) findViewById(R.id.btn_no_thanks);
        mButtonNoThanks.setOnClickListener(this);
        mImageViewStar1 = (ImageView) findViewById(R.id.img_star_1);
        mImageViewStar2 = (ImageView) findViewById(R.id.img_star_2);
        mImageViewStar3 = (ImageView) findViewById(R.id.img_star_3);
        mImageViewStar4 = (ImageView) findViewById(R.id.img_star_4);
        mImageViewStar5 = (ImageView) findViewById(R.id.img_star_5);
        mImageViewHand = (ImageView) findViewById(R.id.img_hand);
        // Starts hidden so that it appears only when the fade-in starts. The animation is started
        // from the constructor, not from show.
        mImageViewHand.setVisibility(View.INVISIBLE);
        YoYo.with(Techniques.FadeIn).duration(2000).interpolate(new AccelerateDecelerateInterpolator()).withListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                mImageViewHand.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                mImageViewHand.setVisibility(View.INVISIBLE);
                // Every star is marked selected only after the fade-in ends, with the hand hidden
                // again.
                mImageViewStar1.setSelected(true);
                mImageViewStar2.setSelected(true);
                mImageViewStar3.setSelected(true);
                mImageViewStar4.setSelected(true);
                mImageViewStar5.setSelected(true);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        }).playOn(mImageViewHand);
    }

    @Override
    public void onClick(View view) {
        // The store is launched first, then the dialog closes, then the caller is told. The other
        // two buttons skip the launch.
        if (view == mButtonFiveStar) {
            goRate();
            dismiss();
            onActionRate.onRate();
        } else if (view == mButtonNotNow) {
            dismiss();
            onActionRate.onNotNow();
        } else if (view == mButtonNoThanks) {
            dismiss();
            onActionRate.onNoThanks();
        }
    }

    private void goRate() {
        Uri uri = Uri.parse("market://details?id=" + getContext().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            getContext().startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getContext().getPackageName())));
        }
    }

    public interface OnActionRate {
        void onRate();

        void onNotNow();

        void onNoThanks();
    }


}
