package com.welnotra.cn.ui.activity;

/**
 * A school's panorama, full screen: the page given by the "url" extra, as FullScreenAty shows it.
 */
public class quanjingActivity extends FullScreenAty {

	@Override
	protected void initViews() {
		super.initViews();
		// Only the title is added to the page FullScreenAty shows.
		setMSCtitle("全景");
	}
}
