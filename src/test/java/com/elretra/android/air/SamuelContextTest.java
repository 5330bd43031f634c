/*
 * Checks the extension's six functions by calling them as the AIR host does, one step at a time
 * through AirHost.step. Each step is followed by running the Robolectric main looper, whose fake
 * clock decides when posted ad loads and delayed shows happen. The message of the dialog that
 * shows tells which ad, or the quit dialog, came up. The tests steer SamuelContext's path by
 * clearing the active network info, by setting the noFill flags, and by setting SamuelContext's
 * static flags. These flags and the ad and analytics classes are static, so @Before sets them back
 * before each fresh activity and context is made.
 */
package com.elretra.android.air;

import static com.elretra.android.air.AirHost.message;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import air.com.samuel.newbornfeeding.GetVersionCode;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdRequest;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SamuelContextTest {
	private Activity activity;
	private SamuelExtension extension;
	private FREContext context;
	private Map<String, FREFunction> functions;
	private ConnectivityManager network;

	@Before
	public void load() {
		// Static fields keep the values an earlier test left. Each one is therefore set back here,
		// before the extension creates a context that may read it.
		SamuelContext.bq = false;
		SamuelContext.binternormal = true;
		Chartboost.noFill = false;
		AdRequest.noFill = false;
		AnalyticsConfig.appkey = null;
		MobclickAgent.sessionOpen = false;
		activity = Robolectric.setupActivity(Activity.class);
		network = activity.getSystemService(ConnectivityManager.class);
		extension = new SamuelExtension();
		extension.initialize();
		context = extension.createContext("");
		context.activity = activity;
		functions = context.getFunctions();
	}

	@After
	public void dispose() {
		context.dispose(); // resets the Chartboost stand-in
	}

	private void step(String step) {
		AirHost.step(step, context, functions);
		// Idling for zero milliseconds runs only the tasks that are due now, so work posted with a
		// delay stays pending until a test idles further.
		idle(0);
	}

	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * The message is read before dismissing, because dismissal fires the ad's dismiss listener.
	 * The idle then runs what that listener posts, such as the quit dialog opening.
	 */
	private String close() {
		String shown = message();
		AirHost.showing().dismiss();
		idle(0);
		return shown;
	}

	@Test
	public void loadGivesTheSixFunctions() {
		assertEquals(Set.of("sa_init", "sa_destory", "ad_ban", "ad_ads", "fr_more", "fr_inter"), functions.keySet());
		context.dispose();
		extension.dispose();
	}

	@Test
	public void saInitStartsUmengAndChartboostThenShowsAdmobAfter4500ms() {
		step("sa_init");
		assertEquals("YOUR_UMENG_APPKEY", AnalyticsConfig.appkey);
		assertTrue(MobclickAgent.sessionOpen);
		assertTrue(Chartboost.hasInterstitial("Default") && Chartboost.hasMoreApps("Default"));
		// sa_init's step already idled 0 ms, so 4499 ms more leaves the AdMob show one millisecond
		// short. The next 1 ms reaches 4500 ms and shows it.
		idle(4499);
		assertNull(message());
		idle(1);
		assertEquals("AdMob interstitial", message());
	}

	@Test
	public void noActiveNetworkCachesNothing() {
		// With no active network, sa_init caches neither Chartboost ad.
		shadowOf(network).setActiveNetworkInfo(null);
		step("sa_init");
		assertFalse(Chartboost.hasInterstitial("Default") || Chartboost.hasMoreApps("Default"));
	}

	@Test
	public void adAdsShowsAdmobAndFallsBackToChartboostOnlyWhileBinternormal() {
		step("sa_init");
		step("ad_ads");
		assertEquals("AdMob interstitial", close());
		// AdMob now fails to fill. With binternormal false nothing shows. With it true, the
		// Chartboost interstitial that sa_init cached shows instead.
		AdRequest.noFill = true;
		SamuelContext.binternormal = false;
		step("ad_ads");
		assertNull(message());
		SamuelContext.binternormal = true;
		step("ad_ads");
		assertEquals("Chartboost Interstitial", message());
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void adBanAttachesOneScaledBannerTopLeftAndDestroysTheOldOne() {
		step("ad_ban");
		ViewGroup content = activity.findViewById(android.R.id.content);
		View first = content.getChildAt(0);
		step("ad_ban");
		assertEquals(1, content.getChildCount());
		View banner = content.getChildAt(0);
		// The second ad_ban replaces the first banner view rather than adding a second one.
		assertNotSame(first, banner);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
		assertEquals(List.of(640, 100, Gravity.TOP | Gravity.LEFT), List.of(params.width, params.height, params.gravity));
		assertEquals(0.8f, banner.getAlpha(), 0);
	}

	@Test
	public void frInterSendsOneCallInThreeToAdmobAndTheRestToChartboost() {
		step("sa_init");
		for (int i = 0; i < 150; i++) {
			step("fr_inter");
		}
		int admob = 0;
		// No dialog is closed between calls, so the shown list holds one dialog per call. Counting
		// AdMob messages in it gives AdMob's share.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			admob += shadowOf((AlertDialog) dialog).getMessage().equals("AdMob interstitial") ? 1 : 0;
		}
		// The expected share is 50 of 150. The wide 25 to 75 bounds keep a random split from
		// failing the test.
		assertTrue(admob + " of 150", admob > 25 && admob < 75);
		assertEquals(150, ShadowDialog.getShownDialogs().size()); // the others showed the cached Chartboost ad
	}

	@Test
	public void frMoreTriesMoreAppsThenInterstitialThenAdmob() {
		step("sa_init");
		// The network drops after sa_init has cached both Chartboost ads, so they stay usable but
		// nothing new is cached. More Apps goes first, then the interstitial, and the third call
		// finds nothing.
		shadowOf(network).setActiveNetworkInfo(null);
		step("fr_more");
		assertEquals("Chartboost More Apps", close());
		step("fr_more");
		assertEquals("Chartboost Interstitial", close());
		step("fr_more");
		assertNull(message());
		// ad_ads runs first here, which leaves AdMob for the next fr_more.
		step("ad_ads");
		close();
		step("fr_more");
		assertEquals("AdMob interstitial", message());
	}

	@Test
	public void saDestoryWithNoAdOpensTheQuitDialogAndNoClosesIt() {
		// Without sa_init no ad is ready, so sa_destory opens the quit dialog at once. The no step
		// clicks the button labelled no.
		step("sa_destory");
		assertEquals("quit the game?", message());
		step("no");
		assertNull(message());
		assertTrue(context.statusEvents.isEmpty());
	}

	@Test
	public void saDestoryClosesAShowingChartboostAdInstead() {
		step("sa_init");
		step("fr_more");
		// fr_more leaves a Chartboost ad showing. sa_destory closes that ad instead of opening the
		// quit dialog.
		step("sa_destory");
		assertNull(message());
	}

	@Test
	public void closedAdmobAdWithBqOpensTheQuitDialogWhoseQuitDispatchesGameStatus() {
		// ad_ads runs without sa_init, so only AdMob has anything to show.
		step("ad_ads");
		close();
		step("sa_destory");
		// Closing the AdMob ad that sa_destory showed is what opens the quit dialog.
		assertEquals("AdMob interstitial", close());
		assertEquals("quit the game?", message());
		step("quit");
		// The status event arrives as code and level joined by a space.
		assertEquals(List.of("GameStatus ondestroy"), context.statusEvents);
		// With AdMob failing to fill there is no ad, so sa_destory opens the quit dialog directly.
		AdRequest.noFill = true;
		step("sa_destory");
		assertEquals("quit the game?", message());
	}

	@Test
	public void dismissedChartboostAdWithBqOpensTheQuitDialogWhoseMoreShowsMoreApps() {
		step("sa_init");
		step("sa_destory");
		assertEquals("Chartboost Interstitial", close());
		step("more");
		assertEquals("Chartboost More Apps", message());
	}

	@Test
	public void failedInterstitialTriesMoreAppsAndMoreAppsFailureClearsBinternormalUntilDismissed() {
		step("sa_init");
		// The network info is kept so it can be put back once the cached interstitial is used up.
		NetworkInfo up = network.getActiveNetworkInfo();
		shadowOf(network).setActiveNetworkInfo(null);
		AdRequest.noFill = true;
		step("ad_ads");
		close(); // uses up the cached interstitial
		shadowOf(network).setActiveNetworkInfo(up);
		// Every Chartboost cache now fails. The failed interstitial makes the extension try More
		// Apps, whose failure clears binternormal until the More Apps dialog is dismissed.
		Chartboost.noFill = true;
		step("ad_ads");
		assertFalse(SamuelContext.binternormal);
		assertEquals("Chartboost More Apps", close());
		assertTrue(SamuelContext.binternormal);
	}

	@Test
	public void disposeStopsChartboostAndUmeng() {
		step("sa_init");
		context.dispose();
		assertFalse(MobclickAgent.sessionOpen);
		assertFalse(Chartboost.hasInterstitial("Default"));
	}

	@Test
	public void getVersionCodePrintsTheVersion() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Output is captured so the printed version can be compared. System.out is put back before
		// the assertion.
		System.setOut(new PrintStream(printed));
		GetVersionCode.main(new String[0]);
		System.setOut(out);
		assertEquals("1.0.0", printed.toString().trim());
	}
}
