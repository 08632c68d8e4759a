package fr.welvalia.games.easytaquin.sounds;

/**
 * Audio focus
 */
enum AudioFocus {
    /**
     * There is no audio focus, and no duck allowed
     */
    NoFocusNoDuck,

    /**
     * There is no audio focus, but it is allowed to duck
     */
    NoFocusCanDuck,

    /**
     * There is audio focus, full audio
     */
    Focused
}
