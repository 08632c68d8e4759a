package fr.welvalia.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * SettingsLib is in charge of library and application settings.
 * 
 */
public abstract class SettingsLib {
	protected SharedPreferences mSharedPreferences;

	private static final String KEY_FIRST_USAGE = "first_usage";
	private static final String KEY_INTERSTICIAL_REQUEST_COUNTER = "intersticial_request_counter";
	private static final String KEY_LANG = "language";
	private static final String KEY_A_CRASH_OCCURED = "a_crash_occured";
	private static final String KEY_LAST_CRASH_DATE = "last_crash_date";	
	private static final String KEY_SPECIAL = "feature_1";
	private static final int NUMBER_OF_DAYS_TO_FORGET_CRASH = 21;
	
	/**
	 * Build a new SettingsLib
	 * 
	 * @param preferenceName preference name which must be unique for your application
	 */
	protected SettingsLib(Context context, String preferenceName) {
		// MODE_MULTI_PROCESS exists from API 11 and lets other processes see new values.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			mSharedPreferences = context.getSharedPreferences(preferenceName, 
			                                             Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);	
		} else {
			mSharedPreferences = context.getSharedPreferences(preferenceName, 
																									 Context.MODE_PRIVATE);			
		}
	}
	
	/**
	 * Return true if user is using application for the first time else return false
	 */
	final public boolean isFirstUsage() {
		return mSharedPreferences.getBoolean(KEY_FIRST_USAGE, true);
	}
	
	/**
	 * Call this method when you are sure that first usage has been done
	 */
	public void setFirstUsageDone() {
		SharedPreferences.Editor preferencesEditor = mSharedPreferences.edit();
		preferencesEditor.putBoolean(KEY_FIRST_USAGE, false);
		// apply writes in the background, so a crash right after may lose the value.
		preferencesEditor.apply();
	}

	/**
	 * Each call counts one request and persists it; true on every numberOfRequest-th call, e.g.
	 * with 3 on calls 3, 6, 9. Zero throws ArithmeticException.
	 */
	public boolean canShowIntersticialAd(int numberOfRequest) {
		int counter = mSharedPreferences.getInt(KEY_INTERSTICIAL_REQUEST_COUNTER, 0);
		counter++;		
		SharedPreferences.Editor preferencesEditor = mSharedPreferences.edit();
		preferencesEditor.putInt(KEY_INTERSTICIAL_REQUEST_COUNTER, counter);
		preferencesEditor.apply();
		// The stored counter never resets, so it wraps to negative after Integer.MAX_VALUE; the
		// modulo then gives negative remainders but still hits 0 on multiples.
		return counter%numberOfRequest == 0;
	}

	/**
	 * Call this method when you know that a crash occured.
	 */
	public void setACrashOccured() {
		SharedPreferences.Editor preferencesEditor = mSharedPreferences.edit();
		preferencesEditor.putBoolean(KEY_A_CRASH_OCCURED, true);
		preferencesEditor.putLong(KEY_LAST_CRASH_DATE, new Date().getTime());
		preferencesEditor.apply();
	}
	
	/**
	 * Returns true if a crash was recorded and it is not older than
	 * NUMBER_OF_DAYS_TO_FORGET_CRASH days.
	 * 
	 * @return true if a recent crash was recorded.
	 */
	public boolean didACrashOccured() {
		boolean result = mSharedPreferences.getBoolean(KEY_A_CRASH_OCCURED, false);
		if(result) {
			long lastCrashDate = mSharedPreferences.getLong(KEY_LAST_CRASH_DATE, 0);
			// A missing date restarts the 21 day window from now rather than forgetting the crash.
			if(lastCrashDate == 0) {
				// last crash date was not saved, record it now
				this.setACrashOccured();
			} else if(new Date().getTime() > lastCrashDate + 
					TimeUnit.DAYS.toMillis(NUMBER_OF_DAYS_TO_FORGET_CRASH)) {
				// the crash is too old, ignore it
				this.forgetTheCrash();
				result = false;
			}
		}
		return result;
	}
	
	/**
	 * Forget the recorded crash.
	 */
	private void forgetTheCrash() {
		SharedPreferences.Editor preferencesEditor = mSharedPreferences.edit();
		preferencesEditor.remove(KEY_A_CRASH_OCCURED);
		preferencesEditor.remove(KEY_LAST_CRASH_DATE);
		preferencesEditor.apply();
	}

	/**
	 * Set a special key
	 */
	public void setSpecialKey() {
		SharedPreferences.Editor preferencesEditor = mSharedPreferences.edit();
		preferencesEditor.putBoolean(KEY_SPECIAL, true);
		preferencesEditor.apply();
	}
	
	/**
	 * Reset the special key
	 */
	public void resetSpecialKey() {
		SharedPreferences.Editor preferencesEditor = mSharedPreferences.edit();
		preferencesEditor.remove(KEY_SPECIAL);
		preferencesEditor.apply();
	}
	
	/**
	 * Return true if special key is set else false 
	 */
	public boolean hasSpecialKey() {
		return mSharedPreferences.getBoolean(KEY_SPECIAL, false);
	}
	
	/**
	 * Record user language
	 */
	public void setLanguage(String lang) {
		SharedPreferences.Editor preferencesEditor = mSharedPreferences.edit();
		preferencesEditor.putString(KEY_LANG, lang);
		preferencesEditor.apply();
	}
	
	/**
	 * Return user language 
	 */
	public String getLanguage() {
		// Defaults to "en" when no language was recorded.
		return mSharedPreferences.getString(KEY_LANG, "en");
	}

}
