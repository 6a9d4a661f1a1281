/*
 * Stand-in for the ad SDK's MobWin.ADInfo (not served): the data of one ad.
 */
package MobWin;

import java.util.ArrayList;

public final class ADInfo {
	public int a;
	public int b;
	/** The ad's text lines. */
	public ArrayList<String> c;
}
