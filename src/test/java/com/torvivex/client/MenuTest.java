/*
 * Tests the menu page's account flows against the stub. Signing in stores the login result, a
 * cookie and the avatar address, and the entry text changes to log out. Log out goes through a
 * confirmation popup where only OK signs out. The other entries start their screens or show one
 * shared toast, and the settings screen empties the image cache.
 */
package com.torvivex.client;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torvivex.client.activity612.*;
import com.torvivex.client.util.AsyncGalleryImageLoader;
import com.torvivex.client.util.CommonUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The menu's login state, log in, log out, the entries and the settings. */
public class MenuTest extends ForumTestBase {

	/** Waits until the view shows the stand-in's avatar, which unlike the square icon is wide. */
	private static void waitForAvatar(Activity activity, int id) throws Exception {
		ImageView view = (ImageView) activity.findViewById(id);
		waitFor(() -> {
			// The cast assumes the view always holds a BitmapDrawable; any other drawable ends the
			// wait with an exception, not a timeout.
			Bitmap shownBitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
			return shownBitmap.getWidth() > shownBitmap.getHeight();
		});
	}

	private static PopupWindow openLogOutDialog(MainActivity main) {
		clickMenu(main, R.id.use_login);
		// The log-out confirmation is a PopupWindow, so it is taken from the application shadow's
		// latest popup.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	@Test
	public void goodPasswordSignsInAndShowsAvatar() throws Exception {
		MainActivity main = startMain();
		main.findViewById(R.id.titlebar_left_block).performClick();
		assertEquals(main.getString(R.string.login), text(main, R.id.use_login_text));
		LoginActivity login = signIn(main);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		// The stored login info reports "0" for a good sign-in; the log-out test checks that this
		// value is gone.
		assertEquals("0", CommonUtil.getLoginInfo(main).getSuccess());
		assertTrue(CommonUtil.getCookie(main).startsWith("sid="));
		assertEquals("http://localhost:8612/img/alice.png", CommonUtil.getSetUpInfo(main, "userImgUrl"));
		assertEquals(main.getString(R.string.login_out), text(main, R.id.use_login_text));
		waitForAvatar(main, R.id.use_name);
	}

	@Test
	public void emptyFieldIsRefusedAndWrongPasswordShowsServerMessage() throws Exception {
		MainActivity main = startMain();
		LoginActivity login = logIn(main, "alice", "");
		// An empty password is refused with the login_empty toast and the screen stays open.
		assertEquals(main.getString(R.string.login_empty), ShadowToast.getTextOfLatestToast());
		((TextView) login.findViewById(R.id.password)).setText("wrong");
		login.findViewById(R.id.login_btn).performClick();
		// This message comes back from the server, so the test waits for the toast; afterwards the
		// screen is still open and no cookie is stored.
		waitFor(() -> "Wrong user name or password".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		assertEquals("", CommonUtil.getCookie(main));
	}

	@Test
	public void logOutAsksFirstAndOnlyOkSignsOut() throws Exception {
		MainActivity main = startMain();
		signIn(main);
		waitForAvatar(main, R.id.use_name);
		// Cancel and a tap on dialog_layout must each close the popup and leave the user signed
		// in.
		for (int button : new int[] {R.id.dialog_button_cancle, R.id.dialog_layout}) {
			PopupWindow dialog = openLogOutDialog(main);
			dialog.getContentView().findViewById(button).performClick();
			assertFalse(dialog.isShowing());
			assertEquals(main.getString(R.string.login_out), text(main, R.id.use_login_text));
		}
		PopupWindow dialog = openLogOutDialog(main);
		assertEquals(main.getString(R.string.sure_to_quit), text(dialog.getContentView(), R.id.dialog_content));
		dialog.getContentView().findViewById(R.id.dialog_button_ok).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(main.getString(R.string.login), text(main, R.id.use_login_text));
		assertFalse("0".equals(CommonUtil.getLoginInfo(main).getSuccess()));
		assertEquals("", CommonUtil.getCookie(main));
		// Signing in again after log out shows that the cleared state allows a fresh log-in.
		signIn(main);
		waitForAvatar(main, R.id.use_name);
	}

	@Test
	public void menuEntriesOpenTheirScreens() throws Exception {
		MainActivity main = startMain();
		signIn(main);
		// Once signed in, the name entry opens the personal info screen, which shows the user name
		// and loads the avatar.
		clickMenu(main, R.id.use_name);
		PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		assertEquals("alice", text(info, R.id.user_name));
		waitForAvatar(info, R.id.user_img);

		// Parallel arrays: clicking entries[i] must start exactly screens[i].
		int[] entries = {R.id.use_theme, R.id.use_save, R.id.use_track, R.id.myset};
		Class<?>[] screens = {MyPostActivity.class, MyFavActivity.class, MyTrackActivity.class, SetActivity.class};
		for (int i = 0; i < entries.length; i++) {
			clickMenu(main, entries[i]);
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
		for (int entry : new int[] {R.id.use_message, R.id.use_sign}) {
			// Reset so each entry must raise its own toast instead of the previous entry's toast
			// still matching.
			ShadowToast.reset();
			clickMenu(main, entry);
			assertEquals(main.getString(R.string.in_the_functional), ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void settingsClearTheImageCache() throws Exception {
		MainActivity main = startMain();
		signIn(main);
		waitForAvatar(main, R.id.use_name);
		File cacheDir = AsyncGalleryImageLoader.getCacheDir(main);
		// After sign-in the cache holds exactly one file, the avatar.
		assertEquals(1, cacheDir.listFiles().length);
		// A picture already fetched comes from its file at once.
		String url = CommonUtil.getSetUpInfo(main, "userImgUrl");
		assertNotNull(new AsyncGalleryImageLoader(main, url.hashCode() + "", url, null).loadDrawable(null));

		clickMenu(main, R.id.myset);
		SetActivity set = Robolectric.buildActivity(SetActivity.class, shadowOf(main).getNextStartedActivity())
				.setup().get();
		set.findViewById(R.id.clear_cache).performClick();
		// Checked right after the click with no wait, so the clearing must happen during the
		// click.
		assertEquals(0, cacheDir.listFiles().length);
		assertEquals(set.getString(R.string.cache_cleared), ShadowToast.getTextOfLatestToast());
	}
}
