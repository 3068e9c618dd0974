package com.beldavan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.beldavan.baccarat.Global;
import com.beldavan.baccarat.MainActivity;
import com.beldavan.game.GameActivity;
import com.beldavan.result.ResultActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/**
 * Plays the phone's part: starts MainActivity as the launcher does, brings up each activity that
 * a screen starts, gives the game its surface, and resumes MainActivity when a screen finishes.
 */
public class Phone {

	public final ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class);
	private ActivityController<? extends Activity> screen;

	/**
	 * Taps the launcher icon and returns the first screen. Robolectric keeps static fields from
	 * test to test, so the ones that a new process starts without are cleared first.
	 */
	public Activity launch() {
		Global.coin = 0;
		Global.time = 0;
		Global.history.clear();
		main.setup();
		return follow(main.get());
	}

	/** Brings up the activity that {@code from} started last, or returns null when it started none. */
	public Activity follow(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			return null;
		}
		if (from == main.get()) {
			main.pause();
		}
		try {
			screen = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
		if (screen.get() instanceof GameActivity) {
			surface().create();
		}
		return screen.get();
	}

	/** The top screen goes away: MainActivity resumes and the screen it opens is returned. */
	public Activity back() {
		close();
		screen.pause().stop().destroy();
		main.resume();
		return follow(main.get());
	}

	/**
	 * Ends a game left running, as the phone does when the app is closed. surfaceDestroyed waits
	 * for the render thread's last frame, and a thread that has died would keep it waiting
	 * forever, so the wait is bounded here.
	 */
	public void close() {
		if (screen != null && screen.get() instanceof GameActivity && !screen.get().isDestroyed()) {
			Thread destroy = new Thread(surface()::destroy);
			destroy.setDaemon(true);
			destroy.start();
			try {
				destroy.join(10000);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			if (destroy.isAlive()) {
				throw new AssertionError("the game's render thread never ended its last frame");
			}
		}
	}

	/** The app goes to the background and comes back; a game's surface goes and returns with it. */
	public void leaveAndReturn() {
		screen.pause();
		close();
		screen.stop().restart().resume();
		if (screen.get() instanceof GameActivity) {
			surface().create();
		}
	}

	/** Clicks the button that shows the text. */
	public static void click(Activity activity, String text) {
		ArrayList<View> found = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
	}

	public PhoneSurface.Holder surface() {
		return (PhoneSurface.Holder) ((PhoneSurface) Shadow.extract(Global.gameview)).getHolder();
	}

	/** Runs the main looper until the result screen has sent its record and closed its wait dialog. */
	public static void awaitSubmission() {
		await(() -> {
			try {
				Field waitDialog = ResultActivity.class.getDeclaredField("waitDialog");
				waitDialog.setAccessible(true);
				return waitDialog.get(null) == null;
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
		});
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	public static void await(BooleanSupplier condition) {
		long deadline = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
