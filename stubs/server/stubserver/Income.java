// Stand-in for the app's back end: income — the account totals, the detail list, withdrawals checked against the SMS code and the balance.
package stubserver;

import java.math.BigDecimal;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * A teacher earns each enrolled order's course price when a lesson ends (Store.endLesson). The
 * balance is that income minus every withdrawal; a withdrawal stays "on its way" (pending) here,
 * since no bank ever answers.
 */
final class Income {

    static final String DETAIL_PATH = "app/trade/detailList";

    private final Store store;

    Income(Store store) {
        this.store = store;
    }

    void routes(Map<String, StubServer.Route> r) {
        r.put("app/trade/accountInfo", this::account);
        r.put(DETAIL_PATH, this::details);
        r.put("app/order/withdrawPOST", this::withdraw);
    }

    static String yuan(BigDecimal amount) {
        return "¥" + Store.money(amount);
    }

    /**
     * userMoney is the balance, stayUntil the money on its way, total the income, all_ what was
     * withdrawn; count and currentMouth are the lessons taught in total and this month. detailUrl
     * is absolute (the app fetches it as it is).
     */
    private Reply account(Request r) {
        Store.Teacher t = store.caller(r, "user_id");
        if (t == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN, "请先登录");
        }
        int total = 0;
        int month = 0;
        YearMonth now = YearMonth.now(Store.zone());
        for (Store.Lesson l : store.lessonsOfTeacher(t.id)) {
            if (l.status == Store.LessonStatus.EVALUATE || l.status == Store.LessonStatus.DONE) {
                total++;
                if (YearMonth.from(Store.day(l.end)).equals(now)) {
                    month++;
                }
            }
        }
        return Reply.ok(Json.obj("userMoney", yuan(store.balance(t.id)), "count", String.valueOf(total),
                "total", yuan(store.income(t.id)), "stayUntil", yuan(store.withdrawn(t.id, "pending")),
                "detailUrl", store.url(DETAIL_PATH + "?user_id=" + t.id), "currentMouth", String.valueOf(month),
                "all_", yuan(store.withdrawn(t.id, null))));
    }

    private record Line(long time, BigDecimal amount, String seq) {
    }

    /**
     * The detail lines, newest first: income positive, withdrawals negative. offset/limit (or page,
     * 12 a page) select a page; without them the whole list comes back.
     */
    private Reply details(Request r) {
        Store.Teacher t = store.caller(r, "user_id");
        if (t == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN, "请先登录");
        }
        List<Line> lines = new ArrayList<>();
        for (Store.Income i : store.incomes) {
            if (i.teacherId() == t.id) {
                lines.add(new Line(i.time(), i.amount(), i.orderNo()));
            }
        }
        for (Store.Withdrawal w : store.withdrawals) {
            if (w.teacherId == t.id) {
                lines.add(new Line(w.time, w.amount.negate(), "W" + w.id));
            }
        }
        lines.sort((a, b) -> Long.compare(b.time(), a.time()));
        int offset = r.has("page") ? r.integer("page", 0) * 12 : r.integer("offset", 0);
        int limit = r.has("page") ? 12 : r.integer("limit", 0);
        List<JSONObject> items = new ArrayList<>();
        for (int i = Math.max(0, offset); i < lines.size() && (limit <= 0 || i < offset + limit); i++) {
            Line line = lines.get(i);
            items.add(Json.obj("trade_price", Store.money(line.amount()), "trade_date", Store.format(line.time(), "yyyy-MM-dd HH:mm"),
                    "order_seq", line.seq()));
        }
        return Reply.ok(Json.obj("total", lines.size(), "list", Json.arr(items)));
    }

    /**
     * Checks the amount against the balance (code 90011: final, the app offers no retry) and the
     * SMS code sent with function "withdraw" (a wrong code may be retried), then keeps the
     * withdrawal and lowers the balance.
     */
    private Reply withdraw(Request r) {
        // The withdrawer is the user_id sent, not the session.
        Store.Teacher t = store.teacher(r.str("user_id"));
        if (t == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN, "请先登录");
        }
        if (r.str("card_no").isEmpty() || r.str("withdraw_name").isEmpty()) {
            return Reply.fail(Reply.BAD_PARAM, "请填写收款账户和姓名");
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(r.str("withdraw_money"));
        } catch (NumberFormatException e) {
            return Reply.fail(Reply.WITHDRAW_FATAL, "提现金额不正确");
        }
        if (amount.signum() <= 0 || amount.scale() > 2) {
            return Reply.fail(Reply.WITHDRAW_FATAL, "提现金额不正确");
        }
        if (amount.compareTo(store.balance(t.id)) > 0) {
            return Reply.fail(Reply.WITHDRAW_FATAL, "提现金额不能超过账户余额" + yuan(store.balance(t.id)));
        }
        if (!store.useSmsCode("withdraw:" + t.id, r.str("code"))) {
            return Reply.fail(Reply.WRONG_SMS_CODE, "验证码错误或已过期");
        }
        Store.Withdrawal w = new Store.Withdrawal();
        w.id = store.newId();
        w.teacherId = t.id;
        w.amount = amount;
        w.card = r.str("card_no");
        w.name = r.str("withdraw_name");
        w.status = "pending";
        w.time = Store.now();
        store.withdrawals.add(w);
        return Reply.envelope(Reply.OK, "提现申请已提交", Json.obj("result", 1, "balance", Store.money(store.balance(t.id))));
    }
}
