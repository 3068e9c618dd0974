/*
 * Drives the app through Phone, a simulated device, and checks what each screen shows and what
 * lands in the database. Every test starts with launch(), which opens the database and the title
 * screen. Each screen sets Global.scene and finishes, and phone.back() resumes MainActivity so it
 * opens the next screen. Statistics are seeded straight into Global's static fields and written
 * with the adapter's update calls before a screen reads them back.
 */
package com.beldavan.baccarat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.adwhirl.AdWhirlLayout;
import com.beldavan.Phone;
import com.beldavan.database.DatabaseOpenHelper;
import com.beldavan.game.GameActivity;
import com.beldavan.record.RecordActivity;
import com.beldavan.title.TitleActivity;

import jp.Adlantis.Android.AdlantisView;
import jp.co.imobile.android.AdView;
import jp.co.microad.smartphone.sdk.MicroAdLayout;

import mediba.ad.sdk.android.MasAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCloseGuard;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	/**
	 * A fresh Phone per test; its launch() clears the static fields a new process would start
	 * without.
	 */
	private final Phone phone = new Phone();

	@Test
	public void startOpensTheDatabaseAndShowsTheTitleWithItsBanner() {
		Activity title = phone.launch();

		assertTrue(title instanceof TitleActivity);
		assertSame(title, Global.titleActivity);
		assertEquals("Player", ((EditText) title.findViewById(R.id.editTextName)).getText().toString());
		ViewGroup ad = (ViewGroup) title.findViewById(R.id.linearLayoutAd);
		assertTrue(ad.getChildAt(0) instanceof AdlantisView);
	}

	@Test
	public void startSavesTheNameAndOpensTheGameAndTheNameComesBack() {
		Activity title = phone.launch();
		((EditText) title.findViewById(R.id.editTextName)).setText("Ann");
		Phone.click(title, "START");

		assertEquals("Ann", Global.name);
		// START only finishes the title; the game opens once MainActivity resumes. close() then
		// ends the game's render thread before the second launch.
		assertTrue(phone.back() instanceof GameActivity);
		phone.close();

		// A second Phone stands in for a restart: the field is filled from Textusername, so this
		// checks the saved row.
		Activity again = new Phone().launch();
		assertEquals("Ann", ((EditText) again.findViewById(R.id.editTextName)).getText().toString());
	}

	@Test
	public void databaseReadsAndSavesCloseTheirCursors() {
		phone.launch();
		// Reset after launch so that only cursors left open by the calls below are counted.
		ShadowCloseGuard.reset();
		Global.dbAdapter.Userupdate("Ann");
		Global.dbAdapter.Textusername();
		Global.dbAdapter.CoinUpdate();
		Global.dbAdapter.TimeUpdate();
		Global.dbAdapter.GetTopscore();
		Global.dbAdapter.gettdayTopscore();

		assertEquals(0, ShadowCloseGuard.getErrors().size());
	}

	@Test
	public void anUpgradeRebuildsTheTables() {
		DatabaseOpenHelper helper = new DatabaseOpenHelper(phone.launch());
		// Calls onUpgrade directly on the open database; the adapter's next write and read must
		// then work on the rebuilt tables.
		helper.onUpgrade(helper.getWritableDatabase(), 1, 2);

		Global.dbAdapter.Userupdate("Ann");
		assertEquals("Ann", Global.dbAdapter.Textusername());
	}

	@Test
	public void backOnTheTitleEndsTheApp() {
		Activity title = phone.launch();
		// Both halves of a key press: the down sets END, the up lets the default handling finish
		// the title.
		title.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		title.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

		assertTrue(title.isFinishing());
		// With END set, the resumed MainActivity opens no screen and finishes itself.
		assertNull(phone.back());
		assertTrue(phone.main.get().isFinishing());
	}

	@Test
	public void recordsShowTheSavedStatistics() {
		Activity title = phone.launch();
		Global.coin = 800;
		Global.game = 8;
		Global.win = 3;
		Global.draw = 1;
		Global.betPlayer = 4;
		Global.betBanker = 3;
		Global.betTie = 1;
		Global.maxBet = 500;
		Global.totalBet = 1200;
		Global.maxwincombo = 2;
		Global.maxlosecombo = 3;
		Global.failure = 1;
		// 3723000 ms is 3723 s, or 1 h 2 min 3 s, shown as 01:02:03 below.
		Global.time = 3723000;
		Global.dbAdapter.CoinUpdate();
		Global.dbAdapter.TimeUpdate();
		// Cleared after saving, so the records screen must take its values from the database, not
		// from these fields.
		Global.game = 0;
		Global.time = 0;

		Phone.click(title, "RECORDS");
		Activity records = phone.back();

		assertTrue(records instanceof RecordActivity);
		assertEquals("800", text(records, R.id.text_Coin));
		// Shares are truncated to whole percents: 3 of 8 is 37.5, shown as 37, and 1 of 8 is 12.5,
		// shown as 12. Losses are 8 − 3 − 1 = 4.
		assertEquals("3/8(37%)", text(records, R.id.text_win));
		assertEquals("1/8(12%)", text(records, R.id.text_draw));
		assertEquals("4/8(50%)", text(records, R.id.text_lose));
		assertEquals("4", text(records, R.id.text_BetsPLAYER));
		assertEquals("500", text(records, R.id.text_maxbet));
		// Average bet is total over games: 1200 / 8 = 150.
		assertEquals("150", text(records, R.id.text_avebet));
		assertEquals("3", text(records, R.id.text_MLC));
		assertEquals("1", text(records, R.id.text_bunk));
		assertEquals("time : 01:02:03", text(records, R.id.Play_time));

		Phone.click(records, "TITLE");
		assertTrue(phone.back() instanceof TitleActivity);
	}

	@Test
	public void customEventsShowAdlantisWhenMicroAdHasNoAd() {
		Phone.click(phone.launch(), "RECORDS");
		Activity records = phone.back();
		AdWhirlLayout layout = (AdWhirlLayout) records.findViewById(R.id.AdWhirlLayout);
		CustomEvents events = new CustomEvents(records);

		events.showMicroAdBanner(); // the first rotation shows the requested network unchecked
		// idle runs the view changes posted to the main looper before the layout is inspected.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(layout.getChildAt(0) instanceof MicroAdLayout);

		// This time the requested network is checked and has no ad, so the fallback banner
		// replaces it, leaving a single child.
		events.showMicroAdBanner();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, layout.getChildCount());
		assertTrue(layout.getChildAt(0) instanceof AdlantisView);

		// Each new CustomEvents makes its first call, so each network's banner is shown without
		// the check.
		new CustomEvents(records).showIMobileBanner();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(layout.getChildAt(0) instanceof AdView);
		new CustomEvents(records).showMedibaBanner();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(layout.getChildAt(0) instanceof MasAdView);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
