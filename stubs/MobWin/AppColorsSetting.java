/*
 * Stand-in for the ad SDK's MobWin.AppColorsSetting (not served): colours as RRGGBB text and the
 * banner's opacity in percent.
 */
package MobWin;

public final class AppColorsSetting {
	/** Use the SDK's default. */
	public boolean a;
	/** Title colour. */
	public String b;
	/** Words colour. */
	public String c;
	/** Banner background colour. */
	public String d;
	/** Banner background opacity, in percent. */
	public String e;
}
