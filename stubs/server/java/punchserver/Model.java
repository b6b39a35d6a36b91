/*
 * Small working replacement for the app's backend server, which can't be had: the in-memory
 * entities it keeps, and the small JSON helpers its answers are built with.
 */
package punchserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Model {
    private Model() {}

    static final class User {
        int id, sex, age;
        String phone = "", countryCode = "+86", pwHash, nickname = "", avatar = "", sign = "", lang = "zh", badge = "";
        String created = now();
        boolean deleted;
        final Map<Integer, Oauth> oauth = new LinkedHashMap<>(); // kind (10/20/30) -> account
        String walletNonce;
        long withdrawn;
    }

    static final class Oauth {
        int id, kind;
        String openId, unionid, nickname = "", avatar = "";
    }

    static final class Category {
        int id;
        String name, image;
    }

    static final class Story {
        int id, authorId, categoryId, type, isSerial = 1, price, chapterNum, discoverId, albumId, clicks;
        String name = "", summary = "", cover = "", tagName = "", color = "", promise = "";
        String created = now(), updated = now();
        boolean deleted;
        final List<Chapter> chapters = new ArrayList<>();
    }

    static final class Chapter {
        int id, status = 4, chars, readCount, shared;
        Story story;
        String name = "", created = now(), updated = now();
        boolean free = true, rewarded;
        JsonArray roles = new JsonArray(), scenes = new JsonArray();
        final Set<Integer> likes = new HashSet<>();

        int index() { return story.chapters.indexOf(this) + 1; }
        boolean published() { return status == 0; }
    }

    static final class Comment {
        int id, chapterId, userId, replyId, replyUserId;
        String content = "", created = now();
        boolean deleted;
        final Set<Integer> likes = new HashSet<>();
    }

    static final class Coin {
        int id, userId, amount;
        String desc = "", outTradeNo = "", created = now();
    }

    static final class Score {
        int userId, amount;
        String reason, created = now();
    }

    static final class Order {
        String no, kind, message = "", status = "created", created = now();
        int userId, amount, chapterId, toUserId;
    }

    static final class Tip {
        int id, fromId, toId, chapterId, amount;
        String storyName = "", message = "", created = now();
    }

    static final class Goods {
        int id, price;
        String name = "", image = "", content = "";
    }

    static final class MallOrder {
        int id, userId, goodsId, total, shipId, price;
        String name = "", image = "", mark = "", created = now();
    }

    static final class Address {
        int id, userId;
        String province = "", city = "", district = "", zipcode = "", address = "", name = "", mobile = "";
        boolean isDefault;
    }

    static final class Msg {
        int id, userId, type, status;
        String created = now();
        JsonObject body = new JsonObject();
    }

    static final class UTag {
        int userId, chapterId, targetId;
        String name, color;
    }

    static final class Progress {
        int place, percent;
    }

    /** Thrown by a handler: becomes the {code, message} envelope of the reply. */
    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A JSON object from key/value pairs; values may be JSON elements, strings, numbers, booleans or collections. */
    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) j.add((String) kv[i], el(kv[i + 1]));
        return j;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement e) return e;
        if (v instanceof String s) return new JsonPrimitive(s);
        if (v instanceof Number n) return new JsonPrimitive(n);
        if (v instanceof Boolean b) return new JsonPrimitive(b);
        if (v instanceof Collection<?> c) {
            JsonArray a = new JsonArray();
            for (Object x : c) a.add(el(x));
            return a;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    /** Adds every member of extra to target (later keys win). */
    static JsonObject merge(JsonObject target, JsonObject extra) {
        for (Map.Entry<String, JsonElement> e : extra.entrySet()) target.add(e.getKey(), e.getValue());
        return target;
    }

    static String str(JsonObject j, String k) {
        JsonElement e = j == null ? null : j.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject j, String k) {
        try {
            String s = str(j, k).trim();
            return s.isEmpty() ? 0 : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static <T> List<T> page(List<T> all, int page, int limit) {
        if (page < 1) page = 1;
        if (limit < 1) limit = 10;
        int from = (page - 1) * limit;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
    }
}
