/*
 * Runs the guest's article tab in Robolectric. It waits until the list has loaded its articles,
 * checks the rows and their pictures, opens an article from a row's picture and drives paging by
 * dragging the list. articles reads titles from the list's items, and row finds a visible row by
 * article index. drag sends a finger's touches, then lets queued work and animations run for 500
 * ms.
 */
package com.belmenex.easylove.feed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ant.liao.GifView;
import com.belmenex.easylove.AppConstants;
import com.belmenex.easylove.AppTest;
import com.belmenex.easylove.R;
import com.belmenex.easylove.activity.ArticleDetailActivity;
import com.belmenex.easylove.model.Article;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class ArticleFeedTest extends AppTest {

	@Test
	public void theArticleTabShowsTheArticlesWithTheirGifAndARowOpensOne() throws Exception {
		Activity main = mainAsGuest();
		main.findViewById(R.id.page_article_container).performClick();
		waitUntil("the articles", () -> articles(main).size() == 3);
		assertEquals(List.of("初次约会穿什么", "如何开始聊天", "约会地点怎么选"), articles(main));

		ListView list = (ListView) main.findViewById(R.id.articel_listview);
		View first = row(list, 0);
		assertEquals("初次约会穿什么", ((TextView) first.findViewById(R.id.arti_title_tv)).getText().toString());
		// a PNG picture shows the cover, the GIF one is shown itself
		GifView cover = (GifView) first.findViewById(R.id.atic_gif);
		assertEquals(R.drawable.yue01, shadowOf(cover.getDrawable()).getCreatedFromResId());
		// Selecting the header count plus 2 brings the third article's row into view before it is
		// looked up.
		list.setSelection(list.getHeaderViewsCount() + 2);
		waitUntil("the GIF row", () -> row(list, 2) != null);
		GifView gif = (GifView) row(list, 2).findViewById(R.id.atic_gif);
		// The GIF row's picture is a decoded bitmap 120 pixels wide, not a resource cover.
		assertEquals(120, ((BitmapDrawable) gif.getDrawable()).getBitmap().getWidth());

		gif.performClick();
		Activity detail = next(main);
		assertEquals(ArticleDetailActivity.class, detail.getClass());
		assertEquals("约会地点怎么选", ((TextView) detail.findViewById(R.id.date_subject_et)).getText().toString());
		// a guest who can't chat reads the part before the split character
		assertEquals("安静、方便、有退路。", ((TextView) detail.findViewById(R.id.article_content_tv)).getText().toString());
		assertEquals("查看全文", ((TextView) detail.findViewById(R.id.expand_articel_btn)).getText().toString());
	}

	/**
	 * On a 300dp-high screen the third article starts off screen. Its row appears only after
	 * scrolling and must still show and open its own article.
	 */
	@Test
	@Config(qualifiers = "h300dp")
	public void aRowScrolledIntoViewShowsAndOpensItsOwnArticle() throws Exception {
		Activity main = mainAsGuest();
		main.findViewById(R.id.page_article_container).performClick();
		waitUntil("the articles", () -> articles(main).size() == 3);
		ListView list = (ListView) main.findViewById(R.id.articel_listview);
		// scrolled by a finger: the rows that leave the screen are used again for the ones that come
		waitUntil("the GIF row", () -> {
			// Each poll scrolls half the list's height further, until the third article's row is
			// visible.
			list.scrollListBy(list.getHeight() / 2);
			return row(list, 2) != null;
		});
		GifView gif = (GifView) row(list, 2).findViewById(R.id.atic_gif);
		assertEquals(120, ((BitmapDrawable) gif.getDrawable()).getBitmap().getWidth());
		gif.performClick();
		assertEquals("约会地点怎么选", ((TextView) next(main).findViewById(R.id.date_subject_et)).getText().toString());
	}

	@Test
	public void pullingUpLoadsTheNextPageAtTheEndAndPullingDownAddsNothingOlder() throws Exception {
		// minSearchLength acts as the feed's page size here. It is static, so the finally block
		// restores it for the other tests.
		int pageSize = AppConstants.minSearchLength;
		AppConstants.minSearchLength = 2;
		try {
			Activity main = mainAsGuest();
			main.findViewById(R.id.page_article_container).performClick();
			waitUntil("the first page", () -> articles(main).size() == 2);
			ListView list = (ListView) main.findViewById(R.id.articel_listview);

			// Pulling down at the top leaves the list with only the first two articles.
			drag(list, 100, 300);
			assertEquals(List.of("初次约会穿什么", "如何开始聊天"), articles(main));

			// Moves to the last row and lets the list lay out, so the upward pull starts at the
			// end.
			list.setSelection(list.getAdapter().getCount() - 1);
			shadowOf(Looper.getMainLooper()).idle();
			drag(list, 300, 100);
			waitUntil("the next page", () -> articles(main).size() == 3);
			assertEquals(List.of("初次约会穿什么", "如何开始聊天", "约会地点怎么选"), articles(main));
		} finally {
			AppConstants.minSearchLength = pageSize;
		}
	}

	/** A finger moving over the list from fromY to toY, then lifted; lets the panel's animation end. */
	static void drag(ListView list, int fromY, int toY) {
		// Moves come 20 ms apart in ten even steps. From 100 to 300 they reach 120, 140 and so on
		// up to 300, and the lift comes at 240 ms.
		long down = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		for (int i = 1; i <= 10; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(down, down + 240, MotionEvent.ACTION_UP, 100, toY, 0));
		// Runs main-looper work due within 500 ms, so the panel's animation and any load it posts
		// finish before the caller checks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	/** The articles the feed holds, in list order. */
	static List<String> articles(Activity main) {
		List<String> titles = new ArrayList<>();
		ListView list = (ListView) main.findViewById(R.id.articel_listview);
		for (int i = 0; list != null && i < list.getCount(); i++) {
			// Only Article items count, so header and footer rows are skipped. A missing list
			// gives an empty result.
			if (list.getItemAtPosition(i) instanceof Article) titles.add(((Article) list.getItemAtPosition(i)).getTitle());
		}
		return titles;
	}

	/** The shown row of the article at index, or null when it is off the screen. */
	static View row(ListView list, int index) {
		int position = list.getHeaderViewsCount() + index;
		// Child views are counted from the first visible position. With one header, index 2 is
		// position 3, and if position 2 is the first visible one the row is child 1.
		return position >= list.getFirstVisiblePosition() && position <= list.getLastVisiblePosition()
				? list.getChildAt(position - list.getFirstVisiblePosition()) : null;
	}
}
