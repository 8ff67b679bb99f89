/*
 * Checks the micro-app tab. With the backend's three apps, a row shows its name and its
 * initial-letter header, opens its page in a web view, and the close button finishes that page.
 * With an empty app list the tab shows no rows and a toast.
 */
package com.welnotra.cn.school;

import static com.welnotra.cn.Run.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.welnotra.cn.R;
import com.welnotra.cn.ui.activity.PublicWebViewAct;
import com.welnotra.cn.ui.fragment.CFragment;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** Job 29: the micro-apps, sorted by their initials, each opening its page. */
@RunWith(RobolectricTestRunner.class)
public class MicroAppTest {

	@Test
	public void opensAMicroApp() {
		backend();
		CFragment apps = open(CFragment.class);
		assertEquals("微应用", text(apps, R.id.message_title));
		ListView list = (ListView) apps.findViewById(R.id.fount_listview);
		assertEquals(3, list.getAdapter().getCount());
		// The header on row 1 is that app's initial letter, as the list is grouped by initials.
		View library = row(list, 1);
		assertEquals("图书馆", ((TextView) library.findViewById(R.id.found_name)).getText().toString());
		assertEquals("T", ((TextView) library.findViewById(R.id.tv_found_header)).getText().toString());
		library.findViewById(R.id.rl_frament_found).performClick();
		PublicWebViewAct page = open(PublicWebViewAct.class, next(apps));
		assertEquals("http://www.campus.example/app/library.html", shadowOf((WebView) page.findViewById(R.id.job_web)).getLastLoadedUrl());
		click(page, R.id.Webview_imgColse);
		assertTrue(page.isFinishing());
	}

	@Test
	public void saysWhenThereAreNoApps() throws Exception {
		Backend b = backend();
		// Replacing the school's apps with an empty array before the tab opens produces the empty
		// case.
		b.data.getJSONObject("school").put("apps", new JSONArray());
		CFragment apps = open(CFragment.class);
		assertEquals(0, ((ListView) apps.findViewById(R.id.fount_listview)).getCount());
		assertEquals("暂无应用", toast());
	}
}
