package com.adwhirl;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Stand-in for AdWhirl's AdWhirlLayout (no AdWhirl server here). It has no networks of its own:
 * a rotation finds them all exhausted and calls the interface's adWhirlGeneric, and a
 * ViewAdRunnable shows the view that a custom event hands it.
 */
public class AdWhirlLayout extends RelativeLayout {

	private static final long ROTATION_DELAY = 30000;

	public interface AdWhirlInterface {
		void adWhirlGeneric();
	}

	public final AdWhirlManager adWhirlManager = new AdWhirlManager();
	public final Handler handler = new Handler();
	private AdWhirlInterface adWhirlInterface;

	public AdWhirlLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdWhirlInterface(AdWhirlInterface adWhirlInterface) {
		this.adWhirlInterface = adWhirlInterface;
	}

	public void rotateThreadedDelayed() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (adWhirlInterface != null) {
					adWhirlInterface.adWhirlGeneric();
				}
			}
		}, ROTATION_DELAY);
	}

	public static class ViewAdRunnable implements Runnable {
		private final AdWhirlLayout layout;
		private final ViewGroup view;

		public ViewAdRunnable(AdWhirlLayout layout, ViewGroup view) {
			this.layout = layout;
			this.view = view;
		}

		@Override
		public void run() {
			layout.removeAllViews();
			layout.addView(view);
		}
	}
}
