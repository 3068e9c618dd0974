/*
 * Hosts the game screen. onCreate shows a full-screen GameView, publishes the activity in
 * Global.gameActivity, loads the saved play time and lays an ad layout over the view. Play time is
 * measured for each visible stretch, from onCreate or onResume to onPause, and added to
 * Global.time. Each onPause also saves time and coin statistics through Global.dbAdapter, which
 * must already be open. Back opens a resign dialog and gameover ends play. Both set Global.scene
 * and finish the activity.
 */
package com.beldavan.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.adwhirl.AdWhirlLayout;
import com.beldavan.baccarat.CustomEvents;
import com.beldavan.baccarat.Global;
import com.beldavan.baccarat.R;

public class GameActivity extends Activity {

	/**
	 * Kept in a field so the click listener inside openAlertDialog_btHistry can dismiss it.
	 */
	private Dialog historyDialog;

	LinearLayout linearLayoutAd;

	Typeface tf;

	/**
	 * Wall-clock start of the current visible stretch, in milliseconds.
	 */
	long starttime;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Full screen, with the display kept awake during play.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(new GameView(this));

		Global.gameActivity = this;

		Cursor c = Global.dbAdapter.GetTime();
		c.moveToFirst();

		// The time table holds at most one row, so the loop body runs at most once and reads the
		// current row. With no row, Global.time keeps its earlier value.
		for (int i = 0; i < c.getCount(); i++) {
			Global.time =  c.getLong(0);
		}

		c.close();

        Global.tracker.trackPageView("Game");

		tf = Typeface.createFromAsset(getAssets(), "fonts/JohnHancockCP.otf");

		// The ad layout fills the window on top of the game view. Its AdWhirlLayout receives
		// CustomEvents as its callback interface.
		View ad = View.inflate(GameActivity.this, R.layout.ad, null);
		addContentView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		AdWhirlLayout adWhirlLayout = (AdWhirlLayout) findViewById(R.id.AdWhirlLayout);
		adWhirlLayout.setAdWhirlInterface(new CustomEvents(GameActivity.this));

		// onPause adds the milliseconds elapsed since this point, or since the last resume, to
		// Global.time.
		starttime = System.currentTimeMillis();

	}

	@Override
	public void onResume() {
		super.onResume();
		// Restarts the interval so time spent paused is not counted. onPause adds only the span
		// since this point.
		starttime = System.currentTimeMillis();
	}

	/**
	 * The resign dialog opens once per press, on ACTION_DOWN, and not again on key up.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				openAlertDialog_btBack();
				break;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Marks the result scene and closes the activity. Finishing runs onPause, which saves the
	 * statistics.
	 */
	public void gameover() {
		Global.scene = Global.RESULT;
		this.finish();
	}

	@Override
	public void onPause() {
		super.onPause();


        // Each pause with fewer than 10 coins adds one failure, and the save below then stores it.
        if(Global.coin < 10)
            Global.failure++;

        // Example: resumed at 1000 ms and paused at 61000 ms adds 60000 ms.
        Global.time += System.currentTimeMillis()-starttime;

		// Both saves read the Global values updated just above.
		Global.dbAdapter.TimeUpdate();
		Global.dbAdapter.CoinUpdate();

	}

	/**
	 * The dialog does not block. The method returns false whatever the user does.
	 */
	public boolean dialogcreate() {
		new AlertDialog.Builder(this).setTitle("Game Over").setMessage("Emptied the coin.")
				.setPositiveButton("OK", null).show();
		return false;
	}

	/**
	 * Builds the last-ten-results dialog. Slot 1 shows the newest history entry and slot 10 the
	 * tenth newest. Each slot gets a player, banker or tie icon, or the plain icon for any other
	 * value. Global.history needs at least ten entries, or get throws.
	 */
	void openAlertDialog_btHistry() {

		historyDialog = new Dialog(this);
		historyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		historyDialog.setContentView(R.layout.historydialog);
		ImageView ImageView01 = (ImageView) historyDialog.findViewById(R.id.Imagehistory1);
		ImageView ImageView02 = (ImageView) historyDialog.findViewById(R.id.Imagehistory2);
		ImageView ImageView03 = (ImageView) historyDialog.findViewById(R.id.Imagehistory3);
		ImageView ImageView04 = (ImageView) historyDialog.findViewById(R.id.Imagehistory4);
		ImageView ImageView05 = (ImageView) historyDialog.findViewById(R.id.Imagehistory5);
		ImageView ImageView06 = (ImageView) historyDialog.findViewById(R.id.Imagehistory6);
		ImageView ImageView07 = (ImageView) historyDialog.findViewById(R.id.Imagehistory7);
		ImageView ImageView08 = (ImageView) historyDialog.findViewById(R.id.Imagehistory8);
		ImageView ImageView09 = (ImageView) historyDialog.findViewById(R.id.Imagehistory9);
		ImageView ImageView10 = (ImageView) historyDialog.findViewById(R.id.Imagehistory10);
		// Tapping the dialog's container dismisses it.
		View linear = historyDialog.findViewById(R.id.linearhist);
		linear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				historyDialog.dismiss();
			}
		});

		// Index size()-1 is the most recent result, and each later block steps one entry further
		// back.
		if (Global.history.get(Global.history.size() - 1) == "PLAYER") {
			ImageView01.setImageResource(R.drawable.his_p);
		} else if (Global.history.get(Global.history.size() - 1) == "BANKER") {
			ImageView01.setImageResource(R.drawable.his_b);
		} else if (Global.history.get(Global.history.size() - 1) == "TIE") {
			ImageView01.setImageResource(R.drawable.his_t);
		} else {
			ImageView01.setImageResource(R.drawable.his);
		}
		if (Global.history.get(Global.history.size() - 2) == "PLAYER") {
			ImageView02.setImageResource(R.drawable.his_p);
		} else if (Global.history.get(Global.history.size() - 2) == "BANKER") {
			ImageView02.setImageResource(R.drawable.his_b);
		} else if (Global.history.get(Global.history.size() - 2) == "TIE") {
			ImageView02.setImageResource(R.drawable.his_t);
		} else {
			ImageView02.setImageResource(R.drawable.his);
		}
		if (Global.history.get(Global.history.size() - 3) == "PLAYER") {
			ImageView03.setImageResource(R.drawable.his_p);
		} else if (Global.history.get(Global.history.size() - 3) == "BANKER") {
			ImageView03.setImageResource(R.drawable.his_b);
		} else if (Global.history.get(Global.history.size() - 3) == "TIE") {
			ImageView03.setImageResource(R.drawable.his_t);
		} else {
			ImageView03.setImageResource(R.drawable.his);
		}
		if (Global.history.get(Global.history.size() - 4) == "PLAYER") {
			ImageView04.setImageResource(R.drawable.his_p);
		} else if (Global.history.get(Global.history.size() - 4) == "BANKER") {
			ImageView04.setImageResource(R.drawable.his_b);
		} else if (Global.history.get(Global.history.size() - 4) == "TIE") {
			ImageView04.setImageResource(R.drawable.his_t);
		} else {
			ImageView04.setImageResource(R.drawable.his);
		}
		if (Global.history.get(Global.history.size() - 5) == "PLAYER") {
			ImageView05.setImageResource(R.drawable.his_p);
		} else if (Global.history.get(Global.history.size() - 5) == "BANKER") {
			ImageView05.setImageResource(R.drawable.his_b);
		} else if (Global.history.get(Global.history.size() - 5) == "TIE") {
			ImageView05.setImageResource(R.drawable.his_t);
		} else {
			ImageView05.setImageResource(R.drawable.his);
		}
		if (Global.history.get(Global.history.size() - 6) == "PLAYER") {
			ImageView06.setImageResource(R.drawable.his_p);
		} else if (Global.history.get(Global.history.size() - 6) == "BANKER") {
			ImageView06.setImageResource(R.drawable.his_b);
		} else if (Global.history.get(Global.history.size() - 6) == "TIE") {
			ImageView06.setImageResource(R.drawable.his_t);
		} else {
			ImageView06.setImageResource(R.drawable.his);
		}
		if (Global.history.get(Global.history.size() - 7) == "PLAYER") {
			ImageView07.setImageResource(R.drawable.his_p);
		} else if (Global.history.get(Global.history.size() - 7) == "BANKER") {
			ImageView07.setImageResource(R.drawable.his_b);
		} else if (Global.history.get(Global.history.size() - 7) == "TIE") {
			ImageView07.setImageResource(R.drawable.his_t);
		} else {
			ImageView07.setImageResource(R.drawable.his);
		}
		if (Global.history.get(Global.history.size() - 8) == "PLAYER") {
			ImageView08.setImageResource(R.drawable.his_p);
		} else if (Global.history.get(Global.history.size() - 8) == "BANKER") {
			ImageView08.setImageResource(R.drawable.his_b);
		} else if (Global.history.get(Global.history.size() - 8) == "TIE") {
			ImageView08.setImageResource(R.drawable.his_t);
		} else {
			ImageView08.setImageResource(R.drawable.his);
		}
		if (Global.history.get(Global.history.size() - 9) == "PLAYER") {
			ImageView09.setImageResource(R.drawable.his_p);
		} else if (Global.history.get(Global.history.size() - 9) == "BANKER") {
			ImageView09.setImageResource(R.drawable.his_b);
		} else if (Global.history.get(Global.history.size() - 9) == "TIE") {
			ImageView09.setImageResource(R.drawable.his_t);
		} else {
			ImageView09.setImageResource(R.drawable.his);
		}
		if (Global.history.get(Global.history.size() - 10) == "PLAYER") {
			ImageView10.setImageResource(R.drawable.his_p);
		} else if (Global.history.get(Global.history.size() - 10) == "BANKER") {
			ImageView10.setImageResource(R.drawable.his_b);
		} else if (Global.history.get(Global.history.size() - 10) == "TIE") {
			ImageView10.setImageResource(R.drawable.his_t);
		} else {
			ImageView10.setImageResource(R.drawable.his);
		}

		// Shown only after all ten slots have their images set.
		historyDialog.show();
	}

	/**
	 * Ok sets the title scene and closes the game. Cancel does nothing, and setCancelable lets
	 * back dismiss the dialog.
	 */
	private void openAlertDialog_btBack() {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		alertDialogBuilder.setTitle("resign game ?");

		alertDialogBuilder.setPositiveButton(" Ok ", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Sets TITLE rather than the RESULT scene that gameover uses.
				Global.scene = Global.TITLE;
				finish();
			}
		});

		alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});

		alertDialogBuilder.setCancelable(true);
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();

	}

}
