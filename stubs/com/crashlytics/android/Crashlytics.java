/*
 * Stand-in for Crashlytics, the crash reporting kit: keys and logged exceptions go to the log. An
 * uncaught exception leaves a mark in the app's files, and the next start reports it to the
 * listener.
 */
package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.core.CrashlyticsListener;

import io.fabric.sdk.android.Kit;

import java.io.File;
import java.io.IOException;

/**
 * Unlike the real kit, which sends crash reports to the Crashlytics service, this stub only leaves
 * a marker file, made by a default handler installed once per process that then passes the crash
 * on. setListener deletes the mark and tells the listener, and it needs onStart to have run first.
 */
public class Crashlytics extends Kit {
    private static final String TAG = "Crashlytics";
    private static Crashlytics sInstance;
    private static boolean sHandlerInstalled;

    private File mCrashMark;

    public static Crashlytics getInstance() {
        return sInstance;
    }

    @Override
    public void onStart(Context context) {
        mCrashMark = new File(context.getFilesDir(), "crashlytics_crash_mark");
        sInstance = this;
        if (!sHandlerInstalled) {
            sHandlerInstalled = true;
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable throwable) {
                    Log.e(TAG, "crash", throwable);
                    try {
                        sInstance.mCrashMark.getParentFile().mkdirs();
                        sInstance.mCrashMark.createNewFile();
                    } catch (IOException e) {
                        Log.e(TAG, "crash not recorded", e);
                    }
                    if (previous != null) {
                        previous.uncaughtException(thread, throwable);
                    }
                }
            });
        }
    }

    public void setListener(CrashlyticsListener listener) {
        if (mCrashMark.delete()) {
            listener.crashlyticsDidDetectCrashDuringPreviousExecution();
        }
    }

    public static void setString(String key, String value) {
        Log.d(TAG, key + " = " + value);
    }

    public static void setInt(String key, int value) {
        Log.d(TAG, key + " = " + value);
    }

    public static void setBool(String key, boolean value) {
        Log.d(TAG, key + " = " + value);
    }

    public static void setUserIdentifier(String identifier) {
        Log.d(TAG, "user id = " + identifier);
    }

    public static void setUserName(String name) {
        Log.d(TAG, "user name = " + name);
    }

    public static void logException(Throwable throwable) {
        Log.w(TAG, "logged exception", throwable);
    }
}
