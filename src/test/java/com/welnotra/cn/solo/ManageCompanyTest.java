/*
 * Exercises the company-management screens; each test first builds a company through Solo.create,
 * which logs in, submits the creation form and waits for its toast, then asserts on the returned
 * SoloApi.Company, whose fields hold the backend's state. Moves between screens are replayed by
 * hand: the Intent a screen started is read from its shadow, opened, and its result handed back
 * with receiveResult. Saves and uploads finish off the test thread, so the tests poll with until
 * or a timed settle loop before asserting.
 */
package com.welnotra.cn.solo;

import static com.welnotra.cn.Run.*;
import static com.welnotra.cn.solo.Solo.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.welnotra.cn.R;
import com.welnotra.cn.camera.select.camera.AlbumActivity;
import com.welnotra.cn.camera.select.camera.GalleryActivity;
import com.welnotra.cn.ui.activity.InputNickName;
import com.welnotra.cn.ui.activity.InvestorDetailActivity;
import com.welnotra.cn.ui.activity.teamcompany.AddAdvisorActivity;
import com.welnotra.cn.ui.activity.teamcompany.AdvisorListActivity;
import com.welnotra.cn.ui.activity.teamcompany.CompanyApplyFundActivity;
import com.welnotra.cn.ui.activity.teamcompany.CompanyPersonalInformationAct;
import com.welnotra.cn.ui.activity.teamcompany.EnterCompanyInformationAct;
import com.welnotra.cn.ui.activity.teamcompany.VirtualCorporationActivity;
import com.welnotra.cn.ui.activity.teamcompany.VirtualCorporationCertificationAct;
import com.welnotra.cn.ui.activity.teamcompany.projectdetailsActivity;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.SoloApi;

@RunWith(RobolectricTestRunner.class)
public class ManageCompanyTest {


	/** The company's data, filled in from the server; the creator changes its slogan, then clears its introduction. */
	@Test
	public void editCompany() throws Exception {
		backend();
		SoloApi.Company c = create("13800000002", "青橙跑腿");
		// islean "1" opens the form on the existing company, where Solo.create passes "0" with
		// type "1" to make a new one. Here the name is filled from the server and cannot be
		// edited.
		EnterCompanyInformationAct a = open(EnterCompanyInformationAct.class, new Intent().putExtra("islean", "1"));
		assertEquals("青橙跑腿", text(a, R.id.ECI_editCompanyNmae));
		assertFalse(a.findViewById(R.id.ECI_editCompanyNmae).isEnabled());
		assertEquals("青橙跑腿，校园里的创业公司", text(a, R.id.ECI_editCompanyDescribe));
		type(a, R.id.ECI_editCompanyDescribe, "半小时送到宿舍");
		click(a, R.id.ECI_btnSub);
		until("修改成功");
		// Only the slogan changed: the introduction still holds the text create appended, as the
		// "text" of its first JSON element.
		assertEquals("半小时送到宿舍", c.get("slogan"));
		assertEquals("青橙跑腿成立于东湖大学", c.introduce.getJSONObject(0).getString("text"));
		assertTrue(a.isFinishing());

		a = open(EnterCompanyInformationAct.class, new Intent().putExtra("islean", "1"));
		((EditText) list(a, R.id.ECI_lv_abstract).getChildAt(0).findViewById(R.id.companyprofile_ed_body)).setText("");
		// The only introduction row was emptied just above, and saving it leaves the introduce
		// array with no elements at all rather than one empty entry.
		click(a, R.id.ECI_btnSub);
		until("修改成功");
		assertEquals(0, c.introduce.length());
	}

	/** The member's own profile: his experience, a photo from the album onto his photo wall, and off it again. */
	@Test
	public void memberProfile() throws Exception {
		backend();
		SoloApi.Company c = create("13800000002", "青橙跑腿");
		// The first member is the creator logged in by create, so the profile edits below show up
		// on this JSONObject.
		JSONObject me = c.members.get(0);
		CompanyPersonalInformationAct a = open(CompanyPersonalInformationAct.class);
		click(a, R.id.CPI_ed_Please_enter_text);
		Intent edit = shadowOf(a).getNextStartedActivity();
		InputNickName n = open(InputNickName.class, edit);
		onScreen(n, R.id.ed_user_experience);
		type(n, R.id.ed_user_experience, "做过两年校园代理");
		click(n, R.id.tv_systemRight);
		assertEquals("修改成功", toast());
		assertEquals("做过两年校园代理", me.getString("info"));
		// The nickname screen's result is handed back by hand; only after this does the profile
		// show the new experience.
		shadowOf(a).receiveResult(edit, shadowOf(n).getResultCode(), shadowOf(n).getResultIntent());
		assertEquals("做过两年校园代理", text(a, R.id.CPI_ed_Please_enter_text));

		// The picture is written before the album opens so that the album grid has a first image
		// to pick; picture() writes a 40 by 30 PNG.
		picture(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "p1.png"));
		GridView wall = (GridView) list(a, R.id.noScrollgridview);
		// With no photos the wall has a single cell, the one that opens the photo popup. An
		// uploaded photo adds a cell in front of it, so the counts go 1, 2, then 1 again.
		assertEquals(1, wall.getCount());
		wall.performItemClick(wall.getChildAt(0), 0, 0);
		popup(R.id.item_popupwindows_Photo);
		Intent album = shadowOf(a).getNextStartedActivity();
		AlbumActivity al = open(AlbumActivity.class, album);
		onScreen(al, R.id.album_grid);
		GridView pics = (GridView) list(al, R.id.album_grid);
		pics.performItemClick(pics.getChildAt(0), 0, 0);
		click(al, R.id.tv_systemRight);
		shadowOf(a).receiveResult(album, shadowOf(al).getResultCode(), shadowOf(al).getResultIntent());
		until("照片已上传");
		// The upload toast can come before the grid redraws, so settle repeats for at most 10 s
		// until the wall has two cells.
		for (long end = System.currentTimeMillis() + 10000; list(a, R.id.noScrollgridview).getChildCount() < 2 && System.currentTimeMillis() < end;) {
			settle();
		}
		assertEquals(1, me.getJSONArray("photo").length());
		assertEquals(2, list(a, R.id.noScrollgridview).getChildCount());

		wall = (GridView) list(a, R.id.noScrollgridview);
		// Cell 0 is now the uploaded photo, so tapping it opens the gallery instead of the popup.
		wall.performItemClick(wall.getChildAt(0), 0, 0);
		Intent gallery = shadowOf(a).getNextStartedActivity();
		GalleryActivity g = open(GalleryActivity.class, gallery);
		onScreen(g, R.id.gallery_image);
		click(g, R.id.tv_systemRight);
		assertEquals("照片已删除", toast());
		shadowOf(a).receiveResult(gallery, shadowOf(g).getResultCode(), shadowOf(g).getResultIntent());
		// settle lets the deletion reach the wall before its cell count is checked.
		settle();
		assertEquals(0, me.getJSONArray("photo").length());
		assertEquals(1, list(a, R.id.noScrollgridview).getChildCount());
	}

	/** Advisers: one added with a photo and a school (his profile opens from the company's team), changed, then deleted; none without a photo. */
	@Test
	public void advisers() throws Exception {
		backend();
		SoloApi.Company c = create("13800000002", "青橙跑腿");
		AdvisorListActivity l = open(AdvisorListActivity.class);
		onScreen(l, R.id.AL_gv_adviser);
		ViewGroup grid = list(l, R.id.AL_gv_adviser);
		// An adviser grid with no advisers still has one cell, its add tile.
		assertEquals(1, grid.getChildCount());
		grid.getChildAt(0).findViewById(R.id.fw_it_add).performClick();
		AddAdvisorActivity add = open(AddAdvisorActivity.class, shadowOf(l).getNextStartedActivity());
		onScreen(add, R.id.AA_ed_name);
		assertEquals("添加顾问", text(add, R.id.tv_systemTitle));
		type(add, R.id.AA_ed_name, "周教授");
		type(add, R.id.AA_et_position, "创业导师");
		type(add, R.id.AA_ed_Please_enter_text, "二十年创业经验");
		click(add, R.id.AA_tv_woman);
		click(add, R.id.AA_btnNext);
		// A photo is required: submitting without one is refused and no adviser is stored.
		assertEquals("照片不能为空", toast());
		pick(add, R.id.AA_imgLogo, picture("zhou.png"));
		click(add, R.id.AA_tv_school);
		// The school picker's reply goes to the screen the form started last. The backend keeps
		// its id "2" as college, while the name is what the profile shows.
		answer(add, Activity.RESULT_OK, new Intent().putExtra("sch_id", "2").putExtra("sch_name", "西山理工学院"));
		click(add, R.id.AA_btnNext);
		assertEquals("顾问已添加", toast());
		assertTrue(add.isFinishing());
		JSONObject adviser = c.advisers.get(0);
		assertEquals("周教授", adviser.getString("name"));
		assertEquals("2", adviser.getString("college"));
		assertTrue(adviser.getString("avatar").startsWith("http://backend.example/upload/"));

		// browse "1" with the company id opens the company page as a visitor; its adviser grid
		// leads to the adviser's profile, which must show the chosen school exactly once.
		VirtualCorporationActivity v = open(VirtualCorporationActivity.class, new Intent().putExtra("id", c.get("id")).putExtra("browse", "1"));
		list(v, R.id.fw_gv_adviser).getChildAt(0).findViewById(R.id.fw_it_pic).performClick();
		InvestorDetailActivity profile = open(InvestorDetailActivity.class, shadowOf(v).getNextStartedActivity());
		ArrayList<View> shown = new ArrayList<View>();
		profile.getWindow().getDecorView().findViewsWithText(shown, "就读院校：西山理工学院", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, shown.size());

		l = open(AdvisorListActivity.class);
		grid = list(l, R.id.AL_gv_adviser);
		// Two cells now: the adviser at index 0 and the add tile after him.
		assertEquals(2, grid.getChildCount());
		assertEquals("周教授", ((TextView) grid.getChildAt(0).findViewById(R.id.fw_it_name)).getText().toString());
		grid.getChildAt(0).findViewById(R.id.fw_it_pic).performClick();
		AddAdvisorActivity edit = open(AddAdvisorActivity.class, shadowOf(l).getNextStartedActivity());
		assertEquals("西山理工学院", text(edit, R.id.AA_tv_school));
		type(edit, R.id.AA_et_position, "首席顾问");
		click(edit, R.id.AA_btnNext);
		assertEquals("顾问已修改", toast());
		assertEquals("首席顾问", adviser.getString("position"));
		// sex "1" comes from the AA_tv_woman tap at creation; editing only the position keeps it.
		assertEquals("1", adviser.getString("sex"));

		// tv_contact turns the list into delete mode, which is what makes each adviser's delete
		// button visible.
		click(l, R.id.tv_contact);
		grid = list(l, R.id.AL_gv_adviser);
		View delete = grid.getChildAt(0).findViewById(R.id.fw_it_delete);
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		dialog(R.id.si_select_tv_sure);
		assertEquals(0, c.advisers.size());
		// After confirming the dialog, the backend list is empty and the grid is back to its add
		// tile alone.
		assertEquals(1, list(l, R.id.AL_gv_adviser).getChildCount());
	}

	/** The CEO's photo for the certification; sharing waits for five members. */
	@Test
	public void certification() throws Exception {
		backend();
		SoloApi.Company c = create("13800000002", "青橙跑腿");
		VirtualCorporationCertificationAct a = open(VirtualCorporationCertificationAct.class);
		onScreen(a, R.id.VEC_rela_ceo);
		assertEquals("0", text(a, R.id.VEC_tvNum));
		assertEquals(View.VISIBLE, a.findViewById(R.id.VEC_rela_cfo).getVisibility());
		pick(a, R.id.VCE_img_ceo, picture("ceo.png"));
		assertEquals("照片已上传", toast());
		// The CEO photo is stored under the "CEO" key as an address on the backend's upload path.
		assertTrue(c.photos.getString("CEO").startsWith("http://backend.example/upload/"));
		click(a, R.id.VCE_tvShare);
		// A fresh company has only its creator, so sharing is refused.
		assertEquals("公司成员在5人以上才能分享！", toast());
	}

	/** The financing application: the stage is required; once sent, the company's introduction leads to the project's page. */
	@Test
	public void financing() throws Exception {
		backend();
		SoloApi.Company c = create("13800000002", "青橙跑腿");
		CompanyApplyFundActivity a = open(CompanyApplyFundActivity.class);
		type(a, R.id.AFC_editCompanyNmae, "宿舍跑腿");
		type(a, R.id.AFC_editCompanyDescribe, "半小时送到");
		type(a, R.id.AFC_et_financing_amount, "50");
		click(a, R.id.AFC_btnSub);
		// Name, description and amount are filled, and the missing stage alone blocks submission.
		assertEquals("请选择融资阶段", toast());
		click(a, R.id.AFC_rl_financing_stage);
		choose("A轮");
		assertEquals("A轮", text(a, R.id.AFC_tv_financing_stage));
		click(a, R.id.AFC_btnSub);
		assertEquals("融资申请已提交", toast());
		assertTrue(a.isFinishing());
		assertEquals("宿舍跑腿", c.project.getString("name"));
		// The stage is stored as a code: the A-round item becomes "3".
		assertEquals("3", c.project.getString("stage"));

		VirtualCorporationActivity v = open(VirtualCorporationActivity.class, new Intent().putExtra("id", c.get("id")).putExtra("browse", "1"));
		click(v, R.id.VC_introduceDetails);
		// The typed amount 50 is shown with its unit as 50万元, on the company page and on the
		// project's page.
		assertEquals("50万元", text(v, R.id.item_soloproject_tv_money));
		click(v, R.id.item_soloproject_im_goset);
		projectdetailsActivity p = open(projectdetailsActivity.class, shadowOf(v).getNextStartedActivity());
		assertEquals("宿舍跑腿", text(p, R.id.project_name));
		onScreen(p, R.id.project_name);
		assertEquals("50万元", text(p, R.id.project_meneny));
		CompanyApplyFundActivity again = open(CompanyApplyFundActivity.class);
		// Reopening the form fills the name from the stored project.
		assertEquals("宿舍跑腿", text(again, R.id.AFC_editCompanyNmae));
	}
}
