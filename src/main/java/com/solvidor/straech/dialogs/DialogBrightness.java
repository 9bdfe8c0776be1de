/*
 * Shows a seek bar that reads and writes the system screen brightness setting directly, on a 0 to
 * 255 scale. Each time the dialog is shown, update syncs the bar with the stored value and
 * reinstalls the listener. Every progress change is written back at once. The start and end of a
 * touch are reported to an OnActionHandlerBrightness, so the caller can react to a drag.
 */
package com.solvidor.straech.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.provider.Settings;
import android.widget.SeekBar;

import com.solvidor.straech.R;
import com.solvidor.straech.utils.UtilDialog;

public class DialogBrightness extends Dialog {

    Context mContext;
    SeekBar mSeekBar;
    private OnActionHandlerBrightness mOnActionHandlerBrightness;

    public DialogBrightness(Context context) {
        super(context);
        UtilDialog.init(this);
        mContext = context;
        setContentView(R.layout.dialog_brightness);
        mSeekBar = (SeekBar) findViewById(R.id.seek_bar_brightness);
        // Matches the 0 to 255 range used for the brightness value, so progress maps one to one
        // onto the setting.
        mSeekBar.setMax(255);
        update();
    }

    public void setOnActionHandlerBrightness(OnActionHandlerBrightness mOnActionHandlerBrightness) {
        this.mOnActionHandlerBrightness = mOnActionHandlerBrightness;
    }

    @Override
    public void show() {
        super.show();
        update();
    }


    private void update() {
        // Stays 0 when the setting is missing, which leaves the bar at its minimum.
        int curBrightnessValue = 0;
        try {
            curBrightnessValue = Settings.System.getInt(mContext.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        // On the first call no listener is attached yet. On later calls the previous listener
        // receives this change and writes the same value back.
        mSeekBar.setProgress(curBrightnessValue);

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Both touch callbacks call the handler with no null check, so
                // setOnActionHandlerBrightness must be called before the user can drag the bar.
                mOnActionHandlerBrightness.onPostHandlerBrightness();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mOnActionHandlerBrightness.onRemoveHandlerBrightness();
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                Settings.System.putInt(mContext.getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS, progress);
            }
        });
    }

    public interface OnActionHandlerBrightness {
        void onRemoveHandlerBrightness();

        void onPostHandlerBrightness();
    }
}
