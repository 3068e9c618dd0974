/*
 * Loads saved play time and statistics from Global.dbAdapter into the shared Global fields, then
 * formats them into the record screen's text views, with win, draw and loss shares as whole
 * percentages and play time as hh:mm:ss. Global.recordActivity is pointed at this instance and
 * Global.newRecord is reset on creation. The back key and the title button set Global.scene to
 * TITLE; the more button opens MoreActivity over this screen.
 */
package com.beldavan.record;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adwhirl.AdWhirlLayout;
import com.beldavan.baccarat.CustomEvents;
import com.beldavan.baccarat.Global;
import com.beldavan.baccarat.R;
import com.beldavan.more.MoreActivity;

public class RecordActivity extends Activity implements Runnable{

	private TextView tvcoin, tvwin, tvdrew, tvlose, tvbetsplayer,tvbetsbanker,tvbetstie,tvMWC,tvMLC, tvavebet,tvbunk,tvmaxbet,tvplaytime ;	
	/**
	 * Hours, minutes and seconds split from Global.time, kept as fields only for the formatting in
	 * onCreate.
	 */
	private long h,m,s;

	LinearLayout linearLayoutAd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.records);
		
		Global.tracker.trackPageView("Record");

		Global.recordActivity = this;
		Global.newRecord = Global.NORMAL_RECORD;

		//playtime
		Cursor c = Global.dbAdapter.GetTime();
		c.moveToFirst(); // 最初にフォーカスを設定
		// The cursor never advances inside the loop, so every pass reads column 0 of the first
		// row; with zero rows Global.time keeps whatever value it already had.
		for(int i=0 ; i < c.getCount() ; i++){  // 取り出した回数分ループ
			Global.time = c.getLong(0);	
		}	
		c.close();

		Cursor cur = Global.dbAdapter.GetCoin();
		cur.moveToFirst(); // 最初にフォーカスを設定
		if ( cur.getCount() > 0 ) {
			Global.coin 		= cur.getInt(0);
			Global.game 		= cur.getInt(1);
			Global.win 			= cur.getInt(2);
			Global.draw 		= cur.getInt(3);
			Global.betPlayer 	= cur.getInt(4);
			Global.betBanker 	= cur.getInt(5);
			Global.betTie 		= cur.getInt(6);
			Global.maxBet 		= cur.getInt(7);
			Global.totalBet 	= cur.getInt(8);
			Global.maxwincombo 	= cur.getInt(9);
			Global.maxlosecombo	= cur.getInt(10);
			Global.failure 		= cur.getInt(11);

		}	else{
			// No saved row: every counter is zeroed, while Global.coin keeps its current value.
			Global.game 		= 0;
			Global.win 			= 0;
			Global.draw 		= 0;
			Global.betPlayer 	= 0;
			Global.betBanker 	= 0;
			Global.betTie 		= 0;
			Global.maxBet 		= 0;
			Global.totalBet 	= 0;
			Global.maxwincombo 	= 0;
			Global.maxlosecombo	= 0;
			Global.failure 		= 0;
		}
		cur.close();

		tvcoin 		= (TextView) findViewById(R.id.text_Coin);
		tvwin 		= (TextView) findViewById(R.id.text_win);
		tvlose 		= (TextView) findViewById(R.id.text_lose);
		tvdrew 		= (TextView) findViewById(R.id.text_draw);
		tvbetsplayer= (TextView) findViewById(R.id.text_BetsPLAYER);
		tvbetsbanker= (TextView) findViewById(R.id.text_BetsBANKER);
		tvbetstie	= (TextView) findViewById(R.id.text_BetsTIE);
		tvMWC 		= (TextView) findViewById(R.id.text_MWC);
		tvMLC 		= (TextView) findViewById(R.id.text_MLC);
		tvmaxbet	= (TextView) findViewById(R.id.text_maxbet);
		tvavebet	= (TextView) findViewById(R.id.text_avebet);
		tvbunk	= (TextView) findViewById(R.id.text_bunk);
		tvplaytime	= (TextView) findViewById(R.id.Play_time);

		tvcoin.setText(String.valueOf(Global.coin));

		// Percentages use integer division and truncate, e.g. 7 wins in 9 games gives 700/9 = 77,
		// shown as "7/9(77%)"; the guard avoids dividing by zero games.
		if ( Global.win != 0 && Global.game != 0){
			tvwin.setText(new StringBuilder().append(Global.win).append("/").append(Global.game).append("(").append(Global.win * 100 /Global.game).append("%)").toString());		
		}else{
			tvwin.setText(new StringBuilder().append(Global.win).append("/").append(Global.game).append("(0%)").toString());		
		}

		if ( Global.draw != 0 && Global.game != 0){
			tvdrew.setText(new StringBuilder().append(Global.draw).append("/").append(Global.game).append("(").append(Global.draw * 100 /Global.game).append("%)").toString());
		}else{
			tvdrew.setText(new StringBuilder().append(Global.draw).append("/").append(Global.game).append("(0%)").toString());
		}

		// Losses are derived as games minus wins minus draws, e.g. 10 - 4 - 1 = 5, giving
		// "5/10(50%)".
		if ( (Global.game - Global.win - Global.draw) != 0 && Global.game != 0){
			tvlose.setText(new StringBuilder().append(Global.game - Global.win - Global.draw).append("/").append(Global.game).append("(").append((Global.game - Global.win - Global.draw) * 100 /Global.game ).append("%)").toString());
		}else{
			tvlose.setText(new StringBuilder().append(Global.game - Global.win - Global.draw).append("/").append(Global.game).append("(0%)").toString());
		}

		tvbetsplayer.setText(String.valueOf(Global.betPlayer));
		tvbetsbanker.setText(String.valueOf(Global.betBanker));
		tvbetstie.setText(String.valueOf(Global.betTie));
		tvmaxbet.setText(String.valueOf(Global.maxBet));
		// Average bet is totalBet / game truncated, e.g. 250 over 3 games shows 83.
		if ( Global.totalBet != 0 && Global.game != 0){
			tvavebet.setText(String.valueOf(Global.totalBet/Global.game));
		}else{
			tvavebet.setText("0");
		}

		tvMWC.setText(String.valueOf(Global.maxwincombo));
		tvMLC.setText(String.valueOf(Global.maxlosecombo));
		tvbunk.setText(String.valueOf(Global.failure));

		//playtime 表示
		h = Global.time /3600000;//hour
		// Global.time is in milliseconds; e.g. 3723000 gives h = 1, m = 62 - 60 = 2, s = 3723 -
		// 120 - 3600 = 3, displayed "01:02:03".
		m = Global.time /60000 - h * 60;//minute
		s = Global.time /1000 -m * 60 -h * 3600;//second
		tvplaytime.setText("time : "+num2str((int)h,2)+":"+num2str((int)m,2)+":"+num2str((int)s,2));

		//adwhirl設定部分
		AdWhirlLayout adWhirlLayout = (AdWhirlLayout) findViewById(R.id.AdWhirlLayout);
		// The ad layout reports its events to a CustomEvents built with this activity.
		adWhirlLayout.setAdWhirlInterface(new CustomEvents(this));

	}  

	public void buttontitle(View view){
		Global.scene = Global.TITLE;
		finish();
	}

	public void buttonmore(View view){

		Intent intent = new Intent(this, MoreActivity.class);
		startActivity(intent);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		//キーが押されたとき
		if(event.getAction() == KeyEvent.ACTION_DOWN){

			//キーのコードで場合分け
			switch(event.getKeyCode()){
			// Only the back key's down event changes Global.scene; the event still goes to the
			// superclass, so normal back handling continues.
			case KeyEvent.KEYCODE_BACK:
				Global.scene = Global.TITLE;
				break;

			}
		}
		return super.dispatchKeyEvent(event);
	}
	/**
	 * Left-pads num with zeros up to size characters, e.g. (5, 2) gives "05"; longer strings such
	 * as "123" come back unchanged, and a negative like -5 is already two characters so gets no
	 * padding.
	 */
	private static String num2str(int num, int size)  {  	
		String zero = Integer.toString(num);  
		for (int i = zero.length(); i < size; i++) zero = "0" + zero;  
		return zero;  
	}   
	@Override
	public void run() {

	}

}
