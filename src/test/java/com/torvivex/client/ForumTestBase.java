package com.torvivex.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.torvivex.client.activity612.LoginActivity;
import com.torvivex.client.activity612.MainActivity;
import com.torvivex.client.activity612.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

import stubs.ForumStub;

/** Starts the stand-in forum server for each test, and drives the app from its launcher. */
@RunWith(RobolectricTestRunner.class)
public abstract class ForumTestBase {

	protected ForumStub stub;

	@Before
	public void startStub() throws Exception {
		stub = ForumStub.start(8612, "stubs/forum.txt");
	}

	@After
	public void stopStub() {
		stub.stop();
	}

	/** Runs the main looper until the condition holds, while background requests finish. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	protected static MainActivity startMain() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Opens the menu page and clicks one of its entries. */
	protected static void clickMenu(Activity main, int id) {
		main.findViewById(R.id.titlebar_left_block).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Fills in and sends the log-in form that the menu opens; returns the log-in screen. */
	protected static LoginActivity logIn(MainActivity main, String name, String password) {
		clickMenu(main, R.id.use_login);
		ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(101, started.requestCode);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started.intent).setup().get();
		((TextView) login.findViewById(R.id.username)).setText(name);
		((TextView) login.findViewById(R.id.password)).setText(password);
		login.findViewById(R.id.login_btn).performClick();
		return login;
	}

	/** Signs in with a good password and hands the result back to the main screen. */
	protected static LoginActivity signIn(MainActivity main, String name, String password) throws Exception {
		final LoginActivity login = logIn(main, name, password);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return login.isFinishing();
			}
		});
		shadowOf(main).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), null);
		return login;
	}

	protected static boolean shown(View view) {
		return view.getVisibility() == View.VISIBLE;
	}
}
