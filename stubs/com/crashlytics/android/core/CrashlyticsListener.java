/* Stand-in for Crashlytics: told at start when the previous run ended on a crash. */
package com.crashlytics.android.core;

public interface CrashlyticsListener {
    void crashlyticsDidDetectCrashDuringPreviousExecution();
}
