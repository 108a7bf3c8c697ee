/*
 * Tests the right page against the stub. The three tabs each load their own order of the same five
 * threads, and a tap opens a thread. The ad banner sizes itself, shows dots and a title and moves
 * on with a timer. Ad taps are reported to the server and open a page or a thread. Thread detail
 * shows its posts, and its pictures only when it has some.
 */
package com.torvivex.client;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torvivex.client.activity612.MainActivity;
import com.torvivex.client.activity612.R;
import com.torvivex.client.activity612.ThreadDetailActivity;
import com.torvivex.client.adapter.PicGalleryAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** The right page's lists, the ad banner, ad taps and thread detail. */
public class RightPageTest extends ForumTestBase {

	private MainActivity main;
	private ListView list;
	private Gallery banner;

	/** Opens the right page and waits for its hot threads. */
	private void openRightPage() throws Exception {
		main = startMain();
		main.findViewById(R.id.btn_right).performClick();
		list = (ListView) main.findViewById(R.id.right_list);
		banner = (Gallery) main.findViewById(R.id.recommend_gallery);
		waitForTitles(list, "Weekend photos", "Release notes", "Which phone to buy?", "Forum rules",
				"Welcome to the forum");
	}

	private int color(int id) {
		return main.getResources().getColor(id);
	}

	@Test
	public void tabsListHotNewRepliesAndNewThreads() throws Exception {
		openRightPage();
		// A tab switch hides the list at once; RightListView.setView makes it visible again when
		// the new rows arrive.
		main.findViewById(R.id.rb_2).performClick();
		assertFalse(shown(list));
		waitForTitles(list, "Which phone to buy?", "Release notes", "Weekend photos", "Welcome to the forum",
				"Forum rules");
		assertTrue(shown(list));
		main.findViewById(R.id.rb_3).performClick();
		waitForTitles(list, "Release notes", "Which phone to buy?", "Weekend photos", "Welcome to the forum",
				"Forum rules");
		// The checked tab draws in text_word while an unchecked tab keeps titlebar_title_text.
		assertEquals(color(R.color.text_word), ((RadioButton) main.findViewById(R.id.rb_3)).getCurrentTextColor());
		assertEquals(color(R.color.titlebar_title_text),
				((RadioButton) main.findViewById(R.id.rb_1)).getCurrentTextColor());

		list.performItemClick(null, 1, 1);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ThreadDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("Which phone to buy?", intent.getStringExtra("postTitle"));
		assertEquals("http://localhost:8612/forum/thread?tid=3", intent.getStringExtra("urls"));
		TextView title = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.post_title);
		// The tap set the row's clicked flag, so a newly drawn row uses the clicked colour.
		assertEquals(color(R.color.post_title_click), title.getCurrentTextColor());
	}

	@Test
	public void bannerShowsAdsWithDotsAndItsTimerMovesOn() throws Exception {
		openRightPage();
		waitFor(() -> banner.getAdapter() != null);
		assertTrue(shown(main.findViewById(R.id.recommend_layout)));
		// Height is 0.6 of the screen width, truncated to int; for a 480-pixel width that is 288.
		assertEquals((int) (main.getResources().getDisplayMetrics().widthPixels * 0.6f),
				banner.getLayoutParams().height);
		RadioGroup dots = (RadioGroup) main.findViewById(R.id.title_point);
		assertEquals(3, dots.getChildCount());
		// Three ads give three dots, and the second dot is checked at first.
		assertTrue(((RadioButton) dots.getChildAt(1)).isChecked());
		assertEquals("Visit our site", text(main, R.id.recommend_title));

		// After four seconds of looper time the timer has moved the selection on by one and the
		// checked dot to the third.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(100000001, banner.getSelectedItemPosition());
		assertTrue(((RadioButton) dots.getChildAt(2)).isChecked());
		assertEquals("Weekend photos", text(main, R.id.recommend_title));
	}

	@Test
	public void noAdsLeaveTheBannerHidden() throws Exception {
		// The ads are cleared before the page opens, so the ad request returns none.
		stub.ads.clear();
		openRightPage();
		// No view changes to wait for, so a fixed pause lets the ad request finish before the
		// looper is idled once.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(shown(main.findViewById(R.id.recommend_layout)));
	}

	@Test
	public void adTapsAreCountedAndOpenThreadOrPage() throws Exception {
		openRightPage();
		waitFor(() -> banner.getAdapter() != null);
		// Consecutive banner positions: the first ad opens an ACTION_VIEW intent for a web page,
		// the next opens a thread.
		banner.performItemClick(null, 100000000, 0);
		Intent page = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://example.org/", page.getDataString());

		banner.performItemClick(null, 100000001, 0);
		Intent thread = shadowOf(main).getNextStartedActivity();
		assertEquals(ThreadDetailActivity.class.getName(), thread.getComponent().getClassName());
		assertEquals("http://localhost:8612/forum/thread?tid=2", thread.getStringExtra("urls"));
		assertEquals("Weekend photos", thread.getStringExtra("postTitle"));
		// The stub counts ad taps in the background, so the test waits until ads 2 and 3 each have
		// one tap; ad 1 must have none.
		waitFor(() -> stub.getAdClicks("2") == 1 && stub.getAdClicks("3") == 1);
		assertEquals(0, stub.getAdClicks("1"));
	}

	@Test
	public void threadDetailShowsPostsAndPicturesOnlyWhenItHasSome() throws Exception {
		openRightPage();
		for (int row = 0; row < 2; row++) {
			list.performItemClick(null, row, row);
			ThreadDetailActivity detail = Robolectric.buildActivity(ThreadDetailActivity.class,
					shadowOf(main).getNextStartedActivity()).setup().get();
			ListView posts = (ListView) detail.findViewById(R.id.post_list);
			waitFor(() -> posts.getAdapter() != null);
			assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
			Gallery pictures = (Gallery) detail.findViewById(R.id.pic_gallery);
			// The second thread has no pictures, so its gallery stays hidden; the return ends the
			// test after this pass.
			if (row == 1) {
				assertEquals("alice: Version 2 is out.", posts.getAdapter().getItem(0));
				assertFalse(shown(pictures));
				return;
			}
			assertEquals("Weekend photos", text(detail, R.id.detail_title));
			assertEquals("bob: Some pictures from the weekend.", posts.getAdapter().getItem(0));
			assertEquals(2, posts.getAdapter().getCount());
			assertTrue(shown(pictures));
			// getDataSize gives the number of real pictures, here one.
			assertEquals(1, ((PicGalleryAdapter) pictures.getAdapter()).getDataSize());
			ImageView pic = (ImageView) pictures.getChildAt(0).findViewById(R.id.pic);
			// The picture loads in the background, so the test waits for the first gallery child's
			// image.
			waitFor(() -> pic.getDrawable() != null);
		}
	}
}
