/*
 * Runs a baccarat round as a scene state machine on a SurfaceView, with a background thread that
 * advances and draws one frame per loop pass. Touch handling on the UI thread only writes `init`,
 * `betSide` and `bet`. At the top of each frame `run()` takes a pending `init`, applies that
 * scene's setup, steps the current scene's animation or rules, then redraws everything. A round
 * goes S_BET, S_BETCOIN, S_TABLEMOVE, four deal scenes, S_PLAYERPLAY, S_BANKERPLAY, S_JADGE,
 * S_END; S_RBET and S_WBET re-deal straight from S_END. Coins and statistics live in `Global`; the
 * constructor loads them from the database cursor.
 */
package com.beldavan.game;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.beldavan.baccarat.Global;

import java.util.Random;

public class GameView extends SurfaceView implements SurfaceHolder.Callback, Runnable { 

	/**
	 * Scene codes are stored in both `scene` and `init`; `init` uses -1 for "nothing pending", so
	 * these values must stay non-negative.
	 */
	public static final int S_BET = 		1;		//ベット
	public static final int S_RBET = 		2;		//リベット
	public static final int S_WBET = 		3;		//ダブルベット
	public static final int S_BETCOIN = 	4;		//コインをチップにベット
	public static final int S_TABLEMOVE = 	5;		//テーブルへ移動
	public static final int S_PCARDMOVE1 =  6;		//プレイヤー1枚めカードOPEN
	public static final int S_DCARDMOVE1 =  7;		//ディーラー1枚めカードOPEN
	public static final int S_PCARDMOVE2 =  8;		//プレイヤー2枚めカードOPEN
	public static final int S_DCARDMOVE2 =  9;		//ディーラー2枚めカードOPEN
	public static final int S_PLAYERPLAY =  10;		//プレイヤーヒットorスタンド
	public static final int S_BANKERPLAY =  11;		//ディーラーヒットorスタンド
	public static final int S_JADGE =       12;		//結果判定
	public static final int S_END =  		13;		//結果表示
	
	/**
	 * Bet-side codes are kept apart from the scene codes; `betSide` is 0 until a table zone is
	 * tapped in S_BET.
	 */
	public static final int B_TIE =  		14;		//賭け先タイ
	public static final int B_PLAYER =  	15;		//賭け先プレイヤー
	public static final int B_BANKER =  	16;		//賭け先バンカー
	
	public static int scene =  S_BET;
	Random rnd = new Random();
	public static String message = "";
	public Bitmap[] bmp = new Bitmap[5];			//背景
	public Bitmap[] bbmp = new Bitmap[4];			//ボタン
	public Bitmap[] cbmp = new Bitmap[5];			//コイン
	public Bitmap[] ebmp = new Bitmap[3];			//演出
	public Bitmap[] txbmp = new Bitmap[4];			//演出
	/**
	 * One slot per chip placed: 0 is empty, otherwise 10, 100, 500 or 1000. Taps fill the first
	 * empty slot, and `coinsuu` counts filled slots. The 51 slots are drawn as three columns of
	 * 17.
	 */
	private int[] cointower = new int[17*3]; 

	private int coinsuu = 0;
	/**
	 * Blink counter for "TAP to START". It counts 1 to 30 and the text shows from 15 on; the loops
	 * below declare their own `i` and leave this field alone.
	 */
	private int i = 0;
	private int bet = 0;
	private boolean hitcardmove;
	private boolean dealerplay;
	private boolean blackjack;
	private Bitmap bt_history;
	private int losecombo;
	private int wincombo;
	private int backresult;
	private int betSide;
	
	/**
	 * `currentTimeMillis` is stamped when each dealt card lands, and the next deal scene
	 * busy-waits until a second has passed since that stamp.
	 */
	long currentTimeMillis, currentTimeMillistaiki;//現在時刻	
	
	/**
	 * `x1`/`y1` is the deal-card position, reset to 400,10 after each landing. `backY` slides the
	 * table from 0 to 700. `hitX`/`hitY` is the third-card position.
	 */
	int x1 = 400; int y1 = 10;
	int x2 = 400; int y2 = 10;
	int y3 = 10;
	int backY = 0;
	int hitX = 400; int hitY = 10;

	/**
	 * `hitmaisu` counts third cards drawn this round and shifts the third-card target. `move`
	 * counts that card's animation frames, 0 to 20.
	 */
	int hitmaisu = 0;
	int move = 0;
	
	private SurfaceHolder holder;
    private Card stack;
    private Player player;
    private Player dealer;
	private Bitmap[][] tranp = new Bitmap[5][13];	//トランプ表
	private Bitmap[] tranp_ura = new Bitmap[1];		//トランプ裏
	/**
	 * Starts at S_BET so the first frame runs the bet-stage reset.
	 */
	private int init = S_BET;
	private volatile Thread thread;
	
	/**
	 * False while `run()` loops and set to true after it exits; `surfaceDestroyed` spins on it.
	 */
	private volatile boolean thredend;
	
	public GameView(Context context) {

		super(context);
		for(int i = 0; i < bmp.length;i++) bmp[i] = readBitmap(context,"r"+i);
		for(int i = 0; i < cbmp.length;i++) cbmp[i] = readBitmap(context,"c"+i);
		
		for(int i = 0; i < bbmp.length;i++) bbmp[i] = readBitmap(context,"b"+i);
		for(int i = 0; i < ebmp.length;i++) ebmp[i] = readBitmap(context,"e"+i);
		for(int i = 0; i < txbmp.length;i++) txbmp[i] = readBitmap(context,"tx_"+i);
		// An empty history is padded with 11 blank entries.
		if(Global.history.size()==0){
			for(int i = 0; i < 11;i++) Global.history.add(" ");
		}
		// Row 0 holds only the "r1" image, and rows 1 to 4 use the prefixes s, k, d and h. A card
		// code maps to row (code-1)/100 and column (code-1)%100; for example, 101 gives row 1,
		// column 0, which is "s1".
		for(int i = 0; i < 13;i++) {
			
			int j = i+1;
			tranp[0][i] = readBitmap(context,"r1");
			tranp[1][i] = readBitmap(context,"s"+j);
			tranp[2][i] = readBitmap(context,"k"+j);
			tranp[3][i] = readBitmap(context,"d"+j);
			tranp[4][i] = readBitmap(context,"h"+j);
		}
		bt_history = readBitmap(context,"bt_history");
		tranp_ura[0] = readBitmap(context,"r1");
		
	    holder = getHolder();
	    holder.addCallback(this);
	    // Every drawing coordinate below assumes this 480x800 buffer.
	    holder.setFixedSize(480,800); // if un-specify, it will be based on screen.
	    // Player and dealer are built on the same `Card` object, so both draw from one deck.
	    stack = new Card(0);
	    player = new Player(stack);
	    dealer = new Player(stack);
	    
		// Cursor columns 0 to 11 map in order onto the Global fields. With no row the statistics
		// reset but `Global.coin` keeps its value.
		Cursor cur = Global.dbAdapter.GetCoin();

		cur.moveToFirst();
	    if(cur.getCount() >0){
	    	Global.coin = cur.getInt(0);
	    	Global.game = cur.getInt(1);
	    	Global.win = cur.getInt(2);
	    	Global.draw = cur.getInt(3);
	    	Global.betPlayer = cur.getInt(4);
	    	Global.betBanker = cur.getInt(5);
	    	Global.betTie = cur.getInt(6);
	    	Global.maxBet = cur.getInt(7);
	    	Global.totalBet = cur.getInt(8);
	    	Global.maxwincombo = cur.getInt(9);
	    	Global.maxlosecombo = cur.getInt(10);
	    	Global.failure = cur.getInt(11);
	    }else{
	    	Global.game=0;
	    	Global.win=0;
	    	Global.draw=0;
	    	Global.betPlayer=0;
	    	Global.betBanker=0;
	    	Global.betTie=0;
	    	Global.maxBet=0;
	    	Global.totalBet=0;
	    	Global.maxwincombo=0;
	    	Global.maxlosecombo=0;
	    	Global.failure=0;
	    }
	    cur.close();
	    // Any balance under 10, loaded or not, restarts at 500.
	    if(Global.coin <10){
			Global.coin=500;
		}
		Global.gameview = this;
	}
	    
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Each new surface gets a new render thread; `run()` loops while `thread` is non-null.
		thread = new Thread(this);
		thread.start();
	}
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clearing thread ends run() after its current frame, and the spin waits for that last
		// frame. The bitmaps stay for a surface that comes back, and are dropped at detach.
		thread = null;
		while(!thredend);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		bmp = null;
		bbmp = null;
		cbmp = null;
		ebmp = null;
		tranp = null;
		tranp_ura = null;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		
	}
	
	@Override
	public void run() {
		Canvas canvas;
		Paint paint = new Paint();
		int x;
		int y; 
		while (thread != null) {
			thredend = false;
			
			// A pending scene is applied once and then cleared to -1. Setup may set `init` again,
			// which chains into another scene on the next frame, as S_RBET does into S_PCARDMOVE1.
			if(init >= 0){
				scene = init;
				init = -1;
				
				if(scene == S_BET){
					// Clears everything from the previous round, including the tower and the table
					// slide, so betting starts from an empty table.
					bet = 0;
					player.backCard();
		 			dealer.backCard();
		 			blackjack = false;
		 			dealerplay = false;
					hitmaisu = 0;
					betSide = 0;
					backY = 0;
					//コインタワー消去
					for(int i = 0; i< cointower.length;i++){
						cointower[i] = 0;
						coinsuu = 0;
					}
					message = "";
				}else if(scene == S_RBET){
					// Re-bet keeps the previous `bet`, `betSide`, chip tower and `backY` of 700,
					// so it skips the table slide and takes the same stake again.
					Global.coin = Global.coin - bet;
					player.backCard();
		 			dealer.backCard();
		 			blackjack = false;
		 			dealerplay = false;
					hitmaisu = 0;
					message = "";
					init = S_PCARDMOVE1;
				}else if(scene == S_WBET){
					// The stake doubles before it is deducted; for example, a bet of 100 becomes
					// 200 and 200 is taken. The touch handler first checks for `2*bet` coins.
					bet = bet + bet;
					Global.coin = Global.coin - bet;
					player.backCard();
		 			dealer.backCard();
		 			blackjack = false;
		 			dealerplay = false;
					hitmaisu = 0;
					message = "";
					init = S_PCARDMOVE1;
				}else if(scene == S_PCARDMOVE1 || scene == S_PCARDMOVE2 || scene == S_DCARDMOVE1 || scene == S_DCARDMOVE2){
					// This pause blocks the render thread. It lasts until one second after the
					// previous card landed; a stamp older than that passes at once.
					do {
						//現在時刻の取得
						currentTimeMillistaiki = System.currentTimeMillis();
					} while (currentTimeMillistaiki - currentTimeMillis < 1000);
				}else if(scene == S_END){
				}else if(scene == S_PLAYERPLAY){
					// Goes straight to judging when either hand totals 8 or 9, or when both total
					// 6 or 7. `scene` is set now, so the judge block runs in this same frame.
					if(player.totalScore() % 10 >= 8){
						scene = S_JADGE;
						init = scene;
					}else if(dealer.totalScore() % 10 >= 8){
						scene = S_JADGE;
						init = scene;
					}else if((!(dealer.totalScore() % 10 == 7 || dealer.totalScore() % 10 == 6))
							|| (!(player.totalScore() % 10 == 7 || player.totalScore() % 10 == 6))){
					}else{
						scene = S_JADGE;
						init = scene;
					}
				}
			}
			// The first S_PLAYERPLAY frame only sets `dealerplay`. Because the flag is not
			// cleared, S_BANKERPLAY starts working on its first frame.
			if(scene == S_PLAYERPLAY) {
				if(dealerplay) {
					// The player draws a third card only on a total of 0 to 5 with two cards.
					// After the draw the size is 3, so the next frame moves on to the banker.
					if(player.totalScore() % 10 < 6&&player.cards.size()==2){
						// Pauses for one second before the first animation frame only, because
						// `hitcardmove` stays true for the rest of the animation.
						if(!hitcardmove){
							currentTimeMillis = System.currentTimeMillis();
							do {
								currentTimeMillistaiki = System.currentTimeMillis();
							} while (currentTimeMillistaiki - currentTimeMillis < 1000);
						}
						
						if(move<20) {
							// Covers the gap over 20 frames with integer steps. With `hitmaisu` 0
							// the step is 290/20 = 14, so x ends at 120 and y at 10+20*17 = 350,
							// the player row.
							hitX = hitX-(400-(50*hitmaisu+110))/20;
							hitY += 17;
							hitcardmove = true;
							move++;
						}else {
							hitmaisu++;
							player.pullCard();

		    				if(player.totalScore() > 21) init = S_JADGE;
		    				hitcardmove = false;
		    				move = 0;
		    				hitX = 400; hitY = 10;
						}
					}else{
						init = S_BANKERPLAY;
					}
				}else {
					dealerplay = true;
				}
			}else if(scene == S_BANKERPLAY){
				if(dealerplay) {
					// The banker draws only when `dealerJadge` allows it and the banker holds two
					// cards; otherwise judging follows.
					if(dealerJadge()&&dealer.cards.size()==2){
						if(!hitcardmove){
							currentTimeMillis = System.currentTimeMillis();
							do {
								currentTimeMillistaiki = System.currentTimeMillis();
							} while (currentTimeMillistaiki - currentTimeMillis < 1000);
						}
						
						
						if(move<20) {
							// With `hitmaisu` 1, after a player third card, the step is 80/20 = 4,
							// so x ends at 320, the dealer's third slot, and y at 90.
							hitX = hitX-(400-(50*hitmaisu+270))/20;
							hitY += 4;
							hitcardmove = true;
							move++;
						}else {
							hitmaisu++;
							
							
							dealer.pullCard();
							
	    					hitcardmove = false;
		    				move = 0;
		    				hitX = 400; hitY = 10;
						}
					}else{
						init = S_JADGE;
					}
				}else {
					dealerplay = true;
				}
			}else if(scene == S_JADGE ){
				// `blackjack` is never set true here, so judging always runs and sets S_END. It
				// compares the totals mod 10.
				if(!blackjack) {
					if(player.totalScore() % 10 > dealer.totalScore() % 10){
						if(betSide == B_PLAYER){
							if(backresult == 1){
								wincombo++;
							}else{
								wincombo = 1;
							}
							if(wincombo > Global.maxwincombo){
								Global.maxwincombo = wincombo;
							}
							backresult = 1;
							// The stake was deducted when it was placed, so `2*bet` returns it
							// plus even money.
							Global.coin = Global.coin + bet+(bet); 
							message = "WIN";
							Global.win++;
						}else{
							if(backresult == 2){
								losecombo++;
							}else{
								losecombo = 1;
							}
							if(losecombo > Global.maxlosecombo){
								Global.maxlosecombo = losecombo;
							}
							backresult = 2;
							message = "LOSE";
						}
						Global.history.add("PLAYER");
						Global.game++;
						init = S_END;
					}else if(player.totalScore() % 10 < dealer.totalScore() % 10){
						if(betSide == B_BANKER){
							if(backresult == 1){
								wincombo++;
							}else{
								wincombo = 1;
							}
							if(wincombo > Global.maxwincombo){
								Global.maxwincombo = wincombo;
							}
							backresult = 1;
							// Banker wins pay even money less 5% of the stake, cut to int; for
							// example, a bet of 100 returns 195.
							Global.coin = (int) (Global.coin + (bet*2-(bet*0.05)));
							message = "WIN";
							Global.win++;
						}else{
							if(backresult == 2){
								losecombo++;
							}else{
								losecombo = 1;
							}
							if(losecombo > Global.maxlosecombo){
								Global.maxlosecombo = losecombo;
							}
							backresult = 2;
							message = "LOSE";
						}
						Global.history.add("BANKER");
						Global.game++;
						init = S_END;
					}else if (player.totalScore() % 10 == dealer.totalScore() % 10) {
						// A tie clears the streak marker, so the next win or loss starts a new
						// streak at 1.
						backresult = 0;
						message = "TIE";
						if(betSide == B_TIE){
							// A tie bet returns the stake plus 8 times it, so 100 returns 900.
							// Player and banker bets get only their stake back.
							Global.coin = Global.coin + (bet+(bet*8)); 
						}else{
							Global.coin = Global.coin + bet; 
						}
						
						Global.game++;
						Global.draw++;
						init = S_END;
						Global.history.add("TIE");
					} 
				}
			}else if(scene == S_END) {

			}else if(scene == S_PCARDMOVE1){
				// Each deal card moves by fixed steps until x equals its landing value exactly, so
				// the step must divide the distance: (400-20)/19 = 20 frames, ending at y 350. All
				// four deal scenes take 20 frames.
				x1 -= 19;	y1 += 17;
				if(x1 == 20){
					player.pullCard();
					init = S_DCARDMOVE1;
					x1 = 400;
					y1 = 10;
					currentTimeMillis = System.currentTimeMillis();
				}
			}else if(scene == S_DCARDMOVE1){
				// (400-220)/9 = 20 frames, ending at y 110 above the dealer row.
				x1 -= 9; y1 += 5;
				if(x1 == 220){
					dealer.pullCard();
					init = S_PCARDMOVE2;
					x1 = 400;
					y1 = 10;
					currentTimeMillis = System.currentTimeMillis();
				}
			}else if(scene == S_PCARDMOVE2){
				x1 -= 16; y1 += 17;
				if(x1 == 80){
					player.pullCard();
					init = S_DCARDMOVE2;
					x1 = 400;
					y1 = 10;
					currentTimeMillis = System.currentTimeMillis();
				}
			}else if(scene == S_DCARDMOVE2){
				x1 -= 6;	y1 += 5;
				if(x1 == 280){
					dealer.pullCard();
					init = S_PLAYERPLAY;
					x1 = 400;
					y1 = 10;
					currentTimeMillis = System.currentTimeMillis();
				}
			}else if(scene == S_TABLEMOVE){
				// The background is drawn at `backY-700`, so 35 frames of 20 bring the table from
				// -700 to 0. The tower and side labels follow `backY`.
				backY += 20;
				if(backY == 700){
					init = S_PCARDMOVE1;
				}
			}
			
			canvas = holder.lockCanvas();

			canvas.drawBitmap(bmp[0], 0, backY-700, null);
			// Bottom buttons sit at x 20, 110, 200, 290 and 380, matching the 90-pixel touch
			// columns in `onTouchEvent`. In S_END they are history, re-bet, double bet and new
			// bet.
			if(scene==S_BETCOIN){
				canvas.drawBitmap(cbmp[0], 20, 620, null);
				canvas.drawBitmap(cbmp[1], 110, 620, null);
				canvas.drawBitmap(cbmp[2], 200, 620, null);
				canvas.drawBitmap(cbmp[3], 290, 620, null);
				canvas.drawBitmap(cbmp[4], 380, 620, null);
			}else if(scene==S_END){
				canvas.drawBitmap(bt_history, 20, 620, null);
				canvas.drawBitmap(bmp[3], 200, 620, null);
				canvas.drawBitmap(bmp[4], 290, 620, null);
				canvas.drawBitmap(bmp[2], 380, 620, null);
			}else if(scene==S_BET){
				canvas.drawBitmap(bt_history, 20, 620, null);
			}
			//コインテキスト表示
			paint.setColor(Color.WHITE);
			paint.setAntiAlias(true);
			paint.setTextSize(30);
			paint.setTypeface(Global.gameActivity.tf);
			// Both counters are zero-padded to 8 digits by `num2str`.
			canvas.drawText("COIN:"+num2str(Global.coin,8), 10, 40, paint);
			paint.setTextSize(30);
			canvas.drawText("BET:"+num2str(bet,8), 250, 40, paint);
			//コインタワー表示
			if(scene == S_BETCOIN || scene == S_TABLEMOVE){
				// Base y of the tower for the chosen side. Chips stack upward because each offset
				// is negated.
				int my=0;
				switch (betSide) {
				case B_TIE:
					my=157; break;
				case B_PLAYER:
					my=510; break;
				case B_BANKER:
					my=336; break;
				default:
					break;
				}
				// Up to 33 chips, slots 0-16 sit at x 0 and slots 17-33 at x 90. Past 33, for
				// example at 40 chips, slots 0-16 move to x 45 and rise 20, and slots 34-39 take x
				// 0.
				for(int i = 0; i< cointower.length;i++){
					x=0; y=i*10;
					if(i>33){
						x=0 ; y=i%17*10;
					}else if(i<17&&coinsuu>33){
						x=45 ; y=(i%17)*10+20;
					}else if(i>=17){
						x=90 ; y=i%17*10;
					}
					switch (cointower[i]) {
					case 10:
						canvas.drawBitmap(cbmp[0], 155+x, y*-1+my+backY, null);
						
						break;
					case 100:
						canvas.drawBitmap(cbmp[1], 155+x, y*-1+my+backY, null);
						
						break;
					case 500:
						canvas.drawBitmap(cbmp[2], 155+x, y*-1+my+backY, null);
						
						break;
					case 1000:
						canvas.drawBitmap(cbmp[3], 155+x, y*-1+my+backY, null);
						
						break;
					default:
						break;
					}
				}
			}
			//カードムーブ演出
			if((scene == S_PCARDMOVE1 || scene == S_DCARDMOVE1 || scene == S_PCARDMOVE2 || scene == S_DCARDMOVE2)){
				// At 400 the deal card is still at its start point, or has just been reset after
				// landing, so it is not drawn.
				if(x1!=400) canvas.drawBitmap(tranp_ura[0], x1,  y1,null);
			}
			//プレイヤーカード表示
			for(int i=0;i<player.cards.size();i++){
				// Decodes each card code to its image row and column, as the constructor's loading
				// loop lays out the table. The one-digit total is redrawn for each card.
				Integer obj = (Integer)player.cards.elementAt(i);
				int card = obj - 1;
				int card_p = card / 100;
				int card_n = card % 100;
				canvas.drawBitmap(tranp[card_p][card_n], (i * 50) +10 , 350, null);
				paint.setTextSize(50);
				
				canvas.drawText(num2str(player.totalScore() % 10,1), 355, 515, paint);
			}
			if(scene == S_BET && bet > 0){
				if(i>=15) canvas.drawText("TAP to START", 70, 240, paint);
				if(i==30) i=0;
				i++;
			}
			//ディーラーカード表示
			for(int i=0;i<dealer.cards.size();i++){
				Integer obj = (Integer)dealer.cards.elementAt(i);
				int card = obj - 1;
				int card_p = card / 100;
				int card_n = card % 100;
				canvas.drawBitmap(tranp[card_p][card_n], (i * 50)+220, 100, null);
				paint.setTextSize(50);
				canvas.drawText(num2str(dealer.totalScore() % 10,1), 90, 260, paint);
			}
			// Side labels start 280 and 530 pixels above their final places and slide in with
			// `backY`.
			if(scene != S_BET && scene != S_BETCOIN){
				if(betSide == B_PLAYER){
					canvas.drawBitmap(txbmp[3], 270, backY - 280, null);
					canvas.drawBitmap(txbmp[0], 10, backY - 530, null);
				}else if(betSide == B_BANKER){
					canvas.drawBitmap(txbmp[1], 270, backY - 280, null);
					canvas.drawBitmap(txbmp[2], 10, backY - 530, null);
				}else if(betSide == B_TIE){
					canvas.drawBitmap(txbmp[3], 270, backY - 280, null);
					canvas.drawBitmap(txbmp[2], 10, backY - 530, null);
				}
			}
			if(hitcardmove) {
				canvas.drawBitmap(tranp_ura[0], hitX,  hitY,null);
			}
			//勝敗
			if (message.equals("WIN")) {
				canvas.drawBitmap(ebmp[0],0,440,null);
			} else if (message.equals("LOSE")) {
				canvas.drawBitmap(ebmp[1],0,440,null);
			} else if (message.equals("TIE")) {
				canvas.drawBitmap(ebmp[2],0,440,null);
			}
			holder.unlockCanvasAndPost(canvas);
		}
		
		thredend = true;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// Extracts the pointer index from the action so that coordinates are read for the pointer
		// that acted.
		int index = ((action & MotionEvent.ACTION_POINTER_INDEX_MASK)
                >> MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		// The strip below y 630 is split into 90-pixel columns with exclusive bounds, so x exactly
		// 110, 200, 290 or 380 hits no button. Only ACTION_DOWN acts.
		if((int) event.getY(index) > 630){
			if((int) event.getX(index) > 20 && (int) event.getX(index) < 110){
				
				switch (action & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN: //最初のダウン
					if(scene==S_BETCOIN){
						// A chip is added only when the balance covers it. Its value moves from
						// coin to bet, and once all 51 slots are full the bet still grows without
						// a new chip drawn.
						if(Global.coin -10 >= 0){
							bet = bet + 10;
							Global.coin = Global.coin - 10;
							for(int i = 0; i< cointower.length;i++){
								if(cointower[i]==0){
									cointower[i] = 10;
									coinsuu++;
									break;
								}
							}
						}
					}else if(scene==S_BET){
						
						 Global.gameActivity.openAlertDialog_btHistry();
						 
							
					}else if(scene==S_END){
						
						Global.gameActivity.openAlertDialog_btHistry();
						
						
						
					}
					break;
				}
			}else if((int) event.getX(index) > 110 && (int) event.getX(index) < 200){
				
				switch (action & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN: //最初のダウン
					if(scene==S_BETCOIN){
						if(Global.coin -100 >= 0){
							bet = bet + 100;
							Global.coin = Global.coin - 100;
							for(int i = 0; i< cointower.length;i++){
								if(cointower[i]==0){
									cointower[i] = 100;
									coinsuu++;
									break;
								}
							}
						}
					}
					break;
				}
			}else if((int) event.getX(index) > 200 && (int) event.getX(index) < 290){
				
				switch (action & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN: //最初のダウン
					if(scene==S_BETCOIN){
						if(Global.coin -500 >= 0){
							bet = bet + 500;
							Global.coin = Global.coin - 500;
							for(int i = 0; i< cointower.length;i++){
								if(cointower[i]==0){
									cointower[i] = 500;
									coinsuu++;
									break;
								}
							}
						}
					}else if(scene == S_END){
						// A balance under 10 at the result screen counts a failure, saves to the
						// database and closes the activity instead of re-betting.
						if(Global.coin < 10){
							Global.failure++;
							Global.dbAdapter.CoinUpdate();
							Global.scene = Global.TITLE;
							Global.gameActivity.finish();
							
							break;
						}
						// Re-bet needs at least the old stake, because S_RBET setup deducts `bet`
						// again.
						if(Global.coin >= bet) {
							Global.tracker.trackEvent("Game","Click","Game_Rbet", 1);
							init = S_RBET;
						}
					}
					break;
				}
			}else if((int) event.getX(index) > 290 && (int) event.getX(index) < 380){
					
				switch (action & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN: //最初のダウン
					if(scene==S_BETCOIN){
						if(Global.coin -1000 >= 0){
							bet = bet + 1000;
							Global.coin = Global.coin - 1000;
							for(int i = 0; i< cointower.length;i++){
								if(cointower[i]==0){
									cointower[i] = 1000;
									coinsuu++;
									break;
								}
							}
						}
					}else if(scene == S_END){
						if(Global.coin < 10){
							Global.failure++;
							Global.dbAdapter.CoinUpdate();
							Global.scene = Global.TITLE;
							Global.gameActivity.finish();
							
							break;
						}
						if(Global.coin >= bet * 2) {
							Global.tracker.trackEvent("Game","Click","Game_Doublebet", 1);
							init = S_WBET;
						}
					}
					break;
				}
			}else if((int) event.getX(index) > 380 && (int) event.getX(index) < 470){
				switch (action & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN: //最初のダウン
					if(scene==S_BETCOIN){
						// Cancelling returns the whole stake; S_BET setup then clears the tower.
						Global.coin = Global.coin + bet;
						bet = 0;
						init = S_BET;
					}else if(scene == S_END){
						init = S_BET;
					}
					break;
				}
			}
		}else if(scene==S_BETCOIN){
			// A tap on the table above the strip commits a nonzero bet. It updates the per-side
			// count, the maximum and the total, then starts the table slide.
			if(bet >0){
				switch (action & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN: //最初のダウン
					if(betSide == B_PLAYER) Global.betPlayer++;
					else if(betSide == B_BANKER) Global.betBanker++;
					else if(betSide == B_TIE) Global.betTie++;
					
					if(Global.maxBet < bet) Global.maxBet = bet;
					Global.totalBet = Global.totalBet + bet;
					init = S_TABLEMOVE;
					break;
				}
			}
		}else if(scene == S_END){
			switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN: //最初のダウン
				// A tap above the strip at the result screen ends the game when the balance is
				// under 10; otherwise it calls the activity's `gameover()`.
				if(Global.coin < 10){
					Global.failure++;
					Global.dbAdapter.CoinUpdate();
					Global.scene = Global.TITLE;
					Global.gameActivity.finish();
					break;
				}
				Global.gameActivity.gameover();
				break;
			}
		}else if(scene == S_BET){

			switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN: //最初のダウン
				
				// The y bands 126-269, 269-443 and 443-617 pick tie, banker and player, matching
				// the tower bases 157, 336 and 510. A tap outside them does nothing.
				if(((int) event.getY(index) > 126 && (int) event.getY(index) <= 269)){
					
					betSide = B_TIE;
					init = S_BETCOIN;
				}else if(((int) event.getY(index) > 269 && (int) event.getY(index) <= 443)){
					betSide = B_BANKER;
					init = S_BETCOIN;
				}else if(((int) event.getY(index) > 443 && (int) event.getY(index) <= 617)){
					betSide = B_PLAYER;
					init = S_BETCOIN;
				}
				
				break;
				
			}	
		}
		return (true);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean ret = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			ret = false;
			break;

		default:
			break;
		}
		// デフォルトの処理を実行する為、false
		return (ret);

	}
	
	private static String num2str(int i,int keta){
		
		// Left-pads with zeros and never truncates; for example, `num2str(500,8)` gives
		// "00000500".
		String s = "" + i;
		
		while (s.length() < keta) {
			s = "0" + s;
		}
		return s;
	}
	/**
	 * This returns true when the banker draws. If the player stood on two cards, the banker draws
	 * on 0-5. Otherwise the limit depends on the player's third card, counted as in totalScore;
	 * for example, a third card of 2 or 3 lets the banker draw on 0-4.
	 */
	private boolean dealerJadge(){
		// Ranks above 9 count as 0; for example, a third-card code of 112 gives 0, so the banker
		// draws on 0 to 3.
		int third = player.cards.size() == 3 ? ((Integer) player.cards.elementAt(2)).intValue() % 100 : 0;
		if(third > 9) third = 0;
		return (player.cards.size() == 2&&dealer.totalScore()%10<=5)
			
				||(third<=1&&dealer.totalScore()%10<=3)
			
				||(third>1&&third<=3&&dealer.totalScore()%10<=4)
			
				||(third>3&&third<=5&&dealer.totalScore()%10<=5)
			
				||(third>5&&third<=7&&dealer.totalScore()%10<=6)
			
				||(third==8&&dealer.totalScore()%10<=2)
			
				||(third==9&&dealer.totalScore()%10<=3);
			
				
	}
	
	private static Bitmap readBitmap(Context context, String fname) {
		
		Bitmap crop;
		// Looks up the drawable by name at run time. `inScaled` false decodes it at its stored
		// pixel size, whatever the screen density, to fit the fixed 480x800 coordinates.
		int id = context.getResources().getIdentifier(fname, "drawable", context.getPackageName());
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inScaled = false;
		try {
			crop = BitmapFactory.decodeResource(context.getResources(), id,opt);
		}catch (Exception e){
			// If decoding with options throws, it is tried again with default options.
			crop = BitmapFactory.decodeResource(context.getResources(), id);
		}
		return crop;
	}
}
