/*
 * Offers an app update with a download button and, unless the update is mandatory, a Not now
 * button. Download hands the update's link to the system as a view intent and then closes the
 * dialog. It uses the same URL, store and web fallback handling as the bonus app dialog.
 */
package com.solvidor.straech.dialogs;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import com.solvidor.straech.R;
import com.solvidor.straech.models.AppUpdate;
import com.solvidor.straech.utils.UtilDialog;

public class DialogUpdateApp extends Dialog implements View.OnClickListener {

    private Button mButtonDowload, mButtonNotNow;
    private Context context;
    private AppUpdate appUpdate;

    public DialogUpdateApp(Context context, AppUpdate appUpdate) {
        super(context);
        this.context = context;
        this.appUpdate = appUpdate;
        UtilDialog.init(this);
        setContentView(R.layout.dialog_update_app);
        initView();
    }

    private void initView() {
        mButtonDowload = (Button) findViewById(R.id.btn_download);
        mButtonDowload.setOnClickListener(this);
        mButtonNotNow = (Button) findViewById(R.id.btn_not_now);
        mButtonNotNow.setOnClickListener(this);
        // For a mandatory update only the download button stays visible, and GONE also removes Not
        // now from the layout. Visibility is set only here, at construction, so a later change to
        // the AppUpdate does not show or hide the button.
        if (appUpdate.isMustUpdate()) {
            mButtonNotNow.setVisibility(View.GONE);
        } else {
            mButtonNotNow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mButtonDowload) {
            launchDownload();
        } else if (v == mButtonNotNow) {
            dismiss();
        }
    }

    /**
     * Same link rule as the bonus app dialog: http:// and https:// links open as URLs, other
     * values as store package ids with a web fallback.
     */
    private void launchDownload() {
        // When the link is null nothing opens, yet the dialog still closes below, even for a
        // mandatory update.
        if (appUpdate.getLinkDownload() != null) {
            String linkDownload = appUpdate.getLinkDownload();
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
