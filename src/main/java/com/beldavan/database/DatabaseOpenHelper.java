/*
 * Creates the four game tables when the database file is first made. On a version change it drops
 * all four and recreates them empty, discarding saved scores and settings. The score table uses an
 * autoincrement integer key so each saved result gets its own row. The name, coin and time tables
 * use a text key that the adapter fills with "0" on each write, which keeps them to one row each.
 */
package com.beldavan.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseOpenHelper extends SQLiteOpenHelper {

	public DatabaseOpenHelper(Context context) {
		super(context, DatabaseConstants.DATABASE_NAME, null, DatabaseConstants.DATABASE_VERSION);

	}

	// Called when upgraded
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Each table must be dropped before onCreate runs again, because onCreate issues plain
		// CREATE TABLE statements that fail on a table that already exists.
		db.execSQL("DROP TABLE IF EXISTS " + DatabaseConstants.TBL_SCORE);
		db.execSQL("DROP TABLE IF EXISTS " + DatabaseConstants.TBL_NAME);
		db.execSQL("DROP TABLE IF EXISTS " + DatabaseConstants.TBL_COIN);
		db.execSQL("DROP TABLE IF EXISTS " + DatabaseConstants.TBL_TIME);
		onCreate(db);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuffer score = new StringBuffer();
		score.append("CREATE TABLE ");
		score.append(DatabaseConstants.TBL_SCORE);
		score.append(" ( ");

		score.append(DatabaseConstants.COL_SCORE_ID + " INTEGER PRIMARY KEY autoincrement, ");
		score.append(DatabaseConstants.COL_NAME + " TEXT  not null, ");
		score.append(DatabaseConstants.COL_COIN + " INTEGER  not null, ");
		score.append(DatabaseConstants.COL_GAME + " INTEGER , ");
		// The formatted text from Upcoin cannot be read as a number, so SQLite keeps it as text,
		// and getNewScore can prefix-match it with LIKE.
		score.append(DatabaseConstants.COL_DATE + " DATE  not null,");
		score.append(DatabaseConstants.COL_COUNTRY + " TEXT  not null ");

		score.append(" ); ");
		db.execSQL(score.toString());

		StringBuffer name = new StringBuffer();
		name.append("CREATE TABLE ");
		name.append(DatabaseConstants.TBL_NAME);
		name.append(" ( ");

		// A primary key on score_id lets the adapter find or replace the single "0" row.
		name.append(DatabaseConstants.COL_SCORE_ID + " TEXT PRIMARY KEY , ");
		name.append(DatabaseConstants.COL_NAME + " TEXT  not null ");

		name.append(" ); ");
		db.execSQL(name.toString());

        StringBuffer coin = new StringBuffer();
        coin.append("CREATE TABLE ");
        coin.append(DatabaseConstants.TBL_COIN);
        coin.append(" ( ");

        coin.append(DatabaseConstants.COL_SCORE_ID + " TEXT PRIMARY KEY , ");
        coin.append(DatabaseConstants.COL_COIN + " INTEGER  not null, ");
        coin.append(DatabaseConstants.COL_GAME + " INTEGER , ");
        coin.append(DatabaseConstants.COL_WIN + " INTEGER , ");
        coin.append(DatabaseConstants.COL_DRAW + " INTEGER , ");
        coin.append(DatabaseConstants.COL_BET_PLAYER + " INTEGER ,");
        coin.append(DatabaseConstants.COL_BET_BANKER + " INTEGER ,");
        coin.append(DatabaseConstants.COL_BET_TIE + " INTEGER ,");

        coin.append(DatabaseConstants.COL_MAXBET + " INTEGER ,");
        coin.append(DatabaseConstants.COL_TOTAL_BET + " INTEGER ,");

        coin.append(DatabaseConstants.COL_WINCOMBO + " INTEGER ,");
        coin.append(DatabaseConstants.COL_LOSECOMBO + " INTEGER ,");

        coin.append(DatabaseConstants.COL_FAILURE + " INTEGER ");

        coin.append(" ); ");
        db.execSQL(coin.toString());

        StringBuffer time = new StringBuffer();
        time.append("CREATE TABLE ");
        time.append(DatabaseConstants.TBL_TIME);
        time.append(" ( ");

        time.append(DatabaseConstants.COL_SCORE_ID + " TEXT PRIMARY KEY , ");
        // Declared TEXT but written from a long. The value is stored as its digit string, and
        // GameActivity reads it back with getLong.
        time.append(DatabaseConstants.COL_TIME + " TEXT  not null ");

        time.append(" ); ");
        db.execSQL(time.toString());

	}

}
