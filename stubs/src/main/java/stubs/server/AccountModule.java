// Stand-in for the app's backend (not available): company look-up, login, registration, passwords, phone change, SMS/voice codes, captcha.
package stubs.server;

import java.util.Map;

class AccountModule extends Module {

    @Override
    void register(Map<String, Handler> routes) {
        routes.put("company/get-company-by-web-id-from-with-app", this::company);
        routes.put("user/is-login-multistore", this::login);
        routes.put("user/is-login", this::login);
        routes.put("user/is-sms-login", this::smsLogin);
        routes.put("user/add-user-with-app", this::addUser);
        routes.put("user/re-set-user-passwd", this::resetPassword);
        routes.put("user/set-password-by-verify-code", this::setPassword);
        routes.put("user/set-password-code", this::setPassword);
        routes.put("user/update-screen-name", this::updateScreenName);
        routes.put("user/update-tian-user-name-with-app", this::updateUserName);
        routes.put("user/set-user-login-app", this::setUserLoginApp);
        routes.put("verifysmscode/call-voice-verify", this::voiceCode);
        routes.put("verifysmscode/is-verify-pass", r -> isCodeRight(r.db, r.str("number"), r.str("verifyCode")) ? "true" : "false");
        routes.put("dian/verify/sendCode", this::sendCode);
        routes.put("dian/verify/validCoderRandom", this::captcha);
    }

    private Object company(Req r) {
        long[] ids = r.db.company(r.str("webId"));
        return map("companyId", ids[0], "appId", ids[1]);
    }

    /** Basic phone:password of the caller: 1 unknown account, 2 wrong password. */
    private Object login(Req r) {
        Store.User u = r.db.userByPhone(r.authPhone);
        if (u == null) throw new ApiError(1, "账号不存在");
        if (u.password.isEmpty() || !u.password.equals(r.authSecret)) throw new ApiError(2, "密码错误");
        return r.db.loginBean(u);
    }

    /** A known phone logs in; an unknown one is registered (no password yet) and goes on to registration step 2. */
    private Object smsLogin(Req r) {
        String phone = r.str("screenName");
        r.db.checkCode(phone, r.str("verifyCode"));
        Store.User u = r.db.userByPhone(phone);
        if (u != null) return map("type", "login", "data", r.db.loginBean(u));
        u = r.db.register(phone, "", r.lng("companyId"));
        return map("type", "register", "data", r.db.newUserBean(u));
    }

    /** Registration; also finishes one that an SMS login began (user without a password). */
    private Object addUser(Req r) {
        String phone = r.str("screenName");
        r.db.checkCode(phone, r.str("verifyCode"));
        Store.User u = r.db.userByPhone(phone);
        if (u != null && !u.password.isEmpty()) throw new ApiError(22, "该号码已注册，请直接登录");
        if (u == null) u = r.db.register(phone, r.str("password"), r.lng("companyId"));
        u.password = r.str("password");
        return r.db.newUserBean(u);
    }

    private Object resetPassword(Req r) {
        Store.User u = r.db.userByPhone(r.str("screenName"));
        if (u == null) throw new ApiError(23, "用户不存在");
        r.db.checkCode(u.screenName, r.str("verifyCode"));
        u.password = r.str("password");
        return success();
    }

    /** Sets the password of a user (userId, else screenName) with a code sent to its phone. */
    private Object setPassword(Req r) {
        Store.User u = r.params.containsKey("userId") ? r.db.user(r.lng("userId")) : r.db.userByPhone(r.str("screenName"));
        if (u == null) throw new ApiError(23, "用户不存在");
        r.db.checkCode(u.screenName, r.str("verifyCode"));
        u.password = r.str("password");
        return success();
    }

    /** Changes the account's phone to screenName, with the code sent to the new phone. */
    private Object updateScreenName(Req r) {
        Store.User u = r.db.user(r.lng("userId"));
        String phone = r.str("screenName");
        if (u == null) throw new ApiError(23, "用户不存在");
        if (r.db.userByPhone(phone) != null) throw new ApiError(28, "用户已存在，请使用其他手机号");
        r.db.checkCode(phone, r.str("verifyCode"));
        for (Store.Shop s : r.db.shops) if (u.screenName.equals(s.ownNumber)) s.ownNumber = phone;
        u.screenName = phone;
        return success();
    }

    private Object updateUserName(Req r) {
        Store.User u = r.db.user(r.lng("userId"));
        if (u == null) throw new ApiError(23, "用户不存在");
        u.firstName = r.str("firstName");
        return success();
    }

    private Object setUserLoginApp(Req r) {
        Store.User u = r.db.user(r.lng("userId"));
        if (u != null) u.userLoginApp = r.str("userLoginApp");
        return map("code", "200", "message", "");
    }

    private Object voiceCode(Req r) {
        r.db.sendCode(r.str("number"), "Voice call");
        return map("generateResult", "true", "token", r.db.newToken());
    }

    private static boolean isCodeRight(Store db, String phone, String code) {
        return code.trim().equals(db.smsCodes.get(phone));
    }

    /** The typed captcha (randNum), when given, must match the last captcha image. */
    private Object sendCode(Req r) {
        String randNum = r.str("randNum");
        if (!randNum.isEmpty() && !randNum.equalsIgnoreCase(r.db.captcha)) throw new ApiError(42, "验证码验证错误");
        r.db.sendCode(r.str("phone"), "SMS");
        return map("code", 200, "data", map("token", r.db.newToken()), "message", "");
    }

    /** The captcha picture; its text is logged. */
    private Object captcha(Req r) {
        r.db.newCaptcha();
        return png();
    }
}
