/*
 * Checks paying wages from a SOLO company's account after it earns a task, and the refusals when
 * nothing is due. The main test runs earn on task 501 so the company account holds 3000, then goes
 * from the accounts screen to the salary list and opens the one task. There it types 1000 for the
 * only member, the CEO, and submits. The company balance drops to 2000.00, the CEO's personal
 * account gets 1000.00 with a wage bill, and the salary list marks the task as paid. Accounts are
 * looked up as "solo:" plus the company id, or "user:" plus the user's uid.
 */
package com.welnotra.cn.wages;

import static com.welnotra.cn.Run.*;
import static com.welnotra.cn.solo.Solo.create;
import static com.welnotra.cn.wages.Wages.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.welnotra.cn.R;
import com.welnotra.cn.ui.activity.money.CompanyAcountsActivity;
import com.welnotra.cn.ui.activity.money.momentumwageActivity;
import com.welnotra.cn.ui.activity.money.salaryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.SoloApi;
import backend.User;

@RunWith(RobolectricTestRunner.class)
public class WagesTest {

	@Test
	public void theCeoPaysWagesForADoneTask() throws Exception {
		Backend b = backend();
		SoloApi.Company c = create("13800000002", "星火工作室");
		// The CEO is found by the number that created the company, to read the uid of the personal
		// account.
		User ceo = b.account.byMobile("13800000002");
		earn("501", c.get("id"));
		CompanyAcountsActivity accounts = open(CompanyAcountsActivity.class);
		click(accounts, R.id.CA_rl_wage);
		salaryActivity salary = open(salaryActivity.class, next(accounts));
		ListView l = (ListView) salary.findViewById(R.id.salary_listview);
		assertEquals(1, rows(l));
		View task = row(l, 0);
		assertEquals("校园二手书小程序", text(task, R.id.salary_tv_name));
		assertEquals("已完成", text(task, R.id.salary_tv_mark));
		assertEquals("待发", text(task, R.id.salary_tv_state));
		// Clicking position 0 starts the wage screen with the task id as taskid.
		l.performItemClick(task, 0, 0);
		Intent intent = next(salary);
		assertEquals("501", intent.getStringExtra("taskid"));

		momentumwageActivity pay = open(momentumwageActivity.class, intent);
		assertEquals("3000元", text(pay, R.id.momentumwage_tv_money));
		ListView members = (ListView) pay.findViewById(R.id.momentumwage_listview);
		assertEquals(1, rows(members));
		assertEquals("李明 CEO", text(row(members, 0), R.id.itemmomentumwage_tv_name) + " "
				+ text(row(members, 0), R.id.itemmomentumwage_tv_professional));
		((EditText) row(members, 0).findViewById(R.id.itemmomentumwage_et_money)).setText("1000");
		// Submitting moves the typed amount from the company account to the member's, toasts
		// success and finishes the screen.
		click(pay, R.id.momentumwage_tv_btnSub);
		assertEquals("工资发放成功", toast());
		assertTrue(pay.isFinishing());
		// 3000 paid in for the task less the 1000 wage leaves 2000.00.
		assertEquals("2000.00", b.wages.account("solo:" + c.get("id")).balance.toPlainString());
		assertEquals("1000.00", b.wages.account("user:" + ceo.get("uid")).balance.toPlainString());
		assertEquals("工资：校园二手书小程序", b.wages.account("user:" + ceo.get("uid")).bills.get(0).get("info"));

		// Reopened, the list reloads and the task's state has changed from 待发 to 已发.
		salary = open(salaryActivity.class);
		l = (ListView) salary.findViewById(R.id.salary_listview);
		assertEquals("已发", text(row(l, 0), R.id.salary_tv_state));
	}

	@Test
	public void noWagesToPay() throws Exception {
		Backend b = backend();
		SoloApi.Company c = create("13800000002", "星火工作室");
		open(salaryActivity.class);
		// With no taken tasks the salary list only toasts.
		assertEquals("暂无已接任务", toast());
		// the footer opens the wages screen for no task
		momentumwageActivity pay = open(momentumwageActivity.class);
		// With no task the amount row is hidden.
		assertEquals(View.GONE, pay.findViewById(R.id.momentumwage_ll_money).getVisibility());
		click(pay, R.id.momentumwage_tv_btnSub);
		assertEquals("没有需要发放的工资", toast());
		// Submitting with no amounts typed is refused and the screen stays open.
		assertFalse(pay.isFinishing());
		ListView members = (ListView) pay.findViewById(R.id.momentumwage_listview);
		((EditText) row(members, 0).findViewById(R.id.itemmomentumwage_et_money)).setText("500");
		// A 500 wage from a company that has earned nothing is refused for lack of balance, the
		// screen stays open and no bill is written.
		click(pay, R.id.momentumwage_tv_btnSub);
		assertEquals("公司账户余额不足", toast());
		assertFalse(pay.isFinishing());
		assertTrue(b.wages.account("solo:" + c.get("id")).bills.isEmpty());
	}
}
