/*
 * Stand-in for the ad SDK's MobWin.AppSettings (not served): the server's settings for the app.
 */
package MobWin;

public final class AppSettings {
	/** The settings are valid. */
	public boolean a;
	/** Time stamp. */
	public long b;
	/** Play status option. */
	public int c;
	public AppRefreshSetting d;
	public AppModeSetting e;
	public AppColorsSetting f;
}
