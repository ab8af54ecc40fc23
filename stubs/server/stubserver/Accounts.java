// Stand-in for the app's back end: accounts — register, log in, SMS codes, password reset.
package stubserver;

import java.util.Map;

import org.json.JSONObject;

/**
 * Passwords are kept as the lowercase MD5 hex the app sends (registration hashes with
 * Md5Encrypt.encrypt, the reset with Md5Encrypt.md5; both are that hex). Log-in and registration
 * open a session: the answer sets the session cookie, and later requests without a usable user id
 * are matched to the teacher through it.
 */
final class Accounts {

    private final Store store;

    Accounts(Store store) {
        this.store = store;
    }

    void routes(Map<String, StubServer.Route> r) {
        r.put("app/registerTeacher.action", this::register);
        r.put("app/loginTeacher.action", this::login);
        r.put("app/sendVerifyCode1", this::sendVerifyCode);
        r.put("app/resetpwd", this::resetPassword);
    }

    /** What log-in and registration answer: the fields JsonUtils.parseLoginUser reads. */
    static JSONObject loginData(Store store, Store.Teacher t) {
        boolean certified = false;
        for (Store.Cert c : t.certs) {
            certified |= c.status.equals("1") || c.status.equals("2");
        }
        boolean profileSet = !t.introduceShort.isEmpty() && !t.teachingRange.isEmpty();
        return Json.obj(
                "user_id", String.valueOf(t.id),
                "head", store.fileUrl(t.avatarKey),
                "paper", certified ? "1" : "0",
                "user_account", t.phone,
                "user_realname", t.realname,
                "course", store.coursesOf(t.id).isEmpty() ? "0" : "1",
                "info", profileSet ? "1" : "0",
                "share_code", t.inviteKey,
                "teacherStatus", t.teacherStatus);
    }

    static boolean validPhone(String phone) {
        return phone.matches("1\\d{10}");
    }

    private Reply loggedIn(Store.Teacher t, String message) {
        String session = store.newSession(t);
        return Reply.envelope(Reply.OK, message, loginData(store, t))
                .cookie(StubServer.SESSION_COOKIE + "=" + session + "; Path=/");
    }

    private Reply register(Request r) {
        String phone = r.str("telephone");
        if (!validPhone(phone)) {
            return Reply.fail(Reply.BAD_PARAM, "请输入正确的手机号");
        }
        if (store.teacherByPhone(phone) != null) {
            return Reply.fail(Reply.PHONE_USED, "该手机号已注册");
        }
        if (r.str("password").isEmpty()) {
            return Reply.fail(Reply.BAD_PARAM, "密码不能为空");
        }
        if (r.str("realname").isEmpty()) {
            return Reply.fail(Reply.BAD_PARAM, "姓名不能为空");
        }
        if (!store.useSmsCode("register:" + phone, r.str("smsVerify"))) {
            return Reply.fail(Reply.WRONG_SMS_CODE, "验证码错误或已过期");
        }
        Store.Teacher t = new Store.Teacher();
        t.id = store.newId();
        t.phone = phone;
        t.passwordHash = r.str("password").toLowerCase();
        t.realname = r.str("realname");
        t.sex = r.str("sex");
        t.channel = r.str("channel_download");
        t.inviteKey = "YHX" + t.id;
        t.teacherStatus = "0";
        t.createdAt = Store.now();
        store.teachers.put(t.id, t);
        return loggedIn(t, "注册成功");
    }

    private Reply login(Request r) {
        String phone = r.str("telephone");
        if (phone.isEmpty() || r.str("password").isEmpty()) {
            return Reply.fail(Reply.BAD_PARAM, "请输入手机号和密码");
        }
        Store.Teacher t = store.teacherByPhone(phone);
        if (t == null) {
            return Reply.fail(Reply.PHONE_UNKNOWN, "该手机号未注册");
        }
        if (!t.passwordHash.equalsIgnoreCase(r.str("password"))) {
            return Reply.fail(Reply.WRONG_PASSWORD, "密码错误，请重新输入");
        }
        return loggedIn(t, "登录成功");
    }

    /**
     * The SMS gateway stand-in. "data" is the phone for registration ("") and reset ("reset"); for
     * "withdraw" it is whatever the app has (a phone or nothing), and the code goes to the
     * logged-in teacher's phone, keyed by the teacher so withdrawPOST can check it.
     */
    private Reply sendVerifyCode(Request r) {
        String function = r.str("function");
        String data = r.str("data");
        Store.SmsMessage sent;
        switch (function) {
            case "": {
                if (!validPhone(data)) {
                    return Reply.fail(Reply.BAD_PARAM, "请输入正确的手机号");
                }
                if (store.teacherByPhone(data) != null) {
                    return Reply.fail(Reply.PHONE_USED, "该手机号已注册");
                }
                sent = store.sendSms(data, function, "register:" + data);
                break;
            }
            case "reset": {
                if (store.teacherByPhone(data) == null) {
                    return Reply.fail(Reply.PHONE_UNKNOWN, "该手机号未注册");
                }
                sent = store.sendSms(data, function, "reset:" + data);
                break;
            }
            case "withdraw": {
                Store.Teacher t = store.teacherByPhone(data);
                if (t == null) {
                    t = store.sessionTeacher(r);
                }
                if (t == null) {
                    return Reply.fail(Reply.NOT_LOGGED_IN, "请先登录");
                }
                sent = store.sendSms(t.phone, function, "withdraw:" + t.id);
                break;
            }
            default:
                if (data.isEmpty()) {
                    return Reply.fail(Reply.BAD_PARAM, "缺少手机号");
                }
                sent = store.sendSms(data, function, function + ":" + data);
        }
        return Reply.envelope(Reply.OK, "验证码已发送至" + sent.phone(), Json.obj("next_send_delay", 60));
    }

    private Reply resetPassword(Request r) {
        String phone = r.str("telephone");
        Store.Teacher t = store.teacherByPhone(phone);
        if (t == null) {
            return Reply.fail(Reply.PHONE_UNKNOWN, "该手机号未注册");
        }
        if (r.str("password").isEmpty()) {
            return Reply.fail(Reply.BAD_PARAM, "密码不能为空");
        }
        if (!store.useSmsCode("reset:" + phone, r.str("smsVerify"))) {
            return Reply.fail(Reply.WRONG_SMS_CODE, "验证码错误或已过期");
        }
        t.passwordHash = r.str("password").toLowerCase();
        return Reply.envelope(Reply.OK, "密码重置成功", Json.obj("result", "1"));
    }
}
