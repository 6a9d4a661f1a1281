/*
 * Dialog announcing a new version, with a download-now and a next-time button. onCreate builds a
 * title-less layout, sets the message text and wires both buttons to listeners. openMarket opens
 * the store page and then clears the HAS_NEW_VERSION flag in the CHECKERS_PREF preferences.
 */
package com.ralrerix.android.chinese_checkers;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.gogo.chinese_checkers.R;

public final class NewVersionDialog extends Dialog {
	Activity activity;
	
	public NewVersionDialog(Activity activity) {
		super(activity, R.style.DialogNewVersionFound);
		this.activity = activity;
	}
	
	/**
	 * The flag is cleared even when no market app is found, because showInMarket catches that case
	 * and returns normally.
	 */
	static void openMarket(NewVersionDialog dialog) {
		showInMarket(dialog.activity);

		//reset has new version flag
		SharedPreferences prefs = dialog.activity.getSharedPreferences("CHECKERS_PREF", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putBoolean("HAS_NEW_VERSION", false);		
	    edit.commit();
	}
	
	/**
	 * Opens the game's market page, or says that no market app is there.
	 */
	static void showInMarket(Activity activity) {
		// Without a market handler, startActivity throws ActivityNotFoundException, which becomes
		// a long toast instead of a crash.
		try {
		    Uri uri = Uri.parse("market://details?id=com.ralrerix.android.chinese_checkers");
		    Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
		    activity.startActivity(myAppLinkToMarket);
		} catch (ActivityNotFoundException e) {
		    Toast.makeText(activity, activity.getString(R.string.msg_market_not_found), Toast.LENGTH_LONG).show();
		}
	}
	
	protected final void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// Android rejects window feature requests once content is set, so this must come before
    	// setContentView.
    	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	setContentView(R.layout.dialog_new_version_found);
    	
    	//setup buttons
    	Button ok = (Button) this.findViewById(R.id.btn_download_now);
    	ok.setOnClickListener(new DialogOkClickListener(this));
    	Button cancel = (Button) this.findViewById(R.id.btn_download_next_time);
    	cancel.setOnClickListener(new DialogDismissClickListener(this));
    	
    	//set text
    	TextView tv = (TextView) this.findViewById(R.id.tv_new_version_msg);
    	tv.setText(activity.getString(R.string.msg_new_version_found));
    	
	}
}
