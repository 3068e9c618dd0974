package com.beldavan.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldavan.Phone;
import com.beldavan.baccarat.Global;
import com.beldavan.baccarat.R;
import com.beldavan.result.ResultActivity;
import com.beldavan.title.TitleActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	// Tap points: the bands above the buttons, and the button columns below y 630.
	private static final int TIE = 200, BANKER = 350, PLAYER = 530, BUTTONS = 700;
	private static final int C10 = 65, C100 = 155, C500 = 245, C1000 = 335, CANCEL = 425;
	private static final int HISTORY = 65, REBET = 245, DOUBLE = 335, NEW_BET = 425;

	private final Phone phone = new Phone();
	private GameActivity game;

	@After
	public void closeApp() {
		phone.close();
	}

	/** Starts a game from the title, with the shoe stacked in dealing order: P1, D1, P2, D2, then third cards. */
	private void startGame(int... shoe) throws Exception {
		Phone.click(phone.launch(), "START");
		game = (GameActivity) phone.back();
		Card stack = (Card) field(Global.gameview, "stack");
		stack.shoe = shoe;
		stack.next = 0;
		awaitScene(GameView.S_BET);
	}

	private static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	private static void tap(int x, int y) {
		Global.gameview.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	/** A tap by a finger whose id is not its index, as after an earlier finger has lifted. */
	private static void tapWithFinger(int id, int x, int y) {
		MotionEvent.PointerProperties finger = new MotionEvent.PointerProperties();
		finger.id = id;
		MotionEvent.PointerCoords at = new MotionEvent.PointerCoords();
		at.x = x;
		at.y = y;
		Global.gameview.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1,
				new MotionEvent.PointerProperties[] {finger}, new MotionEvent.PointerCoords[] {at}, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	/** Waits for the scene, then for the frame that set it up to end (a frame takes at least 1 ms). */
	private static void awaitScene(int scene) {
		Phone.await(() -> GameView.scene == scene);
		frames();
	}

	private static void frames() {
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/** Picks a side, places the chips and confirms; returns when the round has been judged. */
	private static void playRound(int side, int... chips) {
		tap(240, side);
		awaitScene(GameView.S_BETCOIN);
		for (int chip : chips) {
			tap(chip, BUTTONS);
		}
		tap(240, 300);
		awaitScene(GameView.S_END);
	}

	/** Rebet, double or new bet at the end of a round. */
	private static void endButton(int x) {
		tap(x, BUTTONS);
		Phone.await(() -> GameView.scene != GameView.S_END);
		frames();
	}

	private static int image(Dialog dialog, int id) {
		return shadowOf(((ImageView) dialog.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static int cards(String who) throws Exception {
		return ((Player) field(Global.gameview, who)).cards.size();
	}

	@Test
	public void playsARoundFromTheTitleToTheResult() throws Exception {
		startGame(104, 203, 105, 204); // player 9, banker 7
		assertEquals(500, Global.coin);

		playRound(PLAYER, C100);

		assertEquals(600, Global.coin);
		assertEquals(1, Global.game);
		assertEquals(1, Global.win);
		assertEquals(1, Global.betPlayer);
		assertEquals(100, Global.maxBet);
		assertEquals(100, Global.totalBet);
		assertEquals("WIN", GameView.message);

		tap(HISTORY, BUTTONS);
		Dialog history = ShadowDialog.getLatestDialog();
		assertEquals(R.drawable.his_p, image(history, R.id.Imagehistory1)); // the newest result
		assertEquals(R.drawable.his, image(history, R.id.Imagehistory2)); // no result yet
		history.findViewById(R.id.linearhist).performClick();
		assertTrue(!history.isShowing());

		tap(240, 300);
		assertEquals(Global.RESULT, Global.scene);
		ResultActivity result = (ResultActivity) phone.back();
		assertEquals("600", ((TextView) result.findViewById(R.id.userscore)).getText().toString());
		Phone.awaitSubmission();
	}

	@Test
	public void paysEachSideAndTakesTheStakeAgainOnRebetAndDouble() throws Exception {
		startGame(104, 203, 105, 204, // player 9, banker 7
				102, 301, 103, 307, // player 5, banker 8
				102, 301, 103, 307, // player 5, banker 8
				103, 208, 105, 110, // tie at 8
				103, 208, 105, 110); // tie at 8

		playRound(PLAYER, C100); // player wins: twice the stake back
		assertEquals(600, Global.coin);
		endButton(REBET); // the same 100 on the player again
		assertEquals(500, Global.coin);
		awaitScene(GameView.S_END); // banker wins: the stake is lost
		assertEquals(500, Global.coin);
		assertEquals("LOSE", GameView.message);

		endButton(NEW_BET);
		playRound(BANKER, C100); // banker wins: twice the stake less 5%
		assertEquals(595, Global.coin);
		endButton(DOUBLE); // 200 on the banker
		assertEquals(395, Global.coin);
		awaitScene(GameView.S_END); // tie: a banker bet gets its stake back
		assertEquals(595, Global.coin);
		assertEquals("TIE", GameView.message);

		endButton(NEW_BET);
		playRound(TIE, C10); // tie bet: nine times the stake
		assertEquals(675, Global.coin);

		assertEquals(5, Global.game);
		assertEquals(2, Global.win);
		assertEquals(2, Global.draw);
		assertEquals(1, Global.maxwincombo);
		assertEquals(1, Global.maxlosecombo);
	}

	@Test
	public void theShoeDealsEveryCardOnceThenReshuffles() {
		Card shoe = new Card(0);
		Set<Integer> dealt = new HashSet<Integer>();
		for (int i = 0; i < 53; i++) {
			int card = shoe.get_card();
			assertTrue(card / 100 >= 1 && card / 100 <= 4 && card % 100 >= 1 && card % 100 <= 13);
			dealt.add(card);
			assertEquals(Math.min(i + 1, 52), dealt.size());
		}
	}

	@Test
	public void dealsThirdCardsByTheRules() throws Exception {
		startGame(101, 103, 102, 110, 105, 106, // player 3 draws a 5 to 8; banker 3 draws against a 5, to 9
				106, 102, 110, 103, 104); // player 6 stands; banker 5 draws to 9

		playRound(PLAYER, C10);
		assertEquals(3, cards("player"));
		assertEquals(3, cards("dealer"));
		assertEquals("LOSE", GameView.message);

		endButton(NEW_BET);
		playRound(PLAYER, C10);
		assertEquals(2, cards("player"));
		assertEquals(3, cards("dealer"));
		assertEquals("LOSE", GameView.message);
	}

	@Test
	public void refusesChipsPastTheCoinsAndCancelRefunds() throws Exception {
		startGame();
		tapWithFinger(1, 240, BANKER);
		awaitScene(GameView.S_BETCOIN);

		tap(C1000, BUTTONS);
		assertEquals(500, Global.coin);
		tap(C500, BUTTONS);
		tap(C10, BUTTONS);
		assertEquals(0, Global.coin);

		tap(CANCEL, BUTTONS);
		assertEquals(500, Global.coin);
		awaitScene(GameView.S_BET);
	}

	@Test
	public void aTapUnderTenCoinsCountsABankruptcyAndReturnsToTheTitle() throws Exception {
		startGame(102, 301, 103, 307); // player 5, banker 8
		playRound(PLAYER, C500);
		assertEquals(0, Global.coin);

		tap(240, 300);
		assertEquals(1, Global.failure);
		Cursor saved = Global.dbAdapter.GetCoin();
		saved.moveToFirst();
		assertEquals(1, saved.getInt(11));
		assertTrue(game.isFinishing());
		assertTrue(phone.back() instanceof TitleActivity);
	}

	@Test
	public void afterTheBackgroundTheTablePlaysOnAndOnlyTimeShownCounts() throws Exception {
		startGame();
		Thread.sleep(300);
		phone.leaveAndReturn();
		long shown = Global.time;
		assertTrue(shown >= 300);
		phone.leaveAndReturn();
		assertTrue(Global.time - shown < 300);

		tap(240, TIE);
		awaitScene(GameView.S_BETCOIN);
	}

	@Test
	public void backAsksToResignAndEveryPauseSavesStatisticsAndTime() throws Exception {
		startGame();
		tap(240, TIE);
		awaitScene(GameView.S_BETCOIN);
		tap(C100, BUTTONS);
		tap(240, 300); // confirms the bet: the table slides
		frames();

		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog resign = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("resign game ?", shadowOf(resign).getTitle().toString());
		resign.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Phone.await(game::isFinishing);

		assertTrue(phone.back() instanceof TitleActivity);
		Cursor saved = Global.dbAdapter.GetCoin();
		saved.moveToFirst();
		assertEquals(400, saved.getInt(0));
		assertEquals(1, saved.getInt(6)); // tie bets
		assertEquals(100, saved.getInt(8)); // total bet
		Cursor time = Global.dbAdapter.GetTime();
		time.moveToFirst();
		assertTrue(time.getLong(0) >= 20);
	}
}
