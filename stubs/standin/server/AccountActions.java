// Stand-in for the app's cloud server: the account screens' actions (register, phone and visitor login, password reset, Me tab, security, GPRS recharge, QR login).
// Verification codes are kept in State.sentCodes by purpose and address; the one sent must be given back.
package standin.server;

import standin.server.Signing.Mode;
import standin.server.StandinServer.Endpoint;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Pattern;

final class AccountActions {

    /** Error codes as the app's DicConstants and screens read them. */
    static final int BAD_PWD = 17;
    static final int PHONE_BOUND = 18;
    static final int PHONE_FORMAT = 19;
    static final int EMAIL_FORMAT = 20;
    static final int USR_FORMAT = 21;
    static final int EMAIL_BOUND = 26;
    static final int INVALID_PN = 0x103;
    static final int USER_NOT_FOUND = 0x105;
    static final int NO_TARIFF_PACKAGE = 0x173;
    static final int CODE_WRONG = 0x200;
    static final int CODE_EXPIRED = 0x201;
    static final int PHONE_NOT_BOUND = 0x202;
    static final int NOT_MATCH = 0x203;
    static final int USER_EXISTS = 0x207;
    static final int PN_REGISTERED = 0x208;
    static final int CODE_SENT = 0x20D;
    static final int QR_SCANNED = 0x410;
    static final int QR_KEY_INVALID = 0x411;

    /** A code is good for 5 minutes; another is sent for the same address after 60 s at the earliest. */
    static final long CODE_VALID_MS = 5 * 60 * 1000L;
    static final long CODE_RESEND_MS = 60 * 1000L;

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern SHA1_HEX = Pattern.compile("^[0-9a-f]{40}$");
    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountActions() {
    }

    static void register(StandinServer s) {
        State st = s.state();
        s.on(Endpoint.APPLY, "/vss/apply/add", Mode.NONE, req -> applyForInvitation(st, req));
        // pre-login: verification codes, SMS login, registration, password reset
        s.on(Endpoint.MAIN, "sendSmsCodeMobile", Mode.PRE, req -> sendSmsCodeMobile(st, req));
        s.on(Endpoint.MAIN, "authMobile", Mode.NONE, req -> authMobile(st, req));
        s.on(Endpoint.MAIN, "regBindMobile", Mode.REG, req -> registerAccount(st, req, false));
        s.on(Endpoint.MAIN, "regBindMailbox", Mode.REG, req -> registerAccount(st, req, true));
        s.on(Endpoint.MAIN, "sendSmsCode", Mode.PRE, req -> sendResetCode(st, req));
        s.on(Endpoint.MAIN, "confirmSmsCode", Mode.PRE, req -> confirmResetCode(st, req));
        s.on(Endpoint.MAIN, "smsCodeUpdatePassword", Mode.PRE, req -> resetPassword(st, req));
        // the signed-in account
        s.on(Endpoint.MAIN, "updatePassword", Mode.TOKEN, AccountActions::updatePassword);
        s.on(Endpoint.MAIN, "sendPasswordLogout", Mode.TOKEN, AccountActions::applyCancellation);
        s.on(Endpoint.MAIN, "userCancelLogout", Mode.TOKEN, req -> {
            req.account.cancelPending = false;
            return Reply.ok();
        });
        s.on(Endpoint.MAIN, "queryDomainList", Mode.TOKEN, req -> Reply.ok(st.nodes));
        s.on(Endpoint.MAIN, "queryAccountInfo", Mode.TOKEN, req -> Reply.ok(accountInfo(req.account, req.session.addr)));
        s.on(Endpoint.MAIN, "editAccount", Mode.TOKEN, req -> {
            if (req.param("photo") != null) {
                req.account.photo = req.param("photo");
            }
            return Reply.ok();
        });
        s.on(Endpoint.IMG, "uploadImg", Mode.TOKEN, AccountActions::uploadImg);
        s.on(Endpoint.MAIN, "queryUsrBindMobileStatus", Mode.TOKEN, req -> {
            Map<String, Object> dat = new LinkedHashMap<>();
            dat.put("status", req.account.mobile != null && !req.account.mobile.isEmpty());
            dat.put("mobile", req.account.mobile == null ? "" : req.account.mobile);
            return Reply.ok(dat);
        });
        s.on(Endpoint.MAIN, "sendSmsCodeLogin", Mode.TOKEN, req -> sendBindCode(st, req, false));
        s.on(Endpoint.MAIN, "bindingEmail", Mode.TOKEN, req -> sendBindCode(st, req, true));
        s.on(Endpoint.MAIN, "bindUsrMobile", Mode.TOKEN, req -> bindMobile(st, req));
        s.on(Endpoint.MAIN, "editUsrBindMobileStatus", Mode.TOKEN, req -> {
            req.account.mobile = null;
            return Reply.ok();
        });
        s.on(Endpoint.MAIN, "bindingEmailStatus", Mode.TOKEN, req -> bindEmail(st, req));
        s.on(Endpoint.MAIN, "unbindingEmail", Mode.TOKEN, AccountActions::unbindEmail);
        s.on(Endpoint.MAIN, "queryPlantCount", Mode.TOKEN, req -> count(visibleDataloggers(st, req.account).size()));
        s.on(Endpoint.MAIN, "queryDeviceCount", Mode.TOKEN, req -> count(visibleDevices(st, req.account)));
        s.on(Endpoint.MAIN, "queryPlantsWarningCount", Mode.TOKEN, req -> count(warningCount(st, req)));
        // GPRS recharge
        s.on(Endpoint.MAIN, "webQueryGprsCollectorLoad", Mode.TOKEN, req -> gprsLoads(st, req));
        s.on(Endpoint.MAIN, "webQueryGprsCollector", Mode.TOKEN, req -> gprsCollectors(st, req));
        s.on(Endpoint.MAIN, "queryGprsRechargeTariffPackage", Mode.TOKEN, req -> tariffPackages(st, req));
        s.on(Endpoint.MAIN, "queryGprsRechargeQrCodeOrderHistory", Mode.TOKEN, req -> orderHistory(st, req));
        // web login confirmed in the app
        s.on(Endpoint.MAIN, "qrLogin", Mode.TOKEN, req -> qrLogin(st, req, 0));
        s.on(Endpoint.MAIN, "qrAccept", Mode.TOKEN, req -> qrLogin(st, req, 1));
        s.on(Endpoint.MAIN, "qrConfirm", Mode.TOKEN, req -> qrLogin(st, req, 2));
        // the developer test screens
        s.on(Endpoint.MAIN, "auth", Mode.LOGIN, req -> adminAuth(st, req));
        s.on(Endpoint.MAIN, "adminQueryUsrAccount", Mode.TOKEN, req -> adminQueryUsrAccount(st, req));
    }

    // ---- verification codes

    private static String key(String purpose, String to) {
        return purpose + ":" + to.toLowerCase(Locale.ROOT);
    }

    /** Sends a new code, or returns false when one was sent less than 60 s ago (it stays valid). */
    private static boolean sendCode(State st, String purpose, String to) {
        long now = System.currentTimeMillis();
        State.SentCode old = st.sentCodes.get(key(purpose, to));
        if (old != null && now - old.sentAt < CODE_RESEND_MS && now < old.expiresAt) {
            return false;
        }
        State.SentCode code = new State.SentCode();
        code.code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1_000_000));
        code.sentAt = now;
        code.expiresAt = now + CODE_VALID_MS;
        st.sentCodes.put(key(purpose, to), code);
        System.err.println("standin: code " + code.code + " sent to " + to + " (" + purpose + ")");
        return true;
    }

    /** Null when the code given is the one sent and still valid (then used up if consume), else the refusal. */
    private static String checkCode(State st, String purpose, String to, String given, boolean consume) {
        State.SentCode sent = to == null ? null : st.sentCodes.get(key(purpose, to));
        if (sent == null || sent.expiresAt < System.currentTimeMillis()) {
            return Reply.err(CODE_EXPIRED, "ERR_SMSCODE_EXPIRED");
        }
        if (given == null || !sent.code.equals(given.trim())) {
            return Reply.err(CODE_WRONG, "ERR_SMSCODE_MISMATCH");
        }
        if (consume) {
            st.sentCodes.remove(key(purpose, to));
        }
        return null;
    }

    /** desc of err 525: the screens read the account name from index 39 on. */
    private static String codeSent(String usr) {
        return Reply.err(CODE_SENT, "ERR_SMSCODE_TO_SENDED(already sent,usr=" + (usr == null ? "" : usr) + ")");
    }

    private static boolean isPhone(String s) {
        return s != null && PHONE.matcher(s).matches();
    }

    private static boolean isEmail(String s) {
        return s != null && EMAIL.matcher(s).matches();
    }

    private static State.Account byMobile(State st, String mobile) {
        for (State.Account a : st.accounts) {
            if (mobile != null && mobile.equals(a.mobile)) {
                return a;
            }
        }
        return null;
    }

    /** The account whose verified e-mail this is. */
    private static State.Account byEmail(State st, String email) {
        for (State.Account a : st.accounts) {
            if (email != null && a.emailAccr && email.equalsIgnoreCase(a.email)) {
                return a;
            }
        }
        return null;
    }

    /** Registration (channel 0 phone, 1 e-mail) or SMS login (channel 2) code. */
    private static String sendSmsCodeMobile(State st, ActionRequest req) {
        String channel = req.param("channel");
        if ("1".equals(channel)) {
            String email = req.param("email");
            if (!isEmail(email)) {
                return Reply.err(EMAIL_FORMAT, "ERR_EMAIL_FORMAT");
            }
            if (byEmail(st, email) != null) {
                return Reply.err(EMAIL_BOUND, "ERR_EMAIL_BINDED");
            }
            return sendCode(st, "reg", email) ? Reply.ok() : codeSent(null);
        }
        String mobile = req.param("mobile");
        if (!isPhone(mobile)) {
            return Reply.err(PHONE_FORMAT, "ERR_MOBILE_FORMAT");
        }
        State.Account owner = byMobile(st, mobile);
        if ("2".equals(channel)) {
            if (owner == null) {
                return Reply.err(PHONE_NOT_BOUND, "ERR_MOBILE_UNBIND");
            }
            return sendCode(st, "login", mobile) ? Reply.ok() : codeSent(owner.usr);
        }
        if (owner != null) {
            return Reply.err(PHONE_BOUND, "ERR_MOBILE_BINDED");
        }
        return sendCode(st, "reg", mobile) ? Reply.ok() : codeSent(null);
    }

    /**
     * SMS login. Signed with whatever token and secret the app holds (empty before any login), so
     * the sign is checked against that session's secret, or an empty one.
     */
    private static String authMobile(State st, ActionRequest req) {
        String q = req.rawQuery == null ? "" : req.rawQuery;
        String token = Signing.rawValue(q, "token");
        State.Session session = token == null || token.isEmpty() ? null : st.session(token);
        String prefix = req.param("salt") + (session == null ? "" : session.secret) + (token == null ? "" : token);
        String tail = Signing.tailAfter(q, "token");
        String sign = req.param("sign") == null ? "" : req.param("sign").toLowerCase(Locale.ROOT);
        if (!sign.equals(Signing.sha1Hex(prefix + tail)) && !sign.equals(Signing.sha1Hex(prefix + ActionRequest.decode(tail, false)))) {
            return Reply.err(Reply.BAD_SIGN, "ERR_UNVERIFIABLE_SIGN");
        }
        if (!st.companyKey.equals(req.param("company-key"))) {
            return Reply.err(Reply.NO_COMPANY_KEY, "ERR_NO_COMPANY_KEY");
        }
        String mobile = req.param("mobile");
        State.Account account = byMobile(st, mobile);
        if (account == null) {
            return Reply.err(PHONE_NOT_BOUND, "ERR_MOBILE_UNBIND");
        }
        String refused = checkCode(st, "login", mobile, req.param("code"), true);
        if (refused != null) {
            return refused;
        }
        if (!account.enable) {
            return Reply.err(Reply.FROZEN, "ERR_USR_FROZEN");
        }
        State.Session s = st.newSession(account, req.remoteAddr);
        Map<String, Object> dat = new LinkedHashMap<>();
        dat.put("token", s.token);
        dat.put("secret", s.secret);
        dat.put("role", account.role);
        return Reply.ok(dat);
    }

    /** regBindMobile / regBindMailbox: a new owner account with the datalogger PN bound to it. */
    private static String registerAccount(State st, ActionRequest req, boolean byEmail) {
        if (!st.companyKey.equals(req.param("company-key"))) {
            return Reply.err(Reply.NO_COMPANY_KEY, "ERR_NO_COMPANY_KEY");
        }
        String usr = req.param("usr");
        String pn = req.param("sn");
        String to = byEmail ? req.param("email") : req.param("mobile");
        if (usr == null || usr.trim().length() < 2 || usr.length() > 32) {
            return Reply.err(USR_FORMAT, "ERR_USR_FORMAT");
        }
        if (st.accountByUsr(usr) != null) {
            return Reply.err(USER_EXISTS, "ERR_USR_EXIST");
        }
        if (byEmail ? !isEmail(to) : !isPhone(to)) {
            return byEmail ? Reply.err(EMAIL_FORMAT, "ERR_EMAIL_FORMAT") : Reply.err(PHONE_FORMAT, "ERR_MOBILE_FORMAT");
        }
        if (byEmail ? byEmail(st, to) != null : byMobile(st, to) != null) {
            return byEmail ? Reply.err(EMAIL_BOUND, "ERR_EMAIL_BINDED") : Reply.err(PHONE_BOUND, "ERR_MOBILE_BINDED");
        }
        if (pn == null || !(pn.length() == 14 || pn.length() == 18)) {
            return Reply.err(INVALID_PN, "ERR_INVALID_PN");
        }
        State.Datalogger logger = null;
        for (State.Datalogger d : st.dataloggers) {
            if (d.pn.equalsIgnoreCase(pn)) {
                logger = d;
            }
        }
        if (logger != null && logger.uid != 0) {
            return Reply.err(PN_REGISTERED, "ERR_PN_REGISTERED");
        }
        String refused = checkCode(st, "reg", to, req.param("code"), true);
        if (refused != null) {
            return refused;
        }
        State.Account a = new State.Account();
        for (State.Account other : st.accounts) {
            a.uid = Math.max(a.uid, other.uid);
        }
        a.uid++;
        a.usr = usr;
        a.pwdSha1 = req.pwdSha1;
        a.role = 0;
        if (byEmail) {
            a.email = to;
            a.emailAccr = true;
        } else {
            a.mobile = to;
        }
        a.gts = now();
        st.accounts.add(a);
        if (logger == null) {
            logger = new State.Datalogger();
            logger.pn = pn;
            logger.alias = pn;
            logger.timezone = 28800;
            logger.status = 1;
            st.dataloggers.add(logger);
        }
        logger.uid = a.uid;
        return Reply.ok();
    }

    /** The address of a password-reset call (phone for channel 0, e-mail for channel 1). */
    private static String resetAddress(ActionRequest req) {
        return "1".equals(req.param("channel")) ? req.param("email") : req.param("mobile");
    }

    private static State.Account byAddress(State st, String to) {
        return isEmail(to) ? byEmail(st, to) : byMobile(st, to);
    }

    /** sendSmsCode: a reset code to a bound phone or e-mail; dat names its account. */
    private static String sendResetCode(State st, ActionRequest req) {
        String to = resetAddress(req);
        State.Account account = byAddress(st, to);
        if (account == null) {
            return Reply.err(USER_NOT_FOUND, "ERR_USR_NOT_FOUND");
        }
        String usr = req.param("usr");
        if (usr != null && !usr.isEmpty() && !usr.equals(account.usr)) {
            return Reply.err(NOT_MATCH, "ERR_ACCOUNT_NOT_MATCH");
        }
        if (!sendCode(st, "reset", to)) {
            return codeSent(account.usr);
        }
        Map<String, Object> dat = new LinkedHashMap<>();
        dat.put("usr", account.usr);
        return Reply.ok(dat);
    }

    /** confirmSmsCode: the code is right for that address and account (kept for the reset itself). */
    private static String confirmResetCode(State st, ActionRequest req) {
        String to = req.param("mobile");
        State.Account account = byAddress(st, to);
        if (account == null || !account.usr.equals(req.param("usr"))) {
            return Reply.err(NOT_MATCH, "ERR_ACCOUNT_NOT_MATCH");
        }
        String refused = checkCode(st, "reset", to, req.param("smsCode"), false);
        return refused != null ? refused : Reply.ok();
    }

    /** smsCodeUpdatePassword: pwd = hex RC4(key = the phone or e-mail, sha1hex(new password)). */
    private static String resetPassword(State st, ActionRequest req) {
        String to = resetAddress(req);
        State.Account account = st.accountByUsr(req.param("usr"));
        if (account == null || account != byAddress(st, to)) {
            return Reply.err(NOT_MATCH, "ERR_ACCOUNT_NOT_MATCH");
        }
        String pwdSha1 = req.param("pwd") == null ? null : Signing.rc4DecryptHex(to, req.param("pwd"));
        if (pwdSha1 == null || !SHA1_HEX.matcher(pwdSha1).matches()) {
            return Reply.err(BAD_PWD, "ERR_PWD_FORMAT");
        }
        String refused = checkCode(st, "reset", to, req.param("smsCode"), true);
        if (refused != null) {
            return refused;
        }
        account.pwdSha1 = pwdSha1;
        account.pwd = null;
        return Reply.ok();
    }

    // ---- the signed-in account

    /** newpwd = hex RC4(key = sha1hex(old password), sha1hex(new)): only the right old password decrypts it. */
    private static String updatePassword(ActionRequest req) {
        String newpwd = req.param("newpwd");
        String pwdSha1 = newpwd == null ? null : Signing.rc4DecryptHex(req.account.pwdSha1, newpwd);
        if (pwdSha1 == null || !SHA1_HEX.matcher(pwdSha1).matches()) {
            return Reply.err(BAD_PWD, "ERR_OLD_PWD");
        }
        req.account.pwdSha1 = pwdSha1;
        req.account.pwd = null;
        return Reply.ok();
    }

    /** sendPasswordLogout: pwd = sha1hex(password); the account is then pending cancellation. */
    private static String applyCancellation(ActionRequest req) {
        if (!req.account.pwdSha1.equalsIgnoreCase(String.valueOf(req.param("pwd")))) {
            return Reply.err(Reply.BAD_USR_OR_PWD, "ERR_USR_OR_PWD");
        }
        req.account.cancelPending = true;
        return Reply.ok();
    }

    private static Map<String, Object> accountInfo(State.Account a, String loginAddr) {
        Map<String, Object> dat = new LinkedHashMap<>();
        dat.put("uid", a.uid);
        dat.put("usr", a.usr);
        dat.put("role", a.role);
        dat.put("mobile", a.mobile == null ? "" : a.mobile);
        dat.put("email", a.email == null ? "" : a.email);
        dat.put("emailAccr", a.emailAccr);
        dat.put("qname", a.qname == null ? "" : a.qname);
        dat.put("photo", a.photo == null ? "" : a.photo);
        dat.put("bomb", false);
        dat.put("enable", a.enable);
        dat.put("gts", a.gts);
        dat.put("lastAtuhTs", now());
        dat.put("lastAtuhAddr", loginAddr);
        if (a.role == 1 || a.role == 2) {
            // the vendor's (role 1) or dealer's (role 2) code, which new accounts under it carry
            Map<String, Object> codes = new LinkedHashMap<>();
            codes.put("devcode", Collections.singletonList(2384));
            codes.put("vcode", Collections.singletonList("V" + a.uid));
            dat.put(a.role == 1 ? "vendor" : "dist", codes);
        }
        return dat;
    }

    /** POST multipart with a part "file"; dat holds the picture's URLs. */
    private static String uploadImg(ActionRequest req) {
        String body = req.body == null ? "" : new String(req.body, StandardCharsets.ISO_8859_1);
        if (!body.contains("name=\"file\"")) {
            return Reply.err(Reply.MISSING_PARAM, "ERR_MISSING_PARAM");
        }
        String name = "avatar_" + req.account.uid + "_" + System.currentTimeMillis();
        Map<String, Object> dat = new LinkedHashMap<>();
        dat.put("picSmall", "http://img.portal.example/file/" + name + "_s.jpg");
        dat.put("picBig", "http://img.portal.example/file/" + name + ".jpg");
        return Reply.ok(dat);
    }

    /** sendSmsCodeLogin (phone, msgType 9) or bindingEmail (e-mail, msgType 8): a code to bind the address. */
    private static String sendBindCode(State st, ActionRequest req, boolean email) {
        String to = email ? req.param("email") : req.param("mobile");
        if (email ? !isEmail(to) : !isPhone(to)) {
            return email ? Reply.err(EMAIL_FORMAT, "ERR_EMAIL_FORMAT") : Reply.err(PHONE_FORMAT, "ERR_MOBILE_FORMAT");
        }
        State.Account holder = email ? byEmail(st, to) : byMobile(st, to);
        if (holder != null && holder != req.account) {
            return email ? Reply.err(EMAIL_BOUND, "ERR_EMAIL_BINDED") : Reply.err(PHONE_BOUND, "ERR_MOBILE_BINDED");
        }
        return sendCode(st, "bind", to) ? Reply.ok() : codeSent(req.account.usr);
    }

    private static String bindMobile(State st, ActionRequest req) {
        String mobile = req.param("mobile");
        State.Account holder = byMobile(st, mobile);
        if (holder != null && holder != req.account) {
            return Reply.err(PHONE_BOUND, "ERR_MOBILE_BINDED");
        }
        String refused = checkCode(st, "bind", String.valueOf(mobile), req.param("smsCode"), true);
        if (refused != null) {
            return refused;
        }
        req.account.mobile = mobile;
        return Reply.ok();
    }

    private static String bindEmail(State st, ActionRequest req) {
        String email = req.param("email");
        State.Account holder = byEmail(st, email);
        if (holder != null && holder != req.account) {
            return Reply.err(EMAIL_BOUND, "ERR_EMAIL_BINDED");
        }
        String refused = checkCode(st, "bind", String.valueOf(email), req.param("smsCode"), true);
        if (refused != null) {
            return refused;
        }
        req.account.email = email;
        req.account.emailAccr = true;
        return Reply.ok();
    }

    private static String unbindEmail(ActionRequest req) {
        String email = req.param("email");
        if (req.account.email == null || !req.account.email.equalsIgnoreCase(email)) {
            return Reply.err(NOT_MATCH, "ERR_EMAIL_NOT_MATCH");
        }
        req.account.email = null;
        req.account.emailAccr = false;
        return Reply.ok();
    }

    // ---- counts of the Me tab (dataloggers act as plants)

    private static String count(int n) {
        Map<String, Object> dat = new LinkedHashMap<>();
        dat.put("count", n);
        return Reply.ok(dat);
    }

    /** Whether account uid is the viewer's own or lies below it (owners of its dealers, ...). */
    static boolean visibleTo(State st, int uid, State.Account viewer) {
        State.Account a = st.accountByUid(uid);
        for (int hops = 0; a != null && hops < 10; hops++) {
            if (a.uid == viewer.uid) {
                return true;
            }
            a = a.parent == 0 ? null : st.accountByUid(a.parent);
        }
        return false;
    }

    private static List<String> visibleDataloggers(State st, State.Account viewer) {
        List<String> pns = new ArrayList<>();
        for (State.Datalogger d : st.dataloggers) {
            if (visibleTo(st, d.uid, viewer)) {
                pns.add(d.pn);
            }
        }
        return pns;
    }

    private static int visibleDevices(State st, State.Account viewer) {
        List<String> pns = visibleDataloggers(st, viewer);
        int n = 0;
        for (State.Device d : st.devices) {
            if (pns.contains(d.pn)) {
                n++;
            }
        }
        return n;
    }

    /** Alarms on the viewer's dataloggers; handle=true/false and sdate/edate (yyyy-MM-dd) narrow them. */
    private static int warningCount(State st, ActionRequest req) {
        List<String> pns = visibleDataloggers(st, req.account);
        String handle = req.param("handle");
        String sdate = req.param("sdate");
        String edate = req.param("edate");
        int n = 0;
        for (State.Alarm a : st.alarms) {
            String day = a.gts == null ? "" : a.gts.substring(0, Math.min(10, a.gts.length()));
            if (pns.contains(a.pn)
                    && (handle == null || Boolean.parseBoolean(handle) == a.handle)
                    && (sdate == null || day.compareTo(sdate) >= 0)
                    && (edate == null || day.compareTo(edate) <= 0)) {
                n++;
            }
        }
        return n;
    }

    // ---- GPRS recharge

    private static List<State.GprsCard> visibleCards(State st, State.Account viewer) {
        List<State.GprsCard> cards = new ArrayList<>();
        for (State.GprsCard c : st.gprsCards) {
            if (visibleTo(st, c.uid, viewer)) {
                cards.add(c);
            }
        }
        return cards;
    }

    private static String gprsLoads(State st, ActionRequest req) {
        TreeSet<Integer> loads = new TreeSet<>();
        for (State.GprsCard c : visibleCards(st, req.account)) {
            loads.add(c.load);
        }
        return loads.isEmpty() ? Reply.err(Reply.NO_RECORD, "ERR_NO_RECORD") : Reply.ok(new ArrayList<>(loads));
    }

    private static String gprsCollectors(State st, ActionRequest req) {
        int load = req.intParam("load", -1);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (State.GprsCard c : visibleCards(st, req.account)) {
            if (load >= 0 && c.load != load) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("pn", c.pn);
            row.put("load", c.load);
            row.put("alias", c.alias);
            row.put("adate", c.adate);
            row.put("edate", c.edate);
            row.put("status", c.status);
            row.put("ccid", c.ccid);
            row.put("type", c.type);
            row.put("timezone", String.valueOf(c.timezone));
            row.put("uid", String.valueOf(c.uid));
            Map<String, Object> gprs = new LinkedHashMap<>();
            gprs.put("imsi", c.imsi);
            gprs.put("ccid", c.ccid);
            gprs.put("card", c.card);
            row.put("gprs", gprs);
            rows.add(row);
        }
        if (rows.isEmpty()) {
            return Reply.err(Reply.NO_RECORD, "ERR_NO_RECORD");
        }
        Map<String, Object> dat = page(req, rows);
        dat.put("collector", dat.remove("rows"));
        return Reply.ok(dat);
    }

    /** {page, pagesize, total, rows} of the 0-based page asked for. */
    private static Map<String, Object> page(ActionRequest req, List<?> all) {
        int page = Math.max(0, req.intParam("page", 0));
        int size = Math.max(1, req.intParam("pagesize", 10));
        int from = Math.min(all.size(), page * size);
        Map<String, Object> dat = new LinkedHashMap<>();
        dat.put("page", page);
        dat.put("pagesize", size);
        dat.put("total", all.size());
        dat.put("rows", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
        return dat;
    }

    private static String tariffPackages(State st, ActionRequest req) {
        String ctype = req.param("ctype");
        String type = req.param("type") == null ? "GPRS" : req.param("type");
        List<Map<String, Object>> list = new ArrayList<>();
        for (State.TariffPackage p : st.tariffPackages) {
            if (p.ctype.equals(ctype) && p.gprsType.equals(type)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("type", p.type);
                m.put("operators", p.operators);
                m.put("number", p.number);
                m.put("ctype", p.ctype);
                m.put("name", p.name);
                m.put("months", p.months);
                m.put("marketPrice", p.marketPrice);
                m.put("sellPrice", p.sellPrice);
                m.put("discount", p.discount);
                m.put("desc", p.desc);
                list.add(m);
            }
        }
        if (list.isEmpty()) {
            return Reply.err(NO_TARIFF_PACKAGE, "ERR_NO_TARIFF_PACKAGE");
        }
        Map<String, Object> dat = new LinkedHashMap<>();
        dat.put("tariffPackage", list);
        return Reply.ok(dat);
    }

    private static String orderHistory(State st, ActionRequest req) {
        List<State.RechargeOrder> orders = new ArrayList<>();
        for (State.RechargeOrder o : st.rechargeOrders) {
            if (o.uid == req.account.uid) {
                orders.add(o);
            }
        }
        if (orders.isEmpty()) {
            return Reply.err(Reply.NO_RECORD, "ERR_NO_RECORD");
        }
        orders.sort((a, b) -> String.valueOf(b.gts).compareTo(String.valueOf(a.gts)));
        Map<String, Object> dat = page(req, orders);
        dat.put("order", dat.remove("rows"));
        return Reply.ok(dat);
    }

    // ---- QR login: 0 qrLogin (scanned), 1 qrAccept (still waiting for this account), 2 qrConfirm

    private static String qrLogin(State st, ActionRequest req, int step) {
        State.QrLogin login = null;
        for (State.QrLogin q : st.qrLogins) {
            if (q.key.equals(req.param("key"))) {
                login = q;
            }
        }
        if (login == null || login.status == 2 || (login.expiresAt != 0 && login.expiresAt < System.currentTimeMillis())) {
            return Reply.err(QR_KEY_INVALID, "ERR_QR_KEY_INVALID");
        }
        boolean mine = req.account.usr.equals(login.usr);
        if (step == 0) {
            if (login.status == 1) {
                return mine ? Reply.err(QR_SCANNED, "ERR_QR_SCANNED") : Reply.err(QR_KEY_INVALID, "ERR_QR_KEY_INVALID");
            }
            login.status = 1;
            login.usr = req.account.usr;
            return Reply.ok();
        }
        if (!mine) {
            return Reply.err(QR_KEY_INVALID, "ERR_QR_KEY_INVALID");
        }
        if (step == 2) {
            login.status = 2;
        }
        return Reply.ok();
    }

    // ---- developer test screens

    /** Administrator login of the test screens (role 1 only). */
    private static String adminAuth(State st, ActionRequest req) {
        if (req.account.role != 1) {
            return Reply.err(Reply.UNAUTHORIZED, "ERR_UNAUTHORIZED");
        }
        State.Session s = st.newSession(req.account, req.remoteAddr);
        Map<String, Object> dat = new LinkedHashMap<>();
        dat.put("token", s.token);
        dat.put("secret", s.secret);
        dat.put("role", req.account.role);
        dat.put("expire", State.SESSION_SECONDS);
        return Reply.ok(dat);
    }

    private static String adminQueryUsrAccount(State st, ActionRequest req) {
        if (req.account.role != 1) {
            return Reply.err(Reply.UNAUTHORIZED, "ERR_UNAUTHORIZED");
        }
        String usr = req.param("usr") == null ? "" : req.param("usr").toLowerCase(Locale.ROOT);
        List<Map<String, Object>> found = new ArrayList<>();
        for (State.Account a : st.accounts) {
            if (a.usr.toLowerCase(Locale.ROOT).contains(usr)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("uid", a.uid);
                m.put("usr", a.usr);
                m.put("role", a.role);
                found.add(m);
            }
        }
        Map<String, Object> paged = page(req, found);
        Map<String, Object> dat = new LinkedHashMap<>();
        dat.put("pageNo", paged.get("page"));
        dat.put("totalCount", paged.get("total"));
        dat.put("items", paged.get("rows"));
        return Reply.ok(dat);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    /** InviteActivity's application: a JSON body with the applicant's name, phone and e-mail at least. */
    private static String applyForInvitation(State st, ActionRequest req) {
        com.google.gson.JsonObject a;
        try {
            a = com.google.gson.JsonParser.parseString(new String(req.body, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return Reply.err(6, "ERR_FORMAT");
        }
        for (String key : new String[]{"applyName", "phoneNumber", "email"}) {
            if (!a.has(key) || a.get(key).getAsString().trim().isEmpty()) {
                return Reply.err(7, "ERR_MISSING_PARAMETER");
            }
        }
        st.applications.add(a);
        return Reply.ok();
    }
}
