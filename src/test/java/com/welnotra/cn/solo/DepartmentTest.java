/*
 * Tests the company structure screens. Departments are added, counted, renamed and deleted.
 * Employees are added from the phone's address book, by mobile number, or from chat friends, and
 * the positions they may take are checked. Each screen is opened from the Intent the one before it
 * started, and screens opened for a result are answered with receiveResult. Both the views and the
 * backend's company record (departs, members, waits) are checked. Contacts is installed as the
 * address-book provider so that the phone contact screen sees exactly one entry.
 */
package com.welnotra.cn.solo;

import static com.welnotra.cn.Run.*;
import static com.welnotra.cn.solo.Solo.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.welnotra.cn.R;
import com.welnotra.cn.ui.activity.GroupPickContactsActivity2;
import com.welnotra.cn.ui.activity.teamcompany.AddemployeesActivity2;
import com.welnotra.cn.ui.activity.teamcompany.AddemployeesActivity;
import com.welnotra.cn.ui.activity.teamcompany.AdddepartmentActivity;
import com.welnotra.cn.ui.activity.teamcompany.DepartmentMemberAct;
import com.welnotra.cn.ui.activity.teamcompany.DepartmentmanagementActivity;
import com.welnotra.cn.ui.activity.teamcompany.PhoneContactAct;
import com.welnotra.cn.ui.activity.teamcompany.VirtualCorporationActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import backend.SoloApi;
import backend.User;

@RunWith(RobolectricTestRunner.class)
public class DepartmentTest {

	/** The phone's address book: one contact. */
	public static class Contacts extends ContentProvider {
		public boolean onCreate() { return true; }
		public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
			// The cursor is built with whatever columns the caller asked for, and the row supplies
			// a name, then a number. So the query is expected to ask for exactly two columns in
			// that order.
			MatrixCursor c = new MatrixCursor(p);
			c.addRow(new Object[] { "王强", "139 0000 0001" });
			return c;
		}
		/**
		 * Only query is used here; the write methods do nothing and report no rows.
		 */
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues v) { return null; }
		public int delete(Uri uri, String s, String[] a) { return 0; }
		public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	/** Adds a department, then people to it: one from the address book (no account yet, so he waits), one with an account (he joins); edits, removes, renames, deletes. */
	@Test
	public void departmentsAndEmployees() throws Exception {
		Backend b = backend();
		// Registering under ContactsContract.AUTHORITY makes the app's address-book queries reach
		// Contacts.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		// Liu has an account but no company, so he can later join directly instead of waiting.
		User liu = b.account.register("13800000004", "123456", "刘洋", "0");
		SoloApi.Company c = create("13800000002", "青橙跑腿");
		DepartmentmanagementActivity dm = open(DepartmentmanagementActivity.class, new Intent().putExtra("type", "2"));
		click(dm, R.id.DM_tv_add);
		AdddepartmentActivity add = open(AdddepartmentActivity.class, shadowOf(dm).getNextStartedActivity());
		onScreen(add, R.id.add_et_epartmentName);
		type(add, R.id.add_et_epartmentName, "市场部");
		click(add, R.id.tv_release);
		assertEquals("部门已添加", toast());
		// The management screen is reopened so that its list is loaded again with the new
		// department.
		dm = open(DepartmentmanagementActivity.class, new Intent().putExtra("type", "2"));
		onScreen(dm, R.id.DM_lv);
		ListView departs = (ListView) list(dm, R.id.DM_lv);
		assertEquals("0人", text(departs.getChildAt(0), R.id.company_departmentNumber));
		departs.performItemClick(departs.getChildAt(0), 0, 0);
		Intent members = shadowOf(dm).getNextStartedActivity();
		DepartmentMemberAct d = open(DepartmentMemberAct.class, members);
		assertEquals("市场部", text(d, R.id.message_title));
		onScreen(d, R.id.lin1);

		click(d, R.id.management_tv_employees);
		// The employees button opens a popup; this option leads to entering a person by hand or
		// from the address book.
		popup(R.id.AE_ll_two);
		AddemployeesActivity e = open(AddemployeesActivity.class, shadowOf(d).getNextStartedActivity());
		assertEquals("市场部", text(e, R.id.AE_et_department));
		onScreen(e, R.id.AE_et_name);
		click(e, R.id.AE_tv_mail);
		Intent phone = shadowOf(e).getNextStartedActivity();
		PhoneContactAct p = open(PhoneContactAct.class, phone);
		onScreen(p, R.id.MS_list);
		ListView book = (ListView) list(p, R.id.MS_list);
		book.performItemClick(book.getChildAt(0), 0, 0);
		// Passes the picked contact back to the employee screen, which fills in the number with
		// its spaces removed.
		shadowOf(e).receiveResult(phone, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
		assertEquals("13900000001", text(e, R.id.AE_et_Tel));
		click(e, R.id.AE_et_position);
		// The custom option opens a dialog in which a position is typed instead of chosen.
		popup(R.id.AE_ll_custom);
		dialogType(R.id.AE_et_inPut, "运营");
		dialog(R.id.AE_tv_Sure);
		click(e, R.id.tv_release);
		assertTrue(e.isFinishing());
		// Wang has no account, so he lands in the company's waits and not in its members. A typed
		// position is stored as positiontype "6".
		JSONObject wang = c.waits.get(0);
		assertEquals("王强", wang.getString("name"));
		assertEquals("6", wang.getString("positiontype"));
		assertEquals(c.departs.get(0).getString("id"), wang.getString("depart"));

		// Reopens the add screen with the department's id and name as extras, as the member screen
		// would.
		e = open(AddemployeesActivity.class, new Intent().putExtra("type", "2").putExtra("id", c.departs.get(0).getString("id")).putExtra("name", "市场部"));
		type(e, R.id.AE_et_name, "刘洋");
		type(e, R.id.AE_et_Tel, "13800000004");
		click(e, R.id.AE_et_position);
		popup(R.id.AE_ll_core);
		// The CEO position is already the creator's, so choosing it is refused with a toast and
		// the screen stays open.
		dialog(R.id.CD_dialogCEO);
		click(e, R.id.tv_release);
		assertEquals("该职位已有人担任", toast());
		click(e, R.id.AE_et_position);
		popup(R.id.AE_ll_core);
		dialog(R.id.CD_dialogCOO);
		click(e, R.id.tv_release);
		assertTrue(e.isFinishing());
		assertEquals(c.get("id"), liu.get("solo"));
		// COO is stored as positiontype "4", and Liu's account now points at the company.
		assertEquals("4", liu.get("positiontype"));

		d = open(DepartmentMemberAct.class, members);
		ListView people = (ListView) list(d, R.id.SD_lv);
		// The department lists both Liu and the waiting Wang.
		assertEquals(2, people.getCount());
		View row = row(people, R.id.itemdepart_tv_name, "刘洋");
		assertEquals("COO", text(row, R.id.itemdepart_tv_position));
		row.findViewById(R.id.itemdepart_imgCompile).performClick();
		e = open(AddemployeesActivity.class, shadowOf(d).getNextStartedActivity());
		assertEquals("编辑员工", text(e, R.id.message_title));
		click(e, R.id.AE_et_position);
		popup(R.id.AE_ll_core);
		// the department's COO is taken
		assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.CD_dialogCOO).isClickable());
		// CFO is still free in this department, so its option stays clickable.
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.CD_dialogCFO).isClickable());
		dialog(R.id.CD_dialogCFO);
		click(e, R.id.tv_release);
		assertEquals("修改成功", toast());
		// CFO is stored as positiontype "5".
		assertEquals("5", liu.get("positiontype"));
		assertEquals("CFO", liu.get("position"));

		row(people, R.id.itemdepart_tv_name, "王强").findViewById(R.id.itemdepart_imgCompile).performClick();
		e = open(AddemployeesActivity.class, shadowOf(d).getNextStartedActivity());
		click(e, R.id.AE_tv_deleteStaff);
		assertTrue(e.isFinishing());
		// Deleting Wang, who was only waiting, empties the company's waits.
		assertEquals(0, c.waits.size());

		click(d, R.id.management_tv_department);
		Intent rename = shadowOf(d).getNextStartedActivity();
		add = open(AdddepartmentActivity.class, rename);
		assertEquals("市场部", text(add, R.id.add_et_epartmentName));
		type(add, R.id.add_et_epartmentName, "市场运营部");
		click(add, R.id.tv_release);
		// Passing the rename result back updates the member screen's title to the new name.
		shadowOf(d).receiveResult(rename, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		assertEquals("市场运营部", text(d, R.id.message_title));
		assertEquals("市场运营部", c.departs.get(0).getString("name"));

		// Reopening with the same Intent gives the department screen again, this time to delete
		// the department.
		add = open(AdddepartmentActivity.class, rename);
		click(add, R.id.taskDateils_tvbtsub);
		assertEquals("部门已删除", toast());
		assertTrue(d.isFinishing());
		assertEquals(0, c.departs.size());
		// Once the department is deleted, the member who was in it (Liu, the second member) is
		// left with an empty depart.
		assertEquals("", c.members.get(1).getString("depart"));
	}

	/** A friend of the owner's is picked from his contacts and joins, under his account's name, in the position chosen. */
	@Test
	public void anEmployeeFromTheContacts() throws Exception {
		Backend b = backend();
		User liu = b.account.register("13800000004", "123456", "刘洋", "0");
		SoloApi.Company c = create("13800000002", "青橙跑腿");
		// The chat SDK is marked as initialised before the contact and chat managers are used.
		EMChat.getInstance().setAppInited();
		// The owner invites Liu, then Liu logs in and accepts, so the two are chat friends.
		EMContactManager.getInstance().addContact(liu.get("im"), "");
		login("13800000004");
		EMChatManager.getInstance().acceptInvitation(b.account.byMobile("13800000002").get("im"));
		login("13800000002");
		// After logging back in as the owner, the chat SDK is marked as initialised again, and
		// settle() lets the friend list load.
		EMChat.getInstance().setAppInited();
		settle();
		DepartmentMemberAct d = open(DepartmentMemberAct.class, new Intent().putExtra("type", "2"));
		click(d, R.id.management_tv_employees);
		// This popup option picks a new employee from the owner's chat friends.
		popup(R.id.AE_ll_one);
		GroupPickContactsActivity2 pick = open(GroupPickContactsActivity2.class, next(d));
		onScreen(pick, R.id.GP_lv);
		ListView friends = (ListView) list(pick, R.id.GP_lv);
		// Liu is the owner's only friend.
		assertEquals(1, friends.getCount());
		friends.performItemClick(friends.getChildAt(0), 0, 0);
		AddemployeesActivity2 e = open(AddemployeesActivity2.class, next(pick));
		onScreen(e, R.id.AE_et_position);
		click(e, R.id.AE_et_position);
		popup(R.id.AE_ll_core);
		dialog(R.id.CD_dialogCOO);
		click(e, R.id.tv_release);
		assertTrue(e.isFinishing());
		assertEquals(c.get("id"), liu.get("solo"));
		assertEquals("COO", liu.get("position"));
		VirtualCorporationActivity v = open(VirtualCorporationActivity.class, new Intent().putExtra("id", c.get("id")).putExtra("browse", "1"));
		// The company page lists Liu as an executive under COO, with his account's name.
		assertEquals("刘洋", text(row(list(v, R.id.fw_gv_executives), R.id.fw_it_introduce, "COO"), R.id.fw_it_name));
	}
}
