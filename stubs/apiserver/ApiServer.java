/*
 * Stand-in for the app's API server: a small in-memory HTTP server on localhost for tests. It
 * keeps members, SMS codes, tokens and uploaded files in memory and reads its seed data from
 * stubs/apiserver/seed.json. Paths are added to the route tables in the constructor.
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

public final class ApiServer {

    /** Answers one request; throw {@link #fail} for wrong input. */
    interface Handler {
        Reply handle(Request r) throws Exception;
    }

    /** A finished answer: HTTP status, content type and body. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** Wrong input: becomes an envelope with this code and message. */
    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final class Member {
        final int id;
        final String mobile;
        final String inviteCode;
        final Integer invitedBy;
        final int groupType;
        final String licenseUrl;
        final String epName;
        String memberName;
        String token;
        int vipType;
        String vipEndTime;
        String logo;
        String realName;
        String phone;
        int sex;

        Member(int id, String mobile, String inviteCode, Integer invitedBy, int groupType,
               String licenseUrl, String memberName, String epName) {
            this.id = id;
            this.mobile = mobile;
            this.inviteCode = inviteCode;
            this.invitedBy = invitedBy;
            this.groupType = groupType;
            this.licenseUrl = licenseUrl;
            this.memberName = memberName;
            this.epName = epName;
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final String MOBILE = "0?(13|14|15|17|18|19)[0-9]{9}";

    /** Exact path -> handler. */
    final Map<String, Handler> routes = new HashMap<>();
    /** Path prefix -> handler; the longest matching prefix wins. */
    final Map<String, Handler> prefixes = new HashMap<>();
    /**
     * Paths whose data is an object: their errors carry no data. Elsewhere an error's data is its
     * message, which some screens show.
     */
    final Set<String> objectPaths = new HashSet<>();
    /** The parsed seed file; later paths read their own top-level keys from it. */
    final JsonObject seed;

    private final Map<String, Member> membersByMobile = new LinkedHashMap<>();
    private final Map<String, Member> membersByToken = new HashMap<>();
    private final Map<String, String> pendingCodes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, Request.Upload> uploads = new HashMap<>();
    /** Follows (action 1), collects (2) and likes (3), as "memberId/action/spuType/spuId". */
    private final Set<String> actions = new HashSet<>();
    /** Feedback sent, as "memberId: content". */
    private final List<String> feedback = new ArrayList<>();
    /** Each member's consultations (lawyer, consultType, serviceStatus 1 ongoing, 2 ended). */
    private final Map<Integer, JsonArray> consults = new HashMap<>();
    /** Each member's bill: promotion rewards (capitalType 1) and withdrawals (2, negative). */
    private final Map<Integer, JsonArray> bills = new HashMap<>();
    /** The share of an invited member's paid order that the inviter earns. */
    static final double REWARD = 0.1;
    /**
     * Orders: id, orderNo, orderType (4 course), commodityId, commodityName, totalAmount,
     * payAmount, status (0 unpaid, paid otherwise), memberId, createTime.
     */
    final List<Map<String, Object>> orders = new ArrayList<>();
    /** Comments on a subject (subjectId, subjectType: 2 course), oldest first. */
    private final List<JsonObject> comments = new ArrayList<>();
    /** Entrusted cases: the form's fields and the member's id. */
    private final List<Map<String, String>> cases = new ArrayList<>();
    private final Random random = new Random();
    private final HttpServer server;

    private ApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // Image and file addresses in the seed start with {server}: this server's own address.
        seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/apiserver/seed.json")),
                StandardCharsets.UTF_8).replace("{server}", getUrl())).getAsJsonObject();
        routes.put("ums/member/send", this::sendCode);
        routes.put("ums/member/login", this::login);
        objectPaths.add("ums/member/login");
        routes.put("ums/member/register", this::register);
        prefixes.put("adapter/oss/upload/", this::upload);
        prefixes.put("files/", this::file);
        prefixes.put("images/", this::image);
        prefixes.put("ums/member/get/", this::memberInfo);
        routes.put("pms/questions/getQuestionsDynamic", this::questionsDynamic);
        routes.put("sms/homeAdv/getAdvList", r -> ok("成功", pageOf(seed.getAsJsonArray("banners"), r, 10)));
        prefixes.put("sms/homeFunction/getFunctionList/", this::functions);
        routes.put("pms/lawyerVido/getCourseList", this::courses);
        routes.put("pms/lawyer/getLawList", this::lawyerList);

        routes.put("ums/memberCollect/likeAttentionCollect", this::likeAttentionCollect);
        routes.put("ums/memberCollect/getMyCollect", this::myCollect);

        routes.put("geocoding/v3/", this::geocode);
        routes.put("ums/member/update", this::updateMember);
        routes.put("ums/member/updateMember", this::updateInfo);
        routes.put("sms/feedback/save", this::feedback);
        routes.put("pms/myCounsel/list", this::myConsults);
        routes.put("oms/capitalBill/getPromotion", this::promotion);
        routes.put("ums/member/getTeamByMemberId", this::team);
        routes.put("oms/capitalBill/getMyBillDetail", this::bills);
        routes.put("oms/capitalBill/withDraw", this::withdraw);
        prefixes.put("pms/category/getCateList/", this::types);
        routes.put("pms/lawyerBook/getBook", this::docs);
        prefixes.put("pms/lawyerBook/getContractDetail/", this::docDetail);
        prefixes.put("books/", this::bookFile);
        prefixes.put("pms/lawyerVido/getCourseDetail/", this::courseDetail);
        routes.put("pms/evaluate/getEvaluateList", r -> r.field("subjectType").equals("1") ? evaluations(r) : courseComments(r));
        routes.put("pms/evaluate/save", this::saveComment);
        routes.put("oms/order/getMyBuyVido", this::myCourses);
        seed.getAsJsonArray("courseComments").forEach(c -> comments.add(c.getAsJsonObject()));
        prefixes.put("pms/lawyer/getLawyerDetail/", this::lawyerDetail);
        prefixes.put("pms/lawyer/get/", this::lawyerProfile);
        routes.put("pms/serviceType/getListByLawyer", r -> ok("成功", ofLawyer("lawyerServices", r.field("lawyerId"))));
        routes.put("pms/lawyerVido/getLawyerVidos", r -> ok("成功", pageOf(listed("lawyerWorks", "courses", "vidoId", r), r, 2).get("records")));
        routes.put("pms/lawyerBook/getLawyerBook", this::lawyerBooks);
        routes.put("pms/lawyerCase/getLawyerCase", r -> ok("成功", pageOf(ofLawyer("lawyerCases", r.field("id")), r, 3).get("records")));
        routes.put("pms/lawerCorpus/save", this::saveCase);

        server.createContext("/", this::serve);
        server.start();
    }

    public static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("API stand-in could not start", e);
        }
    }

    public String getUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    /** The last SMS code made for this number, or null. */
    public synchronized String smsCode(String mobile) {
        return lastCodes.get(mobile);
    }

    /** The cases entrusted so far. */
    public synchronized List<Map<String, String>> cases() {
        return new ArrayList<>(cases);
    }

    // ---- dispatch and answers ----

    private synchronized void serve(HttpExchange ex) throws IOException {
        Reply reply;
        Request r = null;
        try {
            r = new Request(ex);
            Handler h = routes.get(r.path);
            if (h == null) {
                String best = "";
                for (String p : prefixes.keySet()) {
                    best = r.path.startsWith(p) && p.length() > best.length() ? p : best;
                }
                h = prefixes.get(best);
            }
            if (h == null && r.method.equals("GET")) {
                h = this::document;
            }
            if (h == null) {
                reply = error(404, 404, "接口不存在：" + r.path);
            } else {
                reply = h.handle(r);
            }
        } catch (ApiError e) {
            reply = envelope(200, e.code, e.getMessage(), objectPaths.contains(r.path) ? null : e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            reply = error(500, 500, "服务器内部错误：" + e);
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    static Reply ok(String message, Object data) {
        return envelope(200, 200, message, data);
    }

    static Reply raw(int status, String type, byte[] body) {
        return new Reply(status, type, body);
    }

    static ApiError fail(int code, String message) {
        return new ApiError(code, message);
    }

    static void check(boolean good, int code, String message) {
        if (!good) {
            throw fail(code, message);
        }
    }

    private static Reply error(int status, int code, String message) {
        return envelope(status, code, message, message);
    }

    private static Reply envelope(int status, int code, String message, Object data) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("code", code);
        e.put("message", message);
        e.put("data", data);
        return raw(status, "application/json; charset=utf-8", GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
    }

    // ---- paths ----

    private Reply sendCode(Request r) {
        String mobile = r.field("mobile");
        String sendType = r.field("sendType");
        check(mobile.matches(MOBILE), 400, "手机号码格式不正确");
        check(sendType.equals("0") || sendType.equals("1"), 400, "发送类型不正确");
        if (sendType.equals("1")) {
            check(membersByMobile.containsKey(mobile), 400, "该手机号未注册");
        } else {
            check(!membersByMobile.containsKey(mobile), 400, "该手机号已注册");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        pendingCodes.put(mobile, code);
        lastCodes.put(mobile, code);
        System.out.println("[api stand-in] SMS code for " + mobile + ": " + code);
        return ok("发送成功", null);
    }

    private void checkCode(Request r) {
        String stored = pendingCodes.get(r.field("mobile"));
        check(stored != null && stored.equals(r.field("valdateCode")), 400, "验证码错误");
    }

    private Reply login(Request r) {
        String mobile = r.field("mobile");
        checkCode(r);
        Member m = membersByMobile.get(mobile);
        check(m != null, 400, "该手机号未注册");
        pendingCodes.remove(mobile);
        membersByToken.remove(m.token);
        m.token = UUID.randomUUID().toString().replace("-", "");
        membersByToken.put(m.token, m);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", m.token);
        data.put("memberId", m.id);
        data.put("inviteCode", m.inviteCode);
        data.put("huanxinId", "m" + m.id);
        return ok("登录成功", data);
    }

    private Reply register(Request r) {
        String mobile = r.field("mobile");
        checkCode(r);
        check(!membersByMobile.containsKey(mobile), 400, "该手机号已注册");
        Member inviter = null;
        if (!r.field("inviteCode").isEmpty()) {
            for (Member m : membersByMobile.values()) {
                if (m.inviteCode.equalsIgnoreCase(r.field("inviteCode"))) {
                    inviter = m;
                }
            }
            check(inviter != null, 400, "邀请码不存在");
        }
        String groupType = r.field("groupType").isEmpty() ? "0" : r.field("groupType");
        check(groupType.equals("0") || groupType.equals("1"), 400, "用户类型不正确");
        if (groupType.equals("1")) {
            check(!r.field("licenseUrl").isEmpty(), 400, "请上传营业执照");
            check(!r.field("memberName").isEmpty(), 400, "请填写联系人姓名");
            check(!r.field("epName").isEmpty(), 400, "请填写企业名称");
        }
        pendingCodes.remove(mobile);
        Member m = new Member(membersByMobile.size() + 1, mobile, newInviteCode(),
                inviter == null ? null : inviter.id, Integer.parseInt(groupType),
                r.field("licenseUrl"), r.field("memberName"), r.field("epName"));
        membersByMobile.put(mobile, m);
        return ok("注册成功", String.valueOf(m.id));
    }

    private String newInviteCode() {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder s = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                s.append(chars.charAt(random.nextInt(chars.length())));
            }
            boolean taken = false;
            for (Member m : membersByMobile.values()) {
                taken |= m.inviteCode.contentEquals(s);
            }
            if (!taken) {
                return s.toString();
            }
        }
    }

    private Reply upload(Request r) {
        Request.Upload f = r.files.get("file");
        check(f != null, 400, "请选择要上传的文件");
        String typeId = r.path.substring("adapter/oss/upload/".length());
        int dot = f.fileName.lastIndexOf('.');
        String ext = dot >= 0 && f.fileName.substring(dot).matches("\\.[A-Za-z0-9]{1,8}") ? f.fileName.substring(dot) : "";
        String name = (typeId.matches("[0-9]+") ? typeId : "0") + "-" + (uploads.size() + 1) + ext;
        uploads.put(name, f);
        return ok("上传成功", getUrl() + "files/" + name);
    }

    private Reply file(Request r) {
        String name = r.path.substring("files/".length());
        Request.Upload f = uploads.get(name);
        if (f == null) {
            return raw(404, "text/plain; charset=utf-8", ("文件不存在：" + name).getBytes(StandardCharsets.UTF_8));
        }
        String type = URLConnection.guessContentTypeFromName(name);
        return raw(200, type == null ? "application/octet-stream" : type, f.bytes);
    }

    private Reply document(Request r) {
        JsonObject docs = seed.getAsJsonObject("documents");
        if (docs == null || !docs.has(r.path)) {
            return error(404, 404, "接口不存在：" + r.path);
        }
        return raw(200, "text/plain; charset=utf-8", docs.get(r.path).getAsString().getBytes(StandardCharsets.UTF_8));
    }

    /** The member whose token the request carries; 401 when there is none. */
    private Member member(Request r) {
        Member m = membersByToken.get(r.header("authToken"));
        check(m != null, 401, "请先登录");
        return m;
    }

    /** One page of the items ("page" from 1, "size" or the default): current, size, total, pages, records. */
    static JsonObject pageOf(JsonArray items, Request r, int defaultSize) {
        int page = r.field("page").isEmpty() ? 1 : Integer.parseInt(r.field("page"));
        int size = r.field("size").isEmpty() ? defaultSize : Integer.parseInt(r.field("size"));
        check(page >= 1 && size >= 1, 400, "分页参数不正确");
        JsonArray records = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(items.size(), page * size); i++) {
            records.add(items.get(i));
        }
        JsonObject o = new JsonObject();
        o.addProperty("current", page);
        o.addProperty("size", size);
        o.addProperty("total", items.size());
        o.addProperty("pages", (items.size() + size - 1) / size);
        o.add("records", records);
        return o;
    }

    /** A plain picture of one colour, named by it: images/5B83F7.png. */
    private Reply image(Request r) throws IOException {
        String name = r.path.substring("images/".length());
        check(name.matches("[0-9A-Fa-f]{6}\\.png"), 404, "图片不存在：" + name);
        BufferedImage picture = new BufferedImage(360, 180, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = picture.createGraphics();
        g.setColor(new Color(Integer.parseInt(name.substring(0, 6), 16)));
        g.fillRect(0, 0, 360, 180);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", out);
        return raw(200, "image/png", out.toByteArray());
    }

    /** A member's profile and membership; only the member may read it. */
    private Reply memberInfo(Request r) {
        Member m = member(r);
        check(r.path.equals("ums/member/get/" + m.id), 403, "无权查看该用户");
        boolean vip = m.vipEndTime != null && m.vipEndTime.compareTo(LocalDate.now().toString()) >= 0;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("isVip", vip ? 1 : 0);
        data.put("vipType", vip ? m.vipType : 0);
        data.put("vipEndTime", m.vipEndTime);
        data.put("groupType", m.groupType);
        data.put("logo", m.logo);
        data.put("memberName", m.memberName.isEmpty() ? "用户" + m.mobile.substring(m.mobile.length() - 4) : m.memberName);
        data.put("realName", m.realName);
        data.put("mobile", m.phone == null ? m.mobile : m.phone);
        return ok("成功", data);
    }

    /** The newest questions, as notices of the home and Q&A tickers. */
    private Reply questionsDynamic(Request r) {
        JsonArray questions = seed.getAsJsonArray("questions");
        JsonArray notices = new JsonArray();
        for (int i = questions.size() - 1; i >= 0 && notices.size() < 5; i--) {
            JsonObject notice = new JsonObject();
            notice.addProperty("content", "网友提问：" + questions.get(i).getAsJsonObject().get("quizTitle").getAsString());
            notices.add(notice);
        }
        return ok("成功", notices);
    }

    /** The service grid of one place of the app ("1" is the home page). */
    private Reply functions(Request r) {
        JsonElement grid = seed.getAsJsonObject("functions").get(r.path.substring("sms/homeFunction/getFunctionList/".length()));
        check(grid != null, 404, "功能区不存在");
        return ok("成功", grid);
    }

    /**
     * Turns a follow, collect or like of an item on or off (spuType 1 lawyer, 2 course, 3 document,
     * 4 answer, 5 reply); userAction tells the new state.
     */
    private Reply likeAttentionCollect(Request r) {
        Member m = member(r);
        check(r.field("actionType").matches("[123]") && r.field("spuType").matches("[1-5]")
                && r.field("spuId").matches("[0-9]+"), 400, "参数不正确");
        String key = m.id + "/" + r.field("actionType") + "/" + r.field("spuType") + "/" + r.field("spuId");
        boolean on = actions.add(key) || !actions.remove(key);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userAction", on ? 1 : 0);
        return ok(on ? "操作成功" : "已取消", data);
    }

    /** Whether the member has this action on the item. */
    boolean acted(Member m, int action, int spuType, int spuId) {
        return m != null && actions.contains(m.id + "/" + action + "/" + spuType + "/" + spuId);
    }

    /** How many members have this action on the item. */
    int actionCount(int action, int spuType, int spuId) {
        String suffix = "/" + action + "/" + spuType + "/" + spuId;
        return (int) actions.stream().filter(a -> a.endsWith(suffix) && a.indexOf('/') == a.length() - suffix.length()).count();
    }

    /** The member's followed lawyers (spuType 1), collected courses (2) or documents (3), a page. */
    private Reply myCollect(Request r) {
        Member m = member(r);
        check(r.field("spuType").matches("[123]"), 400, "收藏类型不正确");
        int spuType = Integer.parseInt(r.field("spuType"));
        JsonArray items = seed.getAsJsonArray(spuType == 1 ? "lawyers" : spuType == 2 ? "courses" : "docs");
        String id = spuType == 1 ? "id" : spuType == 2 ? "vidoId" : "bookId";
        JsonArray mine = new JsonArray();
        for (JsonElement item : items == null ? new JsonArray() : items) {
            if (acted(m, spuType == 1 ? 1 : 2, spuType, item.getAsJsonObject().get(id).getAsInt())) {
                mine.add(item);
            }
        }
        return ok("成功", pageOf(mine, r, 10).get("records"));
    }

    /** The map server's geocoding of an address of the seed: status 0 and its point, else status 1. */
    private Reply geocode(Request r) {
        JsonElement point = seed.getAsJsonObject("geocoding").get(r.field("address"));
        JsonObject answer = new JsonObject();
        answer.addProperty("status", point == null ? 1 : 0);
        if (point == null) {
            answer.addProperty("msg", "无相关结果");
        } else {
            JsonObject result = new JsonObject();
            result.add("location", point);
            answer.add("result", result);
        }
        return raw(200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    /** Changes the member's avatar (logo) or nickname (memberName). */
    private Reply updateMember(Request r) {
        Member m = member(r);
        check(r.fields.containsKey("logo") || r.fields.containsKey("memberName"), 400, "没有要修改的内容");
        if (r.fields.containsKey("logo")) {
            check(!r.field("logo").isEmpty(), 400, "头像不正确");
            m.logo = r.field("logo");
        }
        if (r.fields.containsKey("memberName")) {
            check(!r.field("memberName").trim().isEmpty(), 400, "请输入昵称");
            m.memberName = r.field("memberName").trim();
        }
        return ok("修改成功", null);
    }

    /** The member's personal info: real name, contact phone and sex (0 man, 1 woman). */
    private Reply updateInfo(Request r) {
        Member m = member(r);
        check(!r.field("realName").trim().isEmpty(), 400, "姓名不能为空");
        check(r.field("mobile").matches(MOBILE), 400, "手机号码不正确");
        check(r.field("sex").matches("[01]"), 400, "请选择性别");
        m.realName = r.field("realName").trim();
        m.phone = r.field("mobile");
        m.sex = Integer.parseInt(r.field("sex"));
        return ok("设置成功", null);
    }

    private Reply feedback(Request r) {
        Member m = member(r);
        check(!r.field("content").trim().isEmpty(), 400, "反馈内容不能为空");
        feedback.add(m.id + ": " + r.field("content").trim());
        return ok("提交成功", null);
    }

    /** The member's consultations of one status, a page. */
    private Reply myConsults(Request r) {
        Member m = member(r);
        JsonArray mine = new JsonArray();
        for (JsonElement c : consults.getOrDefault(m.id, new JsonArray())) {
            if (c.getAsJsonObject().get("serviceStatus").getAsString().equals(r.field("serviceStatus"))) {
                mine.add(c);
            }
        }
        return ok("成功", pageOf(mine, r, 10));
    }

    /**
     * For tests, as WeChat pay cannot run here: the member of this number paid for a lawyer's
     * service of this consultType. The consultation starts and the inviter earns the reward.
     */
    public synchronized void servicePaid(String mobile, int lawyerId, int consultType, double price) {
        Member m = membersByMobile.get(mobile);
        for (JsonElement l : seed.getAsJsonArray("lawyers")) {
            if (l.getAsJsonObject().get("id").getAsInt() == lawyerId) {
                JsonObject c = l.getAsJsonObject().deepCopy();
                c.addProperty("consultType", consultType);
                c.addProperty("serviceStatus", 1);
                consults.computeIfAbsent(m.id, k -> new JsonArray()).add(c);
            }
        }
        orderPaid(m, price);
    }

    /** A member paid an order: whoever invited them earns REWARD of it. */
    void orderPaid(Member buyer, double price) {
        if (buyer.invitedBy != null) {
            bill(buyer.invitedBy, 1, "推广奖励", Math.round(price * REWARD * 100) / 100.0);
        }
    }

    private void bill(int memberId, int capitalType, String name, double amount) {
        JsonObject b = new JsonObject();
        b.addProperty("capitalType", capitalType);
        b.addProperty("capitalTypeName", name);
        b.addProperty("capitalAmount", amount);
        b.addProperty("createTime", LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        bills.computeIfAbsent(memberId, k -> new JsonArray()).add(b);
    }

    /** Sums the member's bill entries of this capitalType (0: all) made on or after this day. */
    private double sum(Member m, int capitalType, String since) {
        double cents = 0;
        for (JsonElement e : bills.getOrDefault(m.id, new JsonArray())) {
            JsonObject b = e.getAsJsonObject();
            if ((capitalType == 0 || b.get("capitalType").getAsInt() == capitalType)
                    && b.get("createTime").getAsString().compareTo(since) >= 0) {
                cents += Math.round(b.get("capitalAmount").getAsDouble() * 100);
            }
        }
        return cents / 100;
    }

    /** The promotion centre: the balance, today's and all rewards. */
    private Reply promotion(Request r) {
        Member m = member(r);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("availableAmount", sum(m, 0, ""));
        data.put("todayAmount", sum(m, 1, LocalDate.now().toString()));
        data.put("allAmount", sum(m, 1, ""));
        data.put("promotionAmount", sum(m, 1, ""));
        return ok("成功", data);
    }

    /** The members who registered with the member's invite code, a page. */
    private Reply team(Request r) {
        Member m = member(r);
        JsonArray team = new JsonArray();
        for (Member t : membersByMobile.values()) {
            if (Integer.valueOf(m.id).equals(t.invitedBy)) {
                JsonObject o = new JsonObject();
                o.addProperty("memberName", t.memberName);
                team.add(o);
            }
        }
        return ok("成功", pageOf(team, r, 15));
    }

    /** The member's bill entries of one capitalType, newest first, a page. */
    private Reply bills(Request r) {
        Member m = member(r);
        JsonArray mine = new JsonArray();
        for (JsonElement b : bills.getOrDefault(m.id, new JsonArray())) {
            if (b.getAsJsonObject().get("capitalType").getAsString().equals(r.field("capitalType"))) {
                mine.add(b);
            }
        }
        JsonArray newest = new JsonArray();
        for (int i = mine.size() - 1; i >= 0; i--) {
            newest.add(mine.get(i));
        }
        return ok("成功", pageOf(newest, r, 10).get("records"));
    }

    /** A withdrawal to a bank card, in hundreds, from the available balance. */
    private Reply withdraw(Request r) {
        Member m = member(r);
        check(!r.field("realName").trim().isEmpty() && !r.field("bankAddress").trim().isEmpty()
                && !r.field("bankNo").trim().isEmpty(), 400, "请填写姓名和银行卡");
        check(r.field("money").matches("[1-9][0-9]*(\\.0*)?"), 400, "金额不正确");
        double money = Double.parseDouble(r.field("money"));
        check(money % 100 == 0, 400, "提取数须为100的整数");
        check(money <= sum(m, 0, ""), 400, "余额不足");
        bill(m.id, 2, "提现", -money);
        return ok("提交成功", null);
    }
    // ---- lawyers and consultation ----

    /** The categories under one parent id. */
    private Reply types(Request r) {
        JsonElement list = seed.getAsJsonObject("types").get(r.path.substring("pms/category/getCateList/".length()));
        check(list != null, 404, "分类不存在");
        return ok("成功", list);
    }

    /** The seed item of this key whose field idField is id, or null. */
    private JsonObject find(String key, String idField, String id) {
        for (JsonElement e : seed.getAsJsonArray(key)) {
            if (e.getAsJsonObject().get(idField).getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Whether the item's "categoryId" is the one asked for; none asked (or 0) means any. */
    private static boolean inCategory(Request r, JsonObject item) {
        return r.field("categoryId").matches("0?") || r.field("categoryId").equals(item.get("categoryId").getAsString());
    }

    /** Documents of a category, a page (records only); upNum counts the members' likes too. */
    private Reply docs(Request r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("docs")) {
            JsonObject d = e.getAsJsonObject().deepCopy();
            d.remove("content");
            d.addProperty("upNum", d.get("upNum").getAsInt() + actionCount(3, 3, d.get("bookId").getAsInt()));
            if (inCategory(r, d)) {
                list.add(d);
            }
        }
        return ok("成功", pageOf(list, r, 10).get("records"));
    }

    /** A document, its file's address, and its likes and collects with the member's own. */
    private Reply docDetail(Request r) {
        Member m = membersByToken.get(r.header("authToken"));
        JsonObject d = find("docs", "bookId", r.path.substring("pms/lawyerBook/getContractDetail/".length()));
        check(d != null, 404, "文档不存在");
        int id = d.get("bookId").getAsInt();
        JsonObject book = new JsonObject();
        book.add("title", d.get("title"));
        book.addProperty("fileUrl", getUrl() + "books/" + id + ".txt");
        JsonObject data = new JsonObject();
        data.add("lawyerBook", book);
        data.addProperty("isPraise", acted(m, 3, 3, id) ? 1 : 0);
        data.addProperty("isCollectVido", acted(m, 2, 3, id) ? 1 : 0);
        data.addProperty("likeCount", d.get("upNum").getAsInt() + actionCount(3, 3, id));
        data.addProperty("cllectCount", d.get("cllectCount").getAsInt() + actionCount(2, 3, id));
        return ok("成功", data);
    }

    /** A document's file: its title and text. */
    private Reply bookFile(Request r) {
        JsonObject d = find("docs", "bookId", r.path.substring("books/".length()).replaceFirst("\\.txt$", ""));
        if (d == null) {
            return raw(404, "text/plain; charset=utf-8", ("文件不存在：" + r.path).getBytes(StandardCharsets.UTF_8));
        }
        String text = d.get("title").getAsString() + "\n\n" + d.get("content").getAsString();
        return raw(200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    /** A course as lists show it, its counts with the members' likes and collects. */
    private JsonObject courseItem(JsonObject course) {
        JsonObject c = course.deepCopy();
        int id = c.get("vidoId").getAsInt();
        c.remove("videos");
        c.addProperty("likeCount", c.get("likeCount").getAsInt() + actionCount(3, 2, id));
        c.addProperty("cllectCount", c.get("cllectCount").getAsInt() + actionCount(2, 2, id));
        return c;
    }

    /** Courses of a category, a page. */
    private Reply courses(Request r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("courses")) {
            if (inCategory(r, e.getAsJsonObject())) {
                list.add(courseItem(e.getAsJsonObject()));
            }
        }
        return ok("成功", pageOf(list, r, 10));
    }

    private boolean boughtCourse(Member m, int courseId) {
        return m != null && orders.stream().anyMatch(o -> o.get("memberId").equals(m.id)
                && o.get("orderType").equals(4) && o.get("commodityId").equals(courseId) && !o.get("status").equals(0));
    }

    /**
     * A course: its video, lawyer, lessons and the other courses of its category, whether the
     * member bought it, and its likes and collects with the member's own.
     */
    private Reply courseDetail(Request r) {
        Member m = membersByToken.get(r.header("authToken"));
        JsonObject c = find("courses", "vidoId", r.path.substring("pms/lawyerVido/getCourseDetail/".length()));
        check(c != null, 404, "课程不存在");
        int id = c.get("vidoId").getAsInt();
        JsonObject lawyer = find("lawyers", "id", c.get("lawyerId").getAsString());
        JsonObject video = new JsonObject();
        for (String field : new String[] {"title", "isFree", "price", "vipPrice", "freeTime", "imageUrl"}) {
            video.add(field, c.get(field));
        }
        video.addProperty("vidoUrl", getUrl() + "videos/" + id + ".mp4");
        JsonArray same = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("courses")) {
            if (e != c && e.getAsJsonObject().get("categoryId").equals(c.get("categoryId"))) {
                same.add(courseItem(e.getAsJsonObject()));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("isCollectLawyer", acted(m, 1, 1, lawyer.get("id").getAsInt()) ? 1 : 0);
        data.addProperty("isCollectVido", acted(m, 2, 2, id) ? 1 : 0);
        data.addProperty("isPraise", acted(m, 3, 2, id) ? 1 : 0);
        data.addProperty("collectCount", c.get("cllectCount").getAsInt() + actionCount(2, 2, id));
        data.addProperty("likeCount", c.get("likeCount").getAsInt() + actionCount(3, 2, id));
        data.addProperty("isOrder", boughtCourse(m, id) ? 1 : 0);
        data.add("lawyer", lawyer);
        data.add("lawyerVido", video);
        data.add("categoryVido", same);
        data.add("vidoItem", c.get("videos"));
        return ok("成功", data);
    }

    /** The comments on one subject, newest first, a page. */
    private Reply courseComments(Request r) {
        JsonArray list = new JsonArray();
        for (int i = comments.size() - 1; i >= 0; i--) {
            JsonObject e = comments.get(i);
            if (e.get("subjectId").getAsString().equals(r.field("subjectId"))
                    && e.get("subjectType").getAsString().equals(r.field("subjectType"))) {
                list.add(e);
            }
        }
        return ok("成功", pageOf(list, r, 10));
    }

    /** The member comments on a subject; a course must exist. */
    private Reply saveComment(Request r) {
        Member m = member(r);
        String content = r.field("content").trim();
        check(!content.isEmpty(), 400, "请输入评论内容");
        check(r.field("subjectId").matches("[0-9]+") && r.field("subjectType").matches("[1-5]"), 400, "参数不正确");
        check(!r.field("subjectType").equals("2") || find("courses", "vidoId", r.field("subjectId")) != null, 404, "课程不存在");
        JsonObject e = new JsonObject();
        e.addProperty("evaluateId", comments.size() + 1);
        e.addProperty("subjectId", Integer.parseInt(r.field("subjectId")));
        e.addProperty("subjectType", Integer.parseInt(r.field("subjectType")));
        e.addProperty("userName", m.memberName.isEmpty() ? "用户" + m.mobile.substring(m.mobile.length() - 4) : m.memberName);
        e.addProperty("userHead", m.logo);
        e.addProperty("time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        e.addProperty("content", content);
        e.addProperty("praiseNum", 0);
        comments.add(e);
        return ok("评论成功", null);
    }

    /** The courses of the member's paid course orders, newest first, a page (records only). */
    private Reply myCourses(Request r) {
        Member m = member(r);
        JsonArray list = new JsonArray();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Map<String, Object> o = orders.get(i);
            if (o.get("memberId").equals(m.id) && o.get("orderType").equals(4) && !o.get("status").equals(0)) {
                list.add(courseItem(find("courses", "vidoId", o.get("commodityId").toString())));
            }
        }
        return ok("成功", pageOf(list, r, 10).get("records"));
    }

    /** For tests only, billing not being rebuilt: records a paid order of this course by the member. */
    public synchronized void addPaidOrder(int memberId, int courseId) {
        JsonObject c = find("courses", "vidoId", String.valueOf(courseId));
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("id", orders.size() + 1);
        o.put("orderNo", String.format("%tY%<tm%<td%06d", LocalDate.now(), orders.size() + 1));
        o.put("orderType", 4);
        o.put("commodityId", courseId);
        o.put("commodityName", c.get("title").getAsString());
        o.put("totalAmount", c.get("price").getAsDouble());
        o.put("payAmount", c.get("price").getAsDouble());
        o.put("status", 1);
        o.put("memberId", memberId);
        o.put("createTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        orders.add(o);
    }

    private JsonObject lawyer(String id) {
        for (JsonElement e : seed.getAsJsonArray("lawyers")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw fail(404, "律师不存在");
    }

    /** The items of a seed list that belong to this (existing) lawyer. */
    private JsonArray ofLawyer(String key, String lawyerId) {
        lawyer(lawyerId);
        JsonArray mine = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray(key)) {
            if (e.getAsJsonObject().get("lawyerId").getAsString().equals(lawyerId)) {
                mine.add(e);
            }
        }
        return mine;
    }

    /** The lawyer's items of another seed list, named by id in the lawyer's entry of listKey; only those that exist. */
    private JsonArray listed(String listKey, String itemsKey, String idField, Request r) {
        lawyer(r.field("id"));
        JsonArray ids = seed.getAsJsonObject(listKey).getAsJsonArray(r.field("id"));
        JsonArray items = new JsonArray();
        for (JsonElement e : seed.has(itemsKey) ? seed.getAsJsonArray(itemsKey) : new JsonArray()) {
            if (ids != null && ids.contains(e.getAsJsonObject().get(idField))) {
                items.add(e);
            }
        }
        return items;
    }

    /** Lowest price of the lawyer's services, for the price order; lawyers with none come last. */
    private double lowestPrice(JsonObject lawyer) {
        double low = Double.MAX_VALUE;
        for (JsonElement s : ofLawyer("lawyerServices", lawyer.get("id").getAsString())) {
            low = Math.min(low, s.getAsJsonObject().get("money").getAsDouble());
        }
        return low;
    }

    /**
     * Lawyers of a category (catIds), of years in practice "from-to" and whose name or specialty
     * has the key; smart "1" puts the most consulted first, "2" the cheapest service first.
     */
    private Reply lawyerList(Request r) {
        String years = r.field("workYears");
        String smart = r.field("smart");
        check(r.field("categoryId").matches("[0-9]*") && years.matches("([0-9]+-[0-9]+)?") && smart.matches("[12]?"),
                400, "筛选条件不正确");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("lawyers")) {
            JsonObject l = e.getAsJsonObject();
            int y = l.get("workYears").getAsInt();
            String[] range = years.split("-");
            if ((r.field("categoryId").isEmpty() || l.getAsJsonArray("catIds").contains(new JsonPrimitive(Integer.parseInt(r.field("categoryId")))))
                    && (years.isEmpty() || y >= Integer.parseInt(range[0]) && y <= Integer.parseInt(range[1]))
                    && (l.get("name").getAsString() + l.get("specialty").getAsString()).contains(r.field("key"))) {
                found.add(l);
            }
        }
        if (smart.equals("1")) {
            found.sort(Comparator.comparingInt(l -> -l.get("consultNum").getAsInt()));
        } else if (smart.equals("2")) {
            found.sort(Comparator.comparingDouble(this::lowestPrice));
        }
        JsonArray items = new JsonArray();
        found.forEach(items::add);
        return ok("成功", pageOf(items, r, 10).get("records"));
    }

    /** The lawyer's header: the lawyer, rating, consultations, followers and whether the member follows. */
    private Reply lawyerDetail(Request r) {
        JsonObject l = lawyer(r.path.substring("pms/lawyer/getLawyerDetail/".length()));
        JsonObject ext = new JsonObject();
        ext.add("score", l.get("score"));
        ext.add("serviceNum", l.get("consultNum"));
        ext.addProperty("fansNum", actionCount(1, 1, l.get("id").getAsInt()));
        JsonObject o = new JsonObject();
        o.add("lawyer", l);
        o.addProperty("isCollectLawyer", acted(membersByToken.get(r.header("authToken")), 1, 1, l.get("id").getAsInt()) ? 1 : 0);
        o.add("lawyerExt", ext);
        return ok("成功", o);
    }

    private Reply lawyerProfile(Request r) {
        JsonObject l = lawyer(r.path.substring("pms/lawyer/get/".length()));
        JsonObject o = new JsonObject();
        o.add("workYears", l.get("workYears"));
        o.add("practiceNo", l.get("practiceNo"));
        o.add("brief", l.get("brief"));
        o.add("photo", l.get("logo"));
        return ok("成功", o);
    }

    private Reply lawyerBooks(Request r) {
        JsonObject o = new JsonObject();
        o.add("books", pageOf(listed("lawyerDocs", "docs", "bookId", r), r, 3).get("records"));
        return ok("成功", o);
    }

    /**
     * A lawyer's evaluations (subjectType 1): the lawyer page's preview (EvaluationApi, 3 a page)
     * takes the records alone, the full list (MoreEvaluationApi, 15 a page) the page.
     */
    private Reply evaluations(Request r) {
        check(r.field("subjectType").equals("1"), 400, "评价对象类型不正确");
        JsonObject page = pageOf(ofLawyer("lawyerEvaluations", r.field("subjectId")), r, 15);
        return ok("成功", page.get("size").getAsInt() < 15 ? page.get("records") : page);
    }

    /** Entrusts a case: the logged-in member's form, every field filled, a valid email and mobile. */
    private Reply saveCase(Request r) {
        Member m = member(r);
        for (String f : new String[] {"commitment", "content", "elegateType", "amountPrice", "involvedArea", "validTime", "payIntentions"}) {
            check(!r.field(f).isEmpty(), 400, "请填写完整的委托信息");
        }
        check(r.field("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"), 400, "邮箱格式不正确");
        check(r.field("mobile").matches(MOBILE), 400, "手机号码格式不正确");
        Map<String, String> c = new HashMap<>(r.fields);
        c.put("memberId", String.valueOf(m.id));
        cases.add(c);
        return ok("提交成功", String.valueOf(cases.size()));
    }
}
