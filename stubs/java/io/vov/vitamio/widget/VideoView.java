/*
 * Stand-in for the Vitamio player, a native media engine that is not rebuilt here: the members
 * that the app calls. It decodes and plays nothing.
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import io.vov.vitamio.MediaPlayer;

/** A view that keeps the URI that it is given and whether it plays. */
public class VideoView extends View {
    private Uri uri;
    private boolean playing;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        playing = false;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
    }

    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
    }

    public void start() {
        playing = uri != null;
    }

    public void pause() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }
}
