package com.welnotra.cn.school;

import static com.welnotra.cn.Run.*;
import static com.welnotra.cn.school.SchoolLookupTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.welnotra.cn.R;
import com.welnotra.cn.ui.activity.news.messageShareAct;
import com.welnotra.cn.ui.activity.news.newsDetailsAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** Job 28: read campus news, search it, share an article; and the shared page of a SOLO message. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

	static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	@Test
	public void readsAnArticleAndSharesIt() throws Exception {
		Backend b = backend();
		String link = "http://www.campus.example/xiaoyuan/e/news/show.php?id=3";
		newsDetailsAct article = open(newsDetailsAct.class, new Intent().putExtra("id", "3").putExtra("link", link).putExtra("likes", "2")
				.putExtra("title", "南江师范大学图书馆延长开放时间").putExtra("introduc", "期末周图书馆开放至夜间十二点。").putExtra("comment", "0"));
		assertEquals(link, shadowOf((WebView) article.findViewById(R.id.newDetails_Webview)).getLastLoadedUrl());
		assertEquals("0", text(article, R.id.newsDeteils_img_comment));
		for (int i = 0; i < 100 && b.school.views.get("3") < 14; i++) {
			Thread.sleep(20);
		}
		assertEquals(9 + 5, (int) b.school.views.get("3")); // the article page counts each fetch

		click(article, R.id.newsDeteils_share);
		assertTrue(popup().isShowing());
		popup().getContentView().findViewById(R.id.pop_linWeChat).performClick();
		settle();
		assertFalse(popup().isShowing());
		assertEquals("分享成功", toast());
	}

	@Test
	public void showsASharedPageAndOffersToShareIt() {
		backend();
		messageShareAct page = open(messageShareAct.class, new Intent().putExtra("type", "3")
				.putExtra("url", "http://www.campus.example/app/kebiao.html").putExtra("text", "课程表").putExtra("note", "本学期课表"));
		assertEquals("http://www.campus.example/app/kebiao.html", shadowOf((WebView) page.findViewById(R.id.msg_webview)).getLastLoadedUrl());
		click(page, R.id.iv_systemRight);
		assertTrue(popup().isShowing());
		popup().getContentView().findViewById(R.id.pop_linWeChatFriends).performClick();
		settle();
		assertFalse(popup().isShowing());
	}
}
