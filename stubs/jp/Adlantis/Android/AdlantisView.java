package jp.Adlantis.Android;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Stand-in for Adlantis' banner view (no ad server here): it never receives an ad, so ad stays
 * null.
 */
public class AdlantisView extends LinearLayout {

	public Object ad;

	public AdlantisView(Context context) {
		super(context);
	}
}
