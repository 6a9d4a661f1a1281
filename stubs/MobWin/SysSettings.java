/*
 * Stand-in for the ad SDK's MobWin.SysSettings (not served): the server's settings for the SDK.
 */
package MobWin;

import java.util.Map;

public final class SysSettings {
	/** The settings are valid. */
	public boolean a;
	/** Time stamp. */
	public long b;
	/** Icon addresses by Integer keys 0-5. */
	public Map<Integer, String> c;
	/** Most ad views. */
	public int e;
	/** Days after which cached files are deleted. */
	public int f;
	/** Safe level. */
	public int g;
	/** Least display ratio. */
	public float h;
	/** Resource base addresses by name. */
	public Map<String, String> i;

	public int g() {
		return f;
	}
}
