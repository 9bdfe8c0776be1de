/*
 * Asks the user to confirm a report on a ServerChanel. Yes starts an AsyncTask that runs
 * Instance.reportChanel off the main thread. From the result, it shows a short success or failure
 * toast on the main thread. No only closes the dialog.
 */
package com.solvidor.straech.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;

import com.solvidor.straech.R;
import com.solvidor.straech.logs.VToast;
import com.solvidor.straech.models.ServerChanel;
import com.solvidor.straech.utils.Instance;
import com.solvidor.straech.utils.UtilDialog;

public class DialogReportChanel extends Dialog implements View.OnClickListener {

    private Button mButtonYes, mButtonNo;
    private ServerChanel mCurrentServerChanel;

    public DialogReportChanel(Context context, ServerChanel serverChanel) {
        super(context);
        UtilDialog.init(this);
        setContentView(R.layout.dialog_report);
        mCurrentServerChanel = serverChanel;
        initView();
    }

    private void initView() {
        mButtonYes = (Button) findViewById(R.id.btn_yes);
        mButtonYes.setOnClickListener(this);
        mButtonNo = (Button) findViewById(R.id.btn_no);
        mButtonNo.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == mButtonNo) {
            dismiss();
        } else if (view == mButtonYes) {
            // The channel goes in as the task's single parameter and is read back as
            // serverChanels[0]. The dialog is dismissed right after execute, before the report
            // finishes, so onPostExecute still uses the dialog's context for the toast after the
            // dialog has closed.
            new AsyncTask<ServerChanel, Void, Boolean>() {
                @Override
                protected Boolean doInBackground(ServerChanel... serverChanels) {
                    return Instance.reportChanel(serverChanels[0]);
                }

                @Override
                protected void onPostExecute(Boolean aBoolean) {
                    super.onPostExecute(aBoolean);
                    // The Boolean returned by reportChanel is unboxed here: true shows the success
                    // message and false shows the failure message.
                    if (aBoolean) {
                        VToast.ToastShort(getContext(), getContext().getString(R.string.msg_report_success));
                    } else {
                        VToast.ToastShort(getContext(), getContext().getString(R.string.msg_report_fail));
                    }
                }
            }.execute(mCurrentServerChanel);
            dismiss();
        }
    }
}
