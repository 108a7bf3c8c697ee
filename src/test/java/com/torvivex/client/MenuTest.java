package com.torvivex.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torvivex.client.activity612.LoginActivity;
import com.torvivex.client.activity612.MainActivity;
import com.torvivex.client.activity612.MyFavActivity;
import com.torvivex.client.activity612.MyPostActivity;
import com.torvivex.client.activity612.MyTrackActivity;
import com.torvivex.client.activity612.PersonalInfoActivity;
import com.torvivex.client.activity612.R;
import com.torvivex.client.activity612.SetActivity;
import com.torvivex.client.util.AsyncGalleryImageLoader;
import com.torvivex.client.util.CommonUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

/** Jobs 2 to 5 and 9: the menu's login state, log in, log out, the entries and the settings. */
public class MenuTest extends ForumTestBase {

	private static String entryText(MainActivity main) {
		return ((TextView) main.findViewById(R.id.use_login_text)).getText().toString();
	}

	/** Waits until the view shows the stand-in's avatar, which unlike the square icon is wide. */
	private static void waitForPicture(final ImageView view) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
				return shown.getWidth() > shown.getHeight();
			}
		});
	}

	@Test
	public void goodPasswordSignsInAndShowsAvatar() throws Exception {
		MainActivity main = startMain();
		main.findViewById(R.id.titlebar_left_block).performClick();
		assertEquals(main.getString(R.string.login), entryText(main));

		LoginActivity login = signIn(main, "alice", "alice123");
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals("0", CommonUtil.getLoginInfo(main).getSuccess());
		assertTrue(CommonUtil.getCookie(main).startsWith("sid="));
		assertEquals("http://localhost:8612/img/alice.png", CommonUtil.getSetUpInfo(main, "userImgUrl"));
		assertEquals(main.getString(R.string.login_out), entryText(main));
		waitForPicture((ImageView) main.findViewById(R.id.use_name));
	}

	@Test
	public void emptyFieldIsRefusedAndWrongPasswordShowsServerMessage() throws Exception {
		MainActivity main = startMain();
		final LoginActivity login = logIn(main, "alice", "");
		assertEquals(main.getString(R.string.login_empty), ShadowToast.getTextOfLatestToast());

		((TextView) login.findViewById(R.id.password)).setText("wrong");
		login.findViewById(R.id.login_btn).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "Wrong user name or password".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertFalse(login.isFinishing());
		assertEquals("", CommonUtil.getCookie(main));
	}

	@Test
	public void logOutAsksFirstAndOnlyOkSignsOut() throws Exception {
		MainActivity main = startMain();
		signIn(main, "alice", "alice123");
		for (int button : new int[] {R.id.dialog_button_cancle, R.id.dialog_layout}) {
			clickMenu(main, R.id.use_login);
			PopupWindow dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			dialog.getContentView().findViewById(button).performClick();
			assertFalse(dialog.isShowing());
			assertEquals(main.getString(R.string.login_out), entryText(main));
		}
		clickMenu(main, R.id.use_login);
		PopupWindow dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertEquals(main.getString(R.string.sure_to_quit),
				((TextView) dialog.getContentView().findViewById(R.id.dialog_content)).getText().toString());
		dialog.getContentView().findViewById(R.id.dialog_button_ok).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(main.getString(R.string.login), entryText(main));
		assertFalse("0".equals(CommonUtil.getLoginInfo(main).getSuccess()));
		assertEquals("", CommonUtil.getCookie(main));
	}

	@Test
	public void menuEntriesOpenTheirScreens() throws Exception {
		MainActivity main = startMain();
		signIn(main, "alice", "alice123");
		clickMenu(main, R.id.use_name);
		PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		assertEquals("alice", ((TextView) info.findViewById(R.id.user_name)).getText().toString());
		waitForPicture((ImageView) info.findViewById(R.id.user_img));

		int[] entries = {R.id.use_theme, R.id.use_save, R.id.use_track, R.id.myset};
		Class<?>[] screens = {MyPostActivity.class, MyFavActivity.class, MyTrackActivity.class, SetActivity.class};
		for (int i = 0; i < entries.length; i++) {
			clickMenu(main, entries[i]);
			assertEquals(screens[i].getName(),
					shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
		for (int entry : new int[] {R.id.use_message, R.id.use_sign}) {
			ShadowToast.reset();
			clickMenu(main, entry);
			assertEquals(main.getString(R.string.in_the_functional), ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void settingsClearTheImageCache() throws Exception {
		MainActivity main = startMain();
		signIn(main, "alice", "alice123");
		waitForPicture((ImageView) main.findViewById(R.id.use_name));
		File cacheDir = AsyncGalleryImageLoader.getCacheDir(main);
		assertEquals(1, cacheDir.listFiles().length);
		// A picture already fetched comes from its file at once.
		String url = CommonUtil.getSetUpInfo(main, "userImgUrl");
		assertNotNull(new AsyncGalleryImageLoader(main, url.hashCode() + "", url, null).loadDrawable(null));

		clickMenu(main, R.id.myset);
		SetActivity set = Robolectric.buildActivity(SetActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		set.findViewById(R.id.clear_cache).performClick();
		assertEquals(0, cacheDir.listFiles().length);
		assertEquals(set.getString(R.string.cache_cleared), ShadowToast.getTextOfLatestToast());
	}
}
