/*
 * Checks the news tab and the shared-page screen. The list is reached by hosting NewsFragment and
 * unwrapping its pull-to-refresh list, and title builds a row from the adapter to read its
 * headline. The tests open an article, wait for its view count, share it, page and reload the
 * list, and search it. The last test opens a shared page from intent extras and shares it.
 */
package com.welnotra.cn.school;

import static com.welnotra.cn.Run.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.welnotra.cn.R;
import com.welnotra.cn.ui.activity.news.messageShareAct;
import com.welnotra.cn.ui.activity.news.newsDetailsAct;
import com.welnotra.cn.ui.activity.teamcompany.SearchTeamAct;
import com.welnotra.cn.ui.fragment.NewsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** Job 28: read campus news, search it, share an article; and the shared page of a SOLO message. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

	/** The news tab. */
	static ListView tab() {
		// host places the fragment in an activity, and the pull-to-refresh wrapper is unwrapped to
		// its inner ListView.
		return ((PullToRefreshListView) host(new NewsFragment()).findViewById(R.id.PullToRefreshListView)).getRefreshableView();
	}

	/**
	 * Builds the row at that position from the adapter with no convertView and reads its title.
	 */
	static String title(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.itemNewsTvTitle)).getText().toString();
	}

	@Test
	public void readsAnArticleAndSharesIt() throws Exception {
		Backend b = backend();
		ListView news = tab();
		assertEquals(1 + 3, rows(news)); // the search row, three articles
		assertEquals("南江师范大学图书馆延长开放时间", title(news, 2));
		// Position 1 is the search row, so position 2 is the first article.
		news.performItemClick(null, 2, 0);
		// The list's context is the hosting activity, which records the intent that the click
		// started.
		Intent read = next((Activity) news.getContext());
		String link = "http://www.campus.example/xiaoyuan/e/news/show.php?id=3";
		assertEquals(link, read.getStringExtra("link"));
		newsDetailsAct article = open(newsDetailsAct.class, read);
		assertEquals(link, shadowOf((WebView) article.findViewById(R.id.newDetails_Webview)).getLastLoadedUrl());
		assertEquals("0", text(article, R.id.newsDeteils_img_comment));
		// The count does not change in step with the test's calls, so the test polls every 20 ms,
		// up to 100 times (about 2 s), until it reaches 14. The assert then reports the value
		// reached.
		for (int i = 0; i < 100 && b.school.views.get("3") < 14; i++) {
			Thread.sleep(20);
		}
		assertEquals(9 + 5, (int) b.school.views.get("3")); // the article page counts each fetch

		click(article, R.id.newsDeteils_share);
		// The share button opens a popup; choosing a target closes it and shows the success toast.
		assertTrue(popup().isShowing());
		popup().getContentView().findViewById(R.id.pop_linWeChat).performClick();
		settle();
		assertFalse(popup().isShowing());
		assertEquals("分享成功", toast());
	}

	@Test
	public void pagesTheNewsAndSearchesIt() {
		backend();
		ListView news = tab();
		// The inner ListView's grandparent is the PullToRefreshListView that pull drives.
		PullToRefreshListView pulled = (PullToRefreshListView) news.getParent().getParent();
		pull(pulled, true); // there is no second page
		assertEquals(1 + 3, rows(news));
		pull(pulled, false); // reloading starts again from the first page
		assertEquals(1 + 3, rows(news));

		// Adapter position 1 is the search row, and its search icon opens the search screen.
		news.getAdapter().getView(1, null, news).findViewById(R.id.img_search_news).performClick();
		SearchTeamAct search = open(SearchTeamAct.class, next((Activity) news.getContext()));
		type(search, R.id.side_query, "机器人");
		// Settling after typing lets the search run; one article matches the query.
		settle();
		ListView found = ((PullToRefreshListView) search.findViewById(R.id.searchteam_listview)).getRefreshableView();
		assertEquals(1, rows(found));
		assertEquals("西山理工学院学生获机器人大赛一等奖", title(found, 1));
		// Pulling for more results adds nothing, as there is only one match.
		pull((PullToRefreshListView) search.findViewById(R.id.searchteam_listview), true);
		assertEquals(1, rows(found));
		found.performItemClick(null, 1, 0);
		assertEquals("http://www.campus.example/xiaoyuan/e/news/show.php?id=2", next(search).getStringExtra("link"));
		// A query with no match empties the results.
		type(search, R.id.side_query, "火星");
		settle();
		assertEquals(0, rows(found));
	}

	@Test
	public void showsASharedPageAndOffersToShareIt() {
		backend();
		messageShareAct page = open(messageShareAct.class, new Intent().putExtra("type", "3")
				.putExtra("url", "http://www.campus.example/app/kebiao.html").putExtra("text", "课程表").putExtra("note", "本学期课表"));
		assertEquals("http://www.campus.example/app/kebiao.html", shadowOf((WebView) page.findViewById(R.id.msg_webview)).getLastLoadedUrl());
		click(page, R.id.iv_systemRight);
		assertTrue(popup().isShowing());
		// Choosing a share target closes the popup.
		popup().getContentView().findViewById(R.id.pop_linWeChatFriends).performClick();
		settle();
		assertFalse(popup().isShowing());
	}
}
