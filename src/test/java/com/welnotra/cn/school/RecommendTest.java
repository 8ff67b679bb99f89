/*
 * Checks the recommendation tab and the screens it leads to. The first test opens a recommended
 * school and goes through its features, teachers, fees, scenery, clubs and map, then opens the
 * ranking. The second test searches schools by province and by profession, including the cases
 * that find nothing. clickAndNext, target and results chain a tap to the screen it starts.
 */
package com.welnotra.cn.school;

import static com.welnotra.cn.Run.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.welnotra.cn.R;
import com.welnotra.cn.ui.activity.ChaXunXiangQingYeActivity;
import com.welnotra.cn.ui.activity.ExcellentTeacherDetailAty;
import com.welnotra.cn.ui.activity.FullScreenAty;
import com.welnotra.cn.ui.activity.MassOrganizationAty;
import com.welnotra.cn.ui.activity.MassorganizationDetailAty;
import com.welnotra.cn.ui.activity.SchoolCharacteristicAty;
import com.welnotra.cn.ui.activity.SchoolDetailAty;
import com.welnotra.cn.ui.activity.SchoolExcellentTeacherAty;
import com.welnotra.cn.ui.activity.SchoolFeeAty;
import com.welnotra.cn.ui.activity.SchoolSeneryAty;
import com.welnotra.cn.ui.activity.SearchForAreaAty;
import com.welnotra.cn.ui.activity.SearchForPrefessionAty;
import com.welnotra.cn.ui.activity.UniversityTopAty;
import com.welnotra.cn.ui.fragment.BFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 27: recommended schools, a school's pages, search by area and by profession; and job 26's 院校排名. */
@RunWith(RobolectricTestRunner.class)
public class RecommendTest {

	/**
	 * Taps id and returns the intent that the tap started, so it can be opened as the next screen.
	 */
	static Intent clickAndNext(Activity a, int id) {
		click(a, id);
		return next(a);
	}

	/**
	 * The intent must name a component; an implicit intent has none, and the call then throws
	 * NullPointerException.
	 */
	static String target(Intent intent) {
		return intent.getComponent().getClassName();
	}

	/** The recommendation tab. */
	static FragmentActivity tab() {
		return host(new BFragment());
	}

	static ListView results(Intent intent) {
		return (ListView) open(ChaXunXiangQingYeActivity.class, intent).findViewById(R.id.lv_chaxun);
	}

	@Test
	public void browsesRecommendedSchoolsAndASchoolsPages() {
		backend();
		FragmentActivity tab = tab();
		ListView recommend = (ListView) tab.findViewById(R.id.bf_lv_recommend);
		// Header views are subtracted from the count, leaving 10 school rows.
		assertEquals(10, recommend.getAdapter().getCount() - recommend.getHeaderViewsCount());
		row(recommend, 1).findViewById(R.id.bf_item_ll).performClick();
		SchoolDetailAty detail = open(SchoolDetailAty.class, next(tab));
		assertEquals(15, ((ListView) detail.findViewById(R.id.asd_lv_list)).getAdapter().getCount());

		SchoolCharacteristicAty features = open(SchoolCharacteristicAty.class, clickAndNext(detail, R.id.asd_tv_characteristic));
		ExpandableListView groups = (ExpandableListView) features.findViewById(R.id.explistview);
		// Here the group and child labels follow their indices, so group 0 child 3 reads "0-3".
		assertEquals("分组0", groups.getExpandableListAdapter().getGroup(0));
		assertEquals("0-3", groups.getExpandableListAdapter().getChild(0, 3));

		SchoolExcellentTeacherAty teachers = open(SchoolExcellentTeacherAty.class, clickAndNext(detail, R.id.asd_tv_excellentteacher));
		GridView grid = (GridView) teachers.findViewById(R.id.seta_gv_teacherlist);
		assertEquals(22, grid.getAdapter().getCount());
		// Item position 3 opens a detail screen whose name field ends with that position, "中文名:3".
		grid.performItemClick(null, 3, 3);
		assertEquals("中文名:3", text(open(ExcellentTeacherDetailAty.class, next(teachers)), R.id.excel_tv_teachername));

		assertEquals(SchoolFeeAty.class.getName(), target(clickAndNext(detail, R.id.asd_tv_fee)));
		SchoolSeneryAty scenery = open(SchoolSeneryAty.class, clickAndNext(detail, R.id.asd_tv_scenery));
		assertEquals(15, ((ListView) scenery.findViewById(R.id.ass_lv_list)).getAdapter().getCount());

		MassOrganizationAty clubs = open(MassOrganizationAty.class, clickAndNext(detail, R.id.asd_tv_organization));
		clubs.onWindowFocusChanged(true); // the tags are laid out once the window has focus
		// The organization layout holds rows of tags; the first tag of the first row is tapped.
		LinearLayout firstRow = (LinearLayout) ((LinearLayout) clubs.findViewById(R.id.moa_ll_organization)).getChildAt(0);
		firstRow.getChildAt(0).performClick();
		assertEquals("大约在冬季", text(open(MassorganizationDetailAty.class, next(clubs)), R.id.message_title));

		FullScreenAty map = open(FullScreenAty.class, clickAndNext(detail, R.id.sda_tv_fullscreen));
		assertEquals("http://www.baidu.com", shadowOf((android.webkit.WebView) map.findViewById(R.id.school_webview)).getLastLoadedUrl());

		// The ranking entry on the tab opens the university list.
		UniversityTopAty top = open(UniversityTopAty.class, clickAndNext(tab, R.id.bf_tv_ranking));
		assertEquals(15, ((ListView) top.findViewById(R.id.list)).getAdapter().getCount());
	}

	@Test
	public void searchesSchoolsByAreaAndByProfession() {
		backend();
		FragmentActivity tab = tab();
		SearchForAreaAty areas = open(SearchForAreaAty.class, clickAndNext(tab, R.id.bf_tv_area));
		ListView provinces = (ListView) areas.findViewById(R.id.sfa_lv_area);
		// Positions are looked up by name in the school_areas array, so the test follows that
		// array's order; a name missing from it would give -1.
		java.util.List<String> names = java.util.Arrays.asList(areas.getResources().getStringArray(R.array.school_areas));
		int hubei = names.indexOf("湖北"), tibet = names.indexOf("西藏");
		provinces.performItemClick(null, hubei, hubei);
		// Each province tap starts the result screen, which is opened here to read its list.
		ListView found = results(next(areas));
		assertEquals(1, found.getAdapter().getCount());
		assertEquals("东湖大学", ((android.widget.TextView) row(found, 0).findViewById(R.id.tv_paihang_mingzi)).getText().toString());
		provinces.performItemClick(null, tibet, tibet);
		assertEquals(0, results(next(areas)).getAdapter().getCount());
		// A search with no results also shows a toast.
		assertEquals("没有找到相关学校", toast());

		SearchForPrefessionAty professions = open(SearchForPrefessionAty.class, clickAndNext(tab, R.id.bf_tv_profession));
		ListView subjects = (ListView) professions.findViewById(R.id.sfpa_lv_list);
		// The profession list starts with four entries, and searching filters that same adapter in
		// place.
		assertEquals(4, subjects.getAdapter().getCount());
		type(professions, R.id.sfpa_et_name, "机械");
		click(professions, R.id.sfpa_tv_search);
		assertEquals(1, subjects.getAdapter().getCount());
		assertEquals("就业率 93%", ((android.widget.TextView) row(subjects, 0).findViewById(R.id.sfpa_tv_employmentlevel)).getText().toString());
		subjects.performItemClick(null, 0, 0);
		// Tapping a profession lists the schools that offer it.
		found = results(next(professions));
		assertEquals("西山理工学院", ((android.widget.TextView) row(found, 0).findViewById(R.id.tv_paihang_mingzi)).getText().toString());
		type(professions, R.id.sfpa_et_name, "考古");
		click(professions, R.id.sfpa_tv_search);
		assertEquals(0, subjects.getAdapter().getCount());
		assertEquals("没有找到相关专业", toast());
	}
}
