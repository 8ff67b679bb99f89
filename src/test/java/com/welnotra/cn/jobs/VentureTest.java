/*
 * Robolectric tests for the venture screen: its star and investor slots, its tag cloud of
 * investment companies, the list screens behind them, and the funding application. detail opens
 * the detail screen for an intent and flattens it into one string, so a test can compare a whole
 * profile at once. Other tests trim the backend's data or override its Venture/index reply to
 * cover short lists and a failed home page. The last test checks that a user can apply for funding
 * only once.
 */
package com.welnotra.cn.jobs;

import static com.welnotra.cn.Run.*;
import static com.welnotra.cn.jobs.Pick.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;

import com.welnotra.cn.R;
import com.welnotra.cn.ui.activity.ApplyFundActivity;
import com.welnotra.cn.ui.activity.CharityOrganizationActivity;
import com.welnotra.cn.ui.activity.EntrepreneurialStarAct;
import com.welnotra.cn.ui.activity.InvestorDetailActivity;
import com.welnotra.cn.ui.activity.LoginActivity;
import com.welnotra.cn.ui.activity.WorkActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.Reply;

@RunWith(RobolectricTestRunner.class)
public class VentureTest {
	/** The detail screen the intent opens: its facts, in order, and its first text. */
	private static String detail(Intent intent) {
		// The screen is opened with the given intent. The title, then each tag view's text in
		// order, then the work text are joined with " | ".
		InvestorDetailActivity d = open(InvestorDetailActivity.class, intent);
		ViewGroup tags = (ViewGroup) d.findViewById(R.id.ID_tagview);
		StringBuilder sb = new StringBuilder(text(d, R.id.tv_systemTitle));
		for (int i = 0; i < tags.getChildCount(); i++) {
			sb.append(" | ").append(((android.widget.TextView) tags.getChildAt(i)).getText());
		}
		return sb.append(" | ").append(text(d, R.id.ID_tvWork)).toString();
	}

	@Test
	public void starsInvestorsAndInvestmentCompaniesOpenTheirDetails() {
		backend();
		WorkActivity w = open(WorkActivity.class);
		// Slot numbering follows the backend's lists: the third star and the fourth investor fill
		// these slots.
		assertEquals("韩东", text(w, R.id.work_tvStarNme3));
		assertEquals("钱宁", text(w, R.id.work_tvInvestorName4));
		// Profiles differ in shape: a star's tags end with 职业, an investor's with 供职单位, and a
		// company's use company fields. detail compares all three whole.
		click(w, R.id.work_imgStar2);
		assertEquals("林晓 | 姓名：林晓 | 出生日期：1990-07 | 出生地：江苏南京 | 毕业院校：南江师范大学 | 职业：禾苗教育CEO | 从家教起步，组建在线辅导团队。",
				detail(next(w)));
		// The tag cloud holds company names as TextViews, and clicking an entry opens that
		// company's profile.
		ViewGroup cloud = (ViewGroup) w.findViewById(R.id.work_tag_cloudview);
		assertEquals("长河资本", ((android.widget.TextView) cloud.getChildAt(1)).getText().toString());
		cloud.getChildAt(1).performClick();
		assertEquals("长河资本 | 公司名称：长河资本 | 成立时间：2012 | 总部地址：上海 | 性质：私募股权 | 经营范围：教育与消费 | 由多位连续创业者发起。",
				detail(next(w)));
		click(w, R.id.work_linInvestor4);
		assertEquals("钱宁 | 姓名：钱宁 | 出生日期：1983-06 | 出生地：广东深圳 | 毕业院校：东湖大学 | 供职单位：独立投资人 | 硬件领域投资人。",
				detail(next(w)));

		// The add-video entry opens the star list, a four-cell grid. Its fourth cell is clicked
		// through performItemClick at position 3.
		click(w, R.id.work_LinAddVideo);
		EntrepreneurialStarAct stars = open(EntrepreneurialStarAct.class, next(w));
		GridView grid = (GridView) stars.findViewById(R.id.ES_girdview);
		assertEquals(4, grid.getCount());
		grid.performItemClick(grid.getChildAt(3), 3, 0);
		assertTrue(detail(next(stars)).startsWith("苏晴 | "));
		// The same list activity serves the investors, told apart by its title.
		click(w, R.id.Work_LinTv_investor);
		EntrepreneurialStarAct investors = open(EntrepreneurialStarAct.class, next(w));
		assertEquals("天使投资人", text(investors, R.id.tv_systemTitle));
		assertEquals(4, ((GridView) investors.findViewById(R.id.ES_girdview)).getCount());
		click(w, R.id.Work_LinTv_investment_company);
		// Investment companies open in a different activity, whose tag view holds three companies.
		CharityOrganizationActivity companies = open(CharityOrganizationActivity.class, next(w));
		ViewGroup all = (ViewGroup) companies.findViewById(R.id.Chairity_TagView);
		assertEquals(3, all.getChildCount());
		all.getChildAt(2).performClick();
		assertTrue(detail(next(companies)).startsWith("楚天孵化器 | 公司名称：楚天孵化器"));
	}

	/** Fewer stars and investors than slots fill the slots they have; empty slots open nothing, as before the page comes or when it fails. */
	@Test
	public void fewStarsAndInvestorsAndAFailedHomePage() throws Exception {
		// The backend's jobs data is edited in place before the screen opens, leaving one star and
		// two investors.
		Backend b = backend();
		JSONObject jobs = b.data.getJSONObject("jobs");
		jobs.put("stars", new JSONArray().put(jobs.getJSONArray("stars").get(0)));
		jobs.put("investors", new JSONArray().put(jobs.getJSONArray("investors").get(0)).put(jobs.getJSONArray("investors").get(1)));
		WorkActivity w = open(WorkActivity.class);
		// The second investor slot shows the second remaining investor.
		assertEquals(jobs.getJSONArray("investors").getJSONObject(1).getString("in_name"), text(w, R.id.work_tvInvestorName2));
		click(w, R.id.work_imgStar2);
		// Star slot 2 and investor slot 3 have no data behind them, so neither click starts a
		// screen.
		click(w, R.id.work_linInvestor3);
		assertNull(next(w));
		// Overriding Venture/index with code -413 makes the home request fail. The reply's message
		// appears as a toast, and even the first star slot then opens nothing.
		b.on("Venture/index", r -> Reply.of("-413", "暂无数据"));
		w = open(WorkActivity.class);
		assertEquals("暂无数据", toast());
		click(w, R.id.work_imgStar1);
		assertNull(next(w));
	}

	@Test
	public void aStudentAppliesForVentureFundingOnce() throws Exception {
		Backend b = backend();
		// Before login, the apply button sends the visitor to the login screen.
		WorkActivity out = open(WorkActivity.class);
		click(out, R.id.work_linearGoto);
		assertEquals(LoginActivity.class.getName(), started(out));
		String uid = login("13800000003").get("uid");
		WorkActivity w = open(WorkActivity.class);
		click(w, R.id.work_linearGoto);
		ApplyFundActivity f = open(ApplyFundActivity.class, next(w));
		// The submit button is the title bar's right-hand text. Checks run field by field, so a
		// missing description is reported once the name is filled, even though the content field
		// is already set.
		click(f, R.id.tv_systemRight);
		assertEquals("项目名称不能为空", toast());
		type(f, R.id.af_ed_projectname, "校园二手书");
		type(f, R.id.af_tv_content, "让旧书流动起来");
		click(f, R.id.tv_systemRight);
		assertEquals("项目描述不能为空", toast());
		type(f, R.id.af_ed_describe, "线上登记、线下交换的二手教材平台");
		click(f, R.id.af_rl_stage);
		sheet("产品研发中");
		type(f, R.id.af_ed_city, "武汉");
		click(f, R.id.tv_systemRight);
		// A complete form is stored as the user's venture under their uid, and the form closes.
		assertEquals("申请已提交，请等待审核", toast());
		assertTrue(f.isFinishing());
		JSONObject v = b.jobs.ventures.get(uid);
		assertEquals("产品研发中", v.getString("stage"));
		assertEquals("武汉", v.getString("city"));

		// A second attempt from the same venture screen is refused with a toast and stores nothing
		// more.
		click(w, R.id.work_linearGoto);
		assertEquals("您已经申请过了，不能重复申请！", toast());
		assertEquals(1, b.jobs.ventures.size());
	}
}
