/*
 * Drives MusicService through start commands built from its own intent helpers and actions, and
 * checks the player it plays and the audio focus it asks for through Robolectric's shadows.
 * prepare runs before each test. It gives every media source a length so the shadow player can
 * load it, and it catches each newly made player into fields, so mPlayer is always the latest one.
 * send hands every intent to the same created service, so the steps of a test act in order on one
 * service.
 */
package fr.welvalia.games.easytaquin.sounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MusicServiceTest {
    private final Context mContext = RuntimeEnvironment.getApplication();
    private ServiceController<MusicService> mService;
    private MediaPlayer mPlayer;
    private ShadowMediaPlayer mShadowPlayer;

    @Before
    public void prepare() {
        // Without media info the shadow player rejects the data source; this one lasts 60000 ms
        // and prepares with no delay.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            mPlayer = player;
            mShadowPlayer = shadow;
        });
        mService = Robolectric.buildService(MusicService.class).create();
    }

    private void send(Intent intent) {
        mService.withIntent(intent).startCommand(0, 1);
    }

    private void send(String action) {
        send(new Intent(mContext, MusicService.class).setAction(action));
    }

    @Test
    public void playPauseVolumeAndStopRequests() {
        send(MusicService.getPlayIntent(mContext, 0.75f));
        assertTrue(mPlayer.isPlaying());
        assertTrue(mPlayer.isLooping());
        assertEquals(0.75f, mShadowPlayer.getLeftVolume(), 0.001f);

        send(MusicService.ACTION_PAUSE);
        assertFalse(mPlayer.isPlaying());
        // A volume change while paused must not resume playback, and play after a pause reuses the
        // paused player instead of making a new one.
        send(MusicService.getVolumeIntent(mContext, 0.3f));
        assertFalse(mPlayer.isPlaying());
        MediaPlayer paused = mPlayer;
        send(MusicService.getPlayIntent(mContext, 0.75f));
        assertTrue(paused == mPlayer && mPlayer.isPlaying());

        send(MusicService.getVolumeIntent(mContext, 0.3f));
        assertEquals(0.3f, mShadowPlayer.getLeftVolume(), 0.001f);

        send(MusicService.ACTION_STOP);
        // Stopping releases the player to its END state, and the service stops itself.
        assertEquals(ShadowMediaPlayer.State.END, mShadowPlayer.getState());
        assertTrue(shadowOf(mService.get()).isStoppedBySelf());
    }

    @Test
    public void aLostFocusPausesOrDucksTheMusicUntilItComesBack() {
        send(MusicService.getPlayIntent(mContext, 0.5f));
        ShadowAudioManager audio = shadowOf((AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE));
        // The listener comes from the focus request the service made when it started playing.
        AudioManager.OnAudioFocusChangeListener focus = audio.getLastAudioFocusRequest().listener;

        // Ducking keeps playing at 0.1. A transient loss then pauses, and a gain resumes at the
        // volume last asked for, 0.5.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        assertTrue(mPlayer.isPlaying());
        assertEquals(0.1f, mShadowPlayer.getLeftVolume(), 0.001f);

        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(mPlayer.isPlaying());

        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(mPlayer.isPlaying());
        assertEquals(0.5f, mShadowPlayer.getLeftVolume(), 0.001f);
    }
}
