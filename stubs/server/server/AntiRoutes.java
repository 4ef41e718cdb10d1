/*
 * Stand-in of the SDK's server, anti-addiction: hykb/heartbeat gives the play verdict from the
 * play time it keeps per uid (the reported durations added to the data file's "played") and the
 * user's limit in stubs/server/data/anti.json; kuaibao/android/devsdk.php a=checkAlive says whether
 * that user may play now; a=getAccessToken is handed to LoginRoutes (other values of a: null).
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

final class AntiRoutes {
    private static final Map<String, Integer> PLAYED = new HashMap<>();
    private static int tokens;

    static void register(Map<String, StubServer.Route> routes) {
        routes.put("hykb/heartbeat", AntiRoutes::heartbeat);
        routes.put("kuaibao/android/devsdk.php", AntiRoutes::devsdk);
    }

    /**
     * Seconds the user may still play after adding duration; MAX_VALUE without a limit.
     */
    private static synchronized int left(JSONObject user, String uid, int duration) throws Exception {
        int played = PLAYED.getOrDefault(uid, user.optInt("played")) + duration;
        PLAYED.put(uid, played);
        int limit = user.getInt("limit");
        return limit < 0 ? Integer.MAX_VALUE : limit - played;
    }

    private static String heartbeat(StubServer.Request request) throws Exception {
        JSONObject data = StubServer.data("anti.json");
        String uid = request.param("uid");
        JSONObject user = data.getJSONObject("users").optJSONObject(uid);
        if (user == null) {
            return error(2002, "用户未登录");
        }
        int left = left(user, uid, Integer.parseInt(request.param("duration")));
        int interval = data.getInt("interval");
        JSONObject items = data.getJSONObject("items");
        JSONArray now = new JSONArray();
        JSONArray timed = new JSONArray();
        int code;
        if (left == Integer.MAX_VALUE) {
            code = 100;
        } else if (left <= 0) {
            code = 200;
            now.put(item(items, "tip", left).put("sort", user.optInt("wait")));
        } else if (left <= interval) {
            code = 203;
            timed.put(item(items, "block", left));
        } else if (left <= data.getInt("warn")) {
            code = 202;
            now.put(item(items, "warn", left));
            timed.put(item(items, "block", left));
        } else {
            code = 201;
            if ("null".equals(request.param("token"))) now.put(item(items, "notify", left));
        }
        JSONObject userInfo = new JSONObject().put("kbu", user.getString("kbu")).put("idcard", user.getInt("idcard"));
        JSONObject result = new JSONObject().put("interval", interval).put("token", uid + "-" + (++tokens))
                .put("user_info", userInfo).put("items", now).put("timer_items", timed);
        return new JSONObject().put("code", code).put("msg", "ok").put("result", result).toString();
    }

    /**
     * An item of the data file, {left} filled with the minutes left; a timed one is due when the
     * time runs out.
     */
    private static JSONObject item(JSONObject items, String name, int left) throws Exception {
        String text = items.getJSONObject(name).toString().replace("{left}", String.valueOf((left + 59) / 60));
        JSONObject item = new JSONObject(text);
        if (item.has("time")) item.getJSONObject("time").put("time", left);
        return item;
    }

    private static String devsdk(StubServer.Request request) throws Exception {
        JSONObject in = request.json != null ? request.json : new JSONObject(request.params);
        if ("getAccessToken".equals(in.optString("a"))) {
            return LoginRoutes.accessToken(request);
        }
        if (!"checkAlive".equals(in.optString("a"))) {
            return null;
        }
        String uid = in.optString("uid");
        JSONObject user = StubServer.data("anti.json").getJSONObject("users").optJSONObject(uid);
        if (user == null || !user.getString("token").equals(in.optString("user_token"))) {
            return error(2002, "登录已失效");
        }
        if (left(user, uid, 0) > 0) {
            return new JSONObject().put("code", 100).put("result", new JSONObject().put("alive", true)).toString();
        }
        return error(5001, "当前不可游戏");
    }

    private static String error(int code, String msg) throws Exception {
        return new JSONObject().put("code", code).put("msg", msg).toString();
    }
}
