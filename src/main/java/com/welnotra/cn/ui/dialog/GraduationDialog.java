/*
 * Shows year, month and day NumberPickers and passes the choice to a PriorityListener. The
 * constructor fills each picker and uses the current date for any of y, m, d that is zero or
 * negative. One change listener, shared by year and month, keeps the day picker's maximum at the
 * length of the chosen month. 确定 formats month and day as two digits and calls picked, which is
 * protected, so a subclass can change where the result goes. Both buttons close the dialog.
 */
package com.welnotra.cn.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.welnotra.cn.R;

import java.util.Calendar;

/**
 * A year, month and day picker at the bottom of the screen. Opens on the given date (today when
 * none); "确定" hands the choice on as "yyyy", "MM", "dd".
 */
public class GraduationDialog extends Dialog implements View.OnClickListener {
	public interface PriorityListener {
		void refreshPriorityUI(String year, String month, String day);
	}

	private PriorityListener listener;
	protected NumberPicker year, month, day;

	public GraduationDialog(Activity activity, PriorityListener listener, int y, int m, int d, int hour, int minute,
			int second, int width, int height, String title) {
		super(activity, R.style.dialog);
		this.listener = listener;
		setContentView(R.layout.dialog_graduation);
		// A width of 0 or less falls back to the full width; the height always wraps its content.
		getWindow().setLayout(width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		((TextView) findViewById(R.id.dialog_title)).setText(title);
		Calendar now = Calendar.getInstance();
		// Years run from 1900 up to the current year plus 20.
		year = picker(R.id.np_year, 1900, now.get(Calendar.YEAR) + 20, y > 0 ? y : now.get(Calendar.YEAR));
		// Calendar months count from 0, hence the + 1 to fit the picker's range of 1 to 12.
		month = picker(R.id.np_month, 1, 12, m > 0 ? m : now.get(Calendar.MONTH) + 1);
		day = picker(R.id.np_day, 1, 31, d > 0 ? d : now.get(Calendar.DAY_OF_MONTH));
		NumberPicker.OnValueChangeListener days = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				Calendar c = Calendar.getInstance();
				// The month goes back to Calendar's 0-based form. The day is set to 1 so that
				// setting the month never rolls over, as a 31st would in a month of 30 days.
				c.set(year.getValue(), month.getValue() - 1, 1);
				// February of a leap year gives 29. NumberPicker clamps the current value when the
				// maximum drops, so a chosen 31 becomes 29.
				day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
			}
		};
		year.setOnValueChangedListener(days);
		month.setOnValueChangedListener(days);
		// Called once by hand so the first day range matches the initial year and month; the value
		// arguments are not read.
		days.onValueChange(month, 0, 0);
		findViewById(R.id.dialog_ok).setOnClickListener(this);
		findViewById(R.id.dialog_cancel).setOnClickListener(this);
	}

	private NumberPicker picker(int id, int min, int max, int value) {
		NumberPicker p = (NumberPicker) findViewById(id);
		p.setMinValue(min);
		p.setMaxValue(max);
		p.setValue(value);
		return p;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.dialog_ok) {
			// Month and day are padded to two digits, so 3 becomes "03"; the year is passed as is.
			picked(String.valueOf(year.getValue()), String.format("%02d", month.getValue()),
					String.format("%02d", day.getValue()));
		}
		dismiss();
	}

	protected void picked(String y, String m, String d) {
		listener.refreshPriorityUI(y, m, d);
	}
}
