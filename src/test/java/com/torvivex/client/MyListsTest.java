/*
 * Tests the signed-in user's own lists, each a ListActivity opened from the menu. It covers their
 * threads newest first with a tap opening that thread, the favourites, and the track of opened
 * threads latest first. Signed out, the list stays without an adapter and shows the server's
 * message.
 */
package com.torvivex.client;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ListActivity;
import android.content.Intent;
import android.widget.TextView;

import com.torvivex.client.activity612.MainActivity;
import com.torvivex.client.activity612.R;
import com.torvivex.client.activity612.ThreadDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The signed-in user's threads, favourites and track. */
public class MyListsTest extends ForumTestBase {

	/** Opens a list screen from the menu and waits until it has loaded. */
	private static ListActivity open(MainActivity main, int entry) throws Exception {
		clickMenu(main, entry);
		Intent intent = shadowOf(main).getNextStartedActivity();
		// The screen class comes from the started intent, so one helper opens any of the menu's
		// list screens.
		ListActivity screen = (ListActivity) Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(ListActivity.class), intent)
				.setup().get();
		TextView message = (TextView) screen.findViewById(android.R.id.empty);
		// A load ends either with an adapter or with text in the empty view; the latter is the
		// signed-out outcome.
		waitFor(() -> screen.getListAdapter() != null || message.getText().length() > 0);
		return screen;
	}

	private static void openThread(MainActivity main, String id) throws Exception {
		// Building a detail screen straight from a thread URL records that thread in the track,
		// with no list involved.
		ThreadDetailActivity detail = Robolectric.buildActivity(ThreadDetailActivity.class,
				ThreadDetailActivity.newIntent(main, "http://localhost:8612/forum/thread?tid=" + id, ""))
				.setup().get();
		waitFor(() -> ((android.widget.ListView) detail.findViewById(R.id.post_list)).getAdapter() != null);
	}

	@Test
	public void myThreadsListNewestFirstAndOpenTheTappedOne() throws Exception {
		MainActivity main = startMain();
		signIn(main);
		ListActivity screen = open(main, R.id.use_theme);
		waitForTitles(screen.getListView(), "Release notes", "Which phone to buy?", "Welcome to the forum");
		// The second row is the middle thread; its intent carries the title and the thread URL.
		shadowOf(screen.getListView()).performItemClick(1);
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals("Which phone to buy?", intent.getStringExtra("postTitle"));
		assertEquals("http://localhost:8612/forum/thread?tid=3", intent.getStringExtra("urls"));
	}

	@Test
	public void favouritesListTheUsersFavourites() throws Exception {
		MainActivity main = startMain();
		signIn(main);
		waitForTitles(open(main, R.id.use_save).getListView(), "Weekend photos", "Forum rules");
	}

	@Test
	public void trackListsOpenedThreadsLatestFirst() throws Exception {
		MainActivity main = startMain();
		signIn(main);
		// Thread 3 is opened before thread 1, so latest first lists thread 1 at the top.
		openThread(main, "3");
		openThread(main, "1");
		waitForTitles(open(main, R.id.use_track).getListView(), "Welcome to the forum", "Which phone to buy?");
	}

	@Test
	public void signedOutShowsAnEmptyListAndTheServersMessage() throws Exception {
		ListActivity screen = open(startMain(), R.id.use_theme);
		assertEquals(null, screen.getListAdapter());
		assertEquals("Please log in first", text(screen, android.R.id.empty));
	}
}
