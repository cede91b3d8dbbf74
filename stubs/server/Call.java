/*
 * Stand-in for the app's server: one call's params and caller, with the helpers the routes share.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

class Call {
    final StandInServer server;
    final JSONObject params;
    final JSONObject user;
    /** The msg of a successful answer. */
    String msg = "success";

    Call(StandInServer server, JSONObject params, String token) {
        this.server = server;
        this.params = params;
        Long id = token == null ? null : server.tokens.get(token);
        this.user = id == null ? null : server.find("users", id);
    }

    /** The logged-in caller; refuses the call without one. */
    JSONObject me() {
        if (user == null) {
            throw new StandInServer.Refusal(401, "请先登录");
        }
        return user;
    }

    long uid() {
        return me().getLongValue("id");
    }

    /** Whose flags (collected, liked, ...) an open call shows: the token's user, else the id sent. */
    long viewer() {
        if (user != null) {
            return user.getLongValue("id");
        }
        return params.containsKey("uid") ? params.getLongValue("uid") : params.getLongValue("userId");
    }

    long id() {
        return params.getLongValue("id");
    }

    int intParam(String key) {
        return params.getIntValue(key);
    }

    String str(String key) {
        String v = params.getString(key);
        return v == null ? "" : v.trim();
    }

    String need(String key, String msg) {
        if (str(key).isEmpty()) {
            throw new StandInServer.Refusal(1, msg);
        }
        return str(key);
    }

    /** True when the param is set to something that filters (not null, "", 0 or an empty list). */
    boolean has(String key) {
        Object v = params.get(key);
        if (v instanceof Collection) {
            return !((Collection<?>) v).isEmpty();
        }
        return v != null && !"".equals(v.toString().trim()) && !"0".equals(v.toString());
    }

    /** Whether the row's field matches the param: any of a list, a number's equal, or text inside. */
    boolean match(JSONObject row, String key, String field) {
        if (!has(key)) {
            return true;
        }
        Object want = params.get(key);
        Object have = row.get(field);
        List<String> wants = strings(want);
        List<String> haves = strings(have);
        if (want instanceof String && !num((String) want)) {
            return have != null && have.toString().contains((String) want);
        }
        for (String w : wants) {
            if (haves.contains(w)) {
                return true;
            }
        }
        return false;
    }

    private static boolean num(String v) {
        return v.matches("-?\\d+(\\.\\d+)?");
    }

    static List<String> strings(Object v) {
        List<String> out = new ArrayList<>();
        if (v instanceof Collection) {
            for (Object o : (Collection<?>) v) {
                out.addAll(strings(o));
            }
        } else if (v != null) {
            String t = v.toString();
            out.add(num(t) ? String.valueOf((long) Double.parseDouble(t)) : t);
        }
        return out;
    }

    int page() {
        return Math.max(1, intParam("page"));
    }

    int size() {
        return params.containsKey("pageSize") ? Math.max(1, intParam("pageSize")) : 10;
    }

    List<JSONObject> slice(List<JSONObject> all) {
        int from = Math.min(all.size(), (page() - 1) * size());
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size())));
    }

    /** The page the request asks for, as {list, total}. */
    JSONObject paged(List<JSONObject> all) {
        return Routes.obj("list", slice(all), "total", all.size());
    }

    /** The params with the envelope fields left out: what edit calls store. */
    JSONObject fields() {
        JSONObject out = new JSONObject();
        for (String k : params.keySet()) {
            if (!k.equals("client") && !k.equals("version") && !k.equals("token") && !k.equals("id")
                    && !k.equals("userId")) {
                out.put(k, params.get(k));
            }
        }
        return out;
    }

    JSONArray arr(String key) {
        Object v = params.get(key);
        return v instanceof JSONArray ? (JSONArray) v : new JSONArray();
    }
}
