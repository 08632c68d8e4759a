/*
 * Compile-time switches for social features and interstitial ads, plus their frequency.
 */
package fr.welvalia.games.easytaquin.config;

public class Config {
    public static final boolean ENABLE_SOCIAL = true;
    public static final int INTERSTICIAL_FREQUENCY =3;
    public static final boolean ENABLE_INTERSTICIAL_AD = true;
}
