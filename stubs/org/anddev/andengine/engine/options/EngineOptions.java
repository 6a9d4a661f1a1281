/*
 * Stand-in for the 2D engine org.anddev.andengine (not served): the engine's settings.
 */
package org.anddev.andengine.engine.options;

import org.anddev.andengine.engine.camera.ZoomCamera;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

public class EngineOptions {
	private final boolean fullscreen;
	private final ZoomCamera camera;
	private final RenderOptions renderOptions = new RenderOptions();
	private boolean needsSound;

	/**
	 * The orientation and resolutionPolicy are not kept here, while AndEngine stores both and sets
	 * up the screen with them.
	 */
	public EngineOptions(final boolean fullscreen, final ScreenOrientation orientation,
			final RatioResolutionPolicy resolutionPolicy, final ZoomCamera camera) {
		this.fullscreen = fullscreen;
		this.camera = camera;
	}

	public boolean isFullscreen() {
		return fullscreen;
	}

	public ZoomCamera getCamera() {
		return camera;
	}

	public void setNeedsSound(final boolean needsSound) {
		this.needsSound = needsSound;
	}

	public boolean needsSound() {
		return needsSound;
	}

	public RenderOptions getRenderOptions() {
		return renderOptions;
	}

	public enum ScreenOrientation {
		LANDSCAPE, PORTRAIT
	}

	/** Renderer settings; the renderer is not rebuilt, so they are only recorded. */
	public static class RenderOptions {
		public boolean vertexBufferObjects = true;

		public void disableExtensionVertexBufferObjects() {
			vertexBufferObjects = false;
		}
	}
}
