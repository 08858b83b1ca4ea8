// Part of the server stand-in: the virtual call offered to users who have not paid (an online host and texts from them).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * videogame/viewer/fakecall: an approved host taking calls and free now, as the caller of a
 * virtual call, with texts from them for the app to deliver later. Runs inside Api.route, so
 * under Api's lock.
 */
class VirtualCallApi {

    private final Api api;

    VirtualCallApi(Api api) {
        this.api = api;
    }

    JsonObject route(StubServer.Call c) {
        if (!"videogame/viewer/fakecall".equals(c.path)) return null;
        if (c.user == null) return StubServer.error("Please sign in", "401");
        for (Api.Account host : api.byUid.values()) {
            if (host == c.user || api.money.wallet(host.uid).authState != 1 || !api.calls.takesCalls(host.uid)
                    || api.calls.activeCallOf(host.uid) != null || c.user.blocked.contains(host.uid)) continue;
            JsonObject data = new JsonObject();
            data.addProperty("uid", host.uid);
            data.addProperty("nickName", host.nickname);
            data.addProperty("avatar", host.headImg);
            data.addProperty("peerUid", c.user.uid);
            data.addProperty("peerNickName", c.user.nickname);
            data.addProperty("peerAvatar", c.user.headImg);
            data.addProperty("toneOn", true);
            JsonArray list = new JsonArray();
            list.add("Hi " + c.user.nickname + ", I'm " + host.nickname);
            if (!host.signature.isEmpty()) list.add(host.signature);
            JsonObject reply = StubServer.okData(data);
            reply.add("list", list);
            return reply;
        }
        return StubServer.error("No host online");
    }
}
