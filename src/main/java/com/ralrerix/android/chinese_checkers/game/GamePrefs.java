/*
 * Keeps the game's settings and counters in one private SharedPreferences file, opening it through
 * the caller's Context on each call and writing with commit, so a value is stored before the
 * setter returns. The mute and auto-zoom setters also update public static fields, so those two
 * can be read without a Context. The class also provides a one-shot tips flag, a rate-prompt rule
 * over the play count, a header image fitter and a debug log gated by a flag.
 */
package com.ralrerix.android.chinese_checkers.game;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gogo.chinese_checkers.R;

/**
 * Static helpers over the one private preferences file PREF. muted and autoZoom hold their
 * defaults until the start menu reads them back from PREF or a setter in this class assigns them.
 */
public final class GamePrefs {
	
	private static final String PREF = "CHECKERS_PREF";
	private static final String DIFFICULTY_PREFKEY = "DIFFICULTY";
	private static final String PLAYED_TIMES_PREFKEY = "PLAYED_TIMES";
	private static final String HAS_RATED_PREFKEY = "HAS_RATED";
	private static final String HAS_TIPS_DISPLAYED_PREFKEY = "HAS_TIPS_DISPLAYED";
	private static final String ISMUTE_PREFKEY = "ISMUTE_PREFKEY";
	private static final String AUTO_ZOOM_PREFKEY = "AUTO_ZOOM_KEY";
	public static boolean muted = false;
	public static boolean autoZoom = true;
	private static boolean debugLogging = false;
	
	public static final int getDifficulty(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
		// Returns 1 when no difficulty has been stored yet.
		return settings.getInt(DIFFICULTY_PREFKEY, 1);
	}
	
	public static final void fitHeaderImage(Activity context) {
		// stretch the header image to fill the screen width
		final int screenWidth = context.getWindowManager().getDefaultDisplay().getWidth();
		// Screens 240 pixels wide or narrower keep the layout's own sizing. On wider screens the
		// height is scaled by the same factor as the width, which keeps the aspect ratio: a
		// 480-wide screen and a 240x100 drawable give factor 2 and a 480x200 view. img_header must
		// be in the current layout and must hold a drawable.
		if (screenWidth > 240) {
			ImageView img = (ImageView)context.findViewById(R.id.img_header);
			Drawable header = img.getDrawable();
			float factor = screenWidth/(float)header.getIntrinsicWidth();
			int newHeight = (int)(header.getIntrinsicHeight()*factor);
			img.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, newHeight));
			img.setScaleType(ImageView.ScaleType.FIT_XY);
		}
	}

	public static void setDifficulty(Context context, int difficulty) {
		SharedPreferences settings = context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(DIFFICULTY_PREFKEY, difficulty);
		editor.commit();
	}

	public static void setMuted(Context context, boolean mute) {
		// The static field is set first, so it holds the new value even if commit returns false.
		muted = mute;
		SharedPreferences settings = context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(ISMUTE_PREFKEY, muted);
		editor.commit();
	}

	public static void log(String TAG, String message) {
		// Messages are dropped unless debugLogging is true.
		if (debugLogging)
			Log.d(TAG, message);
	}

	public static void setAutoZoom(Context context, boolean isAuto) {
		autoZoom = isAuto;
		SharedPreferences settings = context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(AUTO_ZOOM_PREFKEY, autoZoom);
		editor.commit();
	}
	
	public static boolean shouldShowRatePrompt(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
		boolean hasRated = settings.getBoolean(HAS_RATED_PREFKEY, false);
		if (!hasRated) {
			int numberOfTimesPlayed = settings.getInt(PLAYED_TIMES_PREFKEY, 0);
			// Prompts on every fifth play while HAS_RATED is unset: counts 5, 10 and 15 give true,
			// and 0 and 6 give false. This method reads the count but never changes it.
			if (numberOfTimesPlayed > 1 && numberOfTimesPlayed % 5 == 0) {
				return true;
			}
		}
		return false;
	}
	
	public static boolean consumeTipsDisplayed(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
		// Returns the previous flag and then sets it, so the first call ever gives false and every
		// later call gives true.
		boolean hasDisplayed = settings.getBoolean(HAS_TIPS_DISPLAYED_PREFKEY, false);
		if (!hasDisplayed) {
			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean(HAS_TIPS_DISPLAYED_PREFKEY, true);
			editor.commit();
		}
		return hasDisplayed;
	}
	
	public static int getPlayedTimes(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
		return settings.getInt(PLAYED_TIMES_PREFKEY, 0);
	}
	
}
