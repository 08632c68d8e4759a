/*
 * Holds the two menu resource IDs, type byte 0x0f, which MenuInflater.inflate takes.
 */
package fr.welvalia.games.easytaquin;

public final class R$menu {
    public static final int main=0x7f0f0000;
    public static final int menu_flickr=0x7f0f0001;
}
