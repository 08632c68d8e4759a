/*
 * Stores this game's user preferences in the preferences file named in the constructor, through
 * the mSharedPreferences field inherited from SettingsLib. Each setter opens an editor, writes its
 * keys and calls apply, which updates memory at once and writes to disk in the background. Each
 * getter reads one key and falls back to a fixed default when the key is absent. Sound settings
 * travel as a SoundSettings object whose five fields map to five keys.
 */
package fr.welvalia.games.easytaquin;

import android.content.Context;
import android.content.SharedPreferences;

import fr.welvalia.games.easytaquin.model.SoundSettings;
import fr.welvalia.lib.SettingsLib;

public class Settings extends SettingsLib {
  private static final String KEY_SHOW_HELP = "show_help";

  private static final String KEY_MASTER_ON = "master_on";
  private static final String KEY_MUSIC_ON = "music_on";
  private static final String KEY_EFFECT_ON = "effect_on";
  private static final String KEY_MUSIC_VOLUME = "music_vol";
  private static final String KEY_EFFECT_VOLUME = "effect_vol";

  private static final String KEY_SAMPLE_VERSION = "sample_version";
  private static final String KEY_SOCIAL_MENU = "social_menu";

  /**
   * @param context The context used to fetch shared preferences.
   */
  public Settings(Context context) {
    // Every key below is read from and written to the file named here.
    super(context, "EasyTaquinSettings");
  }

  public void setShowHelp(boolean show) {
    SharedPreferences.Editor editor = mSharedPreferences.edit();
    editor.putBoolean(KEY_SHOW_HELP, show);
    editor.apply();
  }

  public boolean isShowingHelp() {
    // Help stays off until setShowHelp(true) has been stored.
    return mSharedPreferences.getBoolean(KEY_SHOW_HELP, false);
  }

  public int getSampleVersion() {
    // Returns 0 when no version has been stored yet.
    return mSharedPreferences.getInt(KEY_SAMPLE_VERSION, 0);
  }

  public void setSampleVersion(int version) {
    SharedPreferences.Editor editor = mSharedPreferences.edit();
    editor.putInt(KEY_SAMPLE_VERSION, version);
    editor.apply();
  }

  /**
   * Returns 0 when no count has been stored yet.
   */
  public int getShowSocialMenuRemaining() {
    return mSharedPreferences.getInt(KEY_SOCIAL_MENU, 0);
  }

  public void setShowSocialMenuRemaining(int runs) {
    SharedPreferences.Editor editor = mSharedPreferences.edit();
    editor.putInt(KEY_SOCIAL_MENU, runs);
    editor.apply();
  }

  public SoundSettings getSoundSettings() {
    // A new SoundSettings is built on each call, so changes to it are stored only when it is
    // passed to setSoundSettings. Absent keys leave all sound on and both volumes at 75.
    SoundSettings soundSettings = new SoundSettings();
    soundSettings.mMasterOn = mSharedPreferences.getBoolean(KEY_MASTER_ON, true);
    soundSettings.mMusicOn = mSharedPreferences.getBoolean(KEY_MUSIC_ON, true);
    soundSettings.mEffectOn = mSharedPreferences.getBoolean(KEY_EFFECT_ON, true);
    soundSettings.mMusicVolume = mSharedPreferences.getInt(KEY_MUSIC_VOLUME, 75);
    soundSettings.mEffectVolume = mSharedPreferences.getInt(KEY_EFFECT_VOLUME, 75);

    return soundSettings;
  }

  public void setSoundSettings(SoundSettings soundSettings) {
    // All five values go through one editor and a single apply, so they are stored together rather
    // than as five separate writes.
    SharedPreferences.Editor editor = mSharedPreferences.edit();
    editor.putBoolean(KEY_MASTER_ON, soundSettings.mMasterOn);
    editor.putBoolean(KEY_MUSIC_ON, soundSettings.mMusicOn);
    editor.putBoolean(KEY_EFFECT_ON, soundSettings.mEffectOn);
    editor.putInt(KEY_MUSIC_VOLUME, soundSettings.mMusicVolume);
    editor.putInt(KEY_EFFECT_VOLUME, soundSettings.mEffectVolume);
    editor.apply();
  }
}
