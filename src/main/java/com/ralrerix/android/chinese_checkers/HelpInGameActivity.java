/*
 * Full-screen rules screen: sets up the window, shows the rules layout, fits the header image and
 * wires the close button to CloseHelpListener.
 */
package com.ralrerix.android.chinese_checkers;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.gogo.chinese_checkers.R;
import com.ralrerix.android.chinese_checkers.game.GamePrefs;

/**
 * Help screen showing the game rules
 *
 */
public class HelpInGameActivity extends Activity {

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Hardware volume keys adjust music volume while this screen is in front.
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// Window features must be requested before setContentView adds content.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		this.setContentView(R.layout.rules);
		
		GamePrefs.fitHeaderImage(this);
		
		final Button btnClose = (Button) this
				.findViewById(R.id.btn_help_quit);
		btnClose.setOnClickListener(new CloseHelpListener(this));
	}

}
