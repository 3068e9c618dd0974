package jp.co.imobile.android;

import android.content.Context;
import android.widget.LinearLayout;

/** Stand-in for i-mobile's banner view type (no ad server here). */
public class AdView extends LinearLayout {

	public AdView(Context context) {
		super(context);
	}
}
