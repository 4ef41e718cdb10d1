/*
 * Stand-in of the SDK's server, environment check: answers game/forceSdk/getCheckConfig per gameId
 * from stubs/server/data/check.json (channel apps, illegal apps, tips, website), after checking
 * the request's sign.
 */
package server;

import org.json.JSONObject;

import java.util.Map;

final class CheckRoutes {

    static void register(Map<String, StubServer.Route> routes) {
        routes.put("game/forceSdk/getCheckConfig", CheckRoutes::checkConfig);
    }

    private static String checkConfig(StubServer.Request request) throws Exception {
        JSONObject data = StubServer.data("check.json");
        String gameId = request.param("gameId");
        if (!StubServer.signed(request, "0", data.getString("signKey"))) {
            return StubServer.reply(2001, "签名错误", null);
        }
        JSONObject game = data.getJSONObject("games").optJSONObject(String.valueOf(gameId));
        if (game == null) {
            return StubServer.reply(2002, "游戏不存在", null);
        }
        return StubServer.reply(1000, "ok", game);
    }
}
