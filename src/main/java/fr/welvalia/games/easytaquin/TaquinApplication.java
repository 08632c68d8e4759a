/*
 * Application class that adds no behaviour of its own to ApplicationLib.
 */
package fr.welvalia.games.easytaquin;

import fr.welvalia.lib.ApplicationLib;

public class TaquinApplication extends ApplicationLib {
}
