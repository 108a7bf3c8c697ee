/*
 * Base for the screen tests: a ForumStub on port 8612, loaded from stubs/forum.txt, is started
 * before each test and stopped after it. The helpers drive MainActivity through its menu, the
 * log-in screen and its lists. Requests deliver results through handlers on the main looper, so
 * waitFor alternates short sleeps with idling that looper.
 */
package com.torvivex.client;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.torvivex.client.activity612.LoginActivity;
import com.torvivex.client.activity612.MainActivity;
import com.torvivex.client.activity612.R;
import com.torvivex.client.bean.PostsBean;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import stubs.ForumStub;

/** Starts the stand-in forum server for each test, and drives the app from its launcher. */
@RunWith(RobolectricTestRunner.class)
public abstract class ForumTestBase {

	protected ForumStub stub;

	@Before
	public void startStub() throws Exception {
		// A fresh stub for every test, so ad clicks and sign-ins recorded by one test never reach
		// the next.
		stub = ForumStub.start(8612, "stubs/forum.txt");
	}

	@After
	public void stopStub() {
		stub.stop();
	}

	/** Runs the main looper until the condition holds, while background requests finish. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			// Checked before each sleep, so a condition that never holds fails with "timed out"
			// after about ten seconds instead of hanging.
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			// Idling runs the callbacks already posted to the main looper, which is where loaded
			// data reaches the views.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	protected static MainActivity startMain() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Opens the menu page and clicks one of its entries. */
	protected static void clickMenu(MainActivity main, int id) {
		// The left title-bar block turns to the menu page before the entry is clicked; idling then
		// runs the work the click posted.
		main.findViewById(R.id.titlebar_left_block).performClick();
		main.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Sends the log-in form that the menu opens (request 101); returns the log-in screen. */
	protected static LoginActivity logIn(MainActivity main, String name, String password) {
		clickMenu(main, R.id.use_login);
		ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		// The menu must start the log-in screen for a result with this request code.
		assertEquals(101, started.requestCode);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started.intent).setup().get();
		((TextView) login.findViewById(R.id.username)).setText(name);
		((TextView) login.findViewById(R.id.password)).setText(password);
		login.findViewById(R.id.login_btn).performClick();
		return login;
	}

	/** Signs alice in and hands the log-in screen's result back to the main screen. */
	protected static LoginActivity signIn(MainActivity main) throws Exception {
		LoginActivity login = logIn(main, "alice", "alice123");
		waitFor(() -> login.isFinishing());
		// The two activities are built separately, so the log-in screen's result code is handed to
		// the main screen by hand.
		shadowOf(main).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), null);
		return login;
	}

	protected static boolean shown(View view) {
		return view.getVisibility() == View.VISIBLE;
	}

	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	protected static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/** Waits until the list shows these threads in this order; its items hold them as "pb" or are them. */
	protected static void waitForTitles(AdapterView<?> list, String... titles) throws Exception {
		waitFor(() -> {
			List<String> shownTitles = new ArrayList<String>();
			// The adapter is read again on every pass because a load replaces it; a null adapter
			// counts as no titles.
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
				Object item = list.getAdapter().getItem(i);
				// Map items are the row maps from HttpUtil.toRows, which hold the bean under "pb";
				// any other item is cast to PostsBean directly.
				shownTitles.add(((PostsBean) (item instanceof Map ? ((Map<?, ?>) item).get("pb") : item)).getTitle());
			}
			return shownTitles.equals(Arrays.asList(titles));
		});
	}
}
