/*
 * Shows a channel notice with its message, a View button, a Not now button and a do-not-show-again
 * checkbox. View builds a minimal Chanel from the NotifyChanel's id and title, starts
 * PlayVideoActivity with it as a bundle extra, and then closes the dialog. Not now only closes it.
 * The checkbox state is not stored here. It is forwarded to an OnCheckShowChangeListener, which
 * must be set before the user can toggle the box.
 */
package com.solvidor.straech.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.solvidor.straech.PlayVideoActivity;
import com.solvidor.straech.R;
import com.solvidor.straech.models.Chanel;
import com.solvidor.straech.models.NotifyChanel;
import com.solvidor.straech.utils.UtilDialog;

public class DialogNotify extends Dialog implements View.OnClickListener {

    private Button mButtonView, mButtonNotNow;
    private TextView mTextViewMessage;
    private CheckBox mCheckBoxNotShowAgain;
    private NotifyChanel mCurrentNotifyChanel;
    private OnCheckShowChangeListener onCheckShowChangeListener;

    public void setOnCheckShowChangeListener(OnCheckShowChangeListener onCheckShowChangeListener) {
        this.onCheckShowChangeListener = onCheckShowChangeListener;
    }

    public DialogNotify(Context context, NotifyChanel chanel) {
        super(context);
        UtilDialog.init(this);
        setContentView(R.layout.dialog_notify);
        mCurrentNotifyChanel = chanel;
        initView();
    }

    private void initView() {
        mButtonView = (Button) findViewById(R.id.btn_view);
        mButtonView.setOnClickListener(this);
        mButtonNotNow = (Button) findViewById(R.id.btn_not_now);
        mButtonNotNow.setOnClickListener(this);
        mTextViewMessage = (TextView) findViewById(R.id.tv_message_notify);
        mCheckBoxNotShowAgain = (CheckBox) findViewById(R.id.chk_not_show_again);
        mCheckBoxNotShowAgain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
               // Fires on each toggle and passes the new state, so a user who checks and then
               // unchecks the box leaves the listener's last value at false.
               onCheckShowChangeListener.onCheckShowChange(isCheck);
            }
        });
        mTextViewMessage.setText(mCurrentNotifyChanel.getMessage());

    }

    @Override
    public void onClick(View view) {
        if (view == mButtonNotNow) {
            dismiss();
        } else if (view == mButtonView) {
            // Only the id and title come from the notice. The other three arguments are the fixed
            // values -1, "" and "".
            Chanel chanel = new Chanel(mCurrentNotifyChanel.getChanelId(), -1, mCurrentNotifyChanel.getChanelTitle(), "", "");
            Intent intent = new Intent(getContext(), PlayVideoActivity.class);
            intent.putExtra(PlayVideoActivity.ARG_CHANEL, chanel.toBundle());
            getContext().startActivity(intent);
            dismiss();
        }
    }

    public interface OnCheckShowChangeListener {
        void onCheckShowChange(boolean check);
    }
}
