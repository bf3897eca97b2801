// Stand-in for the app's cloud server: the start path's actions (login screen): authSource,
// logoutVerifiction, queryDomainListNotLogin, queryCurrencyList, VSS validateInvCode (visitor login)
// and the cpslib notice service's getTask (the notice for the client, app type and language asking).
package standin.server;

import com.google.gson.JsonObject;

import standin.server.Signing.Mode;
import standin.server.StandinServer.Endpoint;

import java.util.LinkedHashMap;
import java.util.Map;

final class AuthActions {

    private AuthActions() {
    }

    static void register(StandinServer s) {
        State st = s.state();
        s.on(Endpoint.MAIN, "authSource", Mode.LOGIN, req -> Reply.ok(credentials(st.newSession(req.account, req.remoteAddr), true)));
        s.on(Endpoint.MAIN, "logoutVerifiction", Mode.TOKEN, AuthActions::logoutVerifiction);
        s.on(Endpoint.MAIN, "queryDomainListNotLogin", Mode.NODE, req -> Reply.ok(st.nodes));
        // The name CommonHttpUtils.queryCurrencyList calls: the app's sources don't show it.
        s.on(Endpoint.MAIN, "queryCurrencyList", Mode.NODE, req -> Reply.ok(st.currencies));
        s.on(Endpoint.VSS, "validateInvCode", Mode.NONE, req -> validateInvCode(st, req));
        s.on(Endpoint.CPS, "getTask", Mode.NONE, req -> task(st, req));
    }

    /** The first notice for the asking client, app type and language; a notice that names none of them is for all. */
    private static String task(State st, ActionRequest req) {
        for (JsonObject notice : st.notices) {
            boolean forThem = true;
            for (String key : new String[]{"client", "client_content", "client_language"}) {
                forThem &= !notice.has(key) || notice.get(key).getAsString().equals(req.param(key));
            }
            if (forThem) {
                return Reply.ok(notice);
            }
        }
        return Reply.err(Reply.NO_RECORD, "ERR_NO_RECORD");
    }

    private static Map<String, Object> credentials(State.Session session, boolean withExpire) {
        Map<String, Object> dat = new LinkedHashMap<>();
        dat.put("token", session.token);
        dat.put("secret", session.secret);
        dat.put("role", session.account.role);
        if (withExpire) {
            dat.put("expire", State.SESSION_SECONDS);
        }
        return dat;
    }

    /** err 0 only for an account whose cancellation is pending; otherwise "no record" and no dat. */
    private static String logoutVerifiction(ActionRequest req) {
        return req.account.cancelPending ? Reply.ok() : Reply.err(Reply.NO_RECORD, "ERR_NO_RECORD");
    }

    /** Visitor login: err 11 for an unknown code, 1 for a code that can't be used. */
    private static String validateInvCode(State st, ActionRequest req) {
        String code = req.param("invCode");
        if (code == null || code.isEmpty()) {
            return Reply.err(Reply.MISSING_PARAM, "ERR_MISSING_PARAM");
        }
        for (State.Invite invite : st.invites) {
            if (invite.code.equals(code)) {
                State.Account account = st.accountByUsr(invite.usr);
                if (!invite.enable || account == null || !account.enable) {
                    return Reply.err(Reply.FAIL, "ERR_INVCODE_UNUSABLE");
                }
                return Reply.ok(credentials(st.newSession(account, req.remoteAddr), false));
            }
        }
        return Reply.err(Reply.UNAUTHORIZED, "ERR_INVALID_INVCODE");
    }
}
