/*
 * Serves as the hub activity. onCreate goes fullscreen, opens the shared database, starts the
 * analytics wrapper, stores the locale's country and sets the scene to TITLE. Each onResume then
 * reads Global.scene and either finishes or starts the activity for that scene, so the value of
 * Global.scene when this activity resumes decides which screen opens next.
 */
package com.beldavan.baccarat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.beldavan.database.DatabaseAdapter;
import com.beldavan.game.GameActivity;
import com.beldavan.rank.RankActivity;
import com.beldavan.record.RecordActivity;
import com.beldavan.result.ResultActivity;
import com.beldavan.title.TitleActivity;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class MainActivity extends Activity {
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // requestWindowFeature has to run before any content is added; this activity sets no
        // content view of its own.
        this.requestWindowFeature( Window.FEATURE_NO_TITLE );
        this.getWindow().addFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN );
          
        Global.dbAdapter = new DatabaseAdapter(this);
        // Opened once here and kept in Global, so the RESULT case below can query top scores
        // through it.
        Global.dbAdapter.open();
        
        Global.tracker = new Analytics(GoogleAnalyticsTracker.getInstance(), this);
        
        // The country code comes from the current locale and can be empty if the locale names no
        // country.
        Global.country = getResources().getConfiguration().locale.getCountry();
        
        Global.scene = Global.TITLE;
    }
    
    public void onResume() {
    	super.onResume();
    	// MAIN and any unlisted value match no case, so resuming then starts nothing and leaves
    	// this activity showing.
    	switch (Global.scene) {
    	case Global.END:
    		finish();
    		break;
    	case Global.TITLE:
    		Intent titleIntent = new Intent(this, TitleActivity.class);
    		startActivity(titleIntent);
    		break;
    	case Global.GAME:
    		Intent gameIntent = new Intent(this, GameActivity.class);
    		startActivity(gameIntent);
    		break;

    	case Global.RESULT:
    		Global.topscore = Global.dbAdapter.GetTopscore();
    		Global.tdaytopscore = Global.dbAdapter.gettdayTopscore();
    		
    		// Comparisons are strict, so a tie falls to the lower level. Example: coin 1200 with
    		// an all-time top of 1000 gives NEW_RECORD; coin 900 with a top of 1000 and today's
    		// top of 800 gives TODAY_RECORD.
    		if (Global.coin > Global.topscore) { Global.newRecord = Global.NEW_RECORD; }
    		else if (Global.coin > Global.tdaytopscore) { Global.newRecord = Global.TODAY_RECORD; }
    		else { Global.newRecord = Global.NORMAL_RECORD; }
    		    		
    		Intent resultIntent = new Intent(this, ResultActivity.class);
    		startActivity(resultIntent);
    		break;
    	
    	case Global.RANK:
    		Intent rankIntent = new Intent(this, RankActivity.class);
    		startActivity(rankIntent);
    		break;
    		
    	case Global.RECORD:
    		Intent recordIntent = new Intent(this, RecordActivity.class);
    		startActivity(recordIntent);
    		break;
    	}
    }
}
