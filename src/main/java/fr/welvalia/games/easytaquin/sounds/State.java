package fr.welvalia.games.easytaquin.sounds;

/**
 * The state of the music service
 */
enum State {
    /**
     * Music is stopped
     */
    Stopped,

    /**
     * Music is playing
     */
    Playing,

    /**
     * Music is paused
     */
    Paused
}
