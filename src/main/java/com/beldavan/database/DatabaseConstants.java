/*
 * Names the database, its schema version and each table and column that the adapter and open
 * helper build queries from, so renaming a constant changes both the schema and the queries. The
 * integer SCORE_ constants are positions in the cursor returned by getRanking.
 */
package com.beldavan.database;

public class DatabaseConstants {

	/** DATABASE INFO */
	public static final String DATABASE_NAME = "db_blackjack;";
	/**
	 * Raising this value makes the open helper drop and recreate all tables, which discards stored
	 * data.
	 */
	public static final int DATABASE_VERSION = 1;

	/** TABLE SCORE */
	public static final String TBL_SCORE = "tbl_score";
	public static final String COL_SCORE_ID = "score_id";
	public static final String COL_NAME = "name";
	public static final String COL_COIN = "coin";
	public static final String COL_GAME = "game";
	public static final String COL_WIN = "win";
	public static final String COL_DRAW = "draw";
	public static final String COL_FAILURE = "failure";
	public static final String COL_COUNTRY = "score_country";
	public static final String COL_DATE = "date";

	public static final String COL_BET_PLAYER = "bet_player";
	public static final String COL_BET_BANKER = "bet_banker";
	public static final String COL_BET_TIE = "bet_tie";
	public static final String COL_MAXBET = "maxbet";
	public static final String COL_TOTAL_BET = "total_bet";

	public static final String COL_WINCOMBO = "wincombo";
	public static final String COL_LOSECOMBO = "losecombo";

	/**
	 * Positions 0 to 4 follow the columns array in getRanking: name, coin, game, date, country.
	 */
	public static final int SCORE_NAME = 0;
	public static final int SCORE_SCORE = 1;
	public static final int SCORE_STAGE = 2;
	public static final int SCORE_DATE = 3;
	public static final int SCORE_COUNTRY = 4;

	/** TABLE NAME */
	public static final String TBL_NAME = "tbl_name";

	/** TABLE COIN */
	public static final String TBL_COIN = "tbl_coin";

    /** TABLE TIMER */
    public static final String TBL_TIME = "tbl_time";
    public static final String COL_TIME = "time";

}
