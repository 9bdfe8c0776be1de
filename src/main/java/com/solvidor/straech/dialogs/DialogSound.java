/*
 * Shows a seek bar bound to the music stream volume through AudioManager. On each show, update
 * reads the stream's current maximum and volume into the bar and reinstalls the listener. The
 * listener sets the volume on every progress change and plays a sound as feedback. The start and
 * end of a touch are passed to an OnActionHandlerSound, which must be set before the user drags.
 */
package com.solvidor.straech.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.widget.SeekBar;

import com.solvidor.straech.R;
import com.solvidor.straech.utils.UtilDialog;

public class DialogSound extends Dialog {

    Context mContext;
    AudioManager mAudioManager;
    SeekBar mSeekBar;
    private OnActionHandlerSound mOnActionHandlerSound;

    public DialogSound(Context context) {
        super(context);
        UtilDialog.init(this);
        mContext = context;
        setContentView(R.layout.dialog_sound);
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        mSeekBar = (SeekBar) findViewById(R.id.seek_bar_sound);
    }


    public void setOnActionHandlerSound(OnActionHandlerSound mOnActionHandlerSound) {
        this.mOnActionHandlerSound = mOnActionHandlerSound;
    }

    @Override
    public void show() {
        super.show();
        update();
    }


    public void update() {
        // The range is read again on every show, so the bar's steps match the stream's. With a
        // maximum of 15, positions 0 to 15 map to volumes 0 to 15.
        mSeekBar.setMax(mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        mSeekBar.setProgress(mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Called with no null check, like the start callback, so the handler must already
                // be set.
                mOnActionHandlerSound.onPostHandlerSound();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mOnActionHandlerSound.onRemoveHandlerSound();

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress,
                        AudioManager.FLAG_PLAY_SOUND);
            }
        });
    }

    public interface OnActionHandlerSound {
        void onRemoveHandlerSound();

        void onPostHandlerSound();
    }
}
