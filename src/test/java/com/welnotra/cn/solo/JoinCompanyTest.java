/*
 * Tests the join-request flow. A student applies from a company's page, and the request appears
 * among the company's messages. The creator either accepts it through the employee screen,
 * choosing a position and a department, or ignores it. Checks cover the toasts, the message's
 * state in the backend, and the member and account records the backend keeps. The second test
 * shows that a member who is not the creator cannot handle a request.
 */
package com.welnotra.cn.solo;

import static com.welnotra.cn.Run.*;
import static com.welnotra.cn.solo.Solo.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.welnotra.cn.R;
import com.welnotra.cn.ui.activity.news.messageShareAct;
import com.welnotra.cn.ui.activity.teamcompany.AddemployeesActivity2;
import com.welnotra.cn.ui.activity.teamcompany.AdddepartmentActivity;
import com.welnotra.cn.ui.activity.teamcompany.SelectDepartmentActivity;
import com.welnotra.cn.ui.activity.teamcompany.SoloMessageActivity;
import com.welnotra.cn.ui.activity.teamcompany.VirtualCorporationActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.SoloApi;
import backend.User;

@RunWith(RobolectricTestRunner.class)
public class JoinCompanyTest {

	/** A student asks to join; the creator finds the request among the company's messages and takes him on as CTO of a department. */
	@Test
	public void applyAndAccept() throws Exception {
		Backend b = backend();
		SoloApi.Company c = create("13800000002", "青橙跑腿");
		// Opened before any other login, so the department is added to the company just created.
		AdddepartmentActivity d = open(AdddepartmentActivity.class);
		type(d, R.id.add_et_epartmentName, "技术部");
		click(d, R.id.tv_release);
		assertEquals("部门已添加", toast());

		User zhang = login("13800000003");
		VirtualCorporationActivity v = open(VirtualCorporationActivity.class,
				new Intent().putExtra("id", c.get("id")).putExtra("browse", "1"));
		click(v, R.id.VC_Applyjoin);
		dialogType(R.id.dialogapplyjoin_et_body, "我会写安卓");
		dialog(R.id.dialogapplyjoin_tv_submit);
		assertEquals("申请已提交，请等待公司处理", toast());
		// A second application from the same student is refused, and the company still holds a
		// single message.
		click(v, R.id.VC_Applyjoin);
		dialog(R.id.dialogapplyjoin_tv_submit);
		assertEquals("你已申请加入，请等待处理", toast());
		assertEquals(1, c.msgs.size());

		login("13800000002");
		SoloMessageActivity m = open(SoloMessageActivity.class);
		ListView msgs = (ListView) list(m, R.id.message_lv_team);
		View row = row(msgs, R.id.teammassgae_name, "张伟");
		assertEquals("我会写安卓", text(row, R.id.teammassage_declaration));
		// The accept button opens the employee screen for the applicant.
		row.findViewById(R.id.teammassage_ok).performClick();
		AddemployeesActivity2 e = open(AddemployeesActivity2.class, shadowOf(m).getNextStartedActivity());
		click(e, R.id.AE_et_position);
		popup(R.id.AE_ll_core);
		dialog(R.id.CD_dialogCTO);
		assertEquals("CTO", text(e, R.id.AE_et_position));
		click(e, R.id.AE_et_department);
		Intent pick = shadowOf(e).getNextStartedActivity();
		SelectDepartmentActivity s = open(SelectDepartmentActivity.class, pick);
		onScreen(s, R.id.SD_lv);
		ListView departs = (ListView) list(s, R.id.SD_lv);
		departs.performItemClick(departs.getChildAt(0), 0, 0);
		// The picked department is passed back and shown in the employee screen.
		shadowOf(e).receiveResult(pick, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
		assertEquals("技术部", text(e, R.id.AE_et_department));
		click(e, R.id.tv_release);
		// Accepting makes Zhang the second member, with positiontype "2" for CTO, the chosen
		// department, and his account pointing at the company.
		assertEquals("已同意，张伟已加入公司", toast());
		JSONObject member = c.members.get(1);
		assertEquals(zhang.get("uid"), member.getString("uid"));
		assertEquals("2", member.getString("positiontype"));
		assertEquals(c.departs.get(0).getString("id"), member.getString("depart"));
		assertEquals(c.get("id"), zhang.get("solo"));
		assertEquals("CTO", zhang.get("position"));

		// Pressing submit again on the same request is refused, because the request has already
		// been handled.
		click(e, R.id.tv_release);
		assertEquals("该申请已处理", toast());
		m = open(SoloMessageActivity.class);
		row = row((ViewGroup) list(m, R.id.message_lv_team), R.id.teammassgae_name, "张伟");
		// After a reload, the handled request shows its handled marker.
		assertEquals(View.VISIBLE, row.findViewById(R.id.teammassage_dealwith).getVisibility());

		// a share from outside the app reaches the company's members and opens its page
		View share = row((ViewGroup) list(m, R.id.message_lv_team), R.id.teammassgae_name, "SOLO创业联盟");
		assertEquals("路演获胜的公司将登上孵化板", text(share, R.id.teammassage_declaration));
		share.performClick();
		messageShareAct page = open(messageShareAct.class, next(m));
		// Opening the share message loads its page URL in the message screen's WebView.
		assertEquals("http://www.campus-app.example/solo/roadshow.html", shadowOf((WebView) page.findViewById(R.id.msg_webview)).getLastLoadedUrl());
	}

	/** Only the creator handles a request: his CTO's answer is refused and the request stays, till the creator ignores it. */
	@Test
	public void notTheOwner() throws Exception {
		Backend b = backend();
		SoloApi.Company c = create("13800000002", "青橙跑腿");
		// Two students apply, Zhang first and then Liu, each from the company's page.
		for (String mobile : new String[] { "13800000003", "13800000004" }) {
			login(mobile);
			VirtualCorporationActivity v = open(VirtualCorporationActivity.class,
					new Intent().putExtra("id", c.get("id")).putExtra("browse", "1"));
			click(v, R.id.VC_Applyjoin);
			dialog(R.id.dialogapplyjoin_tv_submit);
		}
		login("13800000002");
		SoloMessageActivity m = open(SoloMessageActivity.class);
		row((ViewGroup) list(m, R.id.message_lv_team), R.id.teammassgae_name, "张伟").findViewById(R.id.teammassage_ok).performClick();
		AddemployeesActivity2 e = open(AddemployeesActivity2.class, shadowOf(m).getNextStartedActivity());
		click(e, R.id.AE_et_position);
		popup(R.id.AE_ll_core);
		dialog(R.id.CD_dialogCTO);
		// Zhang is accepted as CTO, so he is a member but not the creator.
		click(e, R.id.tv_release);

		login("13800000003");
		m = open(SoloMessageActivity.class);
		row((ViewGroup) list(m, R.id.message_lv_team), R.id.teammassgae_name, "刘洋").findViewById(R.id.teammassage_ok).performClick();
		// The accept request is sent over the network, so settle() runs its response before the
		// toast is read.
		settle();
		assertEquals("只有公司创建者可以处理申请", toast());
		// The refused answer leaves the request open at state "0", and Liu still has no company.
		assertEquals("0", c.msgs.get(0).getString("state"));
		assertEquals("", b.account.byMobile("13800000004").get("solo"));

		login("13800000002");
		m = open(SoloMessageActivity.class);
		row((ViewGroup) list(m, R.id.message_lv_team), R.id.teammassgae_name, "刘洋").findViewById(R.id.teammassage_return).performClick();
		settle();
		assertEquals("已忽略", toast());
		// The creator's ignore sets the request to state "2".
		assertEquals("2", c.msgs.get(0).getString("state"));
	}
}
