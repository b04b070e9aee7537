// Stand-in for the study app's backend (a test/host stand-in, not the real service): the routes, by
// path whatever the host, answering from the store and what was sent in the app's envelope
// {code, message, data} (success 1000; lists as PageInfo {content, totalPages = number of items}).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.stream.Collectors;

import static stubserver.Store.num;
import static stubserver.Store.str;

final class Api {
    private static final String A = "/haip-auth-server/";
    private static final String B = "/haip-biz/";
    private static final Gson GSON = new Gson();

    interface Route {
        Object handle(BackendServer.Req r) throws Exception;
    }

    /** An answer with its own code and message: returned (success) or thrown (failure). */
    static final class Out extends RuntimeException {
        final int code;
        final int status;
        final Object data;

        Out(int code, String message, Object data, int status) {
            super(message, null, false, false);
            this.code = code;
            this.data = data;
            this.status = status;
        }
    }

    private final Store s;
    private final Map<String, Route> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Random random = new Random();
    String lastCode;

    Api(Store store) {
        s = store;
        auth();
        student();
        courses();
        content();
        mine();
        other();
    }

    void forget() {
        tokens.clear();
        codes.clear();
        lastCode = null;
    }

    // ---- plumbing -------------------------------------------------------------------------------

    private void on(String path, Route r) {
        routes.put(path, r);
    }

    /** A route open to requests without a token. */
    private void pub(String path, Route r) {
        routes.put(path, r);
        open.add(path);
    }

    BackendServer.Reply serve(BackendServer.Req r) throws Exception {
        Route route = routes.get(r.path);
        if (r.auth.startsWith("Bearer ")) {
            String userId = tokens.get(r.auth.substring(7));
            r.user = userId == null ? null : s.byId("users", userId);
            if (r.user == null) {
                return envelope(401, "登录已过期，请重新登录", null, 401);
            }
        }
        if (route == null) {
            String key = r.path.substring(1);
            return s.files.containsKey(key) ? file(key) : envelope(404, "不存在: " + r.path, null, 404);
        }
        if (r.user == null && !open.contains(r.path)) {
            return envelope(401, "请先登录", null, 401);
        }
        try {
            Object result = route.handle(r);
            if (result instanceof Out) {
                throw (Out) result;
            }
            return result instanceof BackendServer.Reply ? (BackendServer.Reply) result
                    : envelope(1000, "操作成功", result, 200);
        } catch (Out o) {
            return envelope(o.code, o.getMessage(), o.data, o.status);
        }
    }

    private static BackendServer.Reply envelope(int code, String message, Object data, int status) {
        return BackendServer.Reply.json(status, obj("code", code, "message", message, "data", data));
    }

    /** A JSON object from name, value pairs. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    private BackendServer.Reply file(String key) {
        return BackendServer.Reply.of(200, s.types.getOrDefault(key, "application/octet-stream"), s.files.get(key));
    }

    private static Out fail(String message) {
        return new Out(1001, message, null, 200);
    }

    private static Out done(String message) {
        return new Out(1000, message, null, 200);
    }

    private static JsonArray array(List<JsonObject> records) {
        JsonArray a = new JsonArray();
        records.forEach(a::add);
        return a;
    }

    private JsonObject need(String coll, Object id) {
        JsonObject rec = s.byId(coll, id);
        if (rec == null) {
            throw fail("记录不存在");
        }
        return rec;
    }

    private JsonObject student(BackendServer.Req r) {
        JsonObject st = s.byId("students", str(r.user, "studentId"));
        if (st == null) {
            throw fail("未绑定学员信息");
        }
        return st;
    }

    private String uid(BackendServer.Req r) {
        return str(r.user, "userId");
    }

    // ---- accounts, login, SMS -------------------------------------------------------------------

    String issue(JsonObject user) {
        // Under OAuth 2, expires_in is the token's lifetime in seconds, but a token issued here is
        // never timed out: it lasts until delToken, forget or the removal of its account.
        String token = UUID.randomUUID().toString();
        tokens.put(token, str(user, "userId"));
        return token;
    }

    private JsonObject byMobile(String mobile) {
        return s.first("users", u -> str(u, "mobile").equals(mobile));
    }

    private BackendServer.Reply login(JsonObject user) {
        // The refresh token is a new random value that is kept nowhere, and oauth/token reads no
        // grant_type, so a refresh request is handled as a password login rather than exchanged as
        // OAuth 2 allows.
        return BackendServer.Reply.json(200, obj("access_token", issue(user), "token_type", "bearer",
                "refresh_token", UUID.randomUUID().toString(), "expires_in", 43199, "scope", "read"));
    }

    private void client(BackendServer.Req r) {
        String basic = r.auth.startsWith("Basic ") ? new String(Base64.getDecoder().decode(r.auth.substring(6)), StandardCharsets.UTF_8) : "";
        if (s.first("clients", c -> (str(c, "clientId") + ":" + str(c, "secret")).equals(basic)) == null) {
            throw new Out(401, "客户端认证失败", null, 401);
        }
    }

    /** Makes and "sends" a code: written to the log and kept for the check. */
    private Object sms(BackendServer.Req r, Boolean registered) {
        String mobile = r.str("mobile");
        if (registered != null && (byMobile(mobile) != null) != registered) {
            throw fail(registered ? "该手机号未注册" : "该手机号已注册");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(mobile, code);
        lastCode = code;
        System.out.println("[stub backend] SMS code for " + mobile + ": " + code);
        return done("验证码已发送");
    }

    private void check(String mobile, String code, boolean consume) {
        if (code.isEmpty() || !code.equals(codes.get(mobile))) {
            throw fail("验证码错误");
        }
        if (consume) {
            codes.remove(mobile);
        }
    }

    private void auth() {
        pub(A + "oauth/token", r -> {
            client(r);
            JsonObject u = byMobile(r.str("username"));
            if (u == null || !str(u, "password").equals(r.str("password"))) {
                throw new Out(400, "用户名或密码错误", null, 400);
            }
            return login(u);
        });
        pub(A + "sms-login", r -> {
            client(r);
            JsonObject u = byMobile(r.str("mobile"));
            if (u == null) {
                throw new Out(400, "该手机号未注册", null, 400);
            }
            check(r.str("mobile"), r.str("mobileCode"), true);
            return login(u);
        });
        pub(A + "sms/send-login-code", r -> sms(r, true));
        pub(A + "sms/send-find-password-code", r -> sms(r, true));
        pub(A + "sms/send-removeaccount-code", r -> sms(r, true));
        pub(A + "sms/send-identity-code", r -> sms(r, null));
        pub(A + "sms/send-register-code", r -> sms(r, false));
        pub(A + "sms/verify-code", r -> {
            check(r.str("mobile"), r.str("code"), false);
            return null;
        });
        pub(A + "is-mobile-exists", r -> byMobile(r.str("mobile")) == null ? "0" : "1");
        pub(A + "register", r -> {
            String mobile = r.str("mobile");
            if (byMobile(mobile) != null) {
                throw fail("该手机号已注册");
            }
            check(mobile, r.str("code"), true);
            s.insert("users", obj("username", mobile, "mobile", mobile, "password", r.str("password")));
            return done("注册成功");
        });
        Route resetPassword = r -> {
            JsonObject u = byMobile(r.str("mobile"));
            if (u == null) {
                throw fail("该手机号未注册");
            }
            check(r.str("mobile"), r.str("code"), true);
            u.addProperty("password", r.str("password"));
            return done("密码修改成功");
        };
        pub(A + "boss/forgetPwd", resetPassword);
        pub(A + "boss/updatePwd", resetPassword);
        on(A + "oapi/update-password", r -> {
            if (!str(r.user, "password").equals(r.str("oldPassword"))) {
                throw fail("原密码错误");
            }
            r.user.addProperty("password", r.str("password"));
            return done("密码修改成功");
        });
        on(A + "oapi/update-mobile", r -> {
            if (byMobile(r.str("mobile")) != null) {
                throw fail("该手机号已注册");
            }
            check(r.str("mobile"), r.str("code"), true);
            r.user.addProperty("mobile", r.str("mobile"));
            return done("手机号修改成功");
        });
        on(A + "oapi/remove-account", r -> {
            check(str(r.user, "mobile"), r.str("code"), true);
            JsonObject st = s.byId("students", str(r.user, "studentId"));
            if (st != null) {
                st.remove("userId");
            }
            s.delete("users", uid(r));
            tokens.values().removeIf(uid(r)::equals);
            return done("账号已注销");
        });
        on(A + "oapi/delToken", r -> {
            tokens.remove(r.auth.substring(7));
            return null;
        });
        on(A + "oapi/user-detail", r -> {
            JsonObject u = r.user.deepCopy();
            u.remove("password");
            return u;
        });
        on(A + "oapi/modify-user", r -> {
            r.p.entrySet().stream().filter(e -> !e.getKey().equals("userId") && !e.getKey().equals("password"))
                    .forEach(e -> r.user.add(e.getKey(), e.getValue()));
            return done("修改成功");
        });
        pub(A + "dept/agentInfo", r -> s.first("agents", a -> str(a, "channelCode").equals(r.str("channelCode"))));
    }

    // ---- student binding, profile and application records --------------------------------------

    private void student() {
        on(B + "user-student/is-bind", r -> s.byId("students", str(r.user, "studentId")) == null ? "0" : "1");
        on(B + "user-student/bind", r -> {
            JsonObject st = r.str("idCard").isEmpty() || r.str("studentName").isEmpty()
                    ? s.first("students", x -> str(x, "creatorUserId").equals(uid(r)) && !x.has("userId"))
                    : s.first("students", x -> str(x, "idCard").equals(r.str("idCard"))
                    && str(x, "studentName").equals(r.str("studentName")));
            if (st == null) {
                throw new Out(2000, "未找到学员信息，是否新建学员并绑定？", null, 200);
            }
            if (st.has("userId") && !str(st, "userId").equals(uid(r))) {
                throw fail("该学员已被其他账号绑定");
            }
            st.addProperty("userId", num(r.user, "userId"));
            st.addProperty("mobile", str(r.user, "mobile"));
            r.user.addProperty("studentId", num(st, "studentId"));
            return done("绑定成功");
        });
        on(B + "student/info", r -> student(r));
        on(B + "student/insert", r -> {
            JsonObject st = dates(r.p.deepCopy());
            st.remove("studentId");
            st.addProperty("creatorUserId", num(r.user, "userId"));
            st.addProperty("isSign", 0);
            s.insert("students", st);
            return done("保存成功");
        });
        on(B + "student/update", r -> {
            if (s.update("students", dates(r.p.deepCopy())) == null) {
                throw fail("学员不存在");
            }
            return done("保存成功");
        });
        on(B + "student/contractSign", r -> {
            JsonObject st = student(r);
            r.p.entrySet().forEach(e -> st.add(e.getKey(), e.getValue()));
            st.addProperty("isSign", 1);
            return done("签署成功");
        });
        on(B + "student/checkInfo", r -> {
            JsonObject st = need("students", r.str("studentId"));
            JsonArray rows = new JsonArray();
            String id = str(st, "studentId");
            check(rows, "基本信息", !str(st, "idCard").isEmpty());
            check(rows, "证件照片", !str(st, "studentPic").isEmpty());
            check(rows, "教育经历", !s.find("educations", x -> str(x, "studentId").equals(id)).isEmpty());
            check(rows, "工作经历", !s.find("works", x -> str(x, "studentId").equals(id)).isEmpty());
            check(rows, "语言能力", !s.find("lans", x -> str(x, "studentId").equals(id)).isEmpty());
            check(rows, "个人声明", !str(st, "declarant").isEmpty());
            boolean complete = true;
            for (JsonElement row : rows) {
                complete &= num(row.getAsJsonObject(), "complete") == 1;
            }
            if (complete) {
                st.addProperty("submitTime", System.currentTimeMillis());
                return done("资料已提交，请等待审核");
            }
            throw new Out(2000, "资料不完整", rows, 200);
        });
        crud(B + "student-work/", "works", "del");
        crud(B + "student-lan/", "lans", "del");
        // The service names each record's language from the ForeignLSort dictionary.
        on(B + "student-lan/list", r -> Store.page(s.filter("lans", r.p).stream().map(this::lanNamed).collect(Collectors.toList()), r.p));
        on(B + "student-lan/info", r -> lanNamed(need("lans", r.str("studentLanId"))));
        crud(B + "student-education/", "educations", "del");
        crud(B + "student-honor/", "honors", "del");
        crud(B + "studentTrainingCert/", "trainingCerts", "delete");
        pub(B + "area/list", r -> {
            if (!r.p.has("parentAreaId")) {
                r.p.addProperty("parentAreaId", "0");
            }
            return Store.page(s.filter("areas", r.p), r.p);
        });
        pub(B + "dict/list", r -> Store.page(s.filter("dicts", r.p), r.p));
    }

    private JsonObject lanNamed(JsonObject lan) {
        JsonObject named = lan.deepCopy();
        JsonObject dict = s.first("dicts", d -> str(d, "dictType").equals("ForeignLSort") && str(d, "key").equals(str(lan, "lanCategory")));
        named.addProperty("lanCategoryName", dict == null ? "" : str(dict, "value"));
        return named;
    }

    private static void check(JsonArray rows, String title, boolean complete) {
        rows.add(obj("title", title, "complete", complete ? 1 : 0, "message", complete ? "已填写" : "未填写"));
    }

    /** statementDate comes as "yyyy年MM月dd日" text and is kept (and answered) as epoch ms. */
    private static JsonObject dates(JsonObject st) throws Exception {
        String date = str(st, "statementDate");
        if (!date.isEmpty() && !date.matches("\\d+")) {
            st.addProperty("statementDate", new SimpleDateFormat("yyyy年MM月dd日").parse(date).getTime());
        }
        return st;
    }

    /** list (filtered, paged) / info / insert / update / delete of one collection. */
    private void crud(String prefix, String coll, String delete) {
        String key = Store.idKey(coll);
        on(prefix + "list", r -> Store.page(s.filter(coll, r.p), r.p));
        on(prefix + "info", r -> need(coll, r.str(key)));
        on(prefix + "insert", r -> {
            JsonObject rec = r.p.deepCopy();
            rec.remove(key);
            s.insert(coll, rec);
            return done("保存成功");
        });
        on(prefix + "update", r -> {
            if (s.update(coll, r.p.deepCopy()) == null) {
                throw fail("记录不存在");
            }
            return done("保存成功");
        });
        on(prefix + delete, r -> {
            if (!s.delete(coll, r.str(key))) {
                throw fail("记录不存在");
            }
            return done("删除成功");
        });
    }

    // ---- courses, videos, progress, homework ----------------------------------------------------

    private List<JsonObject> logs(BackendServer.Req r) {
        return s.find("videoLogs", l -> str(l, "userId").equals(uid(r)));
    }

    private JsonObject course(BackendServer.Req r) {
        JsonObject c = need("courses", r.str("courseId")).deepCopy();
        Set<String> videos = s.find("courseVideos", v -> str(v, "courseId").equals(str(c, "courseId")))
                .stream().map(v -> str(v, "courseVideoId")).collect(Collectors.toSet());
        logs(r).stream().filter(l -> videos.contains(str(l, "courseVideoId")))
                .max((a, b) -> Long.compare(num(a, "lmt"), num(b, "lmt")))
                .ifPresent(l -> c.add("lastWatchInfo", l));
        return c;
    }

    private void courses() {
        on(B + "mycourse/list", r -> Store.page(s.filter("courses", r.p), r.p));
        on(B + "course/info_v1", this::course);
        on(B + "course/info", this::course);
        on(B + "course/setFocus", r -> {
            JsonObject c = need("courses", r.str("courseId"));
            if (num(c, "isFocus") == 0) {
                c.addProperty("isFocus", 1);
                c.addProperty("focus", num(c, "focus") + 1);
            }
            return done("关注成功");
        });
        on(B + "course-video/list_v1", r -> {
            Map<String, JsonObject> logs = logs(r).stream().collect(Collectors.toMap(l -> str(l, "courseVideoId"), l -> l));
            List<JsonObject> videos = s.filter("courseVideos", r.p).stream().map(v -> {
                JsonObject copy = v.deepCopy();
                JsonObject log = logs.get(str(v, "courseVideoId"));
                if (log != null) {
                    for (String k : new String[]{"currentTime", "lastCurrentTime", "viewRatio"}) {
                        copy.add(k, log.get(k));
                    }
                }
                return copy;
            }).collect(Collectors.toList());
            return Store.page(videos, r.p);
        });
        on(B + "course-video-log/list", r -> {
            List<String> ids = Arrays.asList(r.str("courseVideoIds").split(","));
            return array(logs(r).stream().filter(l -> ids.contains(str(l, "courseVideoId"))).collect(Collectors.toList()));
        });
        on(B + "course-video-log/insert", r -> {
            JsonObject video = need("courseVideos", r.str("courseVideoId"));
            JsonObject log = logs(r).stream().filter(l -> str(l, "courseVideoId").equals(r.str("courseVideoId")))
                    .findFirst().orElse(null);
            if (log == null) {
                log = s.insert("videoLogs", obj("userId", num(r.user, "userId"),
                        "courseVideoId", num(video, "courseVideoId"), "courseId", num(video, "courseId")));
            }
            long current = num(r.p, "currentTime");
            long total = num(r.p, "totalTime");
            log.addProperty("lastCurrentTime", current);
            log.addProperty("currentTime", current);
            log.addProperty("totalTime", total);
            log.addProperty("viewRatio", Math.max(log.has("viewRatio") ? log.get("viewRatio").getAsDouble() : 0,
                    total > 0 ? Math.min(1.0, (double) current / total) : 0));
            log.addProperty("watchTime", num(log, "watchTime") + num(r.p, "watchTime"));
            log.addProperty("lmt", System.currentTimeMillis());
            return null;
        });
        on(B + "courseVideoOperateLog/insert", r -> {
            JsonObject log = r.p.deepCopy();
            log.addProperty("userId", num(r.user, "userId"));
            s.insert("operateLogs", log);
            return null;
        });
        on(B + "course-video-log/study-log", r -> {
            Map<String, Long> days = new TreeMap<>();
            logs(r).forEach(l -> days.merge(day(num(l, "lmt")), num(l, "watchTime"), Long::sum));
            JsonArray list = new JsonArray();
            days.forEach((d, t) -> list.add(obj("stateDate", d, "watchTime", t)));
            return obj("learnDays", days.size(), "dateList", list);
        });
        on(B + "homework/mylist", r -> {
            List<JsonObject> list = s.filter("homeworks", r.p).stream().map(h -> {
                JsonObject copy = h.deepCopy();
                JsonObject answer = s.first("answers", a -> str(a, "userId").equals(uid(r))
                        && str(a, "homeworkId").equals(str(h, "homeworkId")));
                copy.addProperty("answerState", answer == null ? 0 : 1);
                if (answer != null) {
                    copy.add("answerId", answer.get("answerId"));
                    copy.addProperty("score", str(answer, "score"));
                }
                return copy;
            }).collect(Collectors.toList());
            return Store.page(list, r.p);
        });
        on(B + "homework/info", r -> need("homeworks", r.str("homeworkId")));
        on(B + "homeworkanswer/info", r -> need("answers", r.str("homeworkAnswerId")));
        on(B + "homeworkanswer/insert", r -> {
            need("homeworks", r.str("homeworkId"));
            JsonObject answer = r.p.deepCopy();
            answer.remove("answerId");
            answer.addProperty("userId", num(r.user, "userId"));
            s.insert("answers", answer);
            return done("提交成功");
        });
        on(B + "homeworkanswer/update", r -> {
            JsonObject answer = need("answers", r.str("answerId"));
            r.p.entrySet().forEach(e -> answer.add(e.getKey(), e.getValue()));
            return done("修改成功");
        });
        on(B + "homeworkanswer/del", r -> {
            s.delete("answers", r.str("answerId"));
            return done("删除成功");
        });
    }

    private static String day(long millis) {
        return LocalDate.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault()).toString();
    }

    // ---- news, lectures, comments, trials, home, ads --------------------------------------------

    private JsonObject comment(JsonObject c, BackendServer.Req r) {
        JsonObject copy = c.deepCopy();
        JsonArray diggers = c.has("diggUserIds") ? c.getAsJsonArray("diggUserIds") : new JsonArray();
        copy.remove("diggUserIds");
        copy.addProperty("isDigg", r.user != null && diggers.toString().contains("\"" + uid(r) + "\"") ? 1 : 0);
        return copy;
    }

    private void content() {
        pub(B + "cms/list", r -> Store.page(s.filter("cms", r.p), r.p));
        pub(B + "cms/info", r -> {
            JsonObject c = need("cms", r.str("cmsId"));
            c.addProperty("clicks", num(c, "clicks") + 1);
            return c;
        });
        pub(B + "videoLecture/list", r -> Store.page(s.filter("lectures", r.p), r.p));
        pub(B + "videoLecture/info", r -> {
            JsonObject l = need("lectures", r.str("lectureId"));
            l.addProperty("views", num(l, "views") + 1);
            return l;
        });
        pub(B + "videoLectureComment/commentList", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject c : s.find("comments", c -> str(c, "lectureId").equals(r.str("lectureId")) && num(c, "parentId") == 0)) {
                JsonObject top = comment(c, r);
                JsonArray replies = new JsonArray();
                s.find("comments", x -> str(x, "parentId").equals(str(c, "commentId"))).forEach(x -> replies.add(comment(x, r)));
                top.add("replyList", replies);
                list.add(top);
            }
            return list;
        });
        on(B + "videoLectureComment/digg", r -> {
            JsonObject c = need("comments", r.str("commentId"));
            JsonArray diggers = c.has("diggUserIds") ? c.getAsJsonArray("diggUserIds") : new JsonArray();
            if (!diggers.toString().contains("\"" + uid(r) + "\"")) {
                diggers.add(uid(r));
                c.add("diggUserIds", diggers);
                c.addProperty("diggs", num(c, "diggs") + 1);
            }
            return done("点赞成功");
        });
        on(B + "videoLectureComment/delete", r -> {
            need("comments", r.str("commentId"));
            s.all("comments").removeIf(c -> str(c, "commentId").equals(r.str("commentId"))
                    || str(c, "parentId").equals(r.str("commentId")));
            return done("删除成功");
        });
        on(B + "videoLectureComment/review", r -> {
            need("lectures", r.str("lectureId"));
            if (r.str("content").trim().isEmpty()) {
                throw fail("评论内容不能为空");
            }
            JsonObject st = s.byId("students", str(r.user, "studentId"));
            JsonObject c = obj("lectureId", num(r.p, "lectureId"), "parentId", num(r.p, "parentId"), "userId", uid(r),
                    "studentName", st != null ? str(st, "studentName") : str(r.user, "username"),
                    "headPic", str(r.user, "headPic"), "content", r.str("content"), "diggs", 0);
            JsonObject replyTo = s.byId("users", r.str("replyUserId"));
            if (replyTo != null) {
                JsonObject rs = s.byId("students", str(replyTo, "studentId"));
                c.addProperty("replyUserId", str(replyTo, "userId"));
                c.addProperty("replyStudentName", rs != null ? str(rs, "studentName") : str(replyTo, "username"));
            }
            s.insert("comments", c);
            return done("发表成功");
        });
        pub(B + "videoOnlineTrial/list", r -> Store.page(s.filter("trials", r.p), r.p));
        pub(B + "videoOnlineTrial/info", r -> need("trials", r.str("trialId")));
        pub(B + "video-online/videolist", r -> Store.page(s.filter("trialVideos", r.p), r.p));
        pub(B + "searchWord/wordList", r -> array(s.all("searchWords")));
        pub(B + "ad/getAdList", r -> array(s.all("ads")));
        pub(B + "ad/addClicks", r -> {
            JsonObject ad = s.byId("ads", r.str("adId"));
            if (ad != null) {
                ad.addProperty("clicks", num(ad, "clicks") + 1);
            }
            return null;
        });
        pub(B + "festivalInfo/ad", r -> s.all("festivalAds").stream().findFirst().orElse(null));
        pub(B + "festivalInfo/now", r -> s.all("festivals").stream().findFirst().orElse(null));
        pub("/api/front/index/banners", r -> array(s.all("shopBanners")));
        pub(B + "app/index/info", r -> {
            JsonObject home = new JsonObject();
            home.add("news", array(s.filter("cms", obj("cmsCategory", "1")).stream().limit(3).collect(Collectors.toList())));
            home.add("bbsVideos", array(s.all("bbsVideos")));
            home.add("groupAds", array(s.all("groupAds")));
            home.add("videoOnlines", array(s.find("courses", c -> num(c, "courseSource") == 1)));
            home.add("videoAudition", array(s.all("trialVideos").stream().limit(4).collect(Collectors.toList())));
            List<JsonObject> learning = r.user == null ? List.of() : studied(r, 0);
            List<JsonObject> week = r.user == null ? List.of() : studied(r, System.currentTimeMillis() - 7 * 86_400_000L);
            home.add("learningCourses", array(learning));
            home.addProperty("learningCourseCount", learning.size());
            home.add("weekLatelyCourses", array(week));
            home.addProperty("weekLatelyCourseCount", week.size());
            home.addProperty("finishCourseCount", learning.stream().filter(c -> num(c, "cert") == 1).count());
            return home;
        });
    }

    /** The courses the user watched a video of since the given time. */
    private List<JsonObject> studied(BackendServer.Req r, long since) {
        Set<String> ids = logs(r).stream().filter(l -> num(l, "lmt") >= since).map(l -> str(l, "courseId")).collect(Collectors.toSet());
        return s.find("courses", c -> ids.contains(str(c, "courseId")));
    }

    // ---- sign-in, attendance, learning data, classes, notices -----------------------------------

    private JsonObject attendance(BackendServer.Req r, String planId) {
        need("coursePlans", planId);
        JsonObject a = s.first("attendance", x -> str(x, "userId").equals(uid(r)) && str(x, "coursePlanId").equals(planId));
        if (a == null) {
            a = s.insert("attendance", obj("userId", num(r.user, "userId"), "coursePlanId", Long.parseLong(planId)));
        }
        return a;
    }

    private void mine() {
        on(B + "sign/info", r -> {
            List<JsonObject> signs = s.find("signs", x -> str(x, "userId").equals(uid(r)));
            return obj("num", signs.size(),
                    "status", signs.stream().anyMatch(x -> day(num(x, "createTime")).equals(day(System.currentTimeMillis()))) ? 1 : 0);
        });
        on(B + "sign/signin", r -> {
            if (s.first("signs", x -> str(x, "userId").equals(uid(r)) && day(num(x, "createTime")).equals(day(System.currentTimeMillis()))) != null) {
                throw fail("今天已经签到过了");
            }
            s.insert("signs", obj("userId", num(r.user, "userId")));
            return done("签到成功");
        });
        on(B + "course-plan/list", r -> Store.page(s.filter("coursePlans", r.p).stream().map(p -> {
            JsonObject copy = p.deepCopy();
            JsonObject a = s.first("attendance", x -> str(x, "userId").equals(uid(r)) && str(x, "coursePlanId").equals(str(p, "coursePlanId")));
            for (String k : new String[]{"isFirstSign", "isLastSign", "isLeave"}) {
                copy.addProperty(k, num(a, k));
            }
            return copy;
        }).collect(Collectors.toList()), r.p));
        on(B + "sign/sign-first", r -> {
            attendance(r, r.str("coursePlanId")).addProperty("isFirstSign", 1);
            return done("签到成功");
        });
        on(B + "sign/sign-last", r -> {
            attendance(r, r.str("coursePlanId")).addProperty("isLastSign", 1);
            return done("签退成功");
        });
        on(B + "leave/ask", r -> {
            JsonObject a = attendance(r, r.str("coursePlanId"));
            a.addProperty("isLeave", 1);
            a.addProperty("reason", r.str("reason"));
            return done("请假成功");
        });
        on(B + "app/achievement/info", r -> {
            return obj("certNum", s.find("courses", c -> num(c, "cert") == 1).size(),
                    "totalLearnTime", logs(r).stream().mapToLong(l -> num(l, "watchTime")).sum());
        });
        on(B + "app/learn/info", r -> {
            return obj("videoNoteCount", s.find("notes", n -> str(n, "userId").equals(uid(r))).size(),
                    "learnCourseNum", logs(r).stream().map(l -> str(l, "courseId")).distinct().count(),
                    "learnVideoNum", logs(r).size(),
                    "learnDays", logs(r).stream().map(l -> day(num(l, "lmt"))).distinct().count());
        });
        on(B + "app/getWeekLatelyCourses", r -> {
            List<JsonObject> week = studied(r, System.currentTimeMillis() - 7 * 86_400_000L);
            return obj("weekLatelyCourseCount", week.size(), "weekLatelyCourses", array(week));
        });
        on(B + "app/learnPath", r -> array(s.find("courses", c -> num(c, "courseSource") == 0)));
        on(B + "app/learnPathCInfo", r -> {
            JsonArray list = new JsonArray();
            for (String id : r.str("courseIds").split(",")) {
                JsonObject c = need("courses", id);
                JsonObject answer = s.first("answers", a -> str(a, "userId").equals(uid(r))
                        && str(s.byId("homeworks", str(a, "homeworkId")), "courseId").equals(id));
                list.add(obj("courseId", num(c, "courseId"), "courseName", str(c, "courseName"),
                        "begin_month", str(c, "begin_month"), "score", str(c, "score"),
                        "hasHomeWork", answer == null ? "0" : "1", "hwscore", str(answer, "score")));
            }
            return list;
        });
        on(B + "app/cert/list", r -> Store.page(s.find("courses", c -> num(c, "cert") == 1), r.p));
        on(B + "app/learnSituation/timeData", r -> s.first("learnSituations", x -> str(x, "studentId").equals(str(student(r), "studentId"))));
        for (String kind : new String[]{"watchTime", "learnDays", "watchLiveTimes", "finishNum"}) {
            on(B + "app/" + kind + "Aanalysis", r -> array(s.find("learnAnalysis", a -> str(a, "kind").equals(kind)
                    && str(a, "period").equals(r.str("period")) && str(a, "studentId").equals(str(student(r), "studentId")))));
        }
        on(B + "app/learnReport/getSemester", r -> array(reports(r)));
        on(B + "app/learnReport", r -> {
            JsonObject report = reports(r).stream().filter(x -> str(x, "halfYear").equals(r.str("semester")))
                    .findFirst().orElseThrow(() -> fail("该学期暂无学习报告"));
            JsonArray ranks = new JsonArray();
            reports(r).forEach(x -> ranks.add(obj("halfYear", x.get("halfYear"), "classRank", x.get("classRank"))));
            return obj("studentEvaluate", report.get("studentEvaluate"), "totalClassStuNum", report.get("totalClassStuNum"),
                    "ranksList", ranks);
        });
        for (String[] kind : new String[][]{{"classes/list", "classes"}, {"major/list", "majors"}, {"school/list", "schools"}}) {
            on(B + kind[0], r -> {
                List<JsonObject> list = s.find(kind[1], x -> str(x, "studentId").equals(str(student(r), "studentId")));
                if (list.isEmpty()) {
                    throw new Out(2001, "您还没有加入班级", null, 200);
                }
                return Store.page(list, r.p);
            });
        }
        on(B + "class-student/setDefault", r -> {
            need("classes", r.str("classId"));
            s.find("classes", x -> str(x, "studentId").equals(r.str("studentId")))
                    .forEach(x -> x.addProperty("isDefault", str(x, "classId").equals(r.str("classId")) ? 1 : 0));
            return done("设置成功");
        });
        on(B + "notice/mylist", r -> Store.page(s.find("notices", n -> str(n, "userId").equals(uid(r))), r.p));
        on(B + "notice/info", r -> need("notices", r.str("noticeId")));
        on(B + "notice/read", r -> {
            need("notices", r.str("noticeId")).addProperty("isRead", 1);
            return null;
        });
        on(B + "notice/delete", r -> {
            s.delete("notices", r.str("noticeId"));
            return done("删除成功");
        });
        on(B + "notice/getUnReadNumber", r -> String.valueOf(
                s.find("notices", n -> str(n, "userId").equals(uid(r)) && num(n, "isRead") == 0).size()));
    }

    private List<JsonObject> reports(BackendServer.Req r) {
        String id = str(student(r), "studentId");
        return s.find("learnReports", x -> str(x, "studentId").equals(id));
    }

    // ---- version, uploads, files, logs ----------------------------------------------------------

    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private String store(String filename, byte[] bytes) {
        String name = filename.replaceAll("[^A-Za-z0-9._-]", "_");
        String key = "upload/" + (s.files.size() + 1) + "_" + name;
        String lower = name.toLowerCase();
        s.putFile(key, lower.endsWith(".png") ? "image/png" : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg"
                : lower.endsWith(".pdf") ? "application/pdf" : "application/octet-stream", bytes);
        return key;
    }

    private void other() {
        pub(B + "app/versionverify", r -> {
            JsonObject v = s.first("versions", x -> str(x, "appOs").equals(r.str("appOs")));
            if (v != null && compare(str(v, "upGradeVersion"), r.str("version")) > 0) {
                return v;
            }
            JsonObject none = new JsonObject();
            none.addProperty("remindType", "0");
            none.addProperty("upGradeVersion", str(v, "upGradeVersion"));
            return none;
        });
        pub("/upload", r -> {
            if (r.files.isEmpty()) {
                throw fail("没有收到文件");
            }
            return store((String) r.files.get(0)[1], (byte[]) r.files.get(0)[2]);
        });
        pub("/upload-many", r -> {
            if (r.files.isEmpty()) {
                throw fail("没有收到文件");
            }
            JsonArray keys = new JsonArray();
            r.files.forEach(f -> keys.add(store((String) f[1], (byte[]) f[2])));
            return keys;
        });
        pub("/haip-file/download", r -> s.files.containsKey(r.str("fileUrl")) ? file(r.str("fileUrl"))
                : envelope(404, "文件不存在", null, 404));
        on(B + "userLoginLog/insert", r -> log("loginLogs", r));
        pub("/platform/exceptionInfo/save", r -> log("exceptions", r));
        pub("/custom/dynamic/v1/crm/dynamicSave", r -> log("crmEvents", r));
    }

    private Object log(String coll, BackendServer.Req r) {
        JsonObject rec = r.p.deepCopy();
        if (r.user != null) {
            rec.addProperty("userId", num(r.user, "userId"));
        }
        s.insert(coll, rec);
        return null;
    }
}
