/*
 * Stand-in for the 2D engine org.anddev.andengine (not served): the engine's sound output, which
 * sounds are loaded for. There is no speaker here.
 */
package org.anddev.andengine.audio.sound;

public class SoundManager {
}
