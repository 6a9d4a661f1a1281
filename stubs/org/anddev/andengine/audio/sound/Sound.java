/*
 * Stand-in for the 2D engine org.anddev.andengine (not served): a sound loaded from its asset.
 * play() sends nothing to a speaker.
 */
package org.anddev.andengine.audio.sound;

public class Sound {
	private final byte[] data;

	Sound(final byte[] data) {
		this.data = data;
	}

	public void play() {
	}
}
