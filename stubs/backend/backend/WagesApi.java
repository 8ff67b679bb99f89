package backend;

import com.easemob.chat.EMMessage;
import com.easemob.chat.EMServer;
import com.easemob.chat.TextMessageBody;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Tasks, company accounts, bills and wages: Wages/*, the open tasks (solo/tasklist, solo/task) and
 * the personal balance (Person/balance).
 * - Tasks are published outside the app: they come from data.json "wages" (state "1" open, "2" bid
 *   for, "4" and above taken). A company's CEO bids for one (Wages/bidding): its bid's s_state is
 *   "6" 已投标. The publisher, outside the app too, entrusts one bidder (entrust(): "3" 待签约, the
 *   other bids "4" 已失效), who signs the agreement (Wages/agree: "5" 进行中) or refuses it
 *   (Wages/refuse: back to "6"), delivers (Wages/complete: "7" 已交工); the publisher accepts and
 *   pays (accept(): "2" 已完成, the pay goes into the company's account); the company may appeal
 *   the result (Wages/appeal: back to "7", awaiting the publisher's review).
 * - Accounts: one per company and per user (balance, turnover, bills, newest last). An expense
 *   moves money from the company to the claimant, wages from the company to its members.
 * - Task messages are chat messages from the system account data.json "wages"."im" to the
 *   addressee's chat id, with the attributes myMessageAdapter reads (type, name, title, money...).
 */
public class WagesApi {
	final Backend b;
	/** The bids, by task id + "/" + company id: task, solo, info, time, s_state, agree, bill, wages... */
	public final Map<String, JSONObject> bids = new LinkedHashMap<>();
	/** The accounts, by "solo:" + company id or "user:" + uid. */
	public final Map<String, Account> accounts = new HashMap<>();

	public static class Account {
		public BigDecimal balance = new BigDecimal("0.00"), turnover = balance;
		public final List<JSONObject> bills = new ArrayList<>();
	}

	WagesApi(Backend b) {
		this.b = b;
		b.on("solo/tasklist", r -> page(r, tasks(), "504", "-614", "暂无任务"));
		b.on("solo/task", this::task);
		b.on("Wages/agreement", r -> {
			mine(r, true);
			task(r.p("task"));
			return Reply.of("1014", "", b.data.getJSONObject("wages").getJSONObject("agreement"));
		});
		b.on("Wages/bidding", this::bid);
		b.on("Wages/contract", this::contract);
		b.on("Wages/agree", r -> answer(r, "1", "5", "已同意协议，任务开始"));
		b.on("Wages/refuse", r -> answer(r, "2", "6", "已反馈"));
		b.on("Wages/complete", r -> move(r, "5", "7", "已交工，等待雇主验收", "任务不在进行中"));
		b.on("Wages/appeal", r -> move(r, "2", "7", "申诉已提交，等待雇主重新验收", "只有已完成的任务可以申诉"));
		b.on("Wages/task", this::taken);
		b.on("Wages/index", this::index);
		b.on("Wages/expense", this::expense);
		b.on("Wages/soloBill", r -> page(r, account("solo:" + mine(r, false).get("id")).bills, "1", "-1", "暂无账单"));
		b.on("Wages/userBill", r -> page(r, account("user:" + r.me().get("uid")).bills, "1", "-1", "暂无账单"));
		b.on("Wages/taskList", this::taskList);
		b.on("Wages/waitList", this::waitList);
		b.on("Wages/wages", this::wages);
		b.on("Person/balance", r -> Reply.of("1", "", new JSONObject().put("balance", money(account("user:" + r.me().get("uid")).balance))));
	}

	List<JSONObject> tasks() throws Exception {
		List<JSONObject> l = new ArrayList<>();
		JSONArray a = b.list("wages", "tasks");
		for (int i = 0; i < a.length(); i++) {
			l.add(0, a.getJSONObject(i));
		}
		return l;
	}

	JSONObject task(String id) throws Exception {
		for (JSONObject t : tasks()) {
			if (t.getString("id").equals(id)) {
				return t;
			}
		}
		throw Reply.of("-615", "该任务不存在");
	}

	public Account account(String key) {
		Account a = accounts.get(key);
		if (a == null) {
			accounts.put(key, a = new Account());
		}
		return a;
	}

	/** The company of the call's "solo", which the caller must belong to (as its CEO when ceo). */
	SoloApi.Company mine(Req r, boolean ceo) {
		User u = r.me();
		SoloApi.Company c = b.solo.company(r.p("solo"));
		JSONObject m = c == null ? null : member(c, u.get("uid"));
		if (m == null) {
			throw Reply.of("-608", "你不是该公司的成员");
		}
		if (ceo && !"1".equals(m.optString("positiontype"))) {
			throw Reply.of("-1016", "只有公司CEO才能操作");
		}
		return c;
	}

	JSONObject member(SoloApi.Company c, String uid) {
		for (JSONObject m : c.members) {
			if (m.optString("uid").equals(uid)) {
				return m;
			}
		}
		return null;
	}

	/** The caller's company's bid for the call's task, or an early answer with this code. */
	JSONObject bidOf(Req r, boolean ceo, String code, String message) {
		JSONObject bid = bids.get(r.p("task") + "/" + mine(r, ceo).get("id"));
		if (bid == null) {
			throw Reply.of(code, message);
		}
		return bid;
	}

	/** Ten a page, from "page" (1 when absent); an empty page answers none with the message. */
	Reply page(Req r, List<JSONObject> all, String ok, String none, String empty) {
		int page = r.p("page").isEmpty() ? 1 : Integer.parseInt(r.p("page"));
		JSONArray a = new JSONArray();
		for (int i = (page - 1) * 10; i >= 0 && i < Math.min(all.size(), page * 10); i++) {
			a.put(all.get(i));
		}
		return a.length() == 0 ? Reply.of(none, page > 1 ? "没有更多了" : empty) : Reply.of(ok, "", a);
	}

	/** A task's details, with the bids and, for the caller's company, its bid's state and payments. */
	Reply task(Req r) throws Exception {
		JSONObject t = task(r.p("id"));
		t.put("click", t.optInt("click") + 1);
		User u = r.user();
		JSONObject o = new JSONObject(t.toString()), mine = u == null ? null : bids.get(t.get("id") + "/" + u.get("solo"));
		JSONArray bidding = new JSONArray();
		for (JSONObject bid : bids.values()) {
			SoloApi.Company c = b.solo.company(bid.getString("solo"));
			if (bid.get("task").equals(t.get("id")) && c != null) {
				bidding.put(new JSONObject().put("image", c.get("logo")).put("solo", c.get("name")).put("time", bid.get("time")));
			}
		}
		o.put("bidding", bidding).put("s_state", mine == null ? "" : mine.get("s_state"));
		if (mine != null) {
			o.put("star", mine.optString("star")).put("evaluation", mine.optString("evaluation"));
			if (mine.getJSONArray("bill").length() > 0) {
				BigDecimal fu = BigDecimal.ZERO;
				for (int i = 0; i < mine.getJSONArray("bill").length(); i++) {
					fu = fu.add(new BigDecimal(mine.getJSONArray("bill").getJSONObject(i).getString("money")));
				}
				o.put("bill", mine.getJSONArray("bill")).put("fu", money(fu));
			}
		}
		return Reply.of("504", "", o);
	}

	Reply bid(Req r) throws Exception {
		SoloApi.Company c = mine(r, true);
		JSONObject t = task(r.p("task"));
		if (t.optInt("state") >= 4) {
			return Reply.of("-1014", "该任务暂不可接");
		}
		if (bids.containsKey(t.get("id") + "/" + c.get("id"))) {
			return Reply.of("-1014", "你的公司已竞标该任务");
		}
		if (r.p("info").isEmpty()) {
			return Reply.of("-1014", "请填写竞标说明");
		}
		bids.put(t.get("id") + "/" + c.get("id"), new JSONObject().put("task", t.get("id")).put("solo", c.get("id"))
				.put("info", r.p("info")).put("time", now()).put("s_state", "6").put("agree", "").put("bill", new JSONArray()));
		t.put("state", "2");
		return Reply.of("1014", "竞标成功");
	}

	Reply contract(Req r) throws Exception {
		JSONObject bid = bidOf(r, false, "-1", "暂无协议");
		if (bid.getString("s_state").matches("[46]") && bid.getString("agree").isEmpty()) {
			return Reply.of("-1", "暂无协议");
		}
		JSONObject t = task(r.p("task"));
		String name = b.solo.company(bid.getString("solo")).get("name");
		return Reply.of("1", "", new JSONObject().put("logo", t.get("logo")).put("title", t.get("title")).put("name", t.get("company"))
				.put("money", t.get("pay")).put("agree", bid.get("agree")).put("info", String.format(
						b.data.getJSONObject("wages").getString("contract"), t.get("company"), name, t.get("title"), t.get("pay"))));
	}

	/** Agrees ("1") to or refuses ("2", with feedback) the agreement of an entrusted task. */
	Reply answer(Req r, String agree, String state, String message) throws Exception {
		JSONObject bid = bidOf(r, true, "-1014", "暂无协议");
		if (!bid.getString("s_state").equals("3")) {
			return Reply.of("-1014", "该协议已处理");
		}
		bid.put("agree", agree).put("refuse", r.p("info")).put("s_state", state);
		if (agree.equals("2")) {
			task(r.p("task")).put("state", "2");
			for (JSONObject o : bids.values()) {
				if (o.get("task").equals(bid.get("task")) && o.get("s_state").equals("4")) {
					o.put("s_state", "6");
				}
			}
		}
		return Reply.of("1014", message);
	}

	/** Moves the caller's bid from one state to the next (delivery, appeal with its text). */
	Reply move(Req r, String from, String to, String message, String refused) throws Exception {
		JSONObject bid = bidOf(r, true, "-1014", refused);
		if (!bid.getString("s_state").equals(from)) {
			return Reply.of("-1014", refused);
		}
		if (from.equals("2") && r.p("info").isEmpty()) {
			return Reply.of("-1014", "请填写申诉内容");
		}
		bid.put("s_state", to).put(from.equals("2") ? "appeal" : "done", from.equals("2") ? r.p("info") : now());
		return Reply.of("1014", message);
	}

	/** The publisher (outside the app) entrusts the task to this company's bid. */
	public void entrust(String task, String solo) throws Exception {
		synchronized (b) {
			JSONObject t = task(task);
			for (JSONObject o : bids.values()) {
				if (o.get("task").equals(task)) {
					o.put("s_state", o.get("solo").equals(solo) ? "3" : "4");
				}
			}
			bids.get(task + "/" + solo).put("gettime", now());
			t.put("state", "4");
			tell(ceo(solo), "任务委托", "type", "1", "name", t.getString("company"), "title", t.getString("title"), "task", task);
		}
	}

	/** The publisher (outside the app) accepts the delivered task and pays its pay into the company's account. */
	public void accept(String task, String solo, String star, String evaluation) throws Exception {
		synchronized (b) {
			JSONObject t = task(task), bid = bids.get(task + "/" + solo);
			String pay = t.getString("pay");
			bid.put("s_state", "2").put("star", star).put("evaluation", evaluation).put("endtime", now());
			bid.getJSONArray("bill").put(new JSONObject().put("time", now()).put("money", pay));
			Account a = account("solo:" + solo);
			a.balance = a.balance.add(new BigDecimal(pay));
			a.turnover = a.turnover.add(new BigDecimal(pay));
			a.bills.add(0, bill(t.getString("title"), t.getString("company"), "任务酬劳", money(new BigDecimal(pay)), "1"));
			tell(ceo(solo), "任务付款", "type", "3", "name", t.getString("company"), "title", t.getString("title"), "money", pay,
					"task", task);
		}
	}

	/** The tasks my company bid for, in one status tab (type "1": all). */
	Reply taken(Req r) throws Exception {
		String solo = mine(r, false).get("id");
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject bid : bids.values()) {
			if (bid.get("solo").equals(solo) && (r.p("type").equals("1") || bid.get("s_state").equals(r.p("type")))) {
				JSONObject t = task(bid.getString("task"));
				rows.add(0, new JSONObject().put("id", t.get("id")).put("title", t.get("title")).put("logo", t.get("logo"))
						.put("name", t.get("company")).put("state", bid.get("s_state")).put("money", t.get("pay")).put("time", bid.get("time")));
			}
		}
		return page(r, rows, "1", "-1", "暂无任务");
	}

	Reply index(Req r) throws Exception {
		Account a = account("solo:" + mine(r, false).get("id"));
		return Reply.of("1", "", new JSONObject().put("balance", money(a.balance)).put("turnover", money(a.turnover)));
	}

	/** A member claims an expense: it goes from the company's account to his. */
	Reply expense(Req r) throws Exception {
		SoloApi.Company c = mine(r, false);
		User u = r.me();
		BigDecimal m = amount(r.p("money"));
		if (m == null) {
			return Reply.of("-1", "请输入正确的金额");
		}
		Account a = account("solo:" + c.get("id")), mine = account("user:" + u.get("uid"));
		if (a.balance.compareTo(m) < 0) {
			return Reply.of("-1", "公司账户余额不足");
		}
		a.balance = a.balance.subtract(m);
		mine.balance = mine.balance.add(m);
		a.bills.add(0, bill(r.p("info"), member(c, u.get("uid")).getString("name"), "报销", money(m), "2"));
		mine.bills.add(0, bill(null, null, "报销：" + r.p("info"), money(m), "1"));
		tell(u, "报销到账", "type", "6", "info", r.p("info"), "money", money(m));
		return Reply.of("1", "报销成功", new JSONObject().put("balance", money(a.balance)));
	}

	/** The tasks my company is doing or has done, with whether their wages are paid. */
	Reply taskList(Req r) throws Exception {
		String solo = mine(r, false).get("id");
		JSONArray rows = new JSONArray();
		for (JSONObject bid : bids.values()) {
			if (bid.get("solo").equals(solo) && bid.getString("s_state").matches("[257]")) {
				JSONObject t = task(bid.getString("task"));
				rows.put(new JSONObject().put("name", t.get("company")).put("logo", t.get("logo")).put("task", t.get("title"))
						.put("id", t.get("id")).put("money", t.get("pay")).put("state", bid.get("s_state").equals("2") ? "3" : "2")
						.put("gettime", bid.optString("gettime")).put("endtime", bid.optString("endtime"))
						.put("wages", bid.optString("wages", "1")));
			}
		}
		return rows.length() == 0 ? Reply.of("-1", "暂无已接任务") : Reply.of("1", "", rows);
	}

	/** The tasks the company has taken (in progress, delivered, done), as its page lists them under 业务项目. */
	JSONArray operate(String solo) throws Exception {
		JSONArray rows = new JSONArray();
		for (JSONObject bid : bids.values()) {
			if (bid.get("solo").equals(solo) && bid.getString("s_state").matches("[257]")) {
				JSONObject t = task(bid.getString("task"));
				rows.put(new JSONObject().put("id", t.get("id")).put("title", t.get("title")).put("money", t.get("pay"))
						.put("time", bid.optString("gettime")).put("company", t.get("company")).put("address", t.get("address"))
						.put("logo", t.get("logo")).put("type", t.get("type")).put("star", bid.optString("star"))
						.put("state", bid.get("s_state").equals("2") ? "3" : "2"));
			}
		}
		return rows;
	}

	Reply waitList(Req r) throws Exception {
		JSONArray rows = new JSONArray();
		for (JSONObject m : mine(r, true).members) {
			rows.put(new JSONObject().put("user", m.get("uid")).put("name", m.get("name")).put("position", m.get("position"))
					.put("avatar", b.user(m.getString("uid")).get("avatar")));
		}
		return Reply.of("1014", "", rows);
	}

	/** The CEO pays wages ([{user, name, money}]) from the company's account into the members'. */
	Reply wages(Req r) throws Exception {
		SoloApi.Company c = mine(r, true);
		JSONArray w = new JSONArray(r.p("wages").isEmpty() ? "[]" : r.p("wages"));
		if (w.length() == 0) {
			return Reply.of("-1014", "没有需要发放的工资");
		}
		BigDecimal total = BigDecimal.ZERO;
		for (int i = 0; i < w.length(); i++) {
			BigDecimal m = amount(w.getJSONObject(i).optString("money"));
			if (m == null || member(c, w.getJSONObject(i).optString("user")) == null) {
				return Reply.of("-1014", "工资名单有误");
			}
			total = total.add(m);
		}
		Account a = account("solo:" + c.get("id"));
		if (a.balance.compareTo(total) < 0) {
			return Reply.of("-1015", "公司账户余额不足");
		}
		JSONObject bid = bids.get(r.p("task") + "/" + c.get("id"));
		String title = bid != null ? task(r.p("task")).getString("title") : r.p("task_name").isEmpty() ? "工资" : r.p("task_name");
		a.balance = a.balance.subtract(total);
		for (int i = 0; i < w.length(); i++) {
			JSONObject o = w.getJSONObject(i);
			String m = money(amount(o.getString("money")));
			Account to = account("user:" + o.getString("user"));
			to.balance = to.balance.add(new BigDecimal(m));
			to.bills.add(0, bill(null, null, "工资：" + title, m, "1"));
			a.bills.add(0, bill(title, member(c, o.getString("user")).getString("name"), "工资", m, "2"));
			tell(b.user(o.getString("user")), "工资到账", "type", "5", "solo_name", c.get("name"), "money", m);
		}
		if (bid != null) {
			bid.put("wages", "2");
		}
		return Reply.of("1014", "工资发放成功");
	}

	JSONObject bill(String task, String name, String info, String money, String type) {
		try {
			JSONObject o = new JSONObject().put("info", info).put("money", money).put("time", now()).put("type", type);
			return task == null ? o : o.put("task", task).put("name", name);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static BigDecimal amount(String s) {
		try {
			BigDecimal m = new BigDecimal(s.trim());
			return m.signum() > 0 ? m : null;
		} catch (Exception e) {
			return null;
		}
	}

	static String money(BigDecimal m) {
		return m.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	static String now() {
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	User ceo(String solo) {
		for (JSONObject m : b.solo.company(solo).members) {
			if ("1".equals(m.optString("positiontype"))) {
				return b.user(m.optString("uid"));
			}
		}
		return null;
	}

	/** A task message to the user, from the task messages' system account, with these attributes. */
	void tell(User u, String text, String... attrs) {
		if (u == null) {
			return;
		}
		EMMessage m = EMMessage.createSendMessage(EMMessage.Type.TXT);
		m.addBody(new TextMessageBody(text));
		m.setFrom(b.data.optJSONObject("wages").optString("im"));
		m.setReceipt(u.get("im"));
		m.setAttribute("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		for (int i = 0; i + 1 < attrs.length; i += 2) {
			m.setAttribute(attrs[i], attrs[i + 1]);
		}
		try {
			EMServer.send(m);
		} catch (NullPointerException e) {
			// run alone, without the app, there is no chat to send through
		}
	}
}
