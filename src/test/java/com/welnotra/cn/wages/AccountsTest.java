/*
 * Checks the company and personal accounts: a company is made with Solo.create, credited with
 * earn, and spent from with expense, which fills and confirms the reimbursement dialog. Amounts
 * are checked both on screen and in b.wages, where the company account's key is "solo:" plus the
 * company id. Bill lists load ten entries at a time, and pull fetches the next page.
 */
package com.welnotra.cn.wages;

import static com.welnotra.cn.Run.*;
import static com.welnotra.cn.solo.Solo.create;
import static com.welnotra.cn.wages.Wages.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welnotra.cn.R;
import com.welnotra.cn.ui.activity.money.BillActivity;
import com.welnotra.cn.ui.activity.money.CompanyAcountsActivity;
import com.welnotra.cn.ui.activity.money.MyAcountActivity;
import com.welnotra.cn.ui.activity.money.MyBillActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.SoloApi;
import backend.User;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

	/**
	 * Types the item and the amount into the reimbursement dialog and confirms it; the validation
	 * test leaves either one empty.
	 */
	static void expense(CompanyAcountsActivity a, String item, String money) {
		click(a, R.id.CA_rl_withdrawals);
		dialogType(R.id.CA_et_withdrawals, item);
		dialogType(R.id.CA_et_money, money);
		dialog(R.id.CA_tv_Sure);
	}

	@Test
	public void theCompanyAccountsItsBillsAndAnExpense() throws Exception {
		Backend b = backend();
		SoloApi.Company c = create("13800000002", "星火工作室");
		earn("501", c.get("id"));
		CompanyAcountsActivity a = open(CompanyAcountsActivity.class);
		// After earn, the balance and the total both read 3000.00.
		assertEquals("3000.00", text(a, R.id.CA_tv_money));
		assertEquals("3000.00", text(a, R.id.CA_tv_allmoney));
		expense(a, "打印宣传材料", "200");
		// 3000.00 minus the 200 expense leaves 2800.00, on screen and in the backend account.
		assertEquals("2800.00", text(a, R.id.CA_tv_money));
		// The confirmation dialog then offers to go to the personal account.
		dialog(R.id.CA_tv_nowgo);
		assertEquals(MyAcountActivity.class.getName(), next(a).getComponent().getClassName());
		assertEquals("2800.00", b.wages.account("solo:" + c.get("id")).balance.toPlainString());

		// twelve entries: two pages of bills, newest first
		for (int i = 0; i < 10; i++) {
			expense(a, "车费", "1");
		}
		click(a, R.id.CA_btnSub);
		BillActivity bills = open(BillActivity.class, next(a));
		ListView l = list(bills);
		// There are twelve entries: the income, the 200 expense and ten expenses of 1. The first
		// page shows 10, newest first, so row 0 is the last 1.00 expense.
		assertEquals(10, rows(l));
		assertEquals("车费", text(row(l, 0), R.id.My_Bill_reason));
		assertEquals("-1.00", text(row(l, 0), R.id.My_Bill_money));
		pull((PullToRefreshListView) bills.findViewById(R.id.public_PullToRefreshListView));
		// The pull loads the remaining two, ending with the oldest, the income, at index 11; a
		// further pull finds nothing more.
		assertEquals(12, rows(l));
		assertEquals("校园二手书小程序", text(row(l, 11), R.id.My_Bill_reason));
		assertEquals("+3000.00", text(row(l, 11), R.id.My_Bill_money));
		pull((PullToRefreshListView) bills.findViewById(R.id.public_PullToRefreshListView));
		assertEquals("没有更多了", toast());
		assertEquals(12, rows(l));
	}

	@Test
	public void anExpenseNeedsAnItemAnAmountAndMoneyInTheAccount() throws Exception {
		Backend b = backend();
		SoloApi.Company c = create("13800000002", "星火工作室");
		CompanyAcountsActivity a = open(CompanyAcountsActivity.class);
		assertEquals("0.00", text(a, R.id.CA_tv_money));
		expense(a, "", "20");
		assertEquals("请输入报销事项", toast());
		expense(a, "车费", "");
		assertEquals("请输入金额", toast());
		expense(a, "车费", "20");
		// With 0.00 in the account, the 20 expense is refused and no bill is written.
		assertEquals("公司账户余额不足", toast());
		assertEquals("0.00", text(a, R.id.CA_tv_money));
		assertTrue(b.wages.account("solo:" + c.get("id")).bills.isEmpty());
	}

	@Test
	public void myAccountAndMyBill() throws Exception {
		Backend b = backend();
		SoloApi.Company c = create("13800000002", "星火工作室");
		earn("501", c.get("id"));
		expense(open(CompanyAcountsActivity.class), "打印宣传材料", "200");
		MyAcountActivity me = open(MyAcountActivity.class);
		// The reimbursed 200 goes to the creator's personal account, and its bill is prefixed with
		// 报销：.
		assertEquals("200.00", text(me, R.id.MA_tv_balance));
		click(me, R.id.MA_rl_bill);
		MyBillActivity bill = open(MyBillActivity.class, next(me));
		ListView l = list(bill);
		assertEquals(1, rows(l));
		assertEquals("报销：打印宣传材料", text(row(l, 0), R.id.My_Bill_reason));
		assertEquals("+200.00", text(row(l, 0), R.id.My_Bill_money));
		pull((PullToRefreshListView) bill.findViewById(R.id.public_PullToRefreshListView));
		assertEquals("没有更多了", toast());
		assertEquals(1, rows(l));
	}
}
