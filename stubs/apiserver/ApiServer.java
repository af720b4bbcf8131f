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
import java.math.BigInteger;
import java.security.MessageDigest;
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
import java.util.TreeMap;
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
        String memberName;
        String token;
        int vipType;
        String vipEndTime;
        String logo;
        String realName;
        String phone;

        Member(int id, String mobile, String inviteCode, Integer invitedBy, int groupType, String memberName) {
            this.id = id;
            this.mobile = mobile;
            this.inviteCode = inviteCode;
            this.invitedBy = invitedBy;
            this.groupType = groupType;
            this.memberName = memberName;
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
    private final Map<String, Request.Upload> uploads = new HashMap<>();
    /** Follows (action 1), collects (2) and likes (3), as "memberId/action/spuType/spuId". */
    private final Set<String> actions = new HashSet<>();
    /** Each member's consultations (lawyer, consultType, serviceStatus 1 ongoing, 2 ended). */
    private final Map<Integer, JsonArray> consults = new HashMap<>();
    /** Each member's bill: promotion rewards (capitalType 1) and withdrawals (2, negative). */
    private final Map<Integer, JsonArray> bills = new HashMap<>();
    /** The share of an invited member's paid order that the inviter earns. */
    static final double REWARD = 0.1;
    /** Comments on courses (subjectId, subjectType 2), oldest first. */
    private final List<JsonObject> comments = new ArrayList<>();
    /** Entrusted cases: the form's fields and the member's id. */
    private final List<Map<String, String>> cases = new ArrayList<>();
    /** Questions, their answers and the replies to answers: the seed's and those made here. */
    private final JsonArray questions = new JsonArray();
    private final JsonArray answers = new JsonArray();
    private final JsonArray evaluations = new JsonArray();
    /** Reviews of lawyers (subjectType 1) made here, as the seed's lawyerEvaluations with the order's score. */
    private final JsonArray reviews = new JsonArray();
    /**
     * Orders: id, orderNo, orderType, commodityId, commodityName, totalAmount, payAmount, status (1
     * unpaid, 2 to complete, 3 to review, 4 done, 94 closed), memberId, createTime; a service's
     * lawyerId and consultType.
     */
    private final JsonArray orders = new JsonArray();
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
        routes.put("pms/evaluate/getEvaluateList", r -> r.field("subjectType").equals("1") ? evaluations(r)
                : r.field("subjectType").equals("2") ? courseComments(r)
                : ok("成功", pageOf(evaluationsOf(r.field("subjectType"), r.field("subjectId"), viewer(r)), r, 15)));
        routes.put("pms/evaluate/save", r -> r.field("subjectType").equals("4") ? saveEvaluation(r)
                : r.field("subjectType").equals("1") ? review(r) : saveComment(r));
        routes.put("oms/order/getMyBuyVido", this::myCourses);
        seed.getAsJsonArray("courseComments").forEach(c -> comments.add(c.getAsJsonObject()));
        prefixes.put("pms/lawyer/getLawyerDetail/", this::lawyerDetail);
        prefixes.put("pms/lawyer/get/", this::lawyerProfile);
        routes.put("pms/serviceType/getListByLawyer", r -> ok("成功", ofLawyer("lawyerServices", r.field("lawyerId"))));
        routes.put("pms/lawyerVido/getLawyerVidos", r -> ok("成功", pageOf(ofLawyer("courses", r.field("id")), r, 2).get("records")));
        routes.put("pms/lawyerBook/getLawyerBook", this::lawyerBooks);
        routes.put("pms/lawyerCase/getLawyerCase", r -> ok("成功", pageOf(ofLawyer("lawyerCases", r.field("id")), r, 3).get("records")));
        routes.put("pms/lawerCorpus/save", this::saveCase);
        questions.addAll(seed.getAsJsonArray("questions").deepCopy());
        answers.addAll(seed.getAsJsonArray("answers").deepCopy());
        routes.put("pms/questions/list", this::questionList);
        routes.put("pms/questions/getMyQuestions", this::questionList);
        prefixes.put("pms/questions/getQuiz/", this::question);
        routes.put("pms/questions/saveQuiz", this::saveQuestion);
        routes.put("adapter/pay/pushOrder", this::pushOrder);
        routes.put("pms/questionsAnswer/save", this::saveAnswer);
        routes.put("pms/questionsAnswer/accept", this::accept);

        routes.put("oms/order/createOrder", this::createOrder);
        routes.put("oms/order/getOrderPage", this::orderPage);
        routes.put("oms/order/queryOrderDetail", r -> ok("成功", orderInfo(myOrder(r))));
        routes.put("oms/order/cancelOrder", r -> setStatus(r, 1, 94, "清单已取消"));
        routes.put("oms/order/updateStatus/3", r -> setStatus(r, 2, 3, "确认完成"));
        objectPaths.add("oms/order/createOrder");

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

    /** The SMS code sent to this number and not used yet, or null. */
    public synchronized String smsCode(String mobile) {
        return pendingCodes.get(mobile);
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
        if (sendType.equals("1")) {
            check(membersByMobile.containsKey(mobile), 400, "该手机号未注册");
        } else {
            check(!membersByMobile.containsKey(mobile), 400, "该手机号已注册");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        pendingCodes.put(mobile, code);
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
        if (groupType.equals("1")) {
            check(!r.field("licenseUrl").isEmpty(), 400, "请上传营业执照");
            check(!r.field("memberName").isEmpty(), 400, "请填写联系人姓名");
            check(!r.field("epName").isEmpty(), 400, "请填写企业名称");
        }
        pendingCodes.remove(mobile);
        Member m = new Member(membersByMobile.size() + 1, mobile, newInviteCode(),
                inviter == null ? null : inviter.id, Integer.parseInt(groupType), r.field("memberName"));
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
        String name = r.path.substring("adapter/oss/upload/".length()) + "-" + (uploads.size() + 1)
                + f.fileName.substring(f.fileName.lastIndexOf('.'));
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

    /** The profile and membership of the member the path names. */
    private Reply memberInfo(Request r) {
        String id = r.path.substring("ums/member/get/".length());
        Member m = id.matches("\\d{1,9}") ? memberById(Integer.parseInt(id)) : null;
        if (m == null) {
            return envelope(200, 404, "用户不存在", null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("isVip", vip(m) ? 1 : 0);
        data.put("vipType", vip(m) ? m.vipType : 0);
        data.put("vipEndTime", m.vipEndTime);
        data.put("groupType", m.groupType);
        data.put("logo", m.logo);
        data.put("memberName", nameOf(m));
        data.put("realName", m.realName);
        data.put("mobile", m.phone == null ? m.mobile : m.phone);
        return ok("成功", data);
    }

    /** The newest published questions, as notices of the home and Q&A tickers. */
    private Reply questionsDynamic(Request r) {
        JsonArray notices = new JsonArray();
        for (int i = questions.size() - 1; i >= 0 && notices.size() < 5; i--) {
            if (!published(questions.get(i).getAsJsonObject())) {
                continue;
            }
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
        int spuType = Integer.parseInt(r.field("spuType"));
        JsonArray items = seed.getAsJsonArray(spuType == 1 ? "lawyers" : spuType == 2 ? "courses" : "docs");
        String id = spuType == 1 ? "id" : spuType == 2 ? "vidoId" : "bookId";
        JsonArray mine = new JsonArray();
        for (JsonElement item : items) {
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
        if (r.fields.containsKey("logo")) {
            m.logo = r.field("logo");
        }
        if (r.fields.containsKey("memberName")) {
            check(!r.field("memberName").trim().isEmpty(), 400, "请输入昵称");
            m.memberName = r.field("memberName").trim();
        }
        return ok("修改成功", null);
    }

    /** The member's personal info: real name and contact phone; a sex (0 man, 1 woman) must be chosen. */
    private Reply updateInfo(Request r) {
        Member m = member(r);
        check(!r.field("realName").trim().isEmpty(), 400, "姓名不能为空");
        check(r.field("mobile").matches(MOBILE), 400, "手机号码不正确");
        check(r.field("sex").matches("[01]"), 400, "请选择性别");
        m.realName = r.field("realName").trim();
        m.phone = r.field("mobile");
        return ok("设置成功", null);
    }

    private Reply feedback(Request r) {
        member(r);
        check(!r.field("content").trim().isEmpty(), 400, "反馈内容不能为空");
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
     * For tests, as WeChat pay cannot run here: the member of this number orders this lawyer's
     * service (seed lawyerServices) and pays it. The consultation starts and the inviter earns the reward.
     */
    public synchronized void servicePaid(String mobile, int serviceId) {
        markPaid(order(membersByMobile.get(mobile), "3", String.valueOf(serviceId), "律师服务").get("orderNo").getAsString());
    }

    /** Starts the member's consultation of this lawyer, from this order. */
    private void consult(Member m, int lawyerId, int consultType, int orderId) {
        JsonObject c = lawyer(String.valueOf(lawyerId)).deepCopy();
        c.addProperty("consultType", consultType);
        c.addProperty("serviceStatus", 1);
        c.addProperty("orderId", orderId);
        consults.computeIfAbsent(m.id, k -> new JsonArray()).add(c);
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
        b.addProperty("createTime", now("yyyy-MM-dd HH:mm:ss"));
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

    /** A category list by parent id ("4" the question categories, "43"/"44" the lawyers'). */
    private Reply types(Request r) {
        JsonElement list = seed.getAsJsonObject("types").get(r.path.substring("pms/category/getCateList/".length()));
        check(list != null, 404, "分类不存在");
        return ok("成功", list);
    }

    private static int num(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsInt() : 0;
    }

    /** The seed item of this key whose field idField is id, or null. */
    private JsonObject find(String key, String idField, String id) {
        return find(seed.getAsJsonArray(key), idField, id);
    }

    /** The item whose field has this value, or null. */
    private static JsonObject find(JsonArray items, String key, String value) {
        for (JsonElement e : items) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Whether the item's "categoryId" is the one asked for (none, or 0, means any) and its title has the key. */
    private static boolean inCategory(Request r, JsonObject item) {
        return (r.field("categoryId").matches("0?") || r.field("categoryId").equals(item.get("categoryId").getAsString()))
                && item.get("title").getAsString().contains(r.field("key"));
    }

    /** Documents of a category (and key), a page (records only); upNum counts the members' likes too. */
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
        Member m = viewer(r);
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

    /** Courses of a category (and key), a page. */
    private Reply courses(Request r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("courses")) {
            if (inCategory(r, e.getAsJsonObject())) {
                list.add(courseItem(e.getAsJsonObject()));
            }
        }
        return ok("成功", pageOf(list, r, 10));
    }

    /** The member's paid orders (status past 1, unpaid) of this type, oldest first. */
    private List<JsonObject> paidOrders(Member m, int orderType) {
        List<JsonObject> paid = new ArrayList<>();
        for (JsonElement e : orders) {
            JsonObject o = e.getAsJsonObject();
            if (m != null && num(o, "memberId") == m.id && num(o, "orderType") == orderType && num(o, "status") > 1) {
                paid.add(o);
            }
        }
        return paid;
    }

    private boolean boughtCourse(Member m, int courseId) {
        return paidOrders(m, 4).stream().anyMatch(o -> num(o, "commodityId") == courseId);
    }

    /**
     * A course: its video, lawyer, lessons and the other courses of its category, whether the
     * member bought it, and its likes and collects with the member's own.
     */
    private Reply courseDetail(Request r) {
        Member m = viewer(r);
        JsonObject c = find("courses", "vidoId", r.path.substring("pms/lawyerVido/getCourseDetail/".length()));
        check(c != null, 404, "课程不存在");
        int id = c.get("vidoId").getAsInt();
        JsonObject lawyer = lawyer(c.get("lawyerId").getAsString());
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

    /** The comments on one course, newest first, a page. */
    private Reply courseComments(Request r) {
        JsonArray list = new JsonArray();
        for (int i = comments.size() - 1; i >= 0; i--) {
            JsonObject e = comments.get(i);
            if (e.get("subjectId").getAsString().equals(r.field("subjectId"))) {
                list.add(e);
            }
        }
        return ok("成功", pageOf(list, r, 10));
    }

    /** The member comments on a course (subjectType 2). */
    private Reply saveComment(Request r) {
        Member m = member(r);
        String content = r.field("content").trim();
        check(!content.isEmpty(), 400, "请输入评论内容");
        check(find("courses", "vidoId", r.field("subjectId")) != null, 404, "课程不存在");
        JsonObject e = new JsonObject();
        e.addProperty("evaluateId", comments.size() + 1);
        e.addProperty("subjectId", Integer.parseInt(r.field("subjectId")));
        e.addProperty("subjectType", 2);
        e.addProperty("userName", nameOf(m));
        e.addProperty("userHead", m.logo);
        e.addProperty("time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        e.addProperty("content", content);
        e.addProperty("praiseNum", 0);
        comments.add(e);
        return ok("评论成功", null);
    }

    /** The courses of the member's paid course orders, newest first, a page (records only). */
    private Reply myCourses(Request r) {
        JsonArray list = new JsonArray();
        List<JsonObject> paid = paidOrders(member(r), 4);
        for (int i = paid.size() - 1; i >= 0; i--) {
            list.add(courseItem(find("courses", "vidoId", paid.get(i).get("commodityId").getAsString())));
        }
        return ok("成功", pageOf(list, r, 10).get("records"));
    }

    /** For tests, as WeChat pay cannot run here: the member of this number orders this course and pays it. */
    public synchronized void coursePaid(String mobile, int courseId) {
        markPaid(order(membersByMobile.get(mobile), "4", String.valueOf(courseId), "课程").get("orderNo").getAsString());
    }

    private JsonObject lawyer(String id) {
        JsonObject l = find("lawyers", "id", id);
        check(l != null, 404, "律师不存在");
        return l;
    }

    /** The items of a seed list that belong to this (existing) lawyer; an item of no lawyer has no lawyerId. */
    private JsonArray ofLawyer(String key, String lawyerId) {
        lawyer(lawyerId);
        JsonArray mine = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray(key)) {
            if (String.valueOf(num(e.getAsJsonObject(), "lawyerId")).equals(lawyerId)) {
                mine.add(e);
            }
        }
        return mine;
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
        o.addProperty("isCollectLawyer", acted(viewer(r), 1, 1, l.get("id").getAsInt()) ? 1 : 0);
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
        o.add("books", pageOf(ofLawyer("docs", r.field("id")), r, 3).get("records"));
        return ok("成功", o);
    }

    /**
     * A lawyer's evaluations (subjectType 1): the lawyer page's preview (EvaluationApi, 3 a page)
     * takes the records alone, the full list (MoreEvaluationApi, 15 a page) the page.
     */
    private Reply evaluations(Request r) {
        JsonArray list = ofLawyer("lawyerEvaluations", r.field("subjectId"));
        for (JsonElement e : reviews) {
            if (e.getAsJsonObject().get("lawyerId").getAsString().equals(r.field("subjectId"))) {
                list.add(e);
            }
        }
        JsonObject page = pageOf(list, r, 15);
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

    private static String now(String pattern) {
        return DateTimeFormatter.ofPattern(pattern).format(LocalDateTime.now());
    }

    /** The logged-in member, or null. */
    private Member viewer(Request r) {
        return membersByToken.get(r.header("authToken"));
    }

    private Member memberById(int id) {
        return membersByMobile.values().stream().filter(m -> m.id == id).findFirst().orElse(null);
    }

    private static String nameOf(Member m) {
        return m.memberName.isEmpty() ? "用户" + m.mobile.substring(m.mobile.length() - 4) : m.memberName;
    }

    /** A seed question is published, one asked here once its order is paid. */
    private boolean published(JsonObject q) {
        for (JsonElement e : orders) {
            JsonObject o = e.getAsJsonObject();
            if (num(o, "orderType") == 5 && num(o, "commodityId") == num(q, "quizId") && num(o, "status") != 4) {
                return false;
            }
        }
        return true;
    }

    private List<JsonObject> answersOf(int quizId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement a : answers) {
            if (num(a.getAsJsonObject(), "quizId") == quizId) {
                list.add(a.getAsJsonObject());
            }
        }
        return list;
    }

    /** A question of a list, with its lawyer answers and their likes counted. */
    private JsonObject summary(JsonObject q) {
        JsonObject s = q.deepCopy();
        int lawyers = 0;
        int likes = 0;
        for (JsonObject a : answersOf(num(q, "quizId"))) {
            lawyers += num(a, "peopleType") == 2 ? 1 : 0;
            likes += actionCount(3, 4, num(a, "answerId"));
        }
        s.addProperty("laywerAnswerNum", lawyers);
        s.addProperty("answerLikeCount", likes);
        return s;
    }

    /**
     * Published questions with the key in the title, newest first: all, of a category (catelogId)
     * or, on getMyQuestions, the member's solved (accept 1) or not; recommend puts pinned ones first, hot the most answered.
     */
    private Reply questionList(Request r) {
        Member mine = r.path.endsWith("getMyQuestions") ? member(r) : null;
        List<JsonObject> list = new ArrayList<>();
        for (int i = questions.size() - 1; i >= 0; i--) {
            JsonObject q = questions.get(i).getAsJsonObject();
            if (published(q) && (r.field("catelogId").isEmpty() || r.field("catelogId").equals(q.get("catelogId").getAsString()))
                    && (mine == null || num(q, "questionerId") == mine.id && r.field("accept").equals(q.get("solve").getAsString()))
                    && q.get("quizTitle").getAsString().contains(r.field("key"))) {
                list.add(summary(q));
            }
        }
        if (r.field("queryWhere").equals("recommend")) {
            list.sort(Comparator.comparingInt(q -> -num(q, "isTop")));
        } else if (r.field("queryWhere").equals("hot")) {
            list.sort(Comparator.comparingInt(q -> -num(q, "laywerAnswerNum") - num(q, "answerLikeCount")));
        }
        JsonArray items = new JsonArray();
        list.forEach(items::add);
        return ok("成功", pageOf(items, r, 10));
    }

    /** A question with its answers and images; an unpaid one only for its asker. */
    private Reply question(Request r) {
        Member viewer = viewer(r);
        JsonObject q = find(questions, "quizId", r.path.substring("pms/questions/getQuiz/".length()));
        check(q != null && (published(q) || viewer != null && viewer.id == num(q, "questionerId")), 404, "问题不存在");
        JsonArray list = new JsonArray();
        for (JsonObject a : answersOf(num(q, "quizId"))) {
            JsonObject v = a.deepCopy();
            JsonObject info = new JsonObject();
            if (num(a, "peopleType") == 2) {
                JsonObject lawyer = lawyer(a.get("answerPeopleId").getAsString());
                for (String key : new String[]{"name", "logo", "practiceArea", "workYears"}) {
                    info.add(key, lawyer.get(key));
                }
            } else {
                Member m = memberById(num(a, "answerPeopleId"));
                info.addProperty("name", nameOf(m));
                info.addProperty("logo", m.logo);
            }
            v.add("answerInfo", info);
            v.addProperty("praiseNum", actionCount(3, 4, num(a, "answerId")));
            v.addProperty("isPraise", acted(viewer, 3, 4, num(a, "answerId")));
            v.add("childComment", evaluationsOf("4", a.get("answerId").getAsString(), viewer));
            list.add(v);
        }
        JsonArray images = new JsonArray();
        for (String url : q.has("images") ? q.get("images").getAsString().split(",") : new String[0]) {
            JsonObject image = new JsonObject();
            image.addProperty("imgUrl", url);
            images.add(image);
        }
        JsonObject data = new JsonObject();
        data.add("question", q);
        data.add("answerList", list);
        data.add("images", images);
        return ok("成功", data);
    }

    /** Stores a question of the member with an unpaid order for its reward (orderType 5); the order is the answer. */
    private Reply saveQuestion(Request r) {
        Member m = member(r);
        check(!r.field("quizTitle").trim().isEmpty(), 400, "问题标题不能为空");
        check(!r.field("quizDescribed").trim().isEmpty(), 400, "问题描述不能为空");
        JsonObject type = find(seed.getAsJsonObject("types").getAsJsonArray("4"), "catId", r.field("catelogId"));
        check(type != null, 400, "请选择问题类型");
        check(r.field("rewards").matches("[0-9]+(\\.[0-9]{1,2})?") && Double.parseDouble(r.field("rewards")) > 0, 400, "悬赏金额不正确");
        JsonObject q = new JsonObject();
        q.addProperty("quizId", questions.size() + 1);
        q.addProperty("quizTitle", r.field("quizTitle"));
        q.addProperty("quizDescribed", r.field("quizDescribed"));
        q.addProperty("quizTime", now("yyyy-MM-dd HH:mm:ss"));
        q.add("categoryName", type.get("name"));
        q.add("catelogId", type.get("catId"));
        q.addProperty("rewards", Double.parseDouble(r.field("rewards")));
        q.addProperty("solve", 0);
        q.addProperty("questionerId", m.id);
        q.addProperty("isTop", r.field("isTop").equals("1") ? 1 : 0);
        q.addProperty("images", r.field("questionsImages"));
        questions.add(q);
        JsonObject o = newOrder(m.id, 5, num(q, "quizId"), r.field("quizTitle"), q.get("rewards").getAsDouble());
        return ok("提交成功", o);
    }

    /** WeChat pay parameters of the member's unpaid order (by orderId or orderNo), signed with the merchant key. */
    private Reply pushOrder(Request r) throws Exception {
        Member m = member(r);
        JsonObject o = find(orders, "orderNo", r.field("orderNo"));
        o = o != null ? o : find(orders, "id", r.field("orderId"));
        check(o != null && num(o, "memberId") == m.id, 404, "订单不存在");
        check(num(o, "status") == 1, 400, "订单已支付");
        Map<String, String> p = new TreeMap<>();
        p.put("appid", "wx5d1a0c7e3b9f2468");
        p.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        p.put("package", "Sign=WXPay");
        p.put("partnerid", "1600012345");
        p.put("prepayid", "wx" + o.get("orderNo").getAsString());
        p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder text = new StringBuilder();
        p.forEach((k, v) -> text.append(k).append('=').append(v).append('&'));
        byte[] md5 = MessageDigest.getInstance("MD5").digest((text + "key=lawyerdovestandinmerchantkey0").getBytes(StandardCharsets.UTF_8));
        p.put("sign", String.format("%032X", new BigInteger(1, md5)));
        p.put("packageInfo", p.remove("package"));
        return ok("成功", p);
    }

    /**
     * Marks an order paid, as WeChat's notice would; only tests call it. A service order (3) is then
     * to complete (2) and starts its consultation, any other is done (4); a membership sets the
     * member's vipType and a year more; the inviter earns the reward.
     */
    public synchronized void markPaid(String orderNo) {
        JsonObject o = find(orders, "orderNo", orderNo);
        Member m = memberById(num(o, "memberId"));
        o.addProperty("status", num(o, "orderType") == 3 ? 2 : 4);
        if (num(o, "orderType") == 1) {
            LocalDate from = vip(m) ? LocalDate.parse(m.vipEndTime) : LocalDate.now();
            m.vipType = num(o, "commodityId");
            m.vipEndTime = from.plusYears(1).toString();
        } else if (num(o, "orderType") == 3) {
            consult(m, num(o, "lawyerId"), num(o, "consultType"), num(o, "id"));
        }
        orderPaid(m, o.get("payAmount").getAsDouble());
    }

    /** A seed lawyer answers a question, as the lawyers' side would; only tests call it. Gives the answer's id. */
    public synchronized int lawyerAnswer(int quizId, int lawyerId, String content) {
        return newAnswer(quizId, 2, lawyerId, content);
    }

    /** Stores an answer of a lawyer (peopleType 2) or member (1); gives its id. */
    private int newAnswer(int quizId, int peopleType, int peopleId, String content) {
        JsonObject a = new JsonObject();
        a.addProperty("answerId", answers.size() + 1);
        a.addProperty("quizId", quizId);
        a.addProperty("peopleType", peopleType);
        a.addProperty("answerPeopleId", peopleId);
        a.addProperty("answerContent", content);
        a.addProperty("time", now("yyyy-MM-dd HH:mm:ss"));
        a.addProperty("accept", 0);
        answers.add(a);
        return answers.size();
    }

    /** The member's answer to a published question. */
    private Reply saveAnswer(Request r) {
        Member m = member(r);
        JsonObject q = find(questions, "quizId", r.field("quizId"));
        check(q != null && published(q), 404, "问题不存在");
        check(!r.field("answerContent").trim().isEmpty(), 400, "评论内容不能为空");
        newAnswer(num(q, "quizId"), 1, m.id, r.field("answerContent").trim());
        return ok("评论成功", null);
    }

    /** The asker accepts a lawyer's answer to the unsolved question, which solves it. */
    private Reply accept(Request r) {
        Member m = member(r);
        JsonObject a = find(answers, "answerId", r.field("answerId"));
        check(a != null, 404, "回答不存在");
        JsonObject q = find(questions, "quizId", a.get("quizId").getAsString());
        check(num(q, "questionerId") == m.id, 403, "只有提问人可以采纳");
        check(num(q, "solve") == 0, 400, "该问题已采纳回答");
        check(num(a, "peopleType") == 2, 400, "只能采纳律师的回答");
        a.addProperty("accept", 1);
        q.addProperty("solve", 1);
        return ok("采纳成功", null);
    }

    /** The replies to one item (subjectType 4 an answer), oldest first, with their likes (spuType 5). */
    private JsonArray evaluationsOf(String subjectType, String subjectId, Member viewer) {
        JsonArray list = new JsonArray();
        for (JsonElement e : evaluations) {
            JsonObject v = e.getAsJsonObject().deepCopy();
            if (v.get("subjectType").getAsString().equals(subjectType) && v.get("subjectId").getAsString().equals(subjectId)) {
                Member m = memberById(num(v, "memberId"));
                v.addProperty("name", nameOf(m));
                v.addProperty("logo", m.logo);
                v.add("userName", v.get("name"));
                v.add("userHead", v.get("logo"));
                v.addProperty("praiseNum", actionCount(3, 5, num(v, "evaluateId")));
                v.addProperty("isPraise", acted(viewer, 3, 5, num(v, "evaluateId")));
                list.add(v);
            }
        }
        return list;
    }

    /** The member's reply to an answer (subjectType 4). */
    private Reply saveEvaluation(Request r) {
        Member m = member(r);
        check(find(answers, "answerId", r.field("subjectId")) != null, 404, "评论对象不存在");
        check(!r.field("content").trim().isEmpty(), 400, "评论内容不能为空");
        JsonObject e = new JsonObject();
        e.addProperty("evaluateId", evaluations.size() + 1);
        e.addProperty("subjectType", 4);
        e.addProperty("subjectId", Integer.parseInt(r.field("subjectId")));
        e.addProperty("memberId", m.id);
        e.addProperty("content", r.field("content").trim());
        e.addProperty("time", now("yyyy-MM-dd HH:mm:ss"));
        evaluations.add(e);
        return ok("评论成功", null);
    }

    private boolean vip(Member m) {
        return m.vipEndTime != null && m.vipEndTime.compareTo(LocalDate.now().toString()) >= 0;
    }

    /** Adds an unpaid order (status 1) of the member. */
    private JsonObject newOrder(int memberId, int orderType, int commodityId, String name, double amount) {
        JsonObject o = new JsonObject();
        o.addProperty("id", orders.size() + 1);
        o.addProperty("orderNo", now("yyyyMMddHHmmss") + String.format("%04d", orders.size() + 1));
        o.addProperty("orderType", orderType);
        o.addProperty("commodityId", commodityId);
        o.addProperty("commodityName", name);
        o.addProperty("totalAmount", amount);
        o.addProperty("payAmount", amount);
        o.addProperty("status", 1);
        o.addProperty("memberId", memberId);
        o.addProperty("createTime", now("yyyy-MM-dd HH:mm:ss"));
        orders.add(o);
        return o;
    }

    private Reply createOrder(Request r) {
        return ok("成功", order(member(r), r.field("orderType"), r.field("commodityId"), r.field("commodityName")));
    }

    /**
     * The member's unpaid order of a membership plan (orderType 1, seed memberPlans), a lawyer's
     * service (3) or a course (4, at its member price for a member), priced here, as the app sees
     * it; a service's order names the lawyer's chat account.
     */
    private JsonObject order(Member m, String type, String id, String name) {
        JsonObject c = type.equals("1") ? find("memberPlans", "id", id) : type.equals("3") ? find("lawyerServices", "id", id)
                : type.equals("4") ? find("courses", "vidoId", id) : null;
        check(c != null, 404, "商品不存在");
        check(!name.trim().isEmpty(), 400, "商品名称不能为空");
        check(!type.equals("4") || !boughtCourse(m, Integer.parseInt(id)), 400, "您已购买该课程");
        double price = c.get(type.equals("3") ? "money" : type.equals("4") && vip(m) ? "vipPrice" : "price").getAsDouble();
        JsonObject o = newOrder(m.id, Integer.parseInt(type), Integer.parseInt(id), name.trim(), price);
        JsonObject data = o.deepCopy();
        if (type.equals("3")) {
            JsonObject l = lawyer(c.get("lawyerId").getAsString());
            o.add("lawyerId", l.get("id"));
            o.add("consultType", c.get("serviceType"));
            data.add("huanxinId", l.get("huanxinId"));
            data.add("lawyerName", l.get("name"));
        }
        return data;
    }

    /** An order as the order screens show it: with its lawyer, course or membership's end. */
    private JsonObject orderInfo(JsonObject o) {
        JsonObject v = o.deepCopy();
        if (num(o, "orderType") == 3) {
            JsonObject l = lawyer(o.get("lawyerId").getAsString());
            v.add("lawerId", l.get("id"));
            v.add("lawerName", l.get("name"));
            v.add("photoUrl", l.get("logo"));
            v.add("onLine", l.get("onLine"));
            v.add("workYears", l.get("workYears"));
            v.add("serviceArea", l.get("practiceArea"));
            v.add("specialty", l.get("specialty"));
            v.add("serviceName", o.get("commodityName"));
        } else if (num(o, "orderType") == 4) {
            JsonObject c = find("courses", "vidoId", o.get("commodityId").getAsString());
            v.add("title", c.get("title"));
            v.add("imageUrl", c.get("imageUrl"));
        } else if (num(o, "orderType") == 1 && num(o, "status") == 4) {
            v.addProperty("vipEndTime", memberById(num(o, "memberId")).vipEndTime);
        }
        return v;
    }

    /** The member's orders, newest first, of one status or all, a page. */
    private Reply orderPage(Request r) {
        Member m = member(r);
        JsonArray list = new JsonArray();
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject o = orders.get(i).getAsJsonObject();
            if (num(o, "memberId") == m.id && (r.field("status").isEmpty() || r.field("status").equals(o.get("status").getAsString()))) {
                list.add(orderInfo(o));
            }
        }
        return ok("成功", pageOf(list, r, 10));
    }

    private JsonObject myOrder(Request r) {
        JsonObject o = find(orders, "id", r.field(r.field("orderId").isEmpty() ? "id" : "orderId"));
        check(o != null && num(o, "memberId") == member(r).id, 404, "订单不存在");
        return o;
    }

    /**
     * Moves the member's order from one status to the next: cancels an unpaid one (94 closed) or
     * confirms a service complete (3 to review), which ends its consultation.
     */
    private Reply setStatus(Request r, int from, int to, String message) {
        JsonObject o = myOrder(r);
        check(num(o, "status") == from, 400, "订单状态不正确");
        o.addProperty("status", to);
        for (JsonElement c : consults.getOrDefault(num(o, "memberId"), new JsonArray())) {
            if (to == 3 && num(c.getAsJsonObject(), "orderId") == num(o, "id")) {
                c.getAsJsonObject().addProperty("serviceStatus", 2);
            }
        }
        return ok(message, null);
    }

    /** The member reviews the lawyer of a completed service order (status 3), which finishes it. */
    private Reply review(Request r) {
        Member m = member(r);
        JsonObject o = myOrder(r);
        check(num(o, "orderType") == 3 && num(o, "status") == 3, 400, "该订单不能评价");
        check(r.field("subjectId").equals(o.get("lawyerId").getAsString()), 400, "评价对象不正确");
        check(!r.field("content").trim().isEmpty(), 400, "请输入评价内容");
        check(r.field("score").matches("[0-9]+") && Integer.parseInt(r.field("score")) <= 100, 400, "评分不正确");
        JsonObject e = new JsonObject();
        e.addProperty("evaluateId", seed.getAsJsonArray("lawyerEvaluations").size() + reviews.size() + 1);
        e.add("lawyerId", o.get("lawyerId"));
        e.add("subjectTitle", o.get("commodityName"));
        e.addProperty("userName", nameOf(m));
        e.addProperty("userHead", m.logo);
        e.addProperty("time", now("yyyy-MM-dd HH:mm:ss"));
        e.addProperty("content", r.field("content").trim());
        e.addProperty("praiseNum", 0);
        e.addProperty("score", Integer.parseInt(r.field("score")));
        reviews.add(e);
        o.addProperty("status", 4);
        return ok("评价成功", null);
    }
}
