/*
 * Shows a DatePicker and a 24-hour TimePicker set from the given values. When the confirm view is
 * tapped, it passes the year, month, day, hour and minute to the listener as text, then closes.
 * The month argument counts from 1.
 */
package com.welnotra.cn.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.welnotra.cn.R;

/**
 * Picks the date and time of a leave: opens on the date and time given, 确定 hands them to the
 * listener as two-digit texts (the year in full).
 */
public class LeaveDialog extends Dialog {

	public interface PriorityListener {
		void refreshPriorityUI(String year, String month, String day, String hours, String mins);
	}

	public LeaveDialog(Activity activity, final PriorityListener listener, int year, int month, int day, int hour,
			int minute, int second, int width, int height, String title) {
		super(activity, R.style.dialog);
		setContentView(R.layout.dialog_leave);
		// width is passed straight to the window layout; the height wraps its content.
		getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		((TextView) findViewById(R.id.leave_dialog_title)).setText(title);
		final DatePicker date = (DatePicker) findViewById(R.id.leave_dialog_date);
		final TimePicker time = (TimePicker) findViewById(R.id.leave_dialog_time);
		// DatePicker months count from 0, so the 1-based month is shifted down here and back up
		// when it is read.
		date.init(year, month - 1, day, null);
		// The 24-hour view makes the hour run from 0 to 23, with no AM or PM.
		time.setIs24HourView(true);
		time.setCurrentHour(hour);
		time.setCurrentMinute(minute);
		findViewById(R.id.leave_dialog_sure).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				listener.refreshPriorityUI(String.valueOf(date.getYear()), two(date.getMonth() + 1), two(date.getDayOfMonth()),
						two(time.getCurrentHour()), two(time.getCurrentMinute()));
				dismiss();
			}
		});
	}

	/**
	 * Pads a value to two digits: 7 becomes "07", and 12 stays "12".
	 */
	private static String two(int n) {
		return n < 10 ? "0" + n : String.valueOf(n);
	}
}
