/*
 * Checks that the task-message chat screen lists the messages produced when a company earns task
 * 501 and files a reimbursement. It also checks that tapping each message opens the matching
 * screen with the right extras. The setup runs earn, which bids, gets entrusted, signs, delivers
 * and is accepted and paid. It then submits a 200 reimbursement from the company accounts screen.
 * The three rows asserted match those steps in order: the entrustment, the payment of 3000 and the
 * reimbursement.
 */
package com.welnotra.cn.wages;

import static com.welnotra.cn.Run.*;
import static com.welnotra.cn.solo.Solo.create;
import static com.welnotra.cn.wages.Wages.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.easemob.chat.EMChat;
import com.welnotra.cn.R;
import com.welnotra.cn.ui.activity.MyCharActivity;
import com.welnotra.cn.ui.activity.money.AgreementInfoActivity;
import com.welnotra.cn.ui.activity.money.CompanyAcountsActivity;
import com.welnotra.cn.ui.activity.money.MyAcountActivity;
import com.welnotra.cn.ui.activity.teamcompany.TaskDetailsAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.SoloApi;

@RunWith(RobolectricTestRunner.class)
public class TaskMessagesTest {

	/** Taps a message and answers the screen it opens. */
	static Intent tap(MyCharActivity a, ListView l, int i) {
		row(l, i).findViewById(R.id.item_ll_content).performClick();
		return next(a);
	}

	@Test
	public void taskMessagesOpenWhatTheyPointTo() throws Exception {
		Backend b = backend();
		SoloApi.Company c = create("13800000002", "星火工作室");
		earn("501", c.get("id"));
		click(open(CompanyAcountsActivity.class), R.id.CA_rl_withdrawals);
		dialogType(R.id.CA_et_withdrawals, "打印宣传材料");
		dialogType(R.id.CA_et_money, "200");
		dialog(R.id.CA_tv_Sure);

		// the main screen, once up, lets the chat deliver what waits
		EMChat.getInstance().setAppInited();
		settle();
		// The userId extra picks the conversation, and the asserted title and hidden bottom bar
		// show it opened as the task-message thread.
		MyCharActivity a = open(MyCharActivity.class, new Intent().putExtra("userId", "10007"));
		assertEquals("任务消息", text(a, R.id.name));
		assertEquals(View.GONE, a.findViewById(R.id.bar_bottom).getVisibility());
		ListView l = (ListView) a.findViewById(R.id.list);
		// Three messages in order: the entrustment, the payment, then the reimbursement, whose
		// amount is shown with two decimals as 200.00.
		assertEquals(3, rows(l));
		assertEquals("东湖书店委托你完成校园二手书小程序任务，快去和他签约吧", text(row(l, 0), R.id.item_im_Ms_body));
		Intent agreement = tap(a, l, 0);
		assertEquals(AgreementInfoActivity.class.getName(), agreement.getComponent().getClassName());
		// The agreement screen reads the task from the extra "task", while the task details below
		// use "taskid"; both carry 501.
		assertEquals("501", agreement.getStringExtra("task"));
		assertEquals("东湖书店在校园二手书小程序任务中支付了3000元", text(row(l, 1), R.id.item_im_Ms_body));
		Intent details = tap(a, l, 1);
		assertEquals(TaskDetailsAct.class.getName(), details.getComponent().getClassName());
		assertEquals("501", details.getStringExtra("taskid"));
		assertEquals("打印宣传材料的报销金额200.00元已到帐，快去钱包提现吧", text(row(l, 2), R.id.item_im_Ms_body));
		// The reimbursement message leads to the wallet screen; only its class is checked, not its
		// extras.
		assertEquals(MyAcountActivity.class.getName(), tap(a, l, 2).getComponent().getClassName());
	}
}
