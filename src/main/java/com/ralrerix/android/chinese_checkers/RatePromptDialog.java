/*
 * Title-less dialog with two buttons: rate now runs rate(), and later only dismisses it through
 * DialogDismissClickListener; rate() also records HAS_RATED as true.
 */
package com.ralrerix.android.chinese_checkers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import com.gogo.chinese_checkers.R;

/**
 * Asks the player to rate the game.
 */
public final class RatePromptDialog extends Dialog {
	Activity activity;

	public RatePromptDialog(Activity activity) {
		super(activity, R.style.DialogNewVersionFound);
		this.activity = activity;
	}

	/**
	 * Opens the market link; the prompt is not shown again.
	 */
	static void rate(RatePromptDialog dialog) {
		NewVersionDialog.showInMarket(dialog.activity);
		// CHECKERS_PREF is the same private preference file that VersionCheckRunnable writes, so
		// both flags sit together.
		SharedPreferences.Editor edit = dialog.activity.getSharedPreferences("CHECKERS_PREF", Context.MODE_PRIVATE).edit();
		edit.putBoolean("HAS_RATED", true);
		// commit() writes synchronously, so the flag is stored before the dialog closes.
		edit.commit();
		dialog.dismiss();
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; window features cannot be requested once content is
		// set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_rate);

		Button rate = (Button) findViewById(R.id.btn_rate_now);
		rate.setOnClickListener(new RateNowListener(this));
		Button later = (Button) findViewById(R.id.btn_rate_later);
		later.setOnClickListener(new DialogDismissClickListener(this));
	}
}
