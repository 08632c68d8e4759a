/*
 * Plays the game's sound effects through a shared SoundPool, drives background music by sending
 * intents to MusicService, and runs the sound settings popin. The constructor loads every effect,
 * and each SoundObject then reads the manager's pool and settings each time it plays, so checkbox
 * or seekbar edits apply at once. setViewControlContainer must be called before any click or back
 * press reaches the panel, because it binds the views that toggleMenu animates. onActivityPause
 * and onActivityResume mirror the activity lifecycle, and release stops the music and frees the
 * pool for good.
 */
package fr.welvalia.games.easytaquin.sounds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import fr.welvalia.games.easytaquin.R;
import fr.welvalia.games.easytaquin.Settings;
import fr.welvalia.games.easytaquin.model.SoundSettings;
import fr.welvalia.games.easytaquin.util.EasyTrackerHelper;

/**
 * This class manages music and sound effect
 *
 */
public class SoundManager implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        SeekBar.OnSeekBarChangeListener {

    /**
     * Per-sound scale factors; at play time each is multiplied by the effect volume percentage, so
     * a tick at effect volume 50 plays at 0.1 × 50 / 100 = 0.05.
     */
    private static final float TICK_VOLUME = 0.1f;
    private static final float SUCCESS_VOLUME = 0.3f;
    private static final float BIP_VOLUME = 1.0f;

    /**
     * Package-visible so SoundObject can load into and play from this manager's pool; the pool is
     * null after release.
     */
    final Context mContext;
    SoundPool mSoundPool;

    private SoundObject mLoudTick;
    private SoundObject mQuietTick;
    private SoundObject mBip;
    private SoundObject mSuccess1;
    private SoundObject mSuccess2;

    private final Settings mSettings;
    /**
     * One mutable settings object shared with every SoundObject; panel edits change it in place
     * and are persisted through mSettings.
     */
    SoundSettings mSoundSettings;
    View mViewPopin;
    private View mViewCloser;
    /**
     * Tracks whether the popin is shown; only toggleMenu flips it.
     */
    private boolean mIsMenuOpen;

    public SoundManager(final Context context){
        mContext = context;

        // The pool must exist before the SoundObjects are built, because their constructors load
        // through it; at most four effects play at the same time.
        mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        // Load sounds
        mLoudTick = new SoundObject(this, R.raw.loud_tick, TICK_VOLUME);
        // Reuses the loud tick resource at half its scale (0.05) for a cancelled move.
        mQuietTick = new SoundObject(this, R.raw.loud_tick, TICK_VOLUME/2);
        mBip = new SoundObject(this, R.raw.bip, BIP_VOLUME);
        mSuccess1 = new SoundObject(this, R.raw.success1, SUCCESS_VOLUME);
        mSuccess2 = new SoundObject(this, R.raw.success2, SUCCESS_VOLUME);

        // Sound settings
        mSettings = new Settings(mContext);
        // Settings are read after loading; SoundObject construction does not touch them.
        mSoundSettings = mSettings.getSoundSettings();

        mIsMenuOpen = false;
    }

    /**
     * Must be called to configure sounds from an activity
     * @param a the activity whose volume keys control the music stream
     */
    public static void configHardKeys(final Activity a){
        a.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    public void release(){
        // Music is stopped before the pool is freed, so nothing keeps playing after release.
        stopMusic();
        if(mSoundPool != null){
            mSoundPool.release();
            // Null marks the pool as released; SoundObject.play and the pause and resume handlers
            // check for it.
            mSoundPool = null;
        }
    }

    ///////////////////////////////////////
    // Music control
    ///////////////////////////////////////

    private void playMusic(){
        if(mSoundSettings.canPlayMusic()){
            // Music volume is kept as a percentage and sent as 0 to 1, for example 80 becomes 0.8;
            // nothing is sent when music may not play.
            mContext.startService(MusicService.getPlayIntent(mContext, mSoundSettings.mMusicVolume / 100.0f));
        }
    }
    
    private void setMusicVolume(){
        if(mSoundSettings.canPlayMusic()){
            // Sent on each user drag of the music bar, so the running music follows the slider
            // live.
            mContext.startService(MusicService.getVolumeIntent(mContext, mSoundSettings.mMusicVolume / 100.0f));
        }        
    }

    public void pauseMusic(){
        final Intent i = new Intent(mContext, MusicService.class);
        // Pause and stop intents are sent whatever the settings say.
        i.setAction(MusicService.ACTION_PAUSE);
        mContext.startService(i);
    }

    private void stopMusic(){
        final Intent i = new Intent(mContext, MusicService.class);
        i.setAction(MusicService.ACTION_STOP);
        mContext.startService(i);
    }

    ///////////////////////////////////////
    // Sound effect control
    ///////////////////////////////////////

    public void onPieceMove(){
        mLoudTick.play();
    }

    public void onPieceMoveCancel(){
        mQuietTick.play();
    }

    public void onPuzzleFinished(){
        mSuccess2.play();
    }

    public void onPuzzleReplay(){
        mSuccess1.play();
    }

    public void onHelpClicked(){
        mBip.play();
    }

    ///////////////////////////////////////
    // Pause and resume
    ///////////////////////////////////////

    public void onActivityPause() {
        // Pause music
        pauseMusic();

        // Pause sounds
        if(mSoundPool != null){
            // Pauses all effect streams that are playing; autoResume in onActivityResume restarts
            // them.
            mSoundPool.autoPause();
        }
    }

    public void onActivityResume() {
        // Resume music
        playMusic();

        // Resume sounds
        if(mSoundPool != null){
            mSoundPool.autoResume();
        }
    }

    ///////////////////////////////////////
    // Settings panel
    ///////////////////////////////////////

    private void setMasterOn(final boolean isOn){
        // Turning master on re-applies the stored music and effect flags, which may start music
        // and play the confirming bip; turning it off only stops music, since effects are filtered
        // by canPlayEffect when they play.
        mSoundSettings.mMasterOn = isOn;
        if(isOn){
            setMusicOn(mSoundSettings.mMusicOn);
            setEffectOn(mSoundSettings.mEffectOn);
        } else {
            stopMusic();
        }
    }

    private void setMusicOn(boolean isOn){
        mSoundSettings.mMusicOn = isOn;
        if(isOn){
            playMusic();
        } else {
            stopMusic();
        }
    }

    private void setEffectOn(boolean isOn){
        // The bip goes through SoundObject.play, so it sounds only if the new settings allow
        // effects; switching effects off is therefore silent.
        mSoundSettings.mEffectOn = isOn;
        // Play effect to confirm
        mBip.play();
    }

    /**
     * Binds the popin views used by toggleMenu, so this must run before any onClick or
     * onBackPressed that opens or closes the panel.
     */
    public void setViewControlContainer(ViewGroup viewRoot){
        mViewPopin = viewRoot.findViewById(R.id.viewPopin);
        mViewCloser = viewRoot.findViewById(R.id.viewPopinCloser);

        // Checkboxes
        CheckBox cbEffect = (CheckBox) viewRoot.findViewById(R.id.checkBoxEffect);
        CheckBox cbMusic = (CheckBox) viewRoot.findViewById(R.id.checkBoxMusic);
        CheckBox cbMaster = (CheckBox) viewRoot.findViewById(R.id.checkBoxMaster);

        // Seekbars
        SeekBar sbEffect = (SeekBar) viewRoot.findViewById(R.id.seekBarEffect);
        SeekBar sbMusic = (SeekBar) viewRoot.findViewById(R.id.seekBarMusic);

        // Buttons
        viewRoot.findViewById(R.id.buttonSoundSettings).setOnClickListener(this);
        mViewCloser.setOnClickListener(this);

        // Checkboxes get their state before their listeners are attached, so setting them up fires
        // no onCheckedChanged with its bip, tracking and save.
        cbMaster.setChecked(mSoundSettings.mMasterOn);
        cbMusic.setChecked(mSoundSettings.mMusicOn);
        cbEffect.setChecked(mSoundSettings.mEffectOn);
        cbMaster.setOnCheckedChangeListener(this);
        cbMusic.setOnCheckedChangeListener(this);
        cbEffect.setOnCheckedChangeListener(this);

        // Seekbars likewise get their progress before their listeners are attached; the progress
        // value is the percentage stored in the settings.
        sbEffect.setProgress(mSoundSettings.mEffectVolume);
        sbMusic.setProgress(mSoundSettings.mMusicVolume);
        sbEffect.setOnSeekBarChangeListener(this);
        sbMusic.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onCheckedChanged(final CompoundButton cb, final boolean isChecked) {
        // Any of the three checkboxes updates the shared settings and sends a tracking event; the
        // settings are then saved once, after the switch.
        switch (cb.getId()) {
        case R.id.checkBoxEffect:
            setEffectOn(isChecked);
            EasyTrackerHelper.onSoundEffectToggle(mContext, isChecked);
            break;
        case R.id.checkBoxMusic:
            setMusicOn(isChecked);
            EasyTrackerHelper.onSoundMusicToggle(mContext, isChecked);
            break;
        case R.id.checkBoxMaster:
            setMasterOn(isChecked);
            EasyTrackerHelper.onSoundMasterToggle(mContext, isChecked);
            break;
        }
        // Save settings
        mSettings.setSoundSettings(mSoundSettings);
    }

    @Override
    public void onClick(final View v) {
        // The settings button plays a bip and then falls through, so it and the closer both toggle
        // the popin.
        switch (v.getId()) {
        case R.id.buttonSoundSettings:
            mBip.play();
            EasyTrackerHelper.onSoundSettingsOpen(mContext);
            // Falls through to toggle the menu
        case R.id.viewPopinCloser:
            toggleMenu();
            break;
        }
    }

    private void toggleMenu() {
        Animation a;
        if (mIsMenuOpen) {
            // Hide
            mViewCloser.setVisibility(View.GONE);
            // The closer is hidden at once so it takes no more taps, but the popin is set GONE
            // only when popout ends, so the exit animation stays visible.
            a = AnimationUtils.loadAnimation(mContext, R.anim.popout);
            a.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(final Animation animation) {
                }

                @Override
                public void onAnimationRepeat(final Animation animation) {
                }

                @Override
                public void onAnimationEnd(final Animation animation) {
                    mViewPopin.setVisibility(View.GONE);
                }
            });
            mViewPopin.startAnimation(a);

            // Volume events are sent once when the panel closes, not on every drag step, and only
            // for channels that can play.
            if(mSoundSettings.canPlayMusic()){
                // Music is on, send event
                EasyTrackerHelper.onSoundMusicVolumeChanged(mContext, mSoundSettings.mMusicVolume);
            }
            if(mSoundSettings.canPlayEffect()){
                // Effect is on, send event
                EasyTrackerHelper.onSoundEffectVolumeChanged(mContext, mSoundSettings.mEffectVolume);
            }

        } else {
            // Show
            mViewCloser.setVisibility(View.VISIBLE);
            // The closer is shown first so a tap outside the popin closes it.
            a = AnimationUtils.loadAnimation(mContext, R.anim.popin);
            mViewPopin.startAnimation(a);
            mViewPopin.setVisibility(View.VISIBLE);
        }
        // Flipped after either branch, so the next call does the opposite.
        mIsMenuOpen = !mIsMenuOpen;
    }

    public boolean onBackPressed() {
        // The bip plays on every back press; true means the press was used up by closing the
        // panel, and false lets the caller handle it.
        mBip.play();
        if (mIsMenuOpen) {
            toggleMenu();
            return true;
        }
        return false;
    }

    ///////////////////////////////////////
    // Settings panel : seekbars
    ///////////////////////////////////////

    @Override
    public void onProgressChanged(final SeekBar sb, final int progress, final boolean fromUser) {
        // Continuous update while the user drags
        if (fromUser) {
            // Only user drags are handled; the setProgress calls in setViewControlContainer do not
            // change the settings.
            switch (sb.getId()) {
            case R.id.seekBarEffect:
                // Takes effect on the next effect played, since SoundObject reads this value at
                // play time.
                mSoundSettings.mEffectVolume = progress;
                break;

            case R.id.seekBarMusic:
                mSoundSettings.mMusicVolume = progress;
                // We can modify volume right now
                setMusicVolume();
                break;
            }
        }
    }

    @Override
    public void onStartTrackingTouch(final SeekBar sb) {
    }

    @Override
    public void onStopTrackingTouch(final SeekBar sb) {
        switch (sb.getId()) {
        case R.id.seekBarEffect:
            // Plays the bip at the new effect volume as a preview when the drag ends.
            mBip.play();
            break;
        }
        // Both bars persist here, once per drag, rather than on every progress step.
        mSettings.setSoundSettings(mSoundSettings);
    }
}
