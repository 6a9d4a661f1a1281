/*
 * Round-trips settings: builds AppSettings and SysSettings with known field values, stores them
 * through a(context, app, sys) on one e, and compares what a new e reads back with a(context). The
 * cases cover the raised and capped refresh interval, colour strings that fall back to constants
 * in b, and the defaults when nothing is stored. The builders are package-level statics so that
 * AdSettingsExample uses them too.
 */
package com.tencent.mobwin.core.b;

import static org.junit.Assert.*;

import MobWin.AppColorsSetting;
import MobWin.AppModeSetting;
import MobWin.AppRefreshSetting;
import MobWin.AppSettings;
import MobWin.SysSettings;

import android.content.Context;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdSettingsTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Only the refresh interval and the title, words and opacity strings vary; the other fields
	 * are fixed, and the banner colour string is always empty.
	 */
	static AppSettings app(int refreshInterval, String titleColour, String wordsColour, String opacity) {
		AppSettings app = new AppSettings();
		app.a = true;
		app.b = 123L;
		app.c = 3;
		app.d = new AppRefreshSetting();
		app.d.b = refreshInterval;
		app.e = new AppModeSetting();
		app.e.b = 2;
		app.f = new AppColorsSetting();
		app.f.b = titleColour;
		app.f.c = wordsColour;
		app.f.d = "";
		app.f.e = opacity;
		return app;
	}

	/**
	 * Six icon entries keyed 0 to 5, plus two named entries.
	 */
	static SysSettings sys() {
		SysSettings sys = new SysSettings();
		sys.a = true;
		sys.b = 456L;
		sys.c = new HashMap<Integer, String>();
		for (int i = 0; i < 6; i++) {
			sys.c.put(i, "http://icons/" + i + ".png");
		}
		sys.e = 6;
		sys.f = 7;
		sys.g = 2;
		sys.h = 0.5f;
		sys.i = new HashMap<String, String>();
		sys.i.put("mobwinLogo", "http://logo/");
		sys.i.put("clickConfirmButton", "http://button/");
		return sys;
	}

	/**
	 * Reads through a fresh instance, so nothing held by the writer can leak into the result.
	 */
	private e reload() {
		e loaded = new e();
		loaded.a(context);
		return loaded;
	}

	@Test
	public void storedSettingsLoadBackInANewInstance() {
		// "zz" is not a hex colour and the banner colour is empty, so both must come back as
		// fallbacks.
		new e().a(context, app(5, "336699", "zz", "50"), sys());
		e loaded = reload();
		assertEquals(123L, loaded.b());
		assertEquals(456L, loaded.c());
		assertEquals(6, loaded.d());
		assertEquals(0.5f, loaded.e(), 0);
		assertEquals("the interval is raised to 20", 20, loaded.f().b);
		assertEquals(2, loaded.g().b);
		// A value of 7 in sys.f comes back as seven days in milliseconds (7 × 86,400,000).
		assertEquals(7 * 86400000L, loaded.h());
		assertEquals(3, loaded.i());
		// A six-digit colour with no alpha is expected back fully opaque, as 0xFF336699.
		assertEquals(0xFF336699, loaded.j());
		assertEquals("unreadable words colour falls back", b.f, loaded.k());
		assertEquals("empty banner colour falls back", b.b, loaded.l());
		assertEquals(127, loaded.n());
		assertEquals("http://icons/4.png", loaded.a(4));
		// A named entry is expected back as its stored base plus the key and ".png";
		// "clickConfirmButtonPressed" has no entry of its own and is built from the
		// clickConfirmButton base plus "button_pressed.png".
		assertEquals("http://logo/mobwinLogo.png", loaded.a("mobwinLogo"));
		assertEquals("http://button/button_pressed.png", loaded.a("clickConfirmButtonPressed"));
		assertEquals(2, e.a());
	}

	@Test
	public void refreshIntervalIsCappedAtOneHundredEightyAndZeroIsKept() {
		// A null SysSettings is accepted; 300 is capped at 180, and 0 stays 0 instead of being
		// raised to 20.
		new e().a(context, app(300, "", "", ""), null);
		assertEquals(180, reload().f().b);
		new e().a(context, app(0, "", "", ""), null);
		assertEquals(0, reload().f().b);
	}

	@Test
	public void nothingStoredGivesTheDefaults() {
		// Robolectric gives each test a fresh application, so nothing is stored and each getter
		// returns its default: interval 30, colours b.d, b.f and b.b, alpha b.h and 4 from d().
		e loaded = reload();
		assertEquals(30, loaded.f().b);
		assertEquals(b.d, loaded.j());
		assertEquals(b.f, loaded.k());
		assertEquals(b.b, loaded.l());
		assertEquals(b.h, loaded.n());
		assertEquals(4, loaded.d());
		// a time stamp stored by another SDK version is not used
		context.getSharedPreferences("mobwin", Context.MODE_PRIVATE).edit().putLong("sysTimeStamp", 9L).commit();
		assertEquals(0L, reload().c());
	}

	@Test
	public void bannerPlaceholderHoldsTwoTextLines() {
		// The expected state of h.a(): 0 in a.a, two lines in a.c and nothing in b.
		h banner = h.a();
		assertEquals(0, banner.a.a);
		assertEquals(2, banner.a.c.size());
		assertNull(banner.b);
	}
}
