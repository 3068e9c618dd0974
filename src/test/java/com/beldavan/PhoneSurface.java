package com.beldavan;

import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Gives a SurfaceView the surface that a phone would: lockCanvas hands out a canvas once per
 * frame, and create/destroy call the holder's callbacks as the window does.
 */
@Implements(SurfaceView.class)
public class PhoneSurface extends ShadowSurfaceView {

	private final Holder holder = new Holder();

	@Implementation
	@Override
	protected SurfaceHolder getHolder() {
		return holder;
	}

	public static class Holder extends FakeSurfaceHolder {
		@Override
		public Canvas lockCanvas() {
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			return new Canvas();
		}

		public void create() {
			for (SurfaceHolder.Callback callback : getCallbacks()) {
				callback.surfaceCreated(this);
			}
		}

		public void destroy() {
			for (SurfaceHolder.Callback callback : getCallbacks()) {
				callback.surfaceDestroyed(this);
			}
		}
	}
}
