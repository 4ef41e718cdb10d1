/*
 * Stand-in of the SDK's server, single-player SDK: answers game/init/loginSwitch per gameId from
 * stubs/server/data/single.json (agreement address and validity days), after checking the sign;
 * an unknown game is a config error (1101).
 */
package server;

import org.json.JSONObject;

import java.util.Map;

final class SingleRoutes {

    static void register(Map<String, StubServer.Route> routes) {
        routes.put("game/init/loginSwitch", SingleRoutes::loginSwitch);
    }

    private static String loginSwitch(StubServer.Request request) throws Exception {
        JSONObject data = StubServer.data("single.json");
        String gameId = request.param("gameId");
        if (!StubServer.signed(request, "0", data.getString("signKey"))) {
            return StubServer.reply(2001, "签名错误", null);
        }
        JSONObject game = data.getJSONObject("games").optJSONObject(String.valueOf(gameId));
        if (game == null) {
            return StubServer.reply(1101, "游戏配置错误", null);
        }
        return StubServer.reply(1000, "ok", game);
    }
}
