/*
 * Runs LiveStreamActivity through create, pause, resume and destroy under Robolectric, reading the
 * player back from the PlayerView each time to check that the stream source is prepared and set to
 * play, that pausing releases the player and that resuming builds a fresh one.
 */
package com.cytelix.makererefullgospelchurch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.cytelix.makererefullgospelchurch.activities.LiveStreamActivity;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LiveStreamTest {

    @Test
    public void streamPlaysIsReleasedOnPauseAndRebuiltOnResume() {
        ActivityController<LiveStreamActivity> controller = Robolectric.buildActivity(LiveStreamActivity.class).setup();
        PlayerView view = controller.get().findViewById(R.id.simple_player);
        SimpleExoPlayer player = view.getPlayer();
        assertEquals("rtmp://203.0.113.10/live/stream", ((ExtractorMediaSource) player.getMediaSource()).getUri().toString());
        assertTrue(player.getPlayWhenReady());
        assertFalse(player.isReleased());

        controller.pause();
        assertTrue(player.isReleased());
        controller.resume();
        // Read from the view again, because resume is expected to attach a new player while the
        // old reference stays released.
        SimpleExoPlayer again = view.getPlayer();
        assertNotSame(player, again);
        assertFalse(again.isReleased());
        assertTrue(again.getPlayWhenReady());
        // The last check expects the replacement player to be released on the way out as well.
        controller.pause().stop().destroy();
        assertTrue(again.isReleased());
    }
}
