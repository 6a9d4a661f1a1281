package com.ralrerix.android.chinese_checkers;

import android.os.Handler;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.gogo.chinese_checkers.R;
import com.ralrerix.android.chinese_checkers.scene.CameraTarget;
import com.ralrerix.android.chinese_checkers.scene.GameScene;
import com.ralrerix.android.chinese_checkers.scene.Job;
import com.ralrerix.android.chinese_checkers.scene.JobRunner;
import com.ralrerix.android.chinese_checkers.game.SaveDatabase;
import com.ralrerix.android.chinese_checkers.game.TurnController;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.ZoomCamera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.Scene.IOnSceneTouchListener;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.input.touch.controller.MultiTouch;
import org.anddev.andengine.extension.input.touch.controller.MultiTouchController;
import org.anddev.andengine.extension.input.touch.detector.PinchZoomDetector;
import org.anddev.andengine.extension.input.touch.detector.PinchZoomDetector.IPinchZoomDetectorListener;
import org.anddev.andengine.extension.input.touch.exception.MultiTouchException;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.detector.ScrollDetector;
import org.anddev.andengine.input.touch.detector.ScrollDetector.IScrollDetectorListener;
import org.anddev.andengine.input.touch.detector.SurfaceScrollDetector;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.ui.activity.LayoutGameActivity;

/**
 * Activity that shows a loading scene first and then the game scene. It turns scene touches into
 * pinch zoom, scrolling and double-tap zoom on a 480-wide camera.
 */
public class GameBoard extends LayoutGameActivity implements IOnSceneTouchListener,IPinchZoomDetectorListener, IScrollDetectorListener {

	/**
	 * game scene
	 */
	GameScene gameScene;
	
	/**
	 * texture asset for loading
	 */
	Texture loadingTexture;
	
	/**
	 * region for loading
	 */
	private TextureRegion loadingRegion;
	
	/** Camera */
	ZoomCamera camera;
	
	/**
	 * game handler
	 */
	private Handler handler;
	
	/** Screen width of the target resolution. */
	private int screenWidth = 480;
	/** Screen height of the target resolution. */
	private int cameraHeight = 800;
	
	/** Scroll detector */
	private SurfaceScrollDetector scrollDetector;
	/** Pinch zoom detector */
	private PinchZoomDetector pinchZoomDetector;
	/** Camera's zoom level when a Pinch was started */
	private float zoomAtPinchStart;
	
	/**
	 * speed of camera during the animation
	 */
	private final float moveStep = 15;
	
	/**
	 * current camera zoom level
	 */
	public float zoom = 1;
	
	/**
	 * horizontal scroll distance
	 */
	private float scrollX = 0;
	/**
	 * vertical scroll distance
	 */
	private float scrollY = 0;
	
	/**
	 * last pressed time 
	 */
	private long lastTapTime = -1;
	
	/**
	 * framedelay in ms
	 */
	private final int frameDelay = 30;
	
	/**
	 * thread of the double tap's camera animations
	 */
	private final ExecutorService cameraAnimator = Executors.newSingleThreadExecutor();
	
	/**
	 * game setup successfully
	 */
	boolean gameStarted = false;
	
	/**
	 * should save the game automatically
	 */
	public boolean autoSave = true;
	
	/**
	 * save manager
	 */
	SaveDatabase saveManager;
	
	/**
	 * 0: small 
	 * 1: normal 
	 * 2: big
	 */
	public int screenSizeClass = 2;
	
	/**
	 * are the two-sided controls shown
	 */
	public boolean twoControls = false;
	
	@Override
	public void onLoadComplete() {
		
	}

	@Override
	public Engine onLoadEngine() {
		
		/*detect screen size*/
		Display disp = getWindowManager().getDefaultDisplay();
		// Width buckets: up to 240 is small (camera height 640), up to 320 is normal (720),
		// anything wider keeps 800. Camera width stays 480, so only the aspect ratio changes.
		if(disp.getWidth() <=240){
			screenSizeClass = 0;
			cameraHeight = 640;
		}else if(disp.getWidth() <=320){
			screenSizeClass = 1;
			cameraHeight = 720;
		}else{
			screenSizeClass = 2;
		}
		
		// The camera spans 0..480 by 0..cameraHeight in scene units, and the scroll limits in
		// onScroll use the same bounds.
		camera = new ZoomCamera(0, 0, screenWidth, cameraHeight);
		
		// RatioResolutionPolicy keeps the 480:cameraHeight aspect on any display size.
		EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT, new RatioResolutionPolicy(screenWidth, cameraHeight), camera);
		
		engineOptions.setNeedsSound(true);
		engineOptions.getRenderOptions().disableExtensionVertexBufferObjects();
	
		Engine mEngine = new Engine( engineOptions );
		
		// If multitouch is unsupported or the check throws, the engine keeps its default touch
		// controller and only single touches arrive.
		try {					
			// Checking if MultiTouch support is available
			if (MultiTouch.isSupported(this)) {
				mEngine.setTouchController(new MultiTouchController());															
			} 
		} catch (MultiTouchException e) {}
		
		return mEngine;
		
	}

	@Override
	public void onLoadResources() {
		TextureRegionFactory.setAssetBasePath("gfx/");

		// The loading image must fit in 512x128. The sprite is centred as if it were 120 high.
		loadingTexture = new Texture(512, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		Locale locale = Locale.getDefault();
		// Only exact zh_TW or zh_CN locales get the Chinese loading image. Other Chinese locales
		// fall back to the default one.
		boolean isChinese =  locale.equals(Locale.TRADITIONAL_CHINESE) || locale.equals(Locale.SIMPLIFIED_CHINESE);
		
		loadingRegion = TextureRegionFactory.createFromAsset(loadingTexture, this, isChinese ? "loading_screen_cht.png" : "loading_screen.png", 0, 0);

		// Request Engine to load them in background...
		mEngine.getTextureManager().loadTextures(this.loadingTexture);
	}

	@Override
	public org.anddev.andengine.entity.scene.Scene onLoadScene() {
		// Create and load loadingscreen scene
		Scene loadingScene = new Scene(1);
		loadingScene.setBackground(new ColorBackground(0.5882f, 0.7529f, 0.9176f));
		
		// Vertical centring of a 120-high image, e.g. cameraHeight 800 gives y = 340.
		Sprite loadingSprite = new Sprite(0, (cameraHeight - 120) / 2, this.loadingRegion);	
		
		loadingScene.getLastChild().attachChild(loadingSprite);
		
		/*callbacks*/
		scrollDetector = new SurfaceScrollDetector(this);
		// pinchZoomDetector stays null on older Android or when creation fails. onSceneTouchEvent
		// then uses scrolling alone.
		if(MultiTouch.isSupportedByAndroidVersion()) {
			try {
				pinchZoomDetector = new PinchZoomDetector(this);
			} catch (final MultiTouchException e) {
				pinchZoomDetector = null;
			}
		} else {
			pinchZoomDetector = null;
		}

		/*initialize game scene*/
		gameScene = new GameScene(mEngine, this);
		gameScene.setBackground(new ColorBackground(0.5882f, 0.7529f, 0.9176f));
		
		/*initialize game engine task */
		SceneLoadCallback loadCallback = new SceneLoadCallback(this, loadingScene);
		
		JobRunner task = new JobRunner();
		
		task.execute(new Job[]{loadCallback});
		
		// The loading scene is shown until the background task switches to gameScene.
		return loadingScene;
	}
	
	/**
	 * The live zoom is not clamped while pinching. Limits apply only when the pinch finishes.
	 */
	public void onPinchZoom(PinchZoomDetector pPinchZoomDetector, TouchEvent pTouchEvent, float pZoomFactor) {
		camera.setZoomFactor(this.zoomAtPinchStart * pZoomFactor);
	}

	/**
	 * Final zoom is clamped to 1.0..2.5 and stored in zoom, which onScroll and animateCamera read.
	 */
	public void onPinchZoomFinished(PinchZoomDetector pPinchZoomDetector, TouchEvent pTouchEvent, float pZoomFactor) {
		zoom = this.zoomAtPinchStart * pZoomFactor;
		
		if(zoom > 2.5f){
			zoom = 2.5f;
		}
		
		if(zoom < 1.0f){
			zoom = 1.0f;
		}
		
		camera.setZoomFactor(zoom);
		
	}

	public void onPinchZoomStarted(PinchZoomDetector pPinchZoomDetector, TouchEvent pSceneTouchEvent) {
		this.zoomAtPinchStart = this.camera.getZoomFactor();
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		
		// Touches are ignored until showGameScene sets gameStarted.
		if(gameStarted){			
			if(pinchZoomDetector != null) {
				this.pinchZoomDetector.onTouchEvent(pSceneTouchEvent);
				SurfaceScrollDetector detector = this.scrollDetector;
	
				// Scrolling is disabled while pinching and re-enabled only on the next
				// ACTION_DOWN, so the rest of a pinch gesture never scrolls. Taps during a pinch
				// are not counted.
				if(this.pinchZoomDetector.isZooming()) {
					detector.setEnabled(false);
				} else {
					if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN) {
						detector.setEnabled(true);
					}
					detector.onTouchEvent(pSceneTouchEvent);
					handleTouch(pSceneTouchEvent);
				}
			} else {
				scrollDetector.onTouchEvent(pSceneTouchEvent);
				handleTouch(pSceneTouchEvent);
			}
		}
		
		// Every scene touch is consumed, even before the game starts.
		return true;
	}
	
	/**
	 * Drag distance is divided by zoom so the board follows the finger, e.g. a 30 px drag at zoom
	 * 2 moves 15 units. A step that would push an edge past 0, 480 or cameraHeight is dropped
	 * whole, not shortened.
	 */
	public void onScroll(ScrollDetector pScollDetector, TouchEvent pTouchEvent, float pDistanceX, float pDistanceY) {
		
		/*scroll consider zoom level*/
		scrollX = pDistanceX / zoom;
		scrollY = pDistanceY / zoom;
		
		if(((camera.getMinX() - scrollX) < 0) && (scrollX > 0) ){
			scrollX = 0;
		}else{
			if(((camera.getMaxX() - scrollX) > 480) && (scrollX < 0)){
				scrollX = 0;
			}
		}
		
		if(((camera.getMinY() - scrollY) < 0) && (scrollY > 0)){
			scrollY = 0;
		}else{
			if(((camera.getMaxY() - scrollY) > cameraHeight) && (scrollY < 0)){
				scrollY = 0;
			}
		}
		
		this.camera.offsetCenter(-scrollX, -scrollY);
		
	}
	
	/**
	 * Blocks the calling thread until the target is reached. The center moves 15 units and the
	 * zoom 0.06 per 30 ms frame. Moving 150 units takes 10 frames (about 300 ms), and zooming 1.0
	 * to 2.0 takes 17 frames. The start zoom is the zoom field, not the camera's own factor. One
	 * animation runs at a time, whichever thread starts it.
	 */
	final synchronized void animateCamera(float toX, float toY, float toZoom) {
		
		float currentX = camera.getCenterX();
		float currentY = camera.getCenterY();
		float targetX = toX;
		float targetY = toY;
		int zoomStatus = 0;
		
		if(zoom < toZoom){
			zoomStatus = 1;
		}else if(zoom > toZoom){
			zoomStatus = -1;
		}
		
		while(currentX != targetX || currentY != targetY || zoomStatus != 0){
			
			boolean shouldSet = false;
			
			if(targetX > currentX){
				currentX += moveStep;
				shouldSet = true;
				// Snapping to the target makes the float equality in the loop condition reachable.
				if(currentX >= targetX){
					currentX = targetX;
				}
			}else if(targetX < currentX){
				currentX -= moveStep;
				shouldSet = true;
				if(currentX <= targetX){
					currentX = targetX;
				}
			}
			
			if(targetY > currentY){
				currentY += moveStep;
				shouldSet = true;
				if(currentY >= targetY){
					currentY = targetY;
				}
			}else if(targetY < currentY){
				currentY -= moveStep;
				shouldSet = true;
				if(currentY <= targetY){
					currentY = targetY;
				}
			}	
			
			if(shouldSet){
				camera.setCenter(currentX, currentY);
			}
			
			if(zoomStatus == 1){
				zoom += 0.06;
				if(zoom > toZoom){
					zoom = toZoom;
					zoomStatus = 0;
				}
				camera.setZoomFactor(zoom);
			}else if(zoomStatus == -1){
				zoom -= 0.06;
				if(zoom < toZoom){
					zoom = toZoom;
					zoomStatus = 0;
				}
				camera.setZoomFactor(zoom);
			}
			
			/*sleep thread some time*/
			try {
				Thread.sleep(this.frameDelay);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
		}	
	}
	
	/**
	 * switch from the loading scene to the game scene
	 */
	static void showGameScene(GameBoard board, Scene loadingScene) {
		board.gameStarted = true;
		board.mEngine.setScene(board.gameScene);
		if(loadingScene != null){
			loadingScene.detachChildren();
			if(board.loadingTexture != null){
				board.mEngine.getTextureManager().unloadTexture(board.loadingTexture);
				board.loadingTexture = null;
			}
		}
		
		/*small screens start zoomed in*/
		if(board.screenSizeClass == 0){
			board.zoom = 1.5f;
			board.camera.setZoomFactor(board.zoom);
		}
		board.game.start();
	}
	
	/**
	 * Two ACTION_DOWNs within 250 ms form a double tap. lastTapTime is reset to -1 so a third
	 * quick tap starts a new pair instead of toggling again.
	 */
	private void handleTouch(TouchEvent pSceneTouchEvent) {
		
		if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN){
			
			long thisTime = System.currentTimeMillis();
			long timePassed = thisTime - this.lastTapTime;	
			
			if(timePassed < 250){
				
				/*double tap*/
				lastTapTime = -1;
				
				// When zoomed in, a double tap resets the view. Otherwise it zooms to 2.0 centred
				// on the tap. The animation runs on its own thread, one after another, so touches
				// keep coming while the camera moves.
				final float x = pSceneTouchEvent.getX();
				final float y = pSceneTouchEvent.getY();
				final boolean zoomedIn = zoom > 1.0f;
				this.cameraAnimator.execute(new Runnable() {
					public void run() {
						if(zoomedIn){
							resetView();
						}else{
							/*zoom in*/
							animateCamera(x, y, 2.0f);
						}
					}
				});
			}else{
				this.lastTapTime = thisTime;
			}
		}
	}
	
	/**
	 * move the camera to the target given by the game
	 */
	static void focusCamera(GameBoard board) {
		// A null target leaves the camera where it is.
		CameraTarget target = board.game.getCameraTarget();
		if(target != null){
			board.animateCamera(target.x, target.y, target.zoom);
		}
	}
	
	/**
	 * reset camera to center
	 */
	public final void resetView(){
		// cameraHeight/2 is integer division, exact for 640, 720 and 800 (320, 360, 400).
		this.animateCamera(480f/2f, cameraHeight/2, 1.0f);
	}
	
	/**
	 * automatic save games; nothing is saved while the game is still loading
	 * @param slot
	 * @param saveName
	 */
	public final void saveGame(int slot, String saveName){
		
		if(this.autoSave && this.game != null){
			if(saveManager == null){
				saveManager = SaveDatabase.getInstance(this.getBaseContext());
			} 
			
			saveManager.saveGame(game, slot, saveName);
		}
		
	}
	
	/**
	 * show or hide the two-sided controls
	 * @param shown
	 */
	public final void setTwoControls(boolean shown){
		// A no-op until gameScene exists.
		if(this.gameScene != null){
			if(shown){
				this.gameScene.showFlippedControls();
			}else{
				this.gameScene.hideFlippedControls();
			}
		}
	}
	
	/**
	 * creates the game handler
	 * @return the new handler
	 */
	public final Handler createHandler(){
		this.handler = new GameHandler(this);
		return this.handler;
	}
	
	public final float getCenterX(){
		return this.camera.getCenterX();
	}
	
	public final float getCenterY(){
		return this.camera.getCenterY();
	}

	@Override
	protected int getLayoutID() {
		return R.layout.game_board;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.game_rendersurfaceview;
	}
	
	public void onDestroy(){
		// Closes the save database only if a save ever opened it.
		if(this.saveManager != null){
			this.saveManager.close();
		}
		this.cameraAnimator.shutdown();
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back and Menu both open the pause dialog and are consumed. Other keys get default
		// handling.
		if ((keyCode != KeyEvent.KEYCODE_BACK) && (keyCode != KeyEvent.KEYCODE_MENU)){
			return super.onKeyDown(keyCode, event);
		}

		(new PauseDialog(this, this)).show();
		
		return true;
	}

	public TurnController game;
	public void onStop(){
		super.onStop();
		
		// Runs on every stop, so leaving the activity always writes the auto-save slot when
		// autoSave is on and the game has loaded.
		saveGame(1, this.getString(R.string.auto_save)); 
		
		System.gc();
	}
	
}
