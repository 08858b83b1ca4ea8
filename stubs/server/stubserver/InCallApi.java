// Part of the server stand-in: what happens inside a running call: talk time bought with cards, the small games, and the call's own channel.
package stubserver;

import com.google.gson.JsonObject;

/**
 * videogame/viewer/addtime spends the caller's cards on more talk time (the host's price per
 * minute, per unit asked) and the host earns them. videogame/playgame starts a small game: dice
 * games deal each player's dice, and both sides get the game's move time with the deal, then its
 * start. On the call's channel (7) a client addresses its packets to the call's id; they go to the
 * other side of that call, and a player's opened dice total is kept for the game. Runs inside
 * Api.route, so under Api's lock, except recipient, which the chat relay calls.
 */
class InCallApi {

    /** Seconds of talk a unit of added time buys. */
    static final int ADDED_SECONDS = 60;

    // game types (gT) and moves (acT) of the small games, as the app numbers them
    static final int GAME_BRAG = 0;
    static final int GAME_DICE = 4;
    static final int MOVE_START = 0;
    static final int MOVE_OPEN = 1;
    static final int MOVE_TIME = 6;
    /** Seconds a player has to make a move. */
    static final int MOVE_SECONDS = 30;

    /** A small game in a call: its dice per player, and the totals the players opened. */
    static class Game {
        int vgid;
        int type;
        String gid;
        final java.util.Map<String, int[]> dice = new java.util.LinkedHashMap<String, int[]>();
        final java.util.Map<String, String> opened = new java.util.LinkedHashMap<String, String>();
    }

    private final java.util.Map<String, Game> games = new java.util.HashMap<String, Game>();
    private final java.security.SecureRandom random = new java.security.SecureRandom();
    private int nextGame = 1;

    private final Api api;
    private final StubServer server;

    InCallApi(Api api, StubServer server) {
        this.api = api;
        this.server = server;
    }

    JsonObject route(StubServer.Call c) {
        switch (c.path) {
            case "videogame/viewer/addtime": return addTime(c);
            case "videogame/playgame": return playGame(c);
            default: return null;
        }
    }

    /** Who gets a packet addressed to this id: the other side when it is the id of the sender's running call. */
    String recipient(String to, String sender, JsonObject msg) {
        synchronized (api) {
            CallApi.Call call = api.calls.find(to);
            if (call == null || call.state != CallApi.ACCEPTED) return to;
            if (!sender.equals(call.from) && !sender.equals(call.to)) return to;
            moved(call, sender, msg);
            return sender.equals(call.from) ? call.to : call.from;
        }
    }

    /** A move on the call's channel: a player who opens their dice has it kept for the game. */
    private void moved(CallApi.Call call, String sender, JsonObject msg) {
        JsonObject extras = msg != null && msg.has("extra_params") && msg.get("extra_params").isJsonObject()
                ? msg.getAsJsonObject("extra_params") : null;
        Game game = games.get(call.gid);
        if (extras == null || game == null || !extras.has("acT") || !extras.has("vgid")) return;
        if (!String.valueOf(game.vgid).equals(extras.get("vgid").getAsString())) return;
        if (String.valueOf(MOVE_OPEN).equals(extras.get("acT").getAsString())) {
            String total = extras.has("guessPoint") ? extras.get("guessPoint").getAsString()
                    : extras.has("gCount") ? extras.get("gCount").getAsString() : "";
            game.opened.put(sender, total);
            server.log("game " + game.vgid + " " + sender + " opened " + total);
        }
    }

    /**
     * A player starts a small game with the other side of the call: dice games deal each player
     * their dice; both sides get the game's move time with the deal, then its start.
     */
    private JsonObject playGame(StubServer.Call c) {
        if (c.user == null) return StubServer.error("Please sign in", "401");
        CallApi.Call call = api.calls.find(c.param("gid"));
        if (call == null || call.state != CallApi.ACCEPTED) return StubServer.error("The call has ended");
        if (!c.user.uid.equals(call.from) && !c.user.uid.equals(call.to)) return StubServer.error("Not your call");
        int type;
        try {
            type = Integer.parseInt(c.param("gameType"));
        } catch (NumberFormatException e) {
            return StubServer.error("Bad game type");
        }
        Game game = new Game();
        game.vgid = nextGame++;
        game.type = type;
        game.gid = call.gid;
        JsonObject deal = new JsonObject();
        if (type == GAME_BRAG || type == GAME_DICE) {
            for (String uid : new String[]{call.from, call.to}) {
                int[] dice = new int[type == GAME_BRAG ? 5 : 3];
                com.google.gson.JsonArray values = new com.google.gson.JsonArray();
                for (int i = 0; i < dice.length; i++) {
                    dice[i] = 1 + random.nextInt(6);
                    values.add(dice[i]);
                }
                game.dice.put(uid, dice);
                deal.add(uid, values);
            }
        }
        games.put(call.gid, game);
        server.log("game " + game.vgid + " type " + type + " in " + call.gid + " by " + c.user.uid);
        java.util.Map<String, String> time = move(game, MOVE_TIME);
        time.put("timer", String.valueOf(MOVE_SECONDS));
        if (!game.dice.isEmpty()) time.put("gameData", deal.toString());
        toBoth(call, c.user.uid, time);
        toBoth(call, c.user.uid, move(game, MOVE_START));
        return StubServer.ok();
    }

    private static java.util.Map<String, String> move(Game game, int action) {
        java.util.Map<String, String> fields = new java.util.LinkedHashMap<String, String>();
        fields.put("acT", String.valueOf(action));
        fields.put("gT", String.valueOf(game.type));
        fields.put("vgid", String.valueOf(game.vgid));
        fields.put("c", "1");
        return fields;
    }

    private void toBoth(CallApi.Call call, String from, java.util.Map<String, String> fields) {
        String packet = packet(message(from, call.gid, null, fields));
        server.deliver(call.from, packet);
        server.deliver(call.to, packet);
    }

    /** The dice a player was dealt in the game running in a call, or null. */
    int[] diceOf(String gid, String uid) {
        Game game = games.get(gid);
        return game == null ? null : game.dice.get(uid);
    }

    /** The total a player opened in the game running in a call, or null. */
    String openedBy(String gid, String uid) {
        Game game = games.get(gid);
        return game == null ? null : game.opened.get(uid);
    }

    /** A message on the call's channel, addressed to the call, as a client sends it: a text media or a game move's fields. */
    static JsonObject message(String from, String gid, JsonObject media, java.util.Map<String, String> fields) {
        JsonObject msg = new JsonObject();
        msg.addProperty("uucid", from + "_" + System.nanoTime());
        msg.addProperty("msgid", System.nanoTime());
        msg.addProperty("timeline", System.currentTimeMillis());
        msg.addProperty("type", 1);
        JsonObject sender = new JsonObject();
        sender.addProperty("uid", from);
        msg.add("sender", sender);
        JsonObject receiver = new JsonObject();
        receiver.addProperty("uid", gid);
        msg.add("receiver", receiver);
        if (media != null) {
            com.google.gson.JsonArray medias = new com.google.gson.JsonArray();
            medias.add(media);
            msg.add("medias", medias);
        }
        if (fields != null) {
            JsonObject extras = new JsonObject();
            for (java.util.Map.Entry<String, String> e : fields.entrySet()) {
                extras.addProperty(e.getKey(), e.getValue());
            }
            extras.addProperty("gid", gid);
            msg.add("extra_params", extras);
        }
        return msg;
    }

    static String packet(JsonObject msg) {
        return ChatRelay.packet(7, 0, 0, msg).toString();
    }

    private JsonObject addTime(StubServer.Call c) {
        if (c.user == null) return StubServer.error("Please sign in", "401");
        CallApi.Call call = api.calls.find(c.param("gid"));
        if (call == null || call.state != CallApi.ACCEPTED) return StubServer.error("The call has ended");
        if (!c.user.uid.equals(call.from)) return StubServer.error("Not your call");
        int num;
        try {
            num = Integer.parseInt(c.param("num"));
        } catch (NumberFormatException e) {
            return StubServer.error("Bad count");
        }
        if (num <= 0) return StubServer.error("Bad count");
        int cost = num * MoneyApi.price(api.money.wallet(call.to));
        if (c.user.cardCount < cost) return StubServer.error("Not enough cards", "300018");
        api.money.book(c.user, true, -cost, "Call time", "2", "");
        api.money.add(call.to, false, cost, "Call time");
        call.addedSeconds += num * ADDED_SECONDS;
        server.log("call " + call.gid + " +" + (num * ADDED_SECONDS) + "s");
        JsonObject data = new JsonObject();
        data.addProperty("cardOffset", String.valueOf(cost));
        data.addProperty("timer", String.valueOf(num * ADDED_SECONDS));
        JsonObject reply = StubServer.okData(data);
        reply.addProperty("remoteStream", c.param("remoteStream"));
        return reply;
    }
}
