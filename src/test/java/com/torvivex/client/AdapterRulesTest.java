/*
 * Robolectric tests of how the list adapters draw rows: which count, picture and top-flag views
 * show, the title's text and colour, and whether emptying a list notifies observers. Threads are
 * PostsBean objects built from small JSON objects. HttpUtil.toRows turns them into row maps for
 * the adapters that take maps.
 */
package com.torvivex.client;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvivex.client.activity612.R;
import com.torvivex.client.adapter.MyFavThreadListAdapter;
import com.torvivex.client.adapter.MyPostThreadListAdapter;
import com.torvivex.client.adapter.PicGalleryAdapter;
import com.torvivex.client.adapter.PostsListAdapter;
import com.torvivex.client.adapter.RightListAdapter;
import com.torvivex.client.adapter.ThreadCategoryAdapter;
import com.torvivex.client.bean.ImgListBean;
import com.torvivex.client.bean.PostsBean;
import com.torvivex.client.util.HttpUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The row rules of the list adapters. */
@RunWith(RobolectricTestRunner.class)
public class AdapterRulesTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/** A thread titled "T" with these counts, attachment and top flag. */
	private static PostsBean post(String views, String replies, String attachment, String topFlag)
			throws Exception {
		// Title and last-post text are fixed, so each test varies only the counts, the attachment
		// value and the top flag; an empty string gives a missing count.
		return new PostsBean(new JSONObject().put("title", "T").put("views", views).put("replies", replies)
				.put("lastpost", "12-01").put("attachment", attachment).put("topflag", topFlag));
	}

	private static List<Map<String, Object>> rows(PostsBean... posts) {
		return HttpUtil.toRows(Arrays.asList(posts));
	}

	private View row(BaseAdapter adapter, int position) {
		// A null convertView makes the adapter inflate a new row on every call, so no earlier
		// row's visibility or colour carries over.
		return adapter.getView(position, null, new FrameLayout(context));
	}

	/** The ids of the row's views that show. */
	private static String shownIds(View row, int... ids) {
		// Collects each visible id followed by a space, in the given order, so "" means none of
		// them shows.
		String shown = "";
		for (int id : ids) {
			shown += row.findViewById(id).getVisibility() == View.VISIBLE ? id + " " : "";
		}
		return shown;
	}

	private int titleColor(View row) {
		return ((TextView) row.findViewById(R.id.post_title)).getCurrentTextColor();
	}

	@Test
	public void rightListCountsFollowFirstPostViewsAndRowsShowAttachmentAndClick() throws Exception {
		// Row 0 has no views and attachment "0", row 1 has both counts and attachment "1". Both
		// rows hide the counts because the first post has no views. Only row 0 shows the picture
		// icon.
		RightListAdapter hidden = new RightListAdapter(context, rows(post("", "3", "0", "0"), post("9", "3", "1", "0")));
		assertEquals(R.id.got_pic + " ", shownIds(row(hidden, 0), R.id.views, R.id.replies, R.id.got_pic));
		assertEquals("", shownIds(row(hidden, 1), R.id.views, R.id.replies, R.id.got_pic));
		List<Map<String, Object>> rows = rows(post("9", "3", "1", "0"));
		// The isClick key on the row map is what turns the title to the clicked colour.
		rows.get(0).put("isClick", true);
		View row = row(new RightListAdapter(context, rows), 0);
		assertEquals("9 3", ForumTestBase.text(row, R.id.views) + " " + ForumTestBase.text(row, R.id.replies));
		assertEquals(context.getColor(R.color.post_title_click), titleColor(row));
	}

	@Test
	public void emptyingAListTellsTheListView() throws Exception {
		// A one-element array lets the anonymous observers bump a shared counter.
		int[] changes = {0};
		RightListAdapter right = new RightListAdapter(context, rows(post("9", "3", "1", "0")));
		MyFavThreadListAdapter fav = new MyFavThreadListAdapter(context, Arrays.asList(post("9", "3", "1", "0")));
		MyPostThreadListAdapter mine = new MyPostThreadListAdapter(context, fav.getData());
		PostsListAdapter posts = new PostsListAdapter(context, right.getData());
		for (BaseAdapter adapter : new BaseAdapter[] {right, fav, mine, posts}) {
			adapter.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					changes[0]++;
				}
			});
		}
		// Each notifyList(null) must notify its observer once, so four calls give exactly 4.
		right.notifyList(null);
		fav.notifyList(null);
		mine.notifyList(null);
		posts.notifyList(null);
		assertEquals(4, changes[0]);
	}

	@Test
	public void picGalleryPositionsWrapOntoThePictures() {
		ImgListBean imgs = new ImgListBean(new JSONArray(Arrays.asList("a", "b", "c")));
		// Position 7 over three pictures wraps to index 7 % 3 = 1, the second picture.
		assertEquals(imgs.getImgList().get(1), new PicGalleryAdapter(context, imgs, null).getItem(7));
	}

	@Test
	public void postCountsFollowTheFirstPostAndMissingRepliesHideBoth() throws Exception {
		int[] counts = {R.id.views, R.id.replies};
		// Row 1 has replies of its own but still hides both counts, because the first post lacks
		// replies.
		View row = row(new PostsListAdapter(context, rows(post("9", "", "1", "0"), post("9", "3", "1", "0"))), 1);
		assertEquals("", shownIds(row, counts));
		// A first post with replies but no views shows only the reply count; an unclicked title
		// uses the ordinary word colour.
		row = row(new PostsListAdapter(context, rows(post("", "3", "1", "0"))), 0);
		assertEquals(R.id.replies + " ", shownIds(row, counts));
		assertEquals(context.getColor(R.color.post_title_word), titleColor(row));
		row = row(new MyPostThreadListAdapter(context, Arrays.asList(post("9", "", "1", "0"))), 0);
		assertEquals("", shownIds(row, counts));
	}

	@Test
	public void topFlagsShowTheirIconWithAFullWidthSpaceBeforeTheTitle() throws Exception {
		// Top flags 1, 2 and 3 map in order to the three icons; flag 5 maps to none.
		List<PostsBean> posts = Arrays.asList(post("9", "3", "1", "1"), post("9", "3", "1", "2"),
				post("9", "3", "1", "3"), post("9", "3", "1", "5"));
		int[] icons = {R.drawable.local_top, R.drawable.classify_top, R.drawable.whole_top};
		for (BaseAdapter adapter : new BaseAdapter[] {new PostsListAdapter(context, HttpUtil.toRows(posts)),
				new MyPostThreadListAdapter(context, posts)}) {
			for (int i = 0; i < 3; i++) {
				View row = row(adapter, i);
				assertEquals(icons[i], shadowOf(((ImageView) row.findViewById(R.id.top_flag)).getDrawable())
						.getCreatedFromResId());
				// Each flagged title gets a leading U+3000 full-width space; the unflagged row
				// keeps the bare title.
				assertEquals("\u3000T", ForumTestBase.text(row, R.id.post_title));
			}
			assertEquals("", shownIds(row(adapter, 3), R.id.top_flag));
			assertEquals("T", ForumTestBase.text(row(adapter, 3), R.id.post_title));
		}
	}

	@Test
	public void myFavShowsOnlyTitleLastPostAndAttachment() throws Exception {
		// A favourite row hides both counts and the last-poster pair and shows only the single
		// last-post text. Top flag 1 adds no prefix here.
		View row = row(new MyFavThreadListAdapter(context, Arrays.asList(post("9", "3", "0", "1"))), 0);
		assertEquals("T 12-01", ForumTestBase.text(row, R.id.post_title) + " "
				+ ForumTestBase.text(row, R.id.only_lastpost));
		assertEquals(R.id.only_lastpost + " " + R.id.got_pic + " ", shownIds(row, R.id.views, R.id.replies,
				R.id.lastposter, R.id.lastpost, R.id.only_lastpost, R.id.got_pic));
	}

	@Test
	public void categoryShowsTheLabelAfterTheFirstTabAsHtml() {
		// The entry is tab-separated and only the second field is shown. It is parsed as HTML, so
		// the bold tags become spans and drop out of the text.
		View row = row(new ThreadCategoryAdapter(context, new String[] {"2\t<b>News</b>\tx"}), 0);
		CharSequence label = ((TextView) row.findViewById(R.id.txt_view)).getText();
		assertEquals("News", label.toString());
		assertTrue(label instanceof android.text.Spanned);
	}
}
