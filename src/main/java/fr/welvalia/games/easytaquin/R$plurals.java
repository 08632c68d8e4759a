/*
 * Holds the single plurals ID; getQuantityString resolves it with a count.
 */
package fr.welvalia.games.easytaquin;

public final class R$plurals {
    public static final int counter=0x7f090000;
}
