/*
 * Holds the IDs of six raw resources, type byte 0x06, which Resources.openRawResource opens as
 * streams.
 */
package fr.welvalia.games.easytaquin;

public final class R$raw {
    public static final int bip=0x7f060000;
    public static final int gtm_analytics=0x7f060001;
    public static final int loop_metal=0x7f060002;
    public static final int success1=0x7f060003;
    public static final int success2=0x7f060004;
    public static final int tick=0x7f060005;
}
