/*
 * Stand-in for the ad SDK's MobWin.AppModeSetting (not served).
 */
package MobWin;

public final class AppModeSetting {
	/** Use the SDK's default. */
	public boolean a;
	/** The app's mode. */
	public int b;
}
