/*
 * Process-wide static state shared by every screen: scene codes, the database adapter and
 * analytics wrapper that MainActivity creates, references to activities and the game view, and the
 * current player's running statistics and history. The fields live only in memory for as long as
 * the process does, with no locking around them.
 */
package com.beldavan.baccarat;

import android.app.Activity;
import android.widget.LinearLayout;

import com.beldavan.database.DatabaseAdapter;
import com.beldavan.game.GameActivity;
import com.beldavan.game.GameView;
import com.beldavan.rank.RankActivity;
import com.beldavan.record.RecordActivity;
import com.beldavan.result.ResultActivity;
import com.beldavan.title.TitleActivity;

import java.util.ArrayList;

import jp.Adlantis.Android.AdlantisView;

public class Global {

	public static final int MAIN = 0;
	public static final int TITLE = 1;
	public static final int GAME = 2;
	public static final int RESULT = 3;
	public static final int RANK = 4;
	public static final int RECORD = 5;
	/**
	 * MainActivity.onResume finishes on END and opens the matching activity for TITLE through
	 * RECORD; MAIN has no case there, so it opens nothing.
	 */
	public static final int END = 11;
	
	public static String country;
	
	/**
	 * Starts at TITLE, and MainActivity.onCreate sets it to TITLE again.
	 */
	public static int scene = TITLE;
	
	public static DatabaseAdapter dbAdapter;
	
	public static GameView gameview;
	
	public static MainActivity mainActivity;
	public static GameActivity gameActivity;
	public static ResultActivity resultActivity;
	public static TitleActivity titleActivity;
	public static RankActivity rankActivity;
	public static RecordActivity recordActivity;
	
	public static String name = "";
	public static int coin = 0;
	public static int game = 0;
	public static int win = 0;
	public static int draw = 0;
	public static int betPlayer = 0;
	public static int betBanker = 0;
	public static int betTie = 0;
	public static int maxBet = 0;
	public static long totalBet = 0;
	public static int maxwincombo = 0;
	public static int maxlosecombo = 0;
	public static int failure = 0;
	public static long time = 0;
	
	public static ArrayList<String> history = new ArrayList<String>();
	
	public static int topscore = 0;
	public static int tdaytopscore = 0;
	/**
	 * Holds one of the three record constants below; MainActivity sets it each time it resumes in
	 * the RESULT scene.
	 */
	public static int newRecord = 0;
	
	public static final int NORMAL_RECORD = 0;
	public static final int TODAY_RECORD = 2;
	public static final int NEW_RECORD = 1;
	
	/**
	 * Each call adds a new AdlantisView to the activity's R.id.linearLayoutAd, which must already
	 * be in the content view; calling it twice on one activity adds two views.
	 */
	public static void setAd(Activity activity) {
    AdlantisView adview = new AdlantisView(activity);
    adview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1));
    
    LinearLayout layout = (LinearLayout)activity.findViewById(R.id.linearLayoutAd);
    layout.addView(adview);
	}
	
	/**
	 * Assigned in MainActivity.onCreate and null before that.
	 */
	public static Analytics      tracker;
}
