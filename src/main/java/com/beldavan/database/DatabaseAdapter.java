/*
 * Keeps the game's saved state in one writable SQLite database. open() must run before any other
 * method, and close() releases the database through the helper. The name, coin and time tables
 * each hold one row keyed by score_id 0. Each save reads that row first, then updates it or
 * inserts it, so repeated saves overwrite the same row. The score table instead gains a new
 * timestamped row on each Upcoin call, which the top-score and ranking queries read back. Values
 * to save come from the Global fields, so callers set those first.
 */
package com.beldavan.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.beldavan.baccarat.Global;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DatabaseAdapter {

	/**
	 * Set anew by Upcoin and getNewScore each time they run, so it holds the moment of the latest
	 * of those calls.
	 */
	Calendar calendar;
	private Context context;
	private SQLiteDatabase database;
	private DatabaseOpenHelper dbHelper;

	public DatabaseAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Getting a writable database runs the helper's onCreate when the file is first made. Every
	 * other method uses the field set here, so none of them works until this has been called.
	 */
	public DatabaseAdapter open() throws SQLException {

		dbHelper = new DatabaseOpenHelper(context);
		database = dbHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		dbHelper.close();
	}

	/**
	 * Reads the name from the score_id 0 row, or returns "Player" when that row does not exist
	 * yet.
	 */
	public String Textusername() {

		Cursor c = database.query(DatabaseConstants.TBL_NAME,
				new String[] { DatabaseConstants.COL_NAME }, DatabaseConstants.COL_SCORE_ID + "= 0", null, null, null, null);

		String string;
		if (c.getCount() != 0) {
			c.moveToFirst();
			string = c.getString(0);
		} else {
			string = "Player";
		}
		c.close();

		return string;
	}

	/**
	 * Writes the name under score_id 0. An existing row is updated in place, otherwise one is
	 * inserted, so this method keeps at most one row in the table.
	 */
	public void Userupdate(String username) {

		ContentValues values = new ContentValues();

		values.put(DatabaseConstants.COL_SCORE_ID, "0");
		values.put(DatabaseConstants.COL_NAME, username);

		Cursor cur = database.query(DatabaseConstants.TBL_NAME,
				new String[] { DatabaseConstants.COL_NAME }, DatabaseConstants.COL_SCORE_ID + "= 0", null, null, null, null);
		cur.moveToFirst();

		if (cur.getCount() > 0)
			database.update(DatabaseConstants.TBL_NAME, values, DatabaseConstants.COL_SCORE_ID + "= 0", null);
		else
			database.insert(DatabaseConstants.TBL_NAME, null, values);
		cur.close();

	}

	/**
	 * The caller owns the returned cursor and must close it. Columns come back in the listed
	 * order: coin is column 0, maxbet 7 and failure 11.
	 */
	public Cursor GetCoin() {

		return database.query(DatabaseConstants.TBL_COIN,
				new String[] { DatabaseConstants.COL_COIN + "," +
						DatabaseConstants.COL_GAME + "," +
						DatabaseConstants.COL_WIN + "," +
						DatabaseConstants.COL_DRAW + "," +
						DatabaseConstants.COL_BET_PLAYER + "," +
						DatabaseConstants.COL_BET_BANKER + "," +
						DatabaseConstants.COL_BET_TIE + "," +
						DatabaseConstants.COL_MAXBET + "," +
						DatabaseConstants.COL_TOTAL_BET + "," +
						DatabaseConstants.COL_WINCOMBO + "," +
						DatabaseConstants.COL_LOSECOMBO + "," +
						DatabaseConstants.COL_FAILURE
				},
				DatabaseConstants.COL_SCORE_ID + "= 0", null, null, null, null);
	}

	/**
	 * Copies each statistic from Global into the score_id 0 row. The row count from GetCoin
	 * decides between update and insert.
	 */
	public void CoinUpdate() {

		ContentValues values = new ContentValues();

		values.put(DatabaseConstants.COL_SCORE_ID, "0");
		values.put(DatabaseConstants.COL_COIN, Global.coin);
		values.put(DatabaseConstants.COL_GAME, Global.game);
		values.put(DatabaseConstants.COL_WIN, Global.win);
		values.put(DatabaseConstants.COL_DRAW, Global.draw);
        values.put(DatabaseConstants.COL_BET_PLAYER, Global.betPlayer);
        values.put(DatabaseConstants.COL_BET_BANKER, Global.betBanker);
        values.put(DatabaseConstants.COL_BET_TIE, Global.betTie);
        values.put(DatabaseConstants.COL_TOTAL_BET, Global.totalBet);
        values.put(DatabaseConstants.COL_MAXBET, Global.maxBet);
        values.put(DatabaseConstants.COL_WINCOMBO, Global.maxwincombo);
        values.put(DatabaseConstants.COL_LOSECOMBO, Global.maxlosecombo);
        values.put(DatabaseConstants.COL_FAILURE, Global.failure);

		Cursor cur = GetCoin();
		cur.moveToFirst();

		if (cur.getCount() > 0)
			database.update(DatabaseConstants.TBL_COIN, values, DatabaseConstants.COL_SCORE_ID + "= 0", null);
		else
			database.insert(DatabaseConstants.TBL_COIN, null, values);
		cur.close();

	}

    /**
     * Same single-row save as CoinUpdate, but for the accumulated play time in Global.time.
     */
    public void TimeUpdate() {

        ContentValues values = new ContentValues();

        values.put(DatabaseConstants.COL_SCORE_ID, "0");
        values.put(DatabaseConstants.COL_TIME, Global.time);

        Cursor cur = GetTime();
        cur.moveToFirst();

        if (cur.getCount() > 0)
            database.update(DatabaseConstants.TBL_TIME, values, DatabaseConstants.COL_SCORE_ID + "= 0", null);
        else
            database.insert(DatabaseConstants.TBL_TIME, null, values);
        cur.close();

    }

    public Cursor GetTime() {

        return database.query(DatabaseConstants.TBL_TIME,
                new String[] { DatabaseConstants.COL_TIME },
                DatabaseConstants.COL_SCORE_ID + "= 0", null, null, null, null);
    }

	/**
	 * Appends a new score row instead of overwriting one. The date text begins with the yyyy-MM-dd
	 * part that getNewScore matches against.
	 */
	public void Upcoin() {

		calendar = Calendar.getInstance();
		ContentValues values = new ContentValues();
		values.put(DatabaseConstants.COL_NAME, Global.name);
		values.put(DatabaseConstants.COL_COIN, Global.coin);
		values.put(DatabaseConstants.COL_GAME, Global.game);
		values.put(DatabaseConstants.COL_COUNTRY, Global.country);

		SimpleDateFormat isdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		values.put(DatabaseConstants.COL_DATE, isdf.format(calendar.getTime()));

		database.insert(DatabaseConstants.TBL_SCORE, null, values);

	}

	/**
	 * Walks the one-row MAX result. On an empty table MAX yields NULL, the null check skips it,
	 * and 0 is returned.
	 */
	public int GetTopscore() {

		int num = 0;
		Cursor c;
		for (c = getAllScore(); c.moveToNext();) {

			if (c.getString(0) != null)
				num = Integer.parseInt(c.getString(0).trim());
		}
		c.close();
		return num;
	}

	public Cursor getAllScore() {

		return database.rawQuery("SELECT MAX(" + DatabaseConstants.COL_COIN + ") FROM "
				+ DatabaseConstants.TBL_SCORE + ";", null);
	}

	/**
	 * Same read as GetTopscore, over today's best row. When no score was saved today the cursor is
	 * empty and 0 is returned.
	 */
	public int gettdayTopscore() {

		int num = 0;
		Cursor c;
		for (c = getNewScore(); c.moveToNext();) {

			if (c.getString(0) != null)
				num = Integer.parseInt(c.getString(0).trim());

		}
		c.close();

		return num;
	}

	public Cursor getNewScore() {
		calendar = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		String[] columns = new String[] {
				DatabaseConstants.COL_COIN,
				DatabaseConstants.COL_DATE
		};

		// LIKE with the day prefix plus % matches each timestamp Upcoin wrote on the current date.
		// Ordering by coin descending with a limit of "1" keeps only the highest.
		String selection = DatabaseConstants.COL_DATE + " like ?";
		String[] selectionArgs = { sdf.format(calendar.getTime()) + "%" };

		return database.query(DatabaseConstants.TBL_SCORE, columns, selection, selectionArgs,
				null, null, DatabaseConstants.COL_COIN + " desc", "1");
	}

	/**
	 * Returns every score row, best first, with the columns in the order of
	 * DatabaseConstants.SCORE_NAME to SCORE_COUNTRY.
	 */
	public Cursor getRanking() {

		String[] columns = new String[] {
				DatabaseConstants.COL_NAME,
				DatabaseConstants.COL_COIN,
				DatabaseConstants.COL_GAME,
				DatabaseConstants.COL_DATE,
				DatabaseConstants.COL_COUNTRY
		};

		return database.query(DatabaseConstants.TBL_SCORE, columns, null, null, null, null,
				DatabaseConstants.COL_COIN + " desc");
	}

}
