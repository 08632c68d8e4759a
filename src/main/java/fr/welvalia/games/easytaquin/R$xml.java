/*
 * Holds the single xml resource ID, type byte 0x05, which Resources.getXml reads.
 */
package fr.welvalia.games.easytaquin;

public final class R$xml {
    public static final int global_tracker=0x7f050000;
}
