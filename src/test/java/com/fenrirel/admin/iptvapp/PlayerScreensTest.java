/*
 * Starts each player the way the app does, by calling a MyApplication play method with a plain
 * activity. The intent it starts is taken from the application's shadow and the player activity is
 * built from it. The video test fires the VideoView shadow's completion listener to step through a
 * list. The radio test captures the MediaPlayer the activity creates, to check its source, its
 * pausing, and its release on back.
 */
package com.fenrirel.admin.iptvapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;
import android.widget.VideoView;

import com.fenrirel.admin.iptvapp.Model.Channel;
import com.fenrirel.admin.iptvapp.Model.Playboy;
import com.fenrirel.admin.iptvapp.Model.VdoPlayBoys;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;

/** The players, each started as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class PlayerScreensTest {

    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
    // The screen the app starts the players from (an application context cannot start one).
    private final Activity from = Robolectric.buildActivity(Activity.class).setup().get();

    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    private VideoView video(PlayExoPlayer player) {
        return (VideoView) player.findViewById(R.id.videoView);
    }

    @Test
    public void playboyPlaysTheListFromItsPositionAndMovesOnWhenOneEnds() {
        // ShadowVideoView only records the URI it is given, so these addresses are never fetched.
        ArrayList<VdoPlayBoys> list = new Gson().fromJson("[{title:'Part 1',source:'http://127.0.0.1:9/pb/1.mp4'},"
                + "{title:'Part 2',source:'http://127.0.0.1:9/pb/2.mp4'}]", new TypeToken<ArrayList<VdoPlayBoys>>() { }.getType());
        // Playboy parsed from "{}" has every field left at its default.
        app.playContentPlayBoy(from, list, new Gson().fromJson("{}", Playboy.class));
        PlayExoPlayer player = Robolectric.buildActivity(PlayExoPlayer.class, started()).setup().get();
        ShadowVideoView video = shadowOf(video(player));
        TextView title = (TextView) player.findViewById(R.id.title_player);
        assertEquals("http://127.0.0.1:9/pb/1.mp4", video.getVideoURIString());
        assertEquals("Part 1", title.getText().toString());

        // Fires completion as if part 1 had ended; the player then sets part 2's URI and title.
        video.getOnCompletionListener().onCompletion(null);
        assertEquals("http://127.0.0.1:9/pb/2.mp4", video.getVideoURIString());
        assertEquals("Part 2", title.getText().toString());
    }

    @Test
    public void radioPlayerPlaysTheStationItWasGiven() {
        String url = "http://127.0.0.1:9/radio/fm99";
        // Without media info registered for the data source, ShadowMediaPlayer rejects it. Here
        // the duration is 60000 ms with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        final MediaPlayer[] created = new MediaPlayer[1];
        // The create listener is the only way the test gets hold of the MediaPlayer the activity
        // makes.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> created[0] = player);
        app.playRadio(from, new Channel("9", "FM99", "FM 99", null, url));
        ActivityRadioPlayer radio = Robolectric.buildActivity(ActivityRadioPlayer.class, started()).setup().get();
        // Idling lets the preparation complete on the main looper, so playback has started before
        // the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(DataSource.toDataSource(url), shadowOf(created[0]).getDataSource());
        assertTrue(created[0].isPlaying());
        assertEquals("FM 99", ((TextView) radio.findViewById(R.id.title_radio)).getText().toString());
        ((Button) radio.findViewById(R.id.play_pause)).performClick();
        assertFalse(created[0].isPlaying());
        radio.onBackPressed();
        // Back both releases the player, leaving it in END, and finishes the activity.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(created[0]).getState());
        assertTrue(radio.isFinishing());
    }
}
