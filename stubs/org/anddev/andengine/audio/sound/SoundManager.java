/*
 * Stand-in for the 2D engine org.anddev.andengine (not served): owns the loaded sounds.
 */
package org.anddev.andengine.audio.sound;

import java.util.ArrayList;

public class SoundManager {
	final ArrayList<Sound> sounds = new ArrayList<Sound>();
}
