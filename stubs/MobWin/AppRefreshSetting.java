/*
 * Stand-in for the ad SDK's MobWin.AppRefreshSetting (not served).
 */
package MobWin;

public final class AppRefreshSetting {
	/** Use the SDK's default. */
	public boolean a;
	/** Refresh interval in seconds. */
	public int b;
}
