package com.welnotra.cn.ui.dialog;

import android.app.Activity;
import android.view.View;

/** A year and month picker (a study or work period); "确定" hands the choice on as "yyyy", "MM". */
public class StudyTimeDialog extends GraduationDialog {
	public interface StudyTimeListener {
		void refreshPriorityUI(String year, String month);
	}

	private StudyTimeListener listener;

	public StudyTimeDialog(Activity activity, StudyTimeListener listener, int y, int m, int d, int hour, int minute,
			int second, int width, int height, String title) {
		// The parent gets no listener; the choice arrives through picked below instead.
		super(activity, null, y, m, d, hour, minute, second, width, height, title);
		this.listener = listener;
		// Only year and month are chosen, so the day wheel is hidden and picked drops the day.
		day.setVisibility(View.GONE);
	}

	@Override
	protected void picked(String y, String m, String d) {
		listener.refreshPriorityUI(y, m);
	}
}
