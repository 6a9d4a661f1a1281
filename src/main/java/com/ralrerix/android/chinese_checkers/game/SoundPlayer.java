/*
 * Loads two sounds from the mfx/ assets, jump.ogg at index 0 and ta_da2.ogg at index 1, and plays
 * one by index. Both loads share one try block, so an IOException on the first skips the second.
 */
package com.ralrerix.android.chinese_checkers.game;

import android.content.Context;

import java.io.IOException;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.util.Debug;

public final class SoundPlayer {
	private Sound[] sounds;
	
	public SoundPlayer(SoundManager soundManager, Context context) {
		SoundFactory.setAssetBasePath("mfx/");
		sounds = new Sound[2];
		
		try {
			sounds[0] = SoundFactory.createSoundFromAsset(soundManager, context, "jump.ogg");
			sounds[1] = SoundFactory.createSoundFromAsset(soundManager, context, "ta_da2.ogg");
		} catch (IOException e) {
			Debug.e("Error", e);
		}
	}

	public final void play(int soundNo) {
		sounds[soundNo].play();
	}
}
