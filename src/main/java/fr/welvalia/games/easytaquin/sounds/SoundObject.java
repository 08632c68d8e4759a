/*
 * Wraps one sound loaded into its manager's SoundPool and plays it scaled by its own volume and
 * the current effect volume, skipped when effects are off or the pool is released.
 */
package fr.welvalia.games.easytaquin.sounds;

class SoundObject {

    final SoundManager mManager;
    private float mVolume;
    private int mPoolId;

    public SoundObject(final SoundManager manager, int resId, float volume) {
        mManager = manager;
        mVolume = volume;
        // Loads at construction with priority 1, using the pool and context of the manager passed
        // in.
        mPoolId = mManager.mSoundPool.load(mManager.mContext, resId, 1);
    }

    public void play() {
        // Play sound
        if (mManager.mSoundSettings.canPlayEffect()
                && mManager.mSoundPool != null) {
            // Same volume on left and right, priority 1, no loop, normal rate.
            mManager.mSoundPool.play(mPoolId,
                    mVolume * mManager.mSoundSettings.mEffectVolume / 100.0f,
                    mVolume * mManager.mSoundSettings.mEffectVolume / 100.0f,
                    1, 0, 1.0f);
        }
    }
}
