/*
 * Plays the stream whose URL arrives in the intent, showing a buffering dialog titled from the
 * extras until the player is ready. Non-movie content, and movies flagged with "checkhollywood",
 * play at once. Other movies run under a countdown that stops playback and opens
 * CorePackageActivity. Both an error and the back key close the screen, and back also cancels any
 * countdown.
 */
package com.fenrirel.admin.iptvapp;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.MediaController;
import android.widget.VideoView;

import com.fenrirel.admin.iptvapp.Util.BaseActivity;

public class PlayActivity extends BaseActivity {
    private String TAG = "PLayActivity";
    private VideoView videoView;
    private String VideoUrl;
    private ProgressDialog progressDialog;
    private String Title;
    protected CountDownTimer cntr_aCounter;
    private MyApplication myApplication = new MyApplication();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);

        // The intent must carry "title" and "url"; a missing title makes toString fail here.
        Title = getIntent().getExtras().get("title").toString();
        VideoUrl = getIntent().getExtras().getString("url");
        videoView = findViewById(R.id.videoView);

        progressDialog = new ProgressDialog(this);

        // Example: title "Ep 3" with titleSeries "Show" gives the dialog title "(Ep 3) Show". With
        // no titleSeries it is just "Ep 3".
        if (getIntent().getExtras().getString("titleSeries") == null){
            progressDialog.setTitle(Title);
        }else{
            progressDialog.setTitle("("+ Title +") "+ getIntent().getExtras().getString("titleSeries"));
        }
        progressDialog.setMessage("Buffering . . .");
        progressDialog.setIndeterminate(false);
        // Being cancelable, the buffering dialog can be closed with back without stopping the
        // player.
        progressDialog.setCancelable(true);
        progressDialog.show();

        try {
            MediaController mediaController = new MediaController(this);
            mediaController.setAnchorView(videoView);

            Uri videouri = Uri.parse(VideoUrl);

            videoView.setMediaController(mediaController);
            videoView.setVideoURI(videouri);

            videoView.requestFocus();

            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
            {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // The "activity" extra must be present, since equalsIgnoreCase is called on
                    // it.
                    if (getIntent().getExtras().getString("activity").equalsIgnoreCase("movie")){

                        // without the package, a movie only plays until the timer runs out
                        Log.i(TAG, "check package before play movie [" + getIntent().getExtras().getBoolean("checkhollywood") + "]");
                        if (getIntent().getExtras().getBoolean("checkhollywood")){
                            progressDialog.dismiss();
                            videoView.start();
                        }else{
                            // 302000 ms with a 1000 ms interval is 302 seconds, five minutes and
                            // two seconds. The first tick comes right after start, so playback
                            // begins at once, and each later tick calls start again on the running
                            // video.
                            cntr_aCounter = new CountDownTimer(302000,1000) {
                                public void onTick(long millisUntilFinished)
                                {
                                    progressDialog.dismiss();
                                    videoView.start();
                                }
                                public void onFinish()
                                {
                                    // When time runs out the video is stopped and
                                    // CorePackageActivity replaces this screen.
                                    videoView.stopPlayback();

                                    Intent intent = new Intent(PlayActivity.this, CorePackageActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            };
                            cntr_aCounter.start();
                        }
                    }else {
                        progressDialog.dismiss();
                        videoView.start();
                    }
                }
            });

            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Any error closes the screen through onBackPressed, which also cancels a
                    // running countdown. Returning false reports the error as not handled.
                    progressDialog.dismiss();
                    onBackPressed();
                    return false;
                }
            });

        } catch (Exception e) {
            // A failure during setup is only logged, and the buffering dialog stays open.
            Log.e("Error", e.getMessage());
            e.printStackTrace();
        }
    }
    /**
     * Asks for CALL_PHONE with request code 123 when it is missing; otherwise dials the fixed
     * number directly.
     */
    public void onCall(){
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CALL_PHONE},
                    Integer.parseInt("123"));
        }else {
            Intent callIntent = new Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:020000000"));
            startActivity(callIntent);
        }
    }

    @Override
    public void onBackPressed() {
        // The timer exists only for unflagged movies. It is cancelled here so its onFinish cannot
        // start CorePackageActivity after this screen has closed.
        if (cntr_aCounter != null){
            cntr_aCounter.cancel();
        }
        finish();
    }
}
