package jp.co.microad.smartphone.sdk;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

/**
 * Stand-in for MicroAd's banner layout (no ad server here): every load finds no ad, so
 * mad.getRedirectUrl() stays null.
 */
public class MicroAdLayout extends LinearLayout {

	public static class Ad {
		private String redirectUrl;

		public String getRedirectUrl() {
			return redirectUrl;
		}
	}

	public Ad mad = new Ad();

	public MicroAdLayout(Context context) {
		super(context);
	}

	public void init(Activity activity) {
	}

	public void reload() {
		mad = new Ad();
	}
}
