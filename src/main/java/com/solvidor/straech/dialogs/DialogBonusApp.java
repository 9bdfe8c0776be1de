/*
 * Shows a dialog that promotes another app, with its icon and message taken from a BonusApp. The
 * icon and text are set once, in the constructor, so the views show the BonusApp as it was passed
 * in. The OK button hands the app's download link to the system as a view intent and then closes
 * the dialog. Cancel only closes it.
 */
package com.solvidor.straech.dialogs;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.solvidor.straech.R;
import com.solvidor.straech.models.BonusApp;
import com.solvidor.straech.utils.UtilDialog;

public class DialogBonusApp extends Dialog implements View.OnClickListener {

    private Button mButtonOk, mButtonCancel;
    private ImageView mImageViewAppIcon;
    private TextView mTextViewMessage;
    private Context context;
    private BonusApp bonusApp;

    /**
     * initView must follow setContentView, because findViewById looks up views in the inflated
     * layout.
     */
    public DialogBonusApp(Context context, BonusApp bonusApp) {
        super(context);
        this.context = context;
        this.bonusApp = bonusApp;
        UtilDialog.init(this);
        setContentView(R.layout.dialog_bonus_app);
        initView();
    }

    private void initView() {
        mButtonOk = (Button) findViewById(R.id.btn_ok);
        mButtonOk.setOnClickListener(this);
        mButtonCancel = (Button) findViewById(R.id.btn_cancel);
        mButtonCancel.setOnClickListener(this);
        mImageViewAppIcon = (ImageView) findViewById(R.id.img_app_icon);
        mTextViewMessage = (TextView) findViewById(R.id.tv_message);
        // Picasso loads the icon asynchronously into the image view, using the value from getIcon
        // as the source.
        Picasso.with(context).load(bonusApp.getIcon()).into(mImageViewAppIcon);
        mTextViewMessage.setText(bonusApp.getMessage());
    }

    @Override
    public void onClick(View v) {
        if (v == mButtonOk) {
            launchDownload();
        } else if (v == mButtonCancel) {
            dismiss();
        }
    }

    /**
     * A link starting with http:// or https:// opens as a URL; anything else is treated as a
     * package id for the store.
     */
    private void launchDownload() {
        // With a null link nothing is launched, but the dialog still closes below.
        if (bonusApp.getLinkDownload() != null) {
            String linkDownload = bonusApp.getLinkDownload();
            if (linkDownload.startsWith("http://") || linkDownload.startsWith("https://")) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(linkDownload)));
            } else {
                Uri uri = Uri.parse("market://details?id=" + linkDownload);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    context.startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + linkDownload)));
                }
            }
        }
        dismiss();
    }
}
