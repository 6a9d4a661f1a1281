/*
 * Stand-in for the 2D engine org.anddev.andengine (not served): loads sounds from assets.
 */
package org.anddev.andengine.audio.sound;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SoundFactory {
	private static String assetBasePath = "";

	public static void setAssetBasePath(final String path) {
		assetBasePath = path;
	}

	/**
	 * The soundManager argument is ignored here, while AndEngine loads the sound into that
	 * manager's SoundPool.
	 */
	public static Sound createSoundFromAsset(final SoundManager soundManager, final Context context,
			final String name) throws IOException {
		final ByteArrayOutputStream data = new ByteArrayOutputStream();
		try (InputStream in = context.getAssets().open(assetBasePath + name)) {
			final byte[] buffer = new byte[4096];
			for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
				data.write(buffer, 0, n);
			}
		}
		return new Sound(data.toByteArray());
	}
}
