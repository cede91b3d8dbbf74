package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * What the back office does to the stand-in's data and no app endpoint can: moves an order on,
 * books a customer manager's visit. Tests use it to set up the state a screen shows.
 */
public final class Fixtures {
    private Fixtures() {
    }

    /** Sets the order's status, with its first {@code nodesDone} process steps done. */
    public static void order(StandInServer s, long orderId, int status, int nodesDone) {
        JSONObject order = s.get("orders", orderId);
        order.put("status", status);
        JSONArray done = new JSONArray();
        for (int i = 0; i < nodesDone; i++) {
            done.add(System.currentTimeMillis());
        }
        order.put("nodesDone", done);
    }

    /** Books a visit for the user and sends the notice whose link confirms it; returns the visit id. */
    public static long visit(StandInServer s, long userId) {
        JSONObject visit = s.insert("visits", Routes.obj("userId", userId, "state", 0));
        s.insert("notices", Routes.obj("userId", userId, "title", "客户经理拜访", "desc", "客户经理将上门拜访，请确认",
                "link", "quadetec://shun/visit?visitId=" + visit.get("id"), "readFlag", 0, "content", new JSONArray()));
        return visit.getLongValue("id");
    }

    /** The rows of a table that belong to the user, oldest first. */
    public static List<JSONObject> rows(StandInServer s, String table, long userId) {
        return s.rows(table, r -> r.getLongValue("userId") == userId);
    }

    /** A whole table, changed in place (a test that empties it puts its rows back). */
    public static JSONArray table(StandInServer s, String table) {
        return s.table(table);
    }

    /** The row of a table with this id. */
    public static JSONObject row(StandInServer s, String table, long id) {
        return s.get(table, id);
    }

    /** The back office's settings (turntable win rate, draw points...), changed in place. */
    public static JSONObject config(StandInServer s) {
        return (JSONObject) s.table("config").get(0);
    }

    /** The visit's state: 0 booked, 1 confirmed. */
    public static int visitState(StandInServer s, long visitId) {
        return s.get("visits", visitId).getIntValue("state");
    }
}
