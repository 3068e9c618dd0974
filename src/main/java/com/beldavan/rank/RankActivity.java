/*
 * Turns the rows of Global.dbAdapter.getRanking() into numbered text lines shown in a ListView, in
 * the order the cursor returns them. The Title button and the Back key both set Global.scene to
 * TITLE. The screen itself only finishes, leaving the next screen to be opened from that scene.
 */
package com.beldavan.rank;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.beldavan.baccarat.Global;
import com.beldavan.baccarat.R;
import com.beldavan.database.DatabaseConstants;

import java.util.ArrayList;

/**
 * Lists the scores kept in tbl_score, best first.
 */
public class RankActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.rank);

		Global.tracker.trackPageView("Rank");

		// Publishes this instance through the static Global.rankActivity, where it stays after
		// finish until something else replaces it.
		Global.rankActivity = this;

		ArrayList<String> rows = new ArrayList<String>();
		Cursor c = Global.dbAdapter.getRanking();
		// The rank is the count of rows already added plus one. The order comes wholly from
		// getRanking's query: scores 900 then 300 become "1. … 900 coins" and "2. … 300 coins".
		while (c.moveToNext()) {
			rows.add((rows.size() + 1) + ". " + c.getString(DatabaseConstants.SCORE_NAME)
					+ "  " + c.getInt(DatabaseConstants.SCORE_SCORE) + " coins  "
					+ c.getInt(DatabaseConstants.SCORE_STAGE) + " games  "
					+ c.getString(DatabaseConstants.SCORE_DATE) + "  "
					+ c.getString(DatabaseConstants.SCORE_COUNTRY));
		}
		// Closed before the adapter is built; the strings already hold every value, so nothing
		// reads the cursor later.
		c.close();

		ListView list = (ListView) findViewById(R.id.listRank);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
	}

	/**
	 * Public with a single View parameter, the signature a layout onClick handler needs.
	 */
	public void buttontitle(View view) {
		Global.scene = Global.TITLE;
		finish();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the key-down changes the scene. The event still goes to super, whose default Back
		// handling finishes the screen, so the outcome matches the Title button.
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			Global.scene = Global.TITLE;
		}
		return super.dispatchKeyEvent(event);
	}
}
