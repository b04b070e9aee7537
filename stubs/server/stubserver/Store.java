// Stand-in for the study app's backend (a test/host stand-in, not the real service):
// the in-memory store of record collections and stored files, seeded from stubs/server/seed.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

final class Store {
    /** Id field of each collection; a collection not named here uses "id". */
    private static final Map<String, String> IDS = new HashMap<>();
    private static final Pattern RELATIVE_TIME = Pattern.compile("now(?:([+-]\\d+)([mhd]))?");

    static {
        for (String pair : ("users=userId students=studentId dicts=dictId areas=areaId schools=schoolId majors=majorId"
                + " classes=classId courses=courseId courseVideos=courseVideoId homeworks=homeworkId answers=answerId"
                + " trials=trialId trialVideos=onlineId lectures=lectureId comments=commentId cms=cmsId"
                + " notices=noticeId ads=adId signs=signId coursePlans=coursePlanId works=studentWorkId"
                + " lans=studentLanId educations=studentEducationId honors=studentHonorId"
                + " trainingCerts=studentTrainingCertId").split(" ")) {
            String[] kv = pair.split("=");
            IDS.put(kv[0], kv[1]);
        }
    }

    final Map<String, List<JsonObject>> data = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> types = new HashMap<>();

    static String idKey(String coll) {
        return IDS.getOrDefault(coll, "id");
    }

    /** Replaces everything with the seed file: collections of records, plus "files" {key: {type, text|base64}}. */
    void load(Path seed) throws IOException {
        JsonObject root = JsonParser.parseString(Files.readString(seed, StandardCharsets.UTF_8)).getAsJsonObject();
        data.clear();
        files.clear();
        types.clear();
        for (Map.Entry<String, JsonElement> e : root.entrySet()) {
            if (e.getKey().equals("files")) {
                for (Map.Entry<String, JsonElement> f : e.getValue().getAsJsonObject().entrySet()) {
                    JsonObject file = f.getValue().getAsJsonObject();
                    byte[] bytes = file.has("base64") ? Base64.getDecoder().decode(str(file, "base64"))
                            : str(file, "text").getBytes(StandardCharsets.UTF_8);
                    putFile(f.getKey(), str(file, "type"), bytes);
                }
                continue;
            }
            List<JsonObject> records = all(e.getKey());
            for (JsonElement r : e.getValue().getAsJsonArray()) {
                records.add(times(r.getAsJsonObject()));
            }
        }
    }

    /** Seed values "now", "now-2d", "now+90m" become epoch milliseconds at load time. */
    private static JsonObject times(JsonObject r) {
        for (Map.Entry<String, JsonElement> e : r.entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonObject()) {
                times(v.getAsJsonObject());
            } else if (v.isJsonArray()) {
                for (JsonElement item : v.getAsJsonArray()) {
                    if (item.isJsonObject()) {
                        times(item.getAsJsonObject());
                    }
                }
            } else if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()) {
                Matcher m = RELATIVE_TIME.matcher(v.getAsString());
                if (m.matches()) {
                    long unit = m.group(2) == null ? 0 : "m".equals(m.group(2)) ? 60_000L
                            : "h".equals(m.group(2)) ? 3_600_000L : 86_400_000L;
                    long offset = m.group(1) == null ? 0 : Long.parseLong(m.group(1)) * unit;
                    e.setValue(new JsonPrimitive(System.currentTimeMillis() + offset));
                }
            }
        }
        return r;
    }

    void putFile(String key, String type, byte[] bytes) {
        files.put(key, bytes);
        types.put(key, type);
    }

    List<JsonObject> all(String coll) {
        return data.computeIfAbsent(coll, k -> new ArrayList<>());
    }

    List<JsonObject> find(String coll, Predicate<JsonObject> test) {
        return all(coll).stream().filter(test).collect(Collectors.toList());
    }

    JsonObject first(String coll, Predicate<JsonObject> test) {
        return all(coll).stream().filter(test).findFirst().orElse(null);
    }

    JsonObject byId(String coll, Object id) {
        String key = idKey(coll);
        String want = String.valueOf(id);
        return first(coll, r -> str(r, key).equals(want));
    }

    /** Adds a record, giving it the next id of its collection when it has none, and a createTime. */
    JsonObject insert(String coll, JsonObject rec) {
        String key = idKey(coll);
        if (num(rec, key) == 0) {
            long max = all(coll).stream().mapToLong(r -> num(r, key)).max().orElse(0);
            rec.addProperty(key, max + 1);
        }
        if (!rec.has("createTime")) {
            rec.addProperty("createTime", System.currentTimeMillis());
        }
        all(coll).add(rec);
        return rec;
    }

    /** Merges the given fields into the record with the same id; null when there is none. */
    JsonObject update(String coll, JsonObject fields) {
        JsonObject rec = byId(coll, str(fields, idKey(coll)));
        if (rec != null) {
            fields.entrySet().forEach(e -> rec.add(e.getKey(), e.getValue()));
            rec.addProperty("lmt", System.currentTimeMillis());
        }
        return rec;
    }

    boolean delete(String coll, Object id) {
        JsonObject rec = byId(coll, id);
        return rec != null && all(coll).remove(rec);
    }

    /**
     * The records matching what a list request sent: every parameter the records carry must
     * equal (names and titles: contain) the sent value; paging keys, empty values and fields
     * the records do not have are not filters.
     */
    List<JsonObject> filter(String coll, JsonObject params) {
        return find(coll, r -> params.entrySet().stream().allMatch(e -> {
            String k = e.getKey();
            String want = str(params, k);
            if (k.equals("pageNum") || k.equals("pageNo") || k.equals("pageSize") || want.isEmpty() || !r.has(k)) {
                return true;
            }
            return k.endsWith("Name") || k.endsWith("Title") ? str(r, k).contains(want) : str(r, k).equals(want);
        }));
    }

    /** PageInfo {content, totalPages}: totalPages carries the number of items, as the callers read it. */
    static JsonObject page(List<JsonObject> items, JsonObject params) {
        int size = (int) num(params, "pageSize");
        long pageNum = Math.max(1, Math.max(num(params, "pageNum"), num(params, "pageNo")));
        size = size <= 0 ? Math.max(1, items.size()) : size;
        JsonArray content = new JsonArray();
        items.stream().skip((pageNum - 1) * size).limit(size).forEach(content::add);
        JsonObject page = new JsonObject();
        page.add("content", content);
        page.addProperty("totalPages", items.size());
        return page;
    }

    static String str(JsonObject o, String k) {
        JsonElement v = o == null ? null : o.get(k);
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    static long num(JsonObject o, String k) {
        String v = str(o, k);
        return v.isEmpty() ? 0 : (long) Double.parseDouble(v);
    }
}
