/*
 * Tests AdBanner against ads queued with AppnextAPI.setServedAds, while a local HTTP server serves
 * the splash image as the ad icon. Each test reads the banner's private views by reflection. It
 * waits for the icon by shutting down the banner's download executor and then running the main
 * looper, so that work the download posted back is handled. Impressions, clicks and privacy taps
 * are checked through lines logged under the AppnextAPI tag.
 */
package com.evvevan.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.appnext.appnextsdk.API.AppnextAPI;
import com.appnext.appnextsdk.API.AppnextAd;
import com.lannero.free.tips.besttip.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/** AdBanner fills itself from the ad that the Appnext stand-in serves. */
@RunWith(RobolectricTestRunner.class)
public class AdBannerTest {

	private HttpServer server;
	private String iconUrl;
	private Activity activity;

	@Before
	public void serveIcon() throws Exception {
		final byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/splash.png"));
		// Port 0 lets the system pick a free port, which is read back into iconUrl; binding to the
		// loopback address keeps the server on this machine.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/icon.png", exchange -> {
			exchange.sendResponseHeaders(200, png.length);
			try (OutputStream body = exchange.getResponseBody()) {
				body.write(png);
			}
		});
		server.start();
		iconUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/icon.png";
		// A plain Activity is enough here, as it serves only as the banner's context and parent.
		activity = Robolectric.setupActivity(Activity.class);
	}

	@After
	public void stopServer() {
		// A zero delay stops the server at once, freeing its port before the next test starts
		// another.
		server.stop(0);
	}

	private static String text(AdBanner banner, String field) {
		return ((TextView) ReflectionHelpers.getField(banner, field)).getText().toString();
	}

	/** Waits for the icon download, which runs off the main thread and posts its result back. */
	private static View waitForIcon(AdBanner banner) throws InterruptedException {
		ExecutorService download = ReflectionHelpers.getField(banner, "executorService");
		// After shutdown no new tasks are accepted, so waitForIcon must come after the last
		// loadNextAd on a banner; awaitTermination then returns true once the queued download has
		// finished.
		download.shutdown();
		assertTrue(download.awaitTermination(10, TimeUnit.SECONDS));
		// Runs what the download posted to the main thread, such as setting or hiding the icon.
		shadowOf(Looper.getMainLooper()).idle();
		return ReflectionHelpers.getField(banner, "mIcon");
	}

	@Test
	public void attachedBannerShowsTheAdAndReportsTaps() throws Exception {
		// The ad is queued before the banner is created and attached; the test expects attaching
		// alone, with no loadNextAd call, to load the ad and count an impression.
		AppnextAPI.setServedAds(new AppnextAd("Puzzle Quest", "Install", "4.5", "12,500", iconUrl));
		AdBanner banner = new AdBanner(activity);
		activity.setContentView(banner);

		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals("Puzzle Quest", text(banner, "mTitle"));
		assertEquals("Install", text(banner, "mButton"));
		assertEquals("4.5", text(banner, "mRating"));
		assertNotNull(((TextView) ReflectionHelpers.getField(banner, "mRating")).getCompoundDrawables()[2]);
		// 12,500 is expected to show in thousands with the remainder dropped, giving 12K.
		assertEquals("12K downloads", text(banner, "mDownloads"));
		ImageView icon = (ImageView) waitForIcon(banner);
		assertEquals(View.VISIBLE, icon.getVisibility());
		assertNotNull(icon.getDrawable());

		((View) ReflectionHelpers.getField(banner, "mClickView")).performClick();
		((View) ReflectionHelpers.getField(banner, "mPrivacy")).performClick();
		String logs = ShadowLog.getLogsForTag("AppnextAPI").toString();
		assertTrue(logs, logs.contains("impression: Puzzle Quest"));
		assertTrue(logs, logs.contains("click: Puzzle Quest"));
		assertTrue(logs, logs.contains("privacy: Puzzle Quest"));
	}

	@Test
	public void downloadsAreRoundedOrShownAsGivenAndABrokenIconIsHidden() throws Exception {
		AdBanner banner = new AdBanner(activity);
		// 3,200,000 is expected as 3M. The icon path no longer matches the server's only context,
		// so the download gets an error response.
		AppnextAPI.setServedAds(new AppnextAd("Chess", "Get", "4.0", "3,200,000", iconUrl.replace("icon", "missing")));
		banner.loadNextAd("placement");
		assertEquals("3M downloads", text(banner, "mDownloads"));

		// A count that is not a number is shown as given, with the suffix still added.
		AppnextAPI.setServedAds(new AppnextAd("Chess", "Get", "4.0", "many", iconUrl.replace("icon", "missing")));
		banner.loadNextAd("placement");
		assertEquals("many downloads", text(banner, "mDownloads"));
		// A failed download leaves the icon INVISIBLE, keeping its space, rather than GONE.
		assertEquals(View.INVISIBLE, waitForIcon(banner).getVisibility());
	}

	@Test
	public void emptyPlacementHidesTheBanner() {
		AdBanner banner = new AdBanner(activity);
		// An empty placement hides the whole banner with GONE rather than leaving an empty frame.
		banner.loadNextAd("");
		assertEquals(View.GONE, banner.getVisibility());
	}
}
