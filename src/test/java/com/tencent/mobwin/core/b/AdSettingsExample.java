/*
 * Writes one set of settings through a first e with a(context, app, sys), reads them back through
 * a second e with a(context), and prints each getter, then the lines held in h.a().a.c. The
 * settings are built with AdSettingsTest's builders, so the output can be read against that test's
 * expectations.
 */
package com.tencent.mobwin.core.b;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Example of the ad SDK's settings store: stores the server's settings, loads them back in a new
 * instance and prints them, then prints the placeholder banner's lines.
 * Run: mvn -q test -Dtest=AdSettingsExample
 */
@RunWith(RobolectricTestRunner.class)
public class AdSettingsExample {
	@Test
	public void run() {
		Context context = RuntimeEnvironment.getApplication();
		// The refresh interval of 45 lies between the 5 the test sees raised and the 300 it sees
		// capped.
		new e().a(context, AdSettingsTest.app(45, "336699", "FFFFFF", "80"), AdSettingsTest.sys());

		// A separate instance, so every printed value comes from what a(context) loads rather than
		// from the writer.
		e settings = new e();
		settings.a(context);
		System.out.println("app time stamp: " + settings.b());
		System.out.println("sys time stamp: " + settings.c());
		System.out.println("max ad views: " + settings.d());
		System.out.println("min display ratio: " + settings.e());
		System.out.println("refresh interval: " + settings.f().b + " s");
		System.out.println("app mode: " + settings.g().b);
		System.out.println("file delete period: " + settings.h() + " ms");
		System.out.println("play status option: " + settings.i());
		// %08X prints each int with its alpha byte: the test expects 0xFF336699 from "336699",
		// which prints as FF336699.
		System.out.println(String.format("title / words / banner colour: #%08X / #%08X / #%08X", settings.j(),
				settings.k(), settings.l()));
		System.out.println("banner alpha: " + settings.n() + ", SDK default colours: " + settings.m());
		System.out.println("web icon: " + settings.a(0));
		System.out.println("logo: " + settings.a("mobwinLogo"));
		System.out.println("safe level: " + e.a());
		for (String line : h.a().a.c) {
			System.out.println("banner: " + line);
		}
	}
}
