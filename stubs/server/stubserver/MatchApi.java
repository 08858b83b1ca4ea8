// Part of the server stand-in: what random match tells of the user it offers (their intro video, the star offer for users without VIP).
package stubserver;

import com.google.gson.JsonObject;

/**
 * The users random match offers come from CallApi (videogame/match/choice); this adds what the
 * match screen shows of them: a host's intro video (from their host application) as the preview,
 * and an approved host offered to a user without VIP comes as the star offer (isAttach 1), which
 * only VIP can call. Runs inside Api.route, so under Api's lock.
 */
class MatchApi {

    private final Api api;

    MatchApi(Api api) {
        this.api = api;
    }

    private static String introVideo(MoneyApi.Wallet w) {
        return w.authForm != null && w.authForm.has("videoUrl") ? w.authForm.get("videoUrl").getAsString() : "";
    }

    /** A host offered to a user without VIP is a star: only shown, behind the VIP offer. */
    boolean isStarOffer(Api.Account pick, Api.Account asker) {
        return api.money.wallet(pick.uid).authState == 1 && api.money.wallet(asker.uid).vipType == 0;
    }

    /** Adds to the match reply what the screen shows of the offered user. */
    void describe(JsonObject data, Api.Account pick, Api.Account asker) {
        data.addProperty("vcr_url", introVideo(api.money.wallet(pick.uid)));
        data.addProperty("isAttach", isStarOffer(pick, asker) ? 1 : 0);
    }

    /** Taking a star's match needs VIP; null when the user may call them. */
    JsonObject starGate(Api.Account asker, Api.Account host) {
        if (!isStarOffer(host, asker)) return null;
        JsonObject reply = StubServer.error("Become VIP to call stars", "300028");
        JsonObject errdata = new JsonObject();
        errdata.addProperty("title", "VIP only");
        errdata.addProperty("subTitle", "Become VIP to call stars");
        errdata.addProperty("status", 102);
        reply.add("errdata", errdata);
        return reply;
    }

    /** A user sends the host application with their intro video, as their own client does; the reply. */
    JsonObject applyAsHost(String uid, String videoUrl) {
        StubServer.Call c = new StubServer.Call();
        c.path = "videogame/authinfo";
        c.user = api.byUid.get(uid);
        c.body.addProperty("videoUrl", videoUrl);
        return api.route(c);
    }
}
