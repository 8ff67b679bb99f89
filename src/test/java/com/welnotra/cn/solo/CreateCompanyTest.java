/*
 * Checks creating a company from the company-information screen for a logged-in user. It follows
 * the form through the logo crop and the label pick, then checks the record the backend holds and
 * the values the app saves in Share. The second test checks two refusals: an empty name never
 * leaves the screen, and a name already taken is refused by the backend, so nothing is saved and
 * the screen stays open.
 */
package com.welnotra.cn.solo;

import static com.welnotra.cn.Run.*;
import static com.welnotra.cn.solo.Solo.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.welnotra.cn.R;
import com.welnotra.cn.camera.PhotoUtils;
import com.welnotra.cn.ui.activity.IndexActivity;
import com.welnotra.cn.ui.activity.teamcompany.EnterCompanyInformationAct;
import com.welnotra.cn.ui.activity.teamcompany.companylabelActiviy;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.Share;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.SoloApi;
import backend.User;

@RunWith(RobolectricTestRunner.class)
public class CreateCompanyTest {

	/** Name, slogan, an introduction, a logo cropped from the album and a label, then the main screen again. */
	@Test
	public void createCompany() throws Exception {
		Backend b = backend();
		User u = login("13800000002");
		EnterCompanyInformationAct a = open(EnterCompanyInformationAct.class,
				new Intent().putExtra("type", "1").putExtra("islean", "0"));
		assertEquals("李明", ((TextView) a.findViewById(R.id.ECI_editName)).getText().toString());
		assertEquals("东湖大学", ((TextView) a.findViewById(R.id.ECI_editSchoolName)).getText().toString());
		type(a, R.id.ECI_editCompanyNmae, "青橙跑腿");
		type(a, R.id.ECI_editCompanyDescribe, "半小时送到宿舍");
		((EditText) list(a, R.id.ECI_lv_abstract).getChildAt(0).findViewById(R.id.companyprofile_ed_body)).getText().append("我们为同学代取快递");

		// The album answer is the file itself. The screen then reads the cropped image from
		// PhotoUtils.uritempFile, so the picture is copied there before the crop request is
		// answered with RESULT_OK.
		File logo = picture("logo.png");
		pick(a, R.id.ECI_imgLogo, logo);
		Files.copy(logo.toPath(), new File(PhotoUtils.uritempFile.getPath()).toPath());
		answer(a, Activity.RESULT_OK, new Intent());

		click(a, R.id.ECI_ig_add);
		Intent labels = shadowOf(a).getNextStartedActivity();
		companylabelActiviy l = open(companylabelActiviy.class, labels);
		ViewGroup group = (ViewGroup) ((ViewGroup) l.findViewById(R.id.complay_ll_layout)).getChildAt(0).findViewById(R.id.tagview);
		// Picks the first tag of the first group; the backend is then expected to store it as
		// label "11".
		group.getChildAt(0).performClick();
		click(l, R.id.label_btnSub);
		shadowOf(a).receiveResult(labels, shadowOf(l).getResultCode(), shadowOf(l).getResultIntent());
		assertEquals(1, ((ViewGroup) a.findViewById(R.id.ECI_tagview)).getChildCount());

		click(a, R.id.ECI_btnSub);
		// The submit goes through network calls, so the test waits for the success toast before
		// reading the backend.
		until("创建成功");
		SoloApi.Company c = b.solo.company(u.get("solo"));
		assertEquals("青橙跑腿", c.get("name"));
		assertEquals("半小时送到宿舍", c.get("slogan"));
		assertEquals("11", c.get("label"));
		assertEquals("1", c.get("college"));
		// The logo is stored as an upload URL, which shows the file was uploaded rather than its
		// local path being sent.
		assertTrue(c.get("logo").startsWith("http://backend.example/upload/"));
		assertEquals("我们为同学代取快递", c.introduce.getJSONObject(0).getString("text"));
		assertEquals("CEO", c.members.get(0).getString("position"));
		// The company's id, the creator flag "1" and the name are kept in Share under GloableoKey
		// keys for later screens to read.
		assertEquals(c.get("id"), Share.getString(a, GloableoKey.Solo));
		assertEquals("1", Share.getString(a, GloableoKey.soloAdmin));
		assertEquals("青橙跑腿", Share.getString(a, GloableoKey.soloname));
		// On success the screen starts IndexActivity and finishes itself.
		assertEquals(IndexActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	/** A name another company has is refused; an empty one isn't sent. */
	@Test
	public void nameTaken() {
		Backend b = backend();
		// Another account already owns this name before the second user tries it.
		create("13800000002", "青橙跑腿");
		login("13800000003");
		EnterCompanyInformationAct a = open(EnterCompanyInformationAct.class,
				new Intent().putExtra("type", "1").putExtra("islean", "0"));
		// Submitting with no name gives a toast and sends nothing.
		click(a, R.id.ECI_btnSub);
		assertEquals("请填写公司的名称", toast());
		type(a, R.id.ECI_editCompanyNmae, "青橙跑腿");
		type(a, R.id.ECI_editCompanyDescribe, "另一家");
		click(a, R.id.ECI_btnSub);
		until("公司名称已存在");
		assertEquals("公司名称已存在", toast());
		// The refused name leaves a single company. Share has no company id, and the screen is not
		// finishing.
		assertEquals(1, b.solo.companies.size());
		assertEquals("", Share.getString(a, GloableoKey.Solo));
		assertFalse(a.isFinishing());
	}
}
