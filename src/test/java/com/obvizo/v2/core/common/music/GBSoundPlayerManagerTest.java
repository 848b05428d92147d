/*
 * Drives the shared sound player singleton through a playlist under Robolectric and reads the
 * outcome from its player state LiveData. ShadowMediaPlayer is told, per stream URL, either how
 * long the media lasts or which exception opening it throws. Each test registers that behaviour
 * before calling playPlaylist, because the shadow looks the data source up when the player opens
 * it.
 */
package com.obvizo.v2.core.common.music;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.obvizo.v2.core.data.models.content.GBSound;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GBSoundPlayerManagerTest {

    /**
     * Builds a playable sound from a minimal JSON node whose stream path follows from the id, so
     * "first" streams sounds/first.wav. The shadow's media info is keyed on the stream URL that
     * GBSound resolves from that path.
     */
    private static PlayerSound sound(String id) throws IOException {
        return new PlayerSound(new GBSound(new ObjectMapper().readTree("{\"id\": \"" + id + "\", \"stream\": \"sounds/" + id + ".wav\"}")));
    }

    private static PlayerState state() {
        return GBSoundPlayerManager.INSTANCE.getPlayerStateLiveData().getValue();
    }

    @Test
    public void playlistPlaysFromTheGivenSoundToItsEndThenStops() throws Exception {
        PlayerSound first = sound("first"), second = sound("second");
        for (PlayerSound entry : Arrays.asList(first, second)) {
            // MediaInfo(1000, 0) gives each stream a 1000 ms duration and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(entry.getSound().getStreamUrl()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }

        GBSoundPlayerManager.INSTANCE.playPlaylist("podcasts", "w", Arrays.asList(first, second), "second", false);
        // Idling lets the posted prepare and start run; the state names "second", the requested
        // start, not the first sound of the list.
        shadowOf(getMainLooper()).idle();
        assertEquals(new PlayerState("second", PlayerStatus.PLAYING), state());

        // Advancing the clock by exactly the 1000 ms duration completes "second"; as it is the
        // last entry, the player stops instead of moving on.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(new PlayerState("second", PlayerStatus.STOPPED), state());
    }

    @Test
    public void aStreamThePlayerCannotOpenStops() throws Exception {
        PlayerSound broken = sound("broken");
        ShadowMediaPlayer.addException(DataSource.toDataSource(broken.getSound().getStreamUrl()), new IOException("unreachable"));

        GBSoundPlayerManager.INSTANCE.playPlaylist("podcasts", "w", Arrays.asList(broken), "broken", false);
        // The state is read without idling the looper, so the failure to open the stream must
        // already have moved the player to STOPPED inside playPlaylist.
        assertEquals(new PlayerState("broken", PlayerStatus.STOPPED), state());
    }
}
