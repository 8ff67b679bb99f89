/*
 * Hosts a tab strip above a pager with seven fixed pages, each a fragment created once together
 * with the activity and returned by an inner adapter. setContentView does all the setup in this
 * order: it sets the layout and title, attaches the adapter to the pager, links the strip to the
 * pager, and then styles the strip.
 */
package com.welnotra.cn.ui.activity.money;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;
import com.welnotra.cn.ui.activity.money.fragment.FragmentBesigned;
import com.welnotra.cn.ui.activity.money.fragment.FragmentBid;
import com.welnotra.cn.ui.activity.money.fragment.FragmentComplete;
import com.welnotra.cn.ui.activity.money.fragment.FragmentCompleted;
import com.welnotra.cn.ui.activity.money.fragment.FragmentInvalid;
import com.welnotra.cn.ui.activity.money.fragment.FragmentUnderWay;
import com.welnotra.cn.ui.activity.money.fragment.FragmentWhole;
import com.welnotra.cn.ui.widget.PagerSlidingTabStrip;

/**
 * @see: 学生中心-我接的任务
 */
public class ConnectedTaskFA extends BaseActivity {
	private DisplayMetrics dm; 
	private PagerSlidingTabStrip tabs;
	private ViewPager pager;
	private ViewPager VP;
	private ViewPagerAdapter mViewPagerAdapter;
	
	/**
	 * These instances live as long as the activity, and getItem returns these same objects rather
	 * than creating new ones.
	 */
	private FragmentWhole fragmentWhole = new FragmentWhole();
	private FragmentUnderWay fragmentUnderWay = new FragmentUnderWay();
	private FragmentInvalid fragmentInvalid = new FragmentInvalid();
	private FragmentComplete fragmentComplete = new FragmentComplete();
	private FragmentBesigned fragmentbesigned= new FragmentBesigned();
	private FragmentBid fragmentBid=new FragmentBid();
	private FragmentCompleted fragmentCompleted=new FragmentCompleted();
	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.layout_connecter_content);
		setMSCtitle("已接任务"); 
		// setTabsValue reads this for its dp and sp conversions, so it must be assigned before
		// that call.
		dm = this.getResources().getDisplayMetrics();
		pager=(ViewPager) findViewById(R.id.pager);
		tabs=(PagerSlidingTabStrip) findViewById(R.id.tabs);
		pager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
         
		tabs.setViewPager(pager); 
		setTabsValue();
	}
	
	/**
	 * applyDimension multiplies by the display density: at density 2.0 the 1 dp underline becomes
	 * 2 px and the 4 dp indicator 8 px, and with a scaled density of 2.0 the 16 sp text becomes 32
	 * px.
	 */
	private void setTabsValue() {
		// 设置Tab是自动填充满屏幕的
		tabs.setShouldExpand(true);
		// 设置Tab的分割线是透明的
		tabs.setDividerColor(Color.TRANSPARENT);
		// 设置Tab底部线的高度
		tabs.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
		// 设置Tab Indicator的高度
		tabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, dm));
		// 设置Tab标题文字的大小
		tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, dm));
		// 设置Tab Indicator的颜色
		tabs.setIndicatorColor(Color.parseColor("#4DB9ED"));
		// 设置选中Tab文字的颜色 
		tabs.setSelectedTextColor(Color.parseColor("#4DB9ED"));
		// 取消点击Tab时的背景色
		tabs.setTabBackground(0);
	}
	

	 /**
	  * An inner class, so getItem can return the activity's fragment fields; the order of its
	  * switch cases sets the order of the tabs.
	  */
	 class ViewPagerAdapter extends FragmentPagerAdapter {

		/**
		 * Must match the number of cases in getItem and getPageTitle; with a larger count, getItem
		 * would throw for the extra positions.
		 */
		private final static int TAB_INDEX_COUNT = 7;
		private static final int TAB_INDEX_ONE = 0;
		private static final int TAB_INDEX_TWO = 1;
		private static final int TAB_INDEX_THREE = 2;
		private static final int TAB_INDEX_FOUR = 3;
		private static final int TAB_INDEX_FIVE = 4;
		private static final int TAB_INDEX_SIX = 5;
		private static final int TAB_INDEX_SEVEN = 6;

		public ViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Positions map in this order: 0 fragmentWhole, 1 fragmentComplete, 2
			// fragmentCompleted, 3 fragmentUnderWay, 4 fragmentbesigned, 5 fragmentBid, 6
			// fragmentInvalid, and getPageTitle labels them in the same order.
			switch (position) {
			case TAB_INDEX_ONE:
				return fragmentWhole;
			case TAB_INDEX_TWO:
				return fragmentComplete;
			case TAB_INDEX_THREE:
				return fragmentCompleted;
			case TAB_INDEX_FOUR:
				return fragmentUnderWay;
			case TAB_INDEX_FIVE:
				return fragmentbesigned;
			case TAB_INDEX_SIX:
				return fragmentBid;
			case TAB_INDEX_SEVEN:
				return fragmentInvalid;

			default:
				throw new IllegalStateException("No fragment at position "
						+ position);
			}
		}

		@Override
		public int getCount() {
			return TAB_INDEX_COUNT;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Stays null for any position outside 0 to 6, because this switch has no default.
			CharSequence pageTitle = null;
			switch (position) {
			case TAB_INDEX_ONE:
				pageTitle = "全部";
				break;
			case TAB_INDEX_TWO:
				pageTitle = "已完成";
				break;
			case TAB_INDEX_THREE:
				pageTitle = "已交工";
				break;
			case TAB_INDEX_FOUR:
				pageTitle = "进行中";
				break;
			case TAB_INDEX_FIVE:
				pageTitle = "待签约";
				break;
			case TAB_INDEX_SIX:
				pageTitle = "已投标";
				break;
			case TAB_INDEX_SEVEN:
				pageTitle = "已失效";
				break;
			}
			return pageTitle;
		}

	}

}
