/*
 * Sound preferences held as public fields. The master switch gates both outputs: mMusicOn true
 * with mMasterOn false means no music.
 */
package fr.welvalia.games.easytaquin.model;

/** Sound options: master switch, music and effects. **/
public class SoundSettings {
    public boolean mMasterOn;
    public boolean mMusicOn;
    public int mMusicVolume;
    public boolean mEffectOn;
    public int mEffectVolume;

    public boolean canPlayMusic() {
        return mMusicOn && mMasterOn;
    }

    public boolean canPlayEffect() {
        return mEffectOn && mMasterOn;
    }
}
