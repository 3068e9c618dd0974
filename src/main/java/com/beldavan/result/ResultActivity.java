/*
 * Shows the game's final coin score and, when Global.newRecord marks an overall or daily record,
 * submits it to a ranking server on a worker thread behind a spinner. setWait starts run, which
 * calls insert and then messages handler on the UI thread to close the spinner. onCreate also
 * calls Global.dbAdapter.Upcoin and offers a store-suggestion dialog at most once per stored day
 * of month. Buttons and the back key set Global.scene before the screen finishes.
 */
package com.beldavan.result;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adwhirl.AdWhirlLayout;
import com.beldavan.android.utility.RestWebServiceClient;
import com.beldavan.baccarat.CustomEvents;
import com.beldavan.baccarat.Global;
import com.beldavan.baccarat.PreferenceKeys;
import com.beldavan.baccarat.R;
import com.beldavan.more.MoreActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ResultActivity extends Activity implements Runnable{

	private Thread thread;
	/**
	 * Static, so the handler can dismiss it after run finishes; it is set in setWait and cleared
	 * once dismissed.
	 */
	private static ProgressDialog waitDialog;
	private TextView tvScore,tvRecord,tvCoin;

	LinearLayout linearLayoutAd;

	/**
	 * Preference key holding the two-digit day of month of the most recent result screen.
	 */
	public final static String KEY_LAST_POPUP = "com.beldavan.resultactivity.lastpopup";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.result);
		
		Global.tracker.trackPageView("Result");

		Global.dbAdapter.Upcoin();

		Global.resultActivity = this;

		Typeface tf = Typeface.createFromAsset(getAssets(),"fonts/JohnHancockCP.otf");

		tvScore = (TextView) findViewById(R.id.userscore);
		tvRecord = (TextView) findViewById(R.id.textView1);
		tvCoin = (TextView) findViewById(R.id.coin);

		tvScore.setTypeface(tf);
		tvCoin.setTypeface(tf);

		tvScore.setText(String.valueOf(Global.coin));

		tvRecord.setTextColor(0xFFFFFF00);
		switch (Global.newRecord){
		case Global.NEW_RECORD:
			tvRecord.setText("New record!!");
			setWait();
			break;
		case Global.TODAY_RECORD:
			tvRecord.setText("Tday's new record!!");
			setWait();
			break;
		}
		// Reset after reading, so a later result screen shows no banner and sends nothing unless a
		// new record is flagged again.
		Global.newRecord = Global.NORMAL_RECORD;

		//adwhirl設定部分
		AdWhirlLayout adWhirlLayout = (AdWhirlLayout) findViewById(R.id.AdWhirlLayout);
		adWhirlLayout.setAdWhirlInterface(new CustomEvents(this));

		SharedPreferences pref = getSharedPreferences(PreferenceKeys.PREFERENCE, MODE_PRIVATE);

		final String lastDay;

		// The default "00" never equals a formatted day (01 to 31), so the dialog appears on first
		// use.
		lastDay = pref.getString(KEY_LAST_POPUP, "00");//初期値は適当に
		final String today = new SimpleDateFormat("dd").format(new Date());//日付を取得
		// Only the day of month is compared, so the dialog shows on the first result screen of any
		// day whose number differs from the stored one.
		if(!today.equals(lastDay)){
			openAlertDialog_move();
		}

		// Written on every visit, whether or not the dialog was shown.
		final SharedPreferences.Editor editorGpMoreLastDay = pref.edit();
		editorGpMoreLastDay.putString(KEY_LAST_POPUP, today);
		editorGpMoreLastDay.commit();


	}


	//送信待ちダイアログを表示してスレッドを開始するメソッド
	private void setWait() {
		waitDialog = new ProgressDialog(this);
		waitDialog.setMessage("Loading...");
		waitDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		waitDialog.show();
		thread = new Thread(this);
		thread.start();
	}


	//ここでランキングサーバー用のスレット設定
		@Override
		public void run() {
			try {
				// A one-second pause before the post; an interrupt just ends the pause early.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			insert();
			// Sent even when insert failed, since insert only returns after queuing its error
			// dialog, so the spinner is closed either way.
			handler.sendEmptyMessage(0);
		}

		/**
		 * Created while the activity is constructed on the main thread, so handleMessage runs
		 * there, where dialogs may be touched.
		 */
		private Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				waitDialog.dismiss();
				waitDialog = null;
			}
		};

	//サーバーへデータ送信を行う
	// run() calls this on its own thread, so the post stays off the UI thread.
		public void insert() {
			TelephonyManager tel = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
			// The server address can be overridden by the ranking.url system property; otherwise
			// the built-in default is used.
			RestWebServiceClient restClient = new RestWebServiceClient(System.getProperty("ranking.url", "http://203.0.113.13:8080/baccaratweb/submit_point.rs"));
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("user_name", Global.name));
			nameValuePairs.add(new BasicNameValuePair("user_point", String.valueOf(Global.coin)));
			nameValuePairs.add(new BasicNameValuePair("country_code", getResources().getConfiguration().locale.getCountry()));
			nameValuePairs.add(new BasicNameValuePair("device_id", tel.getDeviceId()));
			nameValuePairs.add(new BasicNameValuePair("user_level", String.valueOf(Global.game)));
			try {
				restClient.webPost("", nameValuePairs);
			} catch (Exception e) {
				// Dialogs must be built on the UI thread, so the failure message is posted there
				// from this worker thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showDialog("Failure", "Transmission failure");
					}
				});
				return;
			}
		}

		//メッセージをダイアログで表示するためのメソッド。
		public void showDialog(String title, String text) {
			// Must run on the UI thread; the OK button has no listener and just dismisses the
			// dialog.
			AlertDialog.Builder ad = new AlertDialog.Builder(this);
			ad.setTitle(title);
			ad.setMessage(text);
			ad.setPositiveButton("OK", null);
			ad.show();
		}


	/**
	 * Like the other buttons, stores the next scene in Global.scene and finishes this screen.
	 */
	public void buttonranking(View view){
		Global.scene = Global.RANK;
		finish();
	}

	public void buttonmore(View view){
		Intent intent = new Intent(this, MoreActivity.class);
		Global.tracker.trackEvent("Result", "Click", "Result_More", 1);
		startActivity(intent);
	}

	public void buttontitle(View view){
		Global.scene = Global.TITLE;
		Global.tracker.trackEvent("Result", "Click", "Result_Title", 1);
		finish();
	}

	public void buttonrestart(View view){
		Global.scene = Global.GAME;
		Global.tracker.trackEvent("Result", "Click", "Result_Restart", 1);
		finish();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		//キーが押されたとき
		if(event.getAction() == KeyEvent.ACTION_DOWN){

			//キーのコードで場合分け
			switch(event.getKeyCode()){
			case KeyEvent.KEYCODE_BACK:
				Global.scene = Global.TITLE;
				break;

			}
		}
		return super.dispatchKeyEvent(event);
	}

	private void openAlertDialog_move() {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			// ボタンがクリックされた時に呼び出されるコールバックを登録
			alertDialogBuilder.setTitle("Do You Like Solitaire ?");
			alertDialogBuilder.setIcon(R.drawable.icon_solitaire);
			alertDialogBuilder.setPositiveButton(" YES ",new DialogInterface.OnClickListener() {
	             @Override
	             public void onClick(DialogInterface dialog, int which) {
					Global.tracker.trackEvent("ResultDialog", "Click", "ResultDialog_YES", 1);
	            	 startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.solitaire")));
	             }
	         });
			alertDialogBuilder.setNegativeButton("No",new DialogInterface.OnClickListener() {
	             @Override
	             public void onClick(DialogInterface dialog, int which) {
					Global.tracker.trackEvent("ResultDialog", "Click", "ResultDialog_NO", 1);
	             }
	         });
			// Cancelable, so the back key closes the dialog without logging either tracker event.
			alertDialogBuilder.setCancelable(true);
			AlertDialog alertDialog = alertDialogBuilder.create();
	        // アラートダイアログを表示
	        alertDialog.show();
	}


}
