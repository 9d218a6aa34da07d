/*
 * Drives one VideoView through listeners that are set before the first source is given. play()
 * sets the title, shows the buffering dialog and passes the URI to the view. The prepared listener
 * dismisses the dialog, starts playback and may start the preview timer. The completion listener
 * advances position through the shared list and plays again, and the error listener leaves the
 * screen the same way Back does. cntr_aCounter and position are the state these listeners share.
 */
package com.fenrirel.admin.iptvapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.fenrirel.admin.iptvapp.Model.VdoPlayBoys;
import com.fenrirel.admin.iptvapp.Util.BaseActivity;

/**
 * Plays the source in the intent's data with the platform VideoView, titled by the "title" extra.
 * A "timeout" above 0 (a movie without a package) stops playback after that many milliseconds and
 * opens CorePackageActivity. With "playboy" it plays MyApplication.vdoPlayBoyses from "position"
 * and moves on to the next item when one ends.
 */
public class PlayExoPlayer extends BaseActivity {
    private String TAG = "PlayExoPlayer";
    private VideoView videoView;
    private TextView titlePlayer;
    private ProgressDialog progressDialog;
    /**
     * Null until the first prepare with a positive timeout; onBackPressed cancels it when set, so
     * leaving early does not later open CorePackageActivity.
     */
    protected CountDownTimer cntr_aCounter;
    private boolean playboy;
    /**
     * Index into MyApplication.vdoPlayBoyses, read only in list mode.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_exo_player);

        videoView = findViewById(R.id.videoView);
        titlePlayer = findViewById(R.id.title_player);
        // 0 when the extra is absent, which turns the preview limit off.
        final int timeout = getIntent().getIntExtra("timeout", 0);
        playboy = getIntent().getBooleanExtra("playboy", false);
        position = getIntent().getIntExtra("position", 0);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.buffering));
        progressDialog.setIndeterminate(false);
        // Cancelable, so Back closes only the dialog while buffering, and preparation goes on.
        progressDialog.setCancelable(true);

        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                progressDialog.dismiss();
                videoView.start();
                // The preview limit starts once, with the first prepared source.
                if (timeout > 0 && cntr_aCounter == null) {
                    // The timer counts wall time from the first prepare, whether or not playback
                    // is paused; with timeout 30000 it finishes 30 s later, and onTick does
                    // nothing.
                    cntr_aCounter = new CountDownTimer(timeout, 1000) {
                        public void onTick(long millisUntilFinished) {
                        }

                        public void onFinish() {
                            videoView.stopPlayback();
                            startActivity(new Intent(PlayExoPlayer.this, CorePackageActivity.class));
                            finish();
                        }
                    };
                    cntr_aCounter.start();
                }
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Example: with 3 items and position 2, 3 < 3 fails, so playback stops after the
                // last item and the screen stays open.
                if (playboy && position + 1 < MyApplication.vdoPlayBoyses.size()) {
                    position++;
                    playItem();
                }
            }
        });

        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled, so VideoView neither shows its own
                // error dialog nor calls the completion listener.
                onBackPressed();
                return true;
            }
        });

        if (playboy) {
            playItem();
        } else {
            play(getIntent().getExtras().getString("title"), getIntent().getData());
        }
    }

    /**
     * Plays the list item at position, titled by the item.
     */
    private void playItem() {
        // Reads the shared list on every call; the size check in the completion listener keeps
        // position in range when it advances.
        VdoPlayBoys vdoPlayBoys = MyApplication.vdoPlayBoyses.get(position);
        play(vdoPlayBoys.getTitle(), Uri.parse(vdoPlayBoys.getSource()));
    }

    private void play(String title, Uri source) {
        Log.i(TAG, "Play title[" + title + "]source[" + source + "]");
        titlePlayer.setText(title);
        progressDialog.setTitle(title);
        progressDialog.show();
        // Preparation runs asynchronously; playback begins in the prepared listener, not here.
        videoView.setVideoURI(source);
        videoView.requestFocus();
    }

    @Override
    public void onBackPressed() {
        if (cntr_aCounter != null) {
            cntr_aCounter.cancel();
        }
        videoView.stopPlayback();
        finish();
    }
}
