package com.welnotra.cn.ui.activity;

import com.welnotra.cn.R;

/**
 * 选择队伍: after the quiz, the teams to apply to, listed as the team list lists them.
 */
public class chooseteamActivity extends teamlistActivity {
	@Override
	protected void initViews() {
		super.initViews();
		// Only the title differs from the team list this screen extends.
		setMSCtitle(R.string.chooseteam_title);
	}
}
