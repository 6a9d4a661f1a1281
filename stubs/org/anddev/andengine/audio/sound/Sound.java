/*
 * Stand-in for the 2D engine org.anddev.andengine (not served): a sound loaded from its asset.
 * play() sends nothing to a speaker; it counts the plays.
 */
package org.anddev.andengine.audio.sound;

public class Sound {
	private final byte[] data;
	private int playCount;

	Sound(final byte[] data) {
		this.data = data;
	}

	public void play() {
		playCount++;
	}

	public int getPlayCount() {
		return playCount;
	}
}
