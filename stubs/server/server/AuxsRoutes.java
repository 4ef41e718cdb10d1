/*
 * Stand-in of the SDK's server, aux SDK: answers game/forceSdk/config (the update popup from the
 * game's versionId header against its latest and lowest versions, codes, popups, fastCheck) and
 * the signed game/forceSdk/pageTurn (page links, qqKey) per gameId from stubs/server/data/auxs.json.
 */
package server;

import org.json.JSONObject;

import java.util.Map;

final class AuxsRoutes {

    static void register(Map<String, StubServer.Route> routes) {
        routes.put("game/forceSdk/config", AuxsRoutes::config);
        routes.put("game/forceSdk/pageTurn", AuxsRoutes::pageTurn);
    }

    private static String config(StubServer.Request request) throws Exception {
        JSONObject game = StubServer.data("auxs.json").getJSONObject("games").optJSONObject(String.valueOf(request.headers.get("gameid")));
        if (game == null) {
            return StubServer.reply(2002, "游戏不存在", null);
        }
        int version = Integer.parseInt("0" + request.headers.get("versionid"));
        JSONObject update = new JSONObject(game.getJSONObject("update").toString());
        update.put("updateType", version < game.getInt("minVersion") ? 2 : version < game.getInt("latestVersion") ? 1 : 0);
        JSONObject data = new JSONObject().put("forceUpdate", update).put("fastCheck", game.getInt("fastCheck"));
        for (String key : new String[]{"activationCode", "giftBagCode", "popup", "evaPopup"}) {
            data.put(key, game.get(key));
        }
        return StubServer.reply(1000, "ok", data);
    }

    private static String pageTurn(StubServer.Request request) throws Exception {
        JSONObject file = StubServer.data("auxs.json");
        String gameId = request.param("gameId");
        if (!StubServer.signed(request, "0", file.getString("signKey"))) {
            return StubServer.reply(2001, "签名错误", null);
        }
        JSONObject game = file.getJSONObject("games").optJSONObject(String.valueOf(gameId));
        if (game == null) {
            return StubServer.reply(2002, "游戏不存在", null);
        }
        JSONObject data = new JSONObject().put("pageTurn", game.get("pageTurn")).put("qqKey", game.getString("qqKey"));
        return StubServer.reply(1000, "ok", data);
    }
}
