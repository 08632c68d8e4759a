package fr.welvalia.lib;

import android.app.Application;

/**
 * Base application class of the library's apps.
 */
public class ApplicationLib extends Application {
}
