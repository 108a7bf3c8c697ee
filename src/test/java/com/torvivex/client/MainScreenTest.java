/*
 * Checks the main screen's three-page pager. It opens on the middle page with the app name as
 * title. The title bar's left block turns to page 0 and the right button to page 2.
 */
package com.torvivex.client;

import static org.junit.Assert.*;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.torvivex.client.activity612.MainActivity;
import com.torvivex.client.activity612.R;

import org.junit.Test;

public class MainScreenTest extends ForumTestBase {

	@Test
	public void startsOnHomePageWhoseTitleBarMovesToTheSidePages() {
		MainActivity main = startMain();
		ViewPager pager = (ViewPager) main.findViewById(R.id.fling_view);
		assertEquals(1, pager.getCurrentItem());
		assertEquals(main.getString(R.string.app_name),
				((TextView) main.findViewById(R.id.title_text)).getText().toString());

		main.findViewById(R.id.titlebar_left_block).performClick();
		assertEquals(0, pager.getCurrentItem());
		main.findViewById(R.id.btn_right).performClick();
		assertEquals(2, pager.getCurrentItem());
	}
}
