/*
 * Stand-in of the SDK's server, login: answers the signed game/init (the game's status, or its
 * maintenance), the signed user/grant (the user named by the KBU header: granted, or limited with
 * 2002/2003) and, on kuaibao/android/devsdk.php, a=getAccessToken, per gameId and uid from
 * stubs/server/data/login.json.
 */
package server;

import com.m3839.sdk.common.StringCipher;

import org.json.JSONObject;

import java.util.Map;

final class LoginRoutes {

    static void register(Map<String, StubServer.Route> routes) {
        routes.put("game/init", LoginRoutes::gameInit);
        routes.put("user/grant", LoginRoutes::grant);
    }

    private static String gameInit(StubServer.Request request) throws Exception {
        JSONObject file = StubServer.data("login.json");
        if (!StubServer.signed(request, "0", file.getString("signKey"))) {
            return StubServer.reply(1001, "签名错误", null);
        }
        JSONObject game = file.getJSONObject("games").optJSONObject(String.valueOf(request.param("gameId")));
        if (game == null) {
            return StubServer.reply(1002, "游戏不存在", null);
        }
        if (game.has("maintenance")) {
            return StubServer.reply(1102, "游戏维护中", game.getJSONObject("maintenance"));
        }
        return StubServer.reply(1000, "ok", game);
    }

    /**
     * The KBU header carries "uid|type|token" in the SDK's transport cipher.
     */
    private static String grant(StubServer.Request request) throws Exception {
        JSONObject file = StubServer.data("login.json");
        String[] kbu = StringCipher.decrypt(String.valueOf(request.headers.get("kbu"))).split("\\|");
        if (kbu.length != 3 || !StubServer.signed(request, kbu[0], file.getString("signKey"))) {
            return StubServer.reply(1001, "签名错误", null);
        }
        JSONObject user = file.getJSONObject("users").optJSONObject(kbu[0]);
        if (user == null || !user.getString("type").equals(kbu[1]) || !user.getString("token").equals(kbu[2])) {
            return StubServer.reply(1003, "登录信息已失效，请重新登录", null);
        }
        int limit = user.optInt("limit", 1000);
        if (limit == 1000) {
            return StubServer.reply(1000, "ok", new JSONObject().put("fcm", user.optInt("fcm")));
        }
        return StubServer.reply(limit, user.optString("msg"), new JSONObject().put("content", user.optString("content")));
    }

    /**
     * a=getAccessToken of kuaibao/android/devsdk.php: the user's access token for the app.
     */
    static String accessToken(StubServer.Request request) throws Exception {
        JSONObject body = request.json;
        JSONObject user = StubServer.data("login.json").getJSONObject("users").optJSONObject(body.optString("uid"));
        if (user == null || !user.getString("token").equals(body.optString("user_token"))) {
            return new JSONObject().put("code", 101).put("msg", "用户校验失败").toString();
        }
        String token = user.getString("accessToken") + "-" + body.optString("app_id");
        return new JSONObject().put("code", 100).put("result", new JSONObject().put("access_token", token)).toString();
    }
}
