/*
 * Drives the home page against the stub: the default thread list, switching category from the
 * grid, and opening a thread from the list. It also checks the main screen's reload after the
 * detail screen's result, where the opened row stays marked as clicked.
 */
package com.torvivex.client;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvivex.client.activity612.MainActivity;
import com.torvivex.client.activity612.R;
import com.torvivex.client.activity612.ThreadDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

/** The home page's categories and threads, and a thread's round trip. */
public class HomeTest extends ForumTestBase {

	@Test
	public void categoriesSwitchTheListAndAnOpenedThreadReloadsClicked() throws Exception {
		// The controller is kept so the main screen can be paused and resumed around the returned
		// result.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		GridView categories = (GridView) main.findViewById(R.id.category_grid);
		ListView list = (ListView) main.findViewById(R.id.post_list);
		waitForTitles(list, "Welcome to the forum", "Which phone to buy?", "Weekend photos");
		assertEquals("News", text(categories.getAdapter().getView(1, null, categories), R.id.txt_view));

		// Clicking the second category cell replaces the default threads with that category's
		// threads.
		categories.performItemClick(null, 1, 1);
		waitForTitles(list, "Forum rules", "Release notes");
		list.performItemClick(null, 1, 1);
		ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		// The thread is opened for a result with this request code and the tapped row's title.
		assertEquals(316, started.requestCode);
		assertEquals("Release notes", started.intent.getStringExtra("postTitle"));
		ThreadDetailActivity detail = Robolectric.buildActivity(ThreadDetailActivity.class, started.intent)
				.setup().get();
		ListView posts = (ListView) detail.findViewById(R.id.post_list);
		waitFor(() -> posts.getAdapter() != null);

		// Pausing before delivering the result and resuming after it matches the lifecycle of a
		// screen that another screen covered.
		controller.pause();
		shadowOf(main).receiveResult(started.intent, shadowOf(detail).getResultCode(), null);
		controller.resume();
		// Waits until the redrawn second row shows the view count the stub now reports; the row
		// map keeps its isClick flag through the reload.
		waitFor(() -> "201".equals(text(row(list, 1), R.id.views)));
		assertEquals(true, ((Map<?, ?>) list.getAdapter().getItem(1)).get("isClick"));
		assertEquals(main.getResources().getColor(R.color.post_title_click),
				((TextView) row(list, 1).findViewById(R.id.post_title)).getCurrentTextColor());
		assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
	}

	private static android.view.View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}
}
