package fr.welvalia.games.easytaquin.sounds;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;

import fr.welvalia.games.easytaquin.R;

/**
 * Music service to play background musics
 */
public class MusicService extends Service implements AudioManager.OnAudioFocusChangeListener,
        MediaPlayer.OnErrorListener {

    /**
     * Volume ducking
     */
    private static final float DUCK_VOLUME = 0.1f;

    /**
     * The TAG
     */
    private final static String TAG = MusicService.class.getSimpleName();

    /**
     * The audio manager
     */
    private AudioManager mAudioManager;

    /**
     * Action to pause
     */
    public static final String ACTION_PAUSE = "fr.welvalia.games.easytaquin.sound.action.PAUSE";

    /**
     * Action to stop
     */
    public static final String ACTION_STOP = "fr.welvalia.games.easytaquin.sound.action.STOP";

    /**
     * Action to play
     */
    private static final String ACTION_PLAY = "fr.welvalia.games.easytaquin.sound.action.PLAY";

    /**
     * Action to set the volume
     */
    private static final String ACTION_VOLUME = "fr.welvalia.games.easytaquin.sound.action.VOLUME";

    /**
     * The volume extra to apply
     */
    private static final String EXTRA_VOLUME = "EXTRA_IN_VOLUME";

    /**
     * The mediaplayer
     */
    private MediaPlayer mMediaPlayer = null;

    /**
     * Our classe implements a small state machine determine what to do when the audio
     * looses the focus
     */
    private State mState = State.Stopped;

    /**
     * This determines if we have the audio focus.
     */
    private AudioFocus mAudioFocus = AudioFocus.NoFocusNoDuck;

    /**
     * The current config volume
     */
    private float mVolume;

    /**
     * Get the Intent to start play
     * @param aContext          The app context
     * @param aVolume           The volume that should be used
     * @return  The intent that should be started
     */
    public static Intent getPlayIntent(Context aContext, float aVolume) {
        Intent intent = new Intent(aContext, MusicService.class);
        intent.setAction(ACTION_PLAY);
        intent.putExtra(EXTRA_VOLUME, aVolume);
        return intent;
    }

    /**
     * Get the Intent to change the volume
     * @param aContext          The app context
     * @param aVolume           The volume that should be used
     * @return  The intent that should be started
     */
    public static Intent getVolumeIntent(Context aContext, float aVolume) {
        Intent intent = new Intent(aContext, MusicService.class);
        intent.setAction(ACTION_VOLUME);
        intent.putExtra(EXTRA_VOLUME, aVolume);
        return intent;
    }


    /**
     * (non-Javadoc)
     *
     * @see android.app.Service#onCreate()
     */
    @Override
    public void onCreate() {
        // Must be set before any start command, since focus requests use it.
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Requests the audio focus
     *
     * @return True if the focus was granted, otherwise false
     */
    private boolean requestFocus() {
        // Requests permanent focus on the music stream; only GRANTED counts, delayed or failed
        // gives false.
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED ==
                mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN);
    }

    /**
     * Abandons the audio focus
     *
     * @return True if the focus was abandoned, otherwise false
     */
    private boolean abandonFocus() {
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == mAudioManager.abandonAudioFocus(this);
    }

    /**
     * Handles audio focus change updates. So when we get an focus loss, we will try to
     * duck the the volume.
     *
     * @param aFocusChange      The focus change that occured
     */
    @Override
    public void onAudioFocusChange(int aFocusChange) {
        switch (aFocusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                onGainedAudioFocus();
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
            // A transient loss is treated like a permanent one: playback pauses but mState stays
            // Playing so it resumes on gain.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                onLostAudioFocus(false);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                onLostAudioFocus(true);
                break;
            default:
                break;
        }
    }


    /**
     * (non-Javadoc)
     *
     * @see android.app.Service#onStartCommand(android.content.Intent, int, int)
     */
    @Override
    public int onStartCommand(Intent aIntent, int flags, int startId) {
        // Assumes a non-null intent with an action; START_NOT_STICKY means no restart with a null
        // intent.
        String action = aIntent.getAction();

        // Handle the different supported actions
        if (action.equals(ACTION_PLAY)) {
            // Get the data
            mVolume = aIntent.getFloatExtra(EXTRA_VOLUME, 1.0f);
            // Volume defaults to 1.0 when the extra is missing.
            processPlayRequest();
        } else {
            if (action.equals(ACTION_PAUSE)) {
                processPauseRequest();
            } else {
                if (action.equals(ACTION_STOP)) {
                    processStopRequest();
                } else {
                    if (action.equals(ACTION_VOLUME)) {
                        // Get the data
                        mVolume = aIntent.getFloatExtra(EXTRA_VOLUME, 1.0f);
                        // Use it
                        if (mMediaPlayer != null && mState == State.Playing) {
                            // Only applied while playing; otherwise the stored volume is used on
                            // the next play.
                            configAndStartMediaPlayer();
                        }
                    }
                }
            }
        }
        return START_NOT_STICKY; // Means we started the service, but don't want it to restart
        // in case it's killed.
    }

    /**
     * Process the play request and depending on the current state
     * will do stuff.
     */
    private void processPlayRequest() {
        tryToGetAudioFocus();

        // In Playing state a new play request does nothing beyond asking for focus.
        if (mState == State.Stopped) {
            // Play from beggining
            doPlay();
        } else {
            if (mState == State.Paused) {
                // Just continue, with the focus and volume settings
                mState = State.Playing;
                configAndStartMediaPlayer();
            }
        }
    }

    /**
     * Process the pause request and put the object in the good state
     */
    private void processPauseRequest() {
        mState = State.Paused;
        // Pausing with no player has nothing to hold, so the service stops itself.
        if (mMediaPlayer == null) {
            // I have nothing to do, so I am killed
            stopSelf();
        } else {
            // Just put it on pause
            mMediaPlayer.pause();
        }
    }

    /**
     * Process the stop request
     */
    private void processStopRequest() {
        mState = State.Stopped;
        // Release the resources
        relaxResources(true);
        // Focus is given up after the player is released so no other app is left hearing this one.
        giveUpAudioFocus();
        stopSelf(); // We won't use the service, so stop
    }

    /**
     * Release resources
     * @param releaseMediaPlayer            If we release the media player
     */
    private void relaxResources(boolean releaseMediaPlayer) {
        // stop and release the Media Player, if it's available
        if (releaseMediaPlayer && mMediaPlayer != null) {
            // reset before release puts the player in a known state; null marks it gone for later
            // checks.
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Give up the audio focus
     */
    private void giveUpAudioFocus() {
        // Focus state changes only if the system confirms the abandon; otherwise it stays Focused.
        if (mAudioFocus == AudioFocus.Focused && abandonFocus()) {
            mAudioFocus = AudioFocus.NoFocusNoDuck;
        }
    }

    /**
     * Configures the mediaplayer according to the audio focus settings and
     * starts/restarts it. This method starts/restarts the MediaPlayer regardless
     * of the current MediaPlayer state, so if you want to pause you have o set
     * the mState to paused before using this.
     */
    private void configAndStartMediaPlayer() {
        // Without focus the player is paused but mState stays, so onGainedAudioFocus can resume
        // it.
        if (mAudioFocus == AudioFocus.NoFocusNoDuck) {
            // If we don't have audio focus and can't duck, we have to pause, even if mState
            // is State.Playing. But we stay in the Playing mState so that we know we have
            // to resume playback once we get the focus back.
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            }
        } else {
            if (mAudioFocus == AudioFocus.NoFocusCanDuck) {
                // We're permitted to play, but only if we 'duck', ie: play softly
                mMediaPlayer.setVolume(Math.min(mVolume, DUCK_VOLUME),
                        Math.min(mVolume, DUCK_VOLUME));
            } else {
                // Use the configured volume
                mMediaPlayer.setVolume(mVolume, mVolume);
            }

            // start only when not already playing, so this can be called again to reapply volume.
            if (!mMediaPlayer.isPlaying()) {
                mMediaPlayer.start();
            }
        }
    }

    /**
     * Request the audio focus if we don't already have it
     */
    private void tryToGetAudioFocus() {
        // A refused request leaves the state unchanged; playback then begins paused by
        // configAndStartMediaPlayer.
        if (mAudioFocus != AudioFocus.Focused && requestFocus()) {
            mAudioFocus = AudioFocus.Focused;
        }
    }

    /**
     * Start playing music from scratch
     */
    private void doPlay() {
        mState = State.Stopped;
        // false keeps the existing player so it can be reset below rather than released.
        relaxResources(false); // release everything except MediaPlayer
        // Reset the existing player, if any
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
        }

        // create already prepares the player, so no prepare call is needed before start.
        mMediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.music);
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        mMediaPlayer.setOnErrorListener(this);
        // Looping keeps the background track playing forever until paused or stopped.
        mMediaPlayer.setLooping(true);

        // Everything is ready for the media player, so we can start playback
        mState = State.Playing;
        configAndStartMediaPlayer();
    }

    /**
     * Event handler to track the error events
     * @param mp            The media player object
     * @param what          what thing happened
     * @param extra         ?
     * @return  true if the error has been handle
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e(TAG, "Error: what=" + String.valueOf(what) + ", extra=" + String.valueOf(extra));
        // Returning true marks the error handled, so no completion callback follows; the player is
        // released and must be rebuilt by a new play.
        mState = State.Stopped;
        relaxResources(true);
        giveUpAudioFocus();
        return true;
    }

    /**
     * Process the fact that we got the audio ocus
     */
    private void onGainedAudioFocus() {
        mAudioFocus = AudioFocus.Focused;

        // Restart media player with new focus settings
        if (mState == State.Playing) {
            configAndStartMediaPlayer();
        }
    }

    /**
     * Process the fact that we lost the audio focus
     * @param canDuck       Can we duck
     */
    private void onLostAudioFocus(boolean canDuck) {
        mAudioFocus = canDuck
                ? AudioFocus.NoFocusCanDuck
                : AudioFocus.NoFocusNoDuck;
        // Update the player
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            configAndStartMediaPlayer();
        }
    }

    /**
     * (non-Javadoc)
     *
     * @see android.app.Service#onDestroy()
     */
    @Override
    public void onDestroy() {
        // Service is being killed, so make sure we release our resources
        mState = State.Stopped;
        // Releases player and focus even if no stop request ever arrived.
        relaxResources(true);
        giveUpAudioFocus();
    }

    /**
     * (non-Javadoc)
     *
     * @see android.app.Service#onBind(android.content.Intent)
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
