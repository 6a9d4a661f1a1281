/*
 * Caches server-supplied ad settings and persists them in the private SharedPreferences file
 * mobwin. a(Context) loads every value with built-in defaults and builds the icon and resource
 * maps. a(Context, AppSettings, SysSettings) applies newer server values, clamping or filtering
 * some, and writes them back in one commit. The other getters read the cached fields, and the
 * colour getters turn stored hex text into ARGB ints. a(Context) must run before the map and
 * colour getters, since those fields stay null until it does.
 */
package com.tencent.mobwin.core.b;

import MobWin.AppColorsSetting;
import MobWin.AppModeSetting;
import MobWin.AppRefreshSetting;
import MobWin.AppSettings;
import MobWin.SysSettings;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;

import com.tencent.mobwin.core.g;
import com.tencent.mobwin.core.w;

import java.util.HashMap;

/**
 * 管理网络配置信息
 *
 */
public class e {

	/**
	 * Static, so the level loaded or received by any instance is what the static a() returns to
	 * every caller.
	 */
	private static int s = 0;
	/**
	 * One day in milliseconds (24 * 60 * 60 * 1000), used to turn the server's day count into the
	 * file-delete period.
	 */
	private static long v = 86400000L;
	private AppRefreshSetting k;
	private AppModeSetting m;
	private AppColorsSetting q;
	/**
	 * Icon location by action index 0-5, stored under the keys WWW, DOWNLOAD, PHONE, SMS, LOCATION
	 * and ALBUM, in that order.
	 */
	private HashMap w_2;
	/**
	 * x holds a base location and y a file name for the same resource keys; a(String) joins the
	 * two.
	 */
	private HashMap x;
	private HashMap y;
	//默认网络图标地址
	private final String a = "http://softfile.3g.qq.com:8080/mobwin/ce_icons/320_1_2/album.png";
	private final String b_3 = "http://softfile.3g.qq.com:8080/mobwin/ce_icons/320_1_2/download.png";
	private final String c = "http://softfile.3g.qq.com:8080/mobwin/ce_icons/320_1_2/location.png";
	private final String d = "http://softfile.3g.qq.com:8080/mobwin/ce_icons/320_1_2/message.png";
	private final String e = "http://softfile.3g.qq.com:8080/mobwin/ce_icons/320_1_2/phone.png";
	private final String f = "http://softfile.3g.qq.com:8080/mobwin/ce_icons/320_1_2/web.png";
	//默认网络logo地址
	
	private final String g_2 = "http://softfile.3g.qq.com:8080/mobwin/sdk_res/";
	private final String h = "http://softfile.3g.qq.com:8080/mobwin/sdk_res/320/";
	private final String i = "http://softfile.3g.qq.com:8080/mobwin/sdk_res/320/";
	private final String j = "http://softfile.3g.qq.com:8080/mobwin/sdk_res/320/";
	/**
	 * Version saved with the last update. On load, a mismatch with the current g.f() clears the
	 * system timestamp.
	 */
	private String l = "";
	private int o = 4;
	private float p = 0.8f;
	private long r = 0l;
	private long t = 0l;
	/**
	 * Default file-delete period of 30 days in milliseconds (30 * 86400000).
	 */
	private long u = 2592000000L;
	private int n;

	/**
	 * The int is boxed to an Integer key, matching the keys put by a(Context); an absent key gives
	 * null.
	 */
	public String a(int num) {
		return (String) (w_2.get(num));
	}

	public String a(String key) {
		// Returns the base followed by the file name, so mobwinLogo gives its stored base plus
		// mobwinLogo.png. A key missing from both maps yields the text nullnull, and y exists only
		// after a(Context).
		return ((String) (x.get(key))) + ((String) y.get(key));
	}

	public void a(Context context) {
		SharedPreferences sp = context.getSharedPreferences("mobwin",
				Context.MODE_PRIVATE);
		// Each read falls back to the same default as the field initialiser.
		this.r = sp.getLong("appTimeStamp", 0l);
		this.t = sp.getLong("sysTimeStamp", 0l);
		this.p = sp.getFloat("minDisplayRatio",
				0.8f);
		this.o = sp.getInt("maxAdViews", o);
		this.l = sp.getString("sdkVersion", "");
		s = sp.getInt("safeLevel", 0);
		// A stored version that differs from the running one discards the system timestamp by
		// zeroing it.
		if (!l.equals(g.f())) {
			this.t = 0l;
		}
		this.u = sp.getLong("timeFileDeletePeriodic",
				2592000000L);
		this.k = new AppRefreshSetting();
		this.k.a = sp.getBoolean(
				"AppRefreshSetting.isUseSDKDefault", true);
		this.k.b = sp.getInt(
				"AppRefreshSetting.refreshInterval", 30);
		this.m = new AppModeSetting();
		this.m.a = sp.getBoolean(
				"AppModeSetting.isUseSDKDefault", true);
		this.m.b = sp.getInt("AppModeSetting.appMode", 1);
		this.n = sp.getInt(
				"APP_PLAY_STATUS_OPTION", 2);
		this.q = new AppColorsSetting();
		this.q.a = sp.getBoolean(
				"AppColorsSetting.isUseSDKDefault", true);
		this.q.d = sp.getString(
				"AppColorsSetting.bannerBgColor", "");
		// The colour keys mix the AppColorsSetting and AppColorSetting prefixes, and the save path
		// uses the same spellings, so both must change together.
		this.q.e = sp.getString(
				"AppColorSetting.bannerBgOpacity", "");
		this.q.b = sp.getString(
				"AppColorSetting.titleColor", "");
		this.q.c = sp.getString(
				"AppColorSetting.wordsColor", "");
		this.w_2 = new HashMap();
		// This order fixes the meaning of each index used by a(int) and by the save path.
		String value = sp.getString("WWW", this.f);
		this.w_2.put(Integer.valueOf(0), value);
		value = sp
				.getString("DOWNLOAD", this.b_3);
		this.w_2.put(Integer.valueOf(1), value);
		value = sp.getString("PHONE", this.e);
		this.w_2.put(Integer.valueOf(2), value);
		value = sp.getString("SMS", this.d);
		this.w_2.put(Integer.valueOf(3), value);
		value = sp.getString("LOCATION",
				this.c);
		this.w_2.put(Integer.valueOf(4), value);
		value = sp.getString("ALBUM", this.a);
		this.w_2.put(Integer.valueOf(5), value);
		this.x = new HashMap();
		this.y = new HashMap();
		value = sp.getString("MOBWINLOGO",
				this.h);
		this.x.put("mobwinLogo", value);
		// Only the base location comes from preferences; the file names are fixed here, and the
		// server path never updates them.
		this.y.put("mobwinLogo", "mobwinLogo.png");
		value = sp.getString("CLICKCONFIRMBUTTON",
				this.i);
		this.x.put("clickConfirmButton", value);
		this.y.put("clickConfirmButton", "button.png");

		value = sp.getString("CLICKCONFIRMBUTTONPRESSED",
				this.i);
		this.x.put("clickConfirmButtonPressed", value);
		this.y.put("clickConfirmButtonPressed", "button_pressed.png");
		value = sp.getString("BANNERFRAME",this.j);
		this.x.put("bannerFrame", value);
		this.y.put("bannerFrame", "banner_frame.png");
	}

	public void a(Context context, AppSettings appSettings, SysSettings sysSettings) {
		SharedPreferences sp = context.getSharedPreferences("mobwin",
				Context.MODE_PRIVATE);
		// Every write goes through one editor that is committed once at the end, so the version is
		// saved even when both settings are null or flagged off.
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("sdkVersion", g.f());
		w.a("SDK", "appSetting" + appSettings);
		w.a("SDK", "sysSettings" + sysSettings);
		// App settings apply only when present and their flag a is true.
		if (appSettings != null && appSettings.a) {
			this.r = appSettings.b;
			edit.putLong("appTimeStamp", this.r);
			this.n = appSettings.c;
			edit.putInt("APP_PLAY_STATUS_OPTION",
					this.n);
			if (appSettings.d != null) {
				this.k = appSettings.d;
				// Clamps the refresh interval to 20..180 but lets 0 through: 10 becomes 20, and
				// 300 becomes 180. The caller's object changes too, since k now refers to it.
				if (k.b != 0 && k.b < 20) {
					k.b = 20;
				} else if (k.b > 180) {
					k.b = 180;

				}
				edit.putBoolean("AppRefreshSetting.isUseSDKDefault", this.k.a);
				edit.putInt("AppRefreshSetting.refreshInterval", this.k.b);
			}
			if (appSettings.e != null) {
				this.m = appSettings.e;
				edit.putBoolean("AppModeSetting.isUseSDKDefault", this.m.a);
				edit.putInt("AppModeSetting.appMode", this.m.b);
			}

			if (appSettings.f != null) {
				this.q = appSettings.f;
				edit.putBoolean("AppColorsSetting.isUseSDKDefault", this.q.a);
				edit.putString("AppColorsSetting.bannerBgColor", this.q.d);
				edit.putString("AppColorSetting.bannerBgOpacity", this.q.e);
				edit.putString("AppColorSetting.titleColor", this.q.b);
				edit.putString("AppColorSetting.wordsColor", this.q.c);
			}
		}
		if (sysSettings != null && sysSettings.a) {
			// A non-positive count keeps the current value, which is still saved below.
			if (sysSettings.e > 0) {
				this.o = sysSettings.e;
			}
			// Zero is accepted here, while the other limits need a positive value.
			if (sysSettings.g >= 0) {
				s = sysSettings.g;
				edit.putInt("safeLevel", s);
			}
			if (sysSettings.g() > 0) {
				// v is long, so the product is computed in long: 7 days gives 7 * 86400000 =
				// 604800000 ms without int overflow.
				u = sysSettings.g() * v;
				edit.putLong("timeFileDeletePeriodic",
						u);
			}
			edit.putInt("maxAdViews", o);
			if (sysSettings.h > 0) {
				// A non-positive ratio keeps the previous p, which is saved either way.
				p = sysSettings.h;
			}
			edit.putFloat("minDisplayRatio", p);
			this.t = sysSettings.b;
			edit.putLong("sysTimeStamp", this.t);
			if (sysSettings.c != null) {
				// The server's map replaces the cached one outright, so its keys must be Integer
				// 0-5 for the reads below and for a(int) to find them.
				this.w_2 = (HashMap) sysSettings.c;
				edit.putString("WWW", (String) w_2.get(0));
				edit.putString("DOWNLOAD", (String) w_2.get(1));
				edit.putString("PHONE", (String) w_2.get(2));
				edit.putString("SMS", (String) w_2.get(3));
				edit.putString("LOCATION", (String) w_2.get(4));
				edit.putString("ALBUM", (String) w_2.get(5));
			}

			if (sysSettings.i != null) {
				HashMap hashMap = (HashMap) sysSettings.i;
				// Created here if no load has run, but y is not, so a(String) still needs
				// a(Context) first.
				if (x == null) {
					x = new HashMap();
				}
				String s2 = (String) hashMap.get("mobwinLogo");
				edit.putString("MOBWINLOGO", s2);
				x.put("mobwinLogo", s2);
				s2 = (String) hashMap.get("clickConfirmButton");
				edit.putString("CLICKCONFIRMBUTTON", s2);
				x.put("clickConfirmButton", s2);
				s2 = (String) hashMap.get("clickConfirmButton");
				edit.putString("CLICKCONFIRMBUTTONPRESSED", s2);
				x.put("clickConfirmButtonPressed", s2);
				s2 = (String) hashMap.get("mobwinLogo");
				edit.putString("BANNERFRAME", s2);
				x.put("bannerFrame", s2);
			}
		}
		// commit writes synchronously and returns a success flag, which is not checked.
		edit.commit();
	}

	public long b() {
		return r;
	}

	public long c() {
		return t;
	}
	public int d() {
		return o;
	}
	public float e() {
		return p;
	}
	public AppRefreshSetting f() {
		return k;
	}
	public AppModeSetting g() {
		return m;
	}
	public long h() {
		return u;
	}
	public int i() {
		return n;
	}
	public int j() {
		// Stored as six hex digits without a hash; the FF prefix forces full opacity, so FF0000
		// becomes #FFFF0000. Empty or unparsable text falls back to b.d.
		String color = q.b;
		try {
			if (!TextUtils.isEmpty(color)) {
				return Color.parseColor("#FF" + color);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return b.d;
	}
	public int k() {
		// Same parsing as j() for the words colour, with b.f as the fallback.
		String color = q.c;
		try {
			if (!TextUtils.isEmpty(color)) {
				return Color.parseColor("#FF" + color);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return b.f;
	}

	public int l() {
		// Same parsing for the banner background colour, with b.b as the fallback.
		String color = q.d;
		try {
			if (!TextUtils.isEmpty(color)) {
				return Color.parseColor("#FF" + color);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return b.b;
	}

	public boolean m() {
		return q.a;
	}

	public int n() {
		String opacity = q.e;
		try {
			// A stored 50 gives 50 * 255 / 100 = 127 after integer division. Non-numeric text is
			// ignored without logging, and b.h is returned.
			if (!TextUtils.isEmpty(opacity)) {
				// percent to 0-255 alpha
				return Integer.parseInt(opacity) * 255 / 100;
			}
		} catch (Exception ex) {
		}
		return b.h;
	}

	/**
	 * Static accessor for the shared safe level held in s.
	 */
	public static int a() {
		return s;
	}
}
