package mediba.ad.sdk.android;

import android.content.Context;
import android.widget.LinearLayout;

/** Stand-in for mediba's banner view type (no ad server here). */
public class MasAdView extends LinearLayout {

	public MasAdView(Context context) {
		super(context);
	}
}
