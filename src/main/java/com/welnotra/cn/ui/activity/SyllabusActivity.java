/*
 * Fetches the user's timetable from the server and draws it as a grid of cells with tappable
 * course blocks laid over it. initViews starts RequestDay, whose success callback stores the
 * schedule, fills the weekday header through WeekAdapter, then calls dramLayout to size cells from
 * the screen and build the grid rows, and then getDraw to walk each day. getSyllData sorts one
 * day's entries by section and groups consecutive identical ones, and SyllData adds one block per
 * group that opens KCActivity when tapped. SyllData sizes blocks from the aveWidth and gridHeight
 * fields that dramLayout writes, so dramLayout must run first.
 */
package com.welnotra.cn.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;
import com.welnotra.cn.bean.ScheduleBean;
import com.welnotra.cn.bean.ScheduleDetailedBean;
import com.welnotra.cn.bean.SectionBean;
import com.welnotra.cn.bean.SylData;
import com.welnotra.cn.bean.SyllabusBean;
import com.welnotra.cn.bean.infoEnterData;
import com.welnotra.cn.jsonparse.JsonUtil;
import com.welnotra.cn.ui.adapter.WeekAdapter;
import com.welnotra.cn.ui.net.myRequest;
import com.welnotra.cn.university.AppConfig;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.Share;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 课表信息的界面
 */
public class SyllabusActivity extends BaseActivity {

	private GridView weekday, gclass, gtable;
	private TextView tv_yy;
	private LinearLayout ll_body;
	private List<SylData> sylDatas;
	private SyllabusBean syllabusBean;
	private List<SectionBean> listBeans;
	private List<ScheduleBean> scheduleBeans;
	private RelativeLayout rl_title;
	private RelativeLayout course_table_layout;
	private RelativeLayout rl_lativeLayout;
	private TextView message_title;
	private View viewFinish;
	private View viewLoad;
	protected int screenWidth;// 屏幕宽度
	/**
	 * One eighth of the screen width in pixels, set by dramLayout; a grid row has one number
	 * column plus seven day columns.
	 */
	protected int aveWidth;
	/**
	 * One eighth of the screen height, set by dramLayout; the height of one section row.
	 */
	private int gridHeight;

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.activity_syllabus);
	}

	@Override
	protected void initViews() {
		super.initViews();
		tv_yy = (TextView) findViewById(R.id.tv_yy);
		weekday = (GridView) findViewById(R.id.weekday);
		course_table_layout = (RelativeLayout) findViewById(R.id.test_course_rl);

		setMSCtitle(R.string.syllabus);
		// The request is sent at the end of view setup because its callback draws into tv_yy,
		// weekday and course_table_layout, which are found just above.
		RequestDay();
	}

	@Override
	protected void initListeners() {
		super.initListeners();
	}

	/**
	 * 画国页面的背景
	 */
	private void dramLayout() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		// Example: a 1080-pixel-wide screen gives aveWidth 135, so the number column is 3*135/4 =
		// 101 pixels wide and each day cell is 33*135/32+1 = 140.
		int aveWidth = width / 8;
		tv_yy.setWidth(3 * aveWidth / 4);
		screenWidth = width;
		this.aveWidth = aveWidth;

		int height = dm.heightPixels;
		int gridHeight = height / 8;
		this.gridHeight = gridHeight;

		// One row per section in listBeans with eight cells per row; each cell's id is (i-1)*8+j,
		// so row 2, column 1 gets id 9.
		for (int i = 1; i <= listBeans.size(); i++) {
			for (int j = 1; j <= 8; j++) {
				TextView tx = new TextView(this);
				tx.setId((i - 1) * 8 + j);
				LayoutParams rp = new LayoutParams(33 * aveWidth / 32 + 1,
						gridHeight);
				tx.setGravity(Gravity.CENTER);
				if (j == 1) {
					tx.setText(String.valueOf(i));
					tx.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.gv_jbg));
					rp.width = 3 * aveWidth / 4;
					// The first number cell sits below tv_yy; each later one sits below id
					// (i-1)*8, the last cell of the previous row, so rows stack downward.
					if (i == 1) {
						rp.addRule(RelativeLayout.BELOW, tv_yy.getId());
					} else {
						rp.addRule(RelativeLayout.BELOW, (i - 1) * 8);
					}
				} else {
					// Other cells are placed right of the cell with the previous id and align
					// their tops with it, so a row shares one top edge.
					rp.addRule(RelativeLayout.RIGHT_OF, (i - 1) * 8 + j - 1);
					rp.addRule(RelativeLayout.ALIGN_TOP, (i - 1) * 8 + j - 1);
				}

				tx.setLayoutParams(rp);
				course_table_layout.addView(tx);
			}
		}
	}

	/**
	 * 根据课表数据绘制每天的课程块
	 */
	private void getDraw(int aveWidth, int gridHeight) {
		int background[] = new int[] { R.drawable.course_info_blue,
				R.drawable.course_info_green, R.drawable.course_info_red,
				R.drawable.course_info_green, R.drawable.course_info_yellow };
		// x is the day's position in scheduleBeans and becomes the block's column in SyllData; a
		// day with no entries, or whose week text contains none of the listed characters, adds
		// nothing.
		for (int x = 0; x < scheduleBeans.size(); x++) {
			String week = scheduleBeans.get(x).getWeek();

			List<ScheduleDetailedBean> listdetailes = scheduleBeans.get(x)
					.getLists();
			if (listdetailes.size() > 0) {
				if (week.contains("一")) {
					getSyllData(aveWidth, gridHeight, background[0], x,
							listdetailes);
				} else if (week.contains("二")) {
					getSyllData(aveWidth, gridHeight, background[1], x,
							listdetailes);
				} else if (week.contains("三")) {
					getSyllData(aveWidth, gridHeight, background[0], x,
							listdetailes);
				} else if (week.contains("四")) {
					getSyllData(aveWidth, gridHeight, background[3], x,
							listdetailes);
				} else if (week.contains("五")) {
					getSyllData(aveWidth, gridHeight, background[4], x,
							listdetailes);
				} else if (week.contains("六")) {
					getSyllData(aveWidth, gridHeight, background[2], x,
							listdetailes);
				} else if (week.contains("天")) {
					getSyllData(aveWidth, gridHeight, background[2], x,
							listdetailes);
				}
			}
		}
	}

	/**
	 * 按节次排序，把连续的同一课程合并后逐块绘制
	 */
	private void getSyllData(int cellWidth, int cellHeight, int background,
			int x, List<ScheduleDetailedBean> listdetailes) {
		// Entries are copied into an array and sorted by ascending section with pairwise swaps, so
		// the list passed in keeps its order.
		Object[] objs = listdetailes.toArray();

		for (int i = 0; i < objs.length; i++) {
			for (int j = i + 1; j < objs.length; j++) {
				if (((ScheduleDetailedBean) objs[i]).getSection() > ((ScheduleDetailedBean) objs[j])
						.getSection()) {
					Object temp = objs[i];
					objs[i] = objs[j];
					objs[j] = temp;
				}
			}
		}
		ArrayList<ScheduleDetailedBean> arraylists = new ArrayList<ScheduleDetailedBean>();
		for (int i = 0; i < objs.length; i++) {
			ScheduleDetailedBean schbean = (ScheduleDetailedBean) objs[i];
			arraylists.add(schbean);
		}
		// A group starts at i and takes following entries while each section is exactly one more
		// per step and course and room match. Example: sections 1, 2, 3 of one course in one room
		// form a group of three; a different room at section 3 stops the group at two.
		for (int i = 0; i < arraylists.size(); i++) {
			List<ScheduleDetailedBean> lists = new ArrayList<ScheduleDetailedBean>();
			int section = arraylists.get(i).getSection();
			String course = arraylists.get(i).getCourse();
			String room = arraylists.get(i).getRoom();
			lists.add(arraylists.get(i));
			for (int j = i + 1; j < arraylists.size(); j++) {
				int sectionj = arraylists.get(j).getSection();
				String jcourse = arraylists.get(j).getCourse();
				String jroom = arraylists.get(j).getRoom();
				if (section + (j - i) == sectionj && course.equals(jcourse)
						&& room.equals(jroom)) {
					lists.add(arraylists.get(j));
				} else {
					break;
				}
			}

			// Entry i draws a block only if it does not continue entry i-1; when i-1 is the
			// section just before with the same course and room, i already belongs to an earlier
			// group. Example: for sections 1, 2, 3 of one course, only i=0 draws, and its block
			// covers all three.
			if (i > 0) {
				if (arraylists.get(i).getSection() - 1 == arraylists
						.get(i - 1).getSection()) {
					if (!arraylists.get(i).getCourse()
							.equals(arraylists.get(i - 1).getCourse())
							|| !arraylists.get(i).getRoom()
									.equals(arraylists.get(i - 1).getRoom())) {
						SyllData(cellWidth, cellHeight, background, x, lists);
					}
				} else {
					SyllData(cellWidth, cellHeight, background, x, lists);
				}
			} else {
				SyllData(cellWidth, cellHeight, background, x, lists);
			}
		}
	}

	/**
	 * 添加一个课程块，点击后打开课程详情
	 */

	private void SyllData(int cellWidth, int cellHeight, int background, int x,
			final List<ScheduleDetailedBean> lists) {
		// sb holds the group's sections joined by commas, such as "3,4", and goes to KCActivity as
		// the "section" extra.
		final StringBuilder sb = new StringBuilder();
		for (int i = 0; i < lists.size(); i++) {
			if (i == lists.size() - 1) {
				sb.append(lists.get(i).getSection());
			} else {
				sb.append(lists.get(i).getSection()).append(",");
			}
		}
		TextView courseInfo = new TextView(this);
		courseInfo.setText(lists.get(0).getCourse() + "\n"
				+ lists.get(0).getRoom());
		// Example with aveWidth 135 and gridHeight 240: a group of sections 3 and 4 in column x=2
		// is 130 wide and (240-5)*2 = 470 high, with top margin (3-1)*240+5 = 485 and left margin
		// 135*2+2*5+5 = 285.
		LayoutParams rlp = new LayoutParams(31 * aveWidth / 32,
				(gridHeight - 5) * lists.size());
		rlp.topMargin = (lists.get(0).getSection() - 1) * gridHeight + 5;
		rlp.leftMargin = aveWidth * x + x * 5 + 5;
		rlp.addRule(RelativeLayout.RIGHT_OF, 1); // 不让它与编号重叠

		courseInfo.setGravity(Gravity.CENTER);
		courseInfo.setBackgroundResource(background);
		courseInfo.setTextSize(12F);
		courseInfo.setLayoutParams(rlp);
		courseInfo.setTextColor(Color.WHITE);
		courseInfo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// The block's first entry supplies course, room, teacher and classes; every entry
				// in a group shares its course and room.
				Bundle bundle = new Bundle();
				bundle.putSerializable("section", sb.toString());
				bundle.putSerializable("course", lists.get(0).getCourse());
				bundle.putSerializable("room", lists.get(0).getRoom());
				bundle.putSerializable("teacher", lists.get(0).getTeacher());
				bundle.putSerializable("classess", lists.get(0).getClasses());
				startActivity(KCActivity.class, bundle);

			}
		});
		course_table_layout.addView(courseInfo);
	}
	private void RequestDay() {

		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(5 * 1000);
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("token", Share.getString(getApplicationContext(), GloableoKey.token));

		// The token saved in Share is the only field handed to myRequest.MyRequestParams, which
		// builds the request parameters.
		RequestParams params = myRequest.MyRequestParams(
				getApplicationContext(), maps, "1");
		http.send(HttpMethod.POST, AppConfig.App_Curriculum, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.d("POST key=value ", responseInfo.result);
						try {
							infoEnterData enterData = JsonUtil.getJsonUtil(
									responseInfo.result,
									getApplicationContext());
							String strdata = enterData.getData();
							syllabusBean = JsonUtil
									.SyllabusUtil(strdata);
							String code = enterData.getCode();
							// Code "141" with a parsed syllabus draws the table, "-141" shows the
							// server message, and other codes are only logged. The month label is
							// the second "-"-separated field of the first schedule's day.
							if (code.equals("141") && syllabusBean != null) {
								String[] dds = syllabusBean.getListschedules()
										.get(0).getDay().split("-");
								tv_yy.setText(dds[1] + "月");

								tv_yy.setBackgroundResource(R.color.aaa);
								tv_yy.setText(dds[1] + "月");
								scheduleBeans = syllabusBean
										.getListschedules();
								WeekAdapter aadapter = new WeekAdapter(
										SyllabusActivity.this, scheduleBeans);
								weekday.setAdapter(aadapter);

								// listBeans must be set before dramLayout, which makes one row per
								// entry, and dramLayout must precede getDraw, whose width argument
								// is computed from the aveWidth it just stored.
								listBeans = syllabusBean.getListSections();
								dramLayout();
								getDraw(33 * aveWidth / 32 - 4, gridHeight);
							} else if (code.equals("-141")) {
								toast(enterData.getMessage());
							}

							Log.i("ss", strdata);
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A network failure is only logged, and the table stays empty.
						Log.d("POST key=value ", msg);
					}
				});
	}
}
