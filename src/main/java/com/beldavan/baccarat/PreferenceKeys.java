/*
 * Holds string constants: PREFERENCE names a preferences store, and the rest are key names for
 * stored name, level, exp, scene, score, best and daily records, their flags and a jump flag.
 */
package com.beldavan.baccarat;

public class PreferenceKeys {
	public static final String PREFERENCE	= "preference";
	public static final String NAME			= "name";
	public static final String LEVEL		= "level";
	public static final String EXP			= "exp";
	/**
	 * Dotted keys share a prefix with their base key, such as exp.min and exp.max beside exp.
	 */
	public static final String EXP_MIN		= "exp.min";
	public static final String EXP_MAX		= "exp.max";
	public static final String SCENE		= "scene";
	public static final String SCORE		= "score";
	public static final String SCORE_CURRENT = "score.current";
	public static final String BEST_RECORD	= "best.record";
	public static final String BEST_FLAG	= "best.flag";
	public static final String DAILY_RECORD	= "daily.record";
	public static final String DAILY_FLAG	= "daily.flag";
	public static final String DAILY_TIME	= "daily.time";
	public static final String JUMP_FLAG	= "jump.flag";
}
