/*
 * Robolectric tests for the job screens, run through the shared Run and Pick helpers against an
 * in-process Backend. Each test opens activities with intents, clicks views, and follows the
 * intent each click starts into the next screen, checking titles, grid sizes, toasts and what the
 * backend stored. The first test walks the employment, part-time and job-site listings. The second
 * fills in a student's resume, submits it, reopens it and edits it, comparing the stored JSON and
 * the uploaded bytes.
 */
package com.welnotra.cn.jobs;

import static com.welnotra.cn.Run.*;
import static com.welnotra.cn.jobs.Pick.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.GridView;

import com.welnotra.cn.R;
import com.welnotra.cn.ui.activity.EditResumeActivity;
import com.welnotra.cn.ui.activity.EmploymentActivity;
import com.welnotra.cn.ui.activity.IndexActivity;
import com.welnotra.cn.ui.activity.JobActivity;
import com.welnotra.cn.ui.activity.LoginActivity;
import com.welnotra.cn.ui.activity.PublicWebViewAct;
import com.welnotra.cn.ui.activity.SearchSchActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {
	@Test
	public void jobAndPartTimeListingsOpenTheirPages() {
		// No user logs in during this test, which is why the part-time listing's edit button below
		// leads to the login screen.
		backend();
		// Type "1" selects the employment listing (titled 就业), whose grid holds three tiles.
		JobActivity a = open(JobActivity.class, new Intent().putExtra("type", "1"));
		assertEquals("就业", text(a, R.id.message_title));
		GridView grid = (GridView) a.findViewById(R.id.job_gv_url);
		assertEquals(3, grid.getCount());
		// The click goes to the rl_job layout inside the cell rather than to a grid item click, so
		// the handler has to sit on that inner view.
		grid.getChildAt(1).findViewById(R.id.rl_job).performClick();
		Intent web = next(a);
		assertEquals(PublicWebViewAct.class.getName(), web.getComponent().getClassName());
		assertEquals("http://jobs.example/internship", web.getStringExtra("url"));
		// The web screen is opened with the exact intent the tile produced, so its title shows
		// that the tile passed its own name along with the url.
		assertEquals("名企实习", text(open(PublicWebViewAct.class, web), R.id.message_title));

		// the home tab's 兼职 tile opens the part-time listing
		IndexActivity index = open(IndexActivity.class);
		click(index, R.id.rl_job);
		JobActivity part = open(JobActivity.class, next(index));
		assertEquals("兼职", text(part, R.id.message_title));
		assertEquals("家教", text(part, R.id.tv_urlname));
		// Without a logged-in user, the resume button starts the login screen instead of the
		// editor.
		click(part, R.id.Rela_edit);
		assertEquals(LoginActivity.class.getName(), started(part));

		// the employment screen's own grid of job sites
		EmploymentActivity sites = open(EmploymentActivity.class, new Intent().putExtra("type", "1"));
		grid = (GridView) sites.findViewById(R.id.job_gv_url);
		// The employment screen's grid holds sixteen sites, and the first cell's click passes that
		// site's address in the url extra.
		assertEquals(16, grid.getCount());
		assertEquals("58同城", text(grid.getChildAt(0), R.id.tv_urlname));
		grid.getChildAt(0).findViewById(R.id.rl_job).performClick();
		assertTrue(next(sites).getStringExtra("url").startsWith("http://bj.58.com/"));
	}

	@Test
	public void aStudentWritesHisResumeThenEditsIt() throws Exception {
		// The Backend is kept so the test can read the stored resume and the uploaded bytes
		// afterwards.
		Backend b = backend();
		String uid = login("13800000002").get("uid");
		JobActivity job = open(JobActivity.class, new Intent().putExtra("type", "1"));
		// Once logged in, the edit button opens the resume editor and passes the listing's type
		// "1" along.
		click(job, R.id.Rela_edit);
		Intent edit = next(job);
		assertEquals("1", edit.getStringExtra("type"));
		EditResumeActivity e = open(EditResumeActivity.class, edit);
		// Submitting the empty form stops at the first check, the name.
		click(e, R.id.ER_LinSubmit);
		assertEquals("姓名不能为空", toast());

		type(e, R.id.ER_edName, "李明");
		click(e, R.id.ER_LinBirthday);
		// The picker's month argument is one-based here, as the stored birthday asserted below
		// shows.
		date(2003, 1, 1);
		type(e, R.id.ER_edPhone, "13800000002");
		click(e, R.id.ER_linCollege);
		assertEquals(SearchSchActivity.class.getName(), started(e));
		// answer delivers the school chooser's result: the school id and the school name, which
		// the resume later stores as "1".
		answer(e, new Intent().putExtra("sch_id", "1").putExtra("sch_name", "东湖大学"));
		click(e, R.id.ER_LinDate);
		// A study start earlier than the birthday is only rejected on submit; a day argument of 0
		// is accepted, and the field keeps just the year and month.
		date(2000, 9, 0);
		type(e, R.id.ER_edMajor, "软件工程");
		click(e, R.id.ER_LinEducation);
		sheet("本科");
		click(e, R.id.ER_LinSubmit);
		assertEquals("就读时间不能早于出生时间", toast());
		click(e, R.id.ER_LinDate);
		date(2021, 9, 0);
		assertEquals("2021-09", text(e, R.id.ED_tv_time));
		type(e, R.id.ER_edGrade_point, "3.6");
		click(e, R.id.lineat_ER_edSalary);
		sheet("全职");
		// A single tap on the party-member row is what leaves politics at the "2" asserted below.
		click(e, R.id.ED_LinearParty_member);
		// An 8x8 PNG is written to a temp file and returned through the album option, so the
		// upload can be compared byte for byte.
		File png = File.createTempFile("cert", ".png");
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(png));
		click(e, R.id.af_rela_logo);
		sheet("相册");
		answer(e, new Intent().setData(Uri.fromFile(png)));
		type(e, R.id.ER_edJob_search_intention, "软件开发");
		click(e, R.id.ER_LinSubmit);
		assertEquals("简历上传成功", toast());
		assertTrue(e.isFinishing());
		JSONObject res = b.jobs.resumes.get(uid).get("1");
		assertEquals("2003-01-01", res.getString("birthday"));
		assertEquals("1", res.getString("school"));
		assertEquals("全职", res.getString("nature"));
		assertEquals("2", res.getString("politics"));
		assertEquals("软件开发", res.getString("posname"));
		// credentials holds a path. Stripping everything up to /upload/ leaves the key under which
		// the backend kept the uploaded bytes.
		assertArrayEquals(Files.readAllBytes(png.toPath()), b.uploads.get(res.getString("credentials").replaceAll(".*/upload/", "")));

		// Reopening with the same intent loads the saved resume into the fields.
		e = open(EditResumeActivity.class, edit);
		assertEquals("李明", text(e, R.id.ER_edName));
		assertEquals("东湖大学", text(e, R.id.ER_tv_college));
		assertEquals("3.6", text(e, R.id.ER_edGrade_point));
		click(e, R.id.ER_LinSubmit);
		// With no field changed, the editor refuses to submit and says the resume was not
		// modified.
		assertEquals("简历未做修改", toast());
		type(e, R.id.ER_edMajor, "计算机科学与技术");
		click(e, R.id.ER_LinSubmit);
		assertEquals("简历修改成功", toast());
		assertEquals("计算机科学与技术", b.jobs.resumes.get(uid).get("1").getString("major"));
		// Changing another field keeps the earlier certificate reference, so no new upload is
		// needed.
		assertEquals(res.getString("credentials"), b.jobs.resumes.get(uid).get("1").getString("credentials"));
	}
}
