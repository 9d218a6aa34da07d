/*
 * Streams one radio station from the URL in the intent's data. onCreate shows the title and
 * poster, opens a buffering dialog and prepares a MediaPlayer in the background. When the player
 * is prepared, the dialog closes and playback starts. A player error or the back key frees the
 * player and closes the screen, and the button switches between pause and resume.
 */
package com.fenrirel.admin.iptvapp;

import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenrirel.admin.iptvapp.Util.BaseActivity;

/**
 * Plays the radio station in the intent's data with a MediaPlayer, showing its "title" and
 * "poster" extras, with one button that pauses and resumes.
 */
public class ActivityRadioPlayer extends BaseActivity {
    private String TAG = "ActivityRadioPlayer";
    private MediaPlayer mediaPlayer;
    private ProgressDialog progressDialog;
    private Button playPause;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio_player);

        String title = getIntent().getExtras().getString("title");
        TextView titleRadio = findViewById(R.id.title_radio);
        ImageView posterRadio = findViewById(R.id.poster_radio);
        playPause = findViewById(R.id.play_pause);
        titleRadio.setText(title);
        Glide.with(this).load(getIntent().getExtras().getString("poster")).into(posterRadio);

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(title);
        progressDialog.setMessage(getString(R.string.buffering));
        // No cancel listener is set, so cancelling only hides the dialog. The player keeps
        // preparing and still starts once it is ready.
        progressDialog.setCancelable(true);
        progressDialog.show();

        mediaPlayer = new MediaPlayer();
        // Runs once prepareAsync finishes, on the thread that created the player.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                progressDialog.dismiss();
                mp.start();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // a completion listener.
                onBackPressed();
                return true;
            }
        });
        // A bad or missing URL makes setDataSource throw. The exception is only logged, and the
        // buffering dialog stays up until the user cancels it.
        try {
            mediaPlayer.setDataSource(getIntent().getDataString());
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }

        playPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button text always names the action the next tap will take.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    playPause.setText(R.string.play);
                } else {
                    mediaPlayer.start();
                    playPause.setText(R.string.pause);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // release stops playback in any state, also while the station is still preparing.
        mediaPlayer.release();
        finish();
    }
}
