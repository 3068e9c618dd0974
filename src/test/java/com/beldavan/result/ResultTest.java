/*
 * Tests the result screen, which saves the final coins, may send a record to a ranking server and
 * routes to other screens. The upload is pointed through the ranking.url system property, either
 * at a local HttpServer or at a port whose socket was just closed. The @After method puts the
 * starting value back. result() sets the coins, game count and RESULT scene as a finished game
 * would, then lets MainActivity open the screen.
 */
package com.beldavan.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.beldavan.Phone;
import com.beldavan.baccarat.Global;
import com.beldavan.baccarat.R;
import com.beldavan.more.MoreActivity;
import com.beldavan.rank.RankActivity;
import com.beldavan.title.TitleActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ResultTest {

	private static final String PATH = "/baccaratweb/submit_point.rs";

	private final Phone phone = new Phone();
	/**
	 * Read when the test instance is built, before any test changes the property.
	 */
	private final String rankingUrl = System.getProperty("ranking.url");

	@After
	public void restoreRankingUrl() {
		System.setProperty("ranking.url", rankingUrl);
	}

	/** A game ends with these coins: MainActivity opens the result screen. */
	private Activity result(Activity from, int coins, int games) {
		Global.coin = coins;
		Global.game = games;
		Global.scene = Global.RESULT;
		// Finishing the current screen and calling back() resumes MainActivity, which opens the
		// screen for Global.scene.
		from.finish();
		return phone.back();
	}

	private static String latestDialogTitle() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Null when no alert dialog has been shown.
		return dialog == null ? null : shadowOf(dialog).getTitle().toString();
	}

	@Test
	public void aNewRecordIsLoggedAndSentToTheRankingServer() throws Exception {
		AtomicReference<String> received = new AtomicReference<String>();
		// Port 0 lets the system pick a free port; the real one is read back to build the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		CountDownLatch sent = new CountDownLatch(1);
		server.createContext(PATH, exchange -> {
			// The body is decoded as a whole, so the assertion compares readable name=value pairs.
			received.set(URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(),
					StandardCharsets.UTF_8), StandardCharsets.UTF_8));
			sent.countDown();
			// A length of -1 means no response body follows; only the status is sent.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		System.setProperty("ranking.url", "http://127.0.0.1:" + server.getAddress().getPort() + PATH);
		try {
			Activity title = phone.launch();
			Global.name = "Ann";
			Activity result = result(title, 700, 3);
			// The id is set after the screen is created, yet the assertion expects it in the
			// request body.
			shadowOf(result.getSystemService(TelephonyManager.class)).setDeviceId("dev-1");

			assertEquals("New record!!", ((TextView) result.findViewById(R.id.textView1)).getText().toString());
			assertEquals("700", ((TextView) result.findViewById(R.id.userscore)).getText().toString());
			assertEquals(700, Global.dbAdapter.GetTopscore());
			assertTrue(sent.await(10, TimeUnit.SECONDS)); // sent with the UI thread left idle
			// Then the looper runs until the wait dialog is gone, so the upload has been handled
			// before the body is compared.
			Phone.awaitSubmission();
			assertEquals("user_name=Ann&user_point=700&country_code=" + Global.country
					+ "&device_id=dev-1&user_level=3", received.get());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void withNoServerItShowsTransmissionFailureAndAsksTheQuestionOnceADay() throws Exception {
		// Binding and then closing a socket gives a local port with no listener, so the upload's
		// connection fails.
		ServerSocket closed = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
		closed.close();
		System.setProperty("ranking.url", "http://127.0.0.1:" + closed.getLocalPort() + PATH);

		Activity first = result(phone.launch(), 300, 1);
		// The question dialog comes first; the failure alert appears only after the upload has
		// failed.
		assertEquals("Do You Like Solitaire ?", latestDialogTitle());
		Phone.awaitSubmission();
		assertEquals("Failure", latestDialogTitle());
		assertEquals("Transmission failure", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		Phone.click(first, "TITLE");
		Activity second = result(phone.back(), 200, 2);
		// The second result, 200, is below the earlier 300, so no record message is shown. The
		// latest alert is a failure, not the question again.
		assertEquals("", ((TextView) second.findViewById(R.id.textView1)).getText().toString());
		assertEquals("Failure", latestDialogTitle());
	}

	@Test
	public void theRankingListsEveryResultBestFirst() {
		Activity title = phone.launch();
		Phone.click(title, "START");
		Activity first = result(phone.back(), 300, 4);
		Phone.awaitSubmission();
		Phone.click(first, "TITLE");
		Activity second = result(phone.back(), 900, 7);
		Phone.awaitSubmission();
		Phone.click(second, "RANKING");
		Activity rank = phone.back();

		assertTrue(rank instanceof RankActivity);
		ListView list = (ListView) rank.findViewById(R.id.listRank);
		assertEquals(2, list.getAdapter().getCount());
		// The check stops at the first two characters of the date, so it does not depend on the
		// day it runs.
		assertTrue(list.getAdapter().getItem(0).toString().startsWith("1. Player  900 coins  7 games  20"));
		assertTrue(list.getAdapter().getItem(1).toString().startsWith("2. Player  300 coins  4 games  20"));

		Phone.click(rank, "TITLE");
		assertTrue(phone.back() instanceof TitleActivity);
	}

	@Test
	public void resultButtonsRouteToMoreTitleRestartAndBack() {
		// From target 24 on, preferences that other apps may read or write are refused.
		RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = 24;
		Activity result = result(phone.launch(), 0, 1);

		Phone.click(result, "MORE");
		// MORE starts its activity straight from the result screen rather than through
		// MainActivity, so follow(result) is used instead of back().
		Activity more = phone.follow(result);
		assertTrue(more instanceof MoreActivity);
		assertEquals("http://apps.example/index3.php",
				shadowOf((WebView) more.findViewById(R.id.webView_more)).getLastLoadedUrl());

		// RESTART and TITLE only set the scene here; back() is never called, so the same result
		// instance takes each click.
		Phone.click(result, "RESTART");
		assertEquals(Global.GAME, Global.scene);
		Phone.click(result, "TITLE");
		assertEquals(Global.TITLE, Global.scene);
		// Reset so that the Back key's own effect on the scene is what gets checked.
		Global.scene = Global.RESULT;
		result.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(Global.TITLE, Global.scene);
	}
}
