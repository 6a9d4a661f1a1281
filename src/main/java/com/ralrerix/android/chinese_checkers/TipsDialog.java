/*
 * Two-step tips dialog: the OK button, wired in onCreate to TipsOkClickListener, first swaps the
 * text tip for the image tip, then closes the dialog and asks the GameSetup callback to start the
 * game.
 */
package com.ralrerix.android.chinese_checkers;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gogo.chinese_checkers.R;

/**
 * tips dialog
 *
 */
public final class TipsDialog extends Dialog {

	
	int pressCount = 0;
	TextView tipsText;
	ImageView tipsImage;
	GameSetup callback;
	
	public TipsDialog(final Activity pactivity, GameSetup callback) {
		super(pactivity, R.style.DialogTips);
		this.callback = callback;
	}

	/**
	 * first press shows the image tip, the next one closes the dialog
	 */
	static void onOkClicked(TipsDialog dialog) {
		// pressCount counts OK presses; 0 means the text tip is still showing. tipsText and
		// tipsImage are set in onCreate, so this needs the dialog to have been created.
		if(dialog.pressCount == 0){
			dialog.tipsText.setVisibility(View.GONE);
			dialog.tipsImage.setVisibility(View.VISIBLE);
		}else{
			dialog.dismiss();
			// A null callback just closes the dialog.
			if(dialog.callback != null){
				dialog.callback.startGame();
			}
		}
		dialog.pressCount++;
	}

	@Override
	protected final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_tips);
		
		tipsText = (TextView) findViewById(R.id.tv_tips);
		tipsImage = (ImageView) findViewById(R.id.img_tips);
		
		Button btnOk = (Button) findViewById(R.id.btn_tips_ok);
		btnOk.setOnClickListener(new TipsOkClickListener(this));
	}

}
