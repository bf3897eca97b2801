// Stand-in for the app's cloud server: the help-and-feedback service's actions (CFB: documents, feedback and its
// thread, suggestions, cooperation requests, the service contact, uploaded files) and the upgrade check (the update
// JSON and the APK it names, plain files on the APP endpoint). Data: State.cfb, seeded from seed.json.
package standin.server;

import com.google.gson.JsonObject;

import standin.server.Signing.Mode;
import standin.server.StandinServer.Endpoint;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

final class HelpActions {

    /** Error codes as the help library's DicConstants names them, beyond Reply's. */
    static final int BAD_FORMAT = 6;

    /** The help service's data. */
    static final class Cfb {
        List<DocType> docTypes = new ArrayList<>();
        List<Doc> documents = new ArrayList<>();
        Consult consult = new Consult();
        List<Question> questions = new ArrayList<>();
        /** advice/save and business/save requests, kind "advice" or "business". */
        List<Request> requests = new ArrayList<>();
        Update update = new Update();
        /** Uploaded and served files by name (batchUploadFile, the QR code, linked documents). */
        Map<String, String> texts = new HashMap<>();
        transient Map<String, byte[]> files = new HashMap<>();
    }

    static final class DocType {
        int id;
        String typeName;
        int language;
        int sortId;
    }

    /** A document: an article (content, shown in the app) or a link (url, a PDF or a page). */
    static final class Doc {
        int id;
        int typeId;
        String title;
        String author;
        String content;
        String url;
        String createTime;
        int viewCount;
        int agreeCount;
        int opposeCount;
    }

    static final class Consult {
        String wechat;
        String phoneNum;
        String qrCodeUrl;
    }

    /** A feedback; reply 0 until the service answered, star the user's rating (evaluate 1 once rated). */
    static final class Question {
        int id;
        int questionType;
        String simpleDesc;
        String content;
        String createTime;
        int star;
        int reply;
        String handleUsr;
        String usr;
        int evaluate;
        String username;
        String email;
        String phoneNo;
        String picUrl1;
        String picUrl2;
        String picUrl3;
        String vedioUrl;
        List<Message> replyList = new ArrayList<>();
    }

    /** A message of a feedback's thread: replyType 0 from the service, 1 from the user. */
    static final class Message {
        int id;
        int questionId;
        String content;
        String createTime;
        int replyType;
        String usr;
    }

    static final class Request {
        String kind;
        String content;
        String usr;
        String username;
        String phoneNo;
        String wechat;
        String email;
        String company;
        String createTime;
    }

    /** The offered version (a.b.c.d) and the stand-in APK served at url. */
    static final class Update {
        String ver;
        String desc;
        String enDesc;
        String url;
        String betaUrl;
        String patchUrl;
        int isPatchOpen;
        String apk;
    }

    private HelpActions() {
    }

    static void register(StandinServer s) {
        Cfb c = s.state().cfb;
        for (Map.Entry<String, String> e : c.texts.entrySet()) {
            c.files.put(e.getKey(), e.getValue().getBytes(StandardCharsets.UTF_8));
        }
        c.files.put("qrcode.bmp", qrCode(c.consult.wechat));
        for (String name : c.files.keySet()) {
            serve(s, c, name);
        }
        s.on(Endpoint.CFB, "consultParam/getParam", Mode.NONE, req -> Reply.ok(c.consult));
        s.on(Endpoint.CFB, "documentType/listpage", Mode.NONE, req -> {
            List<DocType> types = new ArrayList<>(c.docTypes);
            types.sort((a, b) -> a.sortId - b.sortId);
            return Reply.ok(page(req, types));
        });
        s.on(Endpoint.CFB, "document/list", Mode.NONE, req -> {
            int typeId = req.intParam("typeId", -1);
            return typeId < 0 ? missing() : Reply.ok(filter(c.documents, d -> d.typeId == typeId));
        });
        s.on(Endpoint.CFB, "document/listpage", Mode.NONE, req -> {
            String title = req.param("title");
            return Reply.ok(page(req, filter(c.documents, d -> d.content != null && (title == null
                    || d.title.toLowerCase(Locale.ROOT).contains(title.toLowerCase(Locale.ROOT))))));
        });
        s.on(Endpoint.CFB, "document/changeCount", Mode.NONE, req -> changeCount(c, req));
        s.on(Endpoint.CFB, "question/save", Mode.NONE, req -> saveQuestion(c, req));
        s.on(Endpoint.CFB, "question/listPageByUsr", Mode.NONE, req -> {
            String usr = req.param("usr");
            if (usr == null || usr.isEmpty()) {
                return missing();
            }
            List<Question> mine = filter(c.questions, q -> usr.equals(q.usr));
            mine.sort((a, b) -> b.id - a.id);
            return Reply.ok(page(req, mine));
        });
        s.on(Endpoint.CFB, "question/detail", Mode.NONE, req -> {
            Question q = question(c, req.intParam("questionId", -1));
            if (q == null) {
                return Reply.err(Reply.NO_RECORD, "ERR_NO_RECORD");
            }
            Map<String, Object> dat = new LinkedHashMap<>();
            dat.put("question", q);
            dat.put("replyList", q.replyList);
            return Reply.ok(dat);
        });
        s.on(Endpoint.CFB, "question/reply", Mode.NONE, req -> reply(c, req));
        s.on(Endpoint.CFB, "question/evaluate", Mode.NONE, req -> evaluate(c, req));
        s.on(Endpoint.CFB, "advice/save", Mode.NONE, req -> saveRequest(c, req, "advice"));
        s.on(Endpoint.CFB, "business/save", Mode.NONE, req -> saveRequest(c, req, "business"));
        s.on(Endpoint.CFB, "batchUploadFile", Mode.NONE, req -> upload(s, c, req));
        for (String json : new String[]{"/bin/json/SmartClient_ess_energymate.json", "/bin/json/SmartClient_ess.json"}) {
            s.on(Endpoint.APP, json, Mode.NONE, req -> updateJson(c.update));
        }
        if (c.update.url != null && !c.update.url.isEmpty()) {
            s.on(Endpoint.APP, URI.create(c.update.url).getPath(), Mode.NONE, req -> StandinServer.RAW + c.update.apk);
        }
    }

    /** Serves file name at http://cfb.vendor.example/cfb/api/file/NAME (the app sends such URLs unencoded: no '&'). */
    private static String serve(StandinServer s, Cfb c, String name) {
        String path = "/cfb/api/file/" + name;
        s.on(Endpoint.CFB, path, Mode.NONE, req -> StandinServer.RAW + new String(c.files.get(name), StandardCharsets.ISO_8859_1));
        return "http://cfb.vendor.example" + path;
    }

    private static String missing() {
        return Reply.err(Reply.MISSING_PARAM, "ERR_MISSING_PARAM");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    private static <T> List<T> filter(List<T> all, Predicate<T> keep) {
        List<T> out = new ArrayList<>();
        for (T t : all) {
            if (keep.test(t)) {
                out.add(t);
            }
        }
        return out;
    }

    /** A zero-based page (pageNum, pageSize) as the help library's list beans read it. */
    private static <T> Map<String, Object> page(ActionRequest req, List<T> all) {
        int size = Math.max(1, req.intParam("pageSize", 10));
        int num = Math.max(0, req.intParam("pageNum", 0));
        Map<String, Object> dat = new LinkedHashMap<>();
        dat.put("totalElements", all.size());
        dat.put("totalPages", (all.size() + size - 1) / size);
        dat.put("pageSize", size);
        dat.put("page", num);
        dat.put("list", all.subList(Math.min(all.size(), num * size), Math.min(all.size(), (num + 1) * size)));
        return dat;
    }

    private static Question question(Cfb c, int id) {
        for (Question q : c.questions) {
            if (q.id == id) {
                return q;
            }
        }
        return null;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** mode 1: the article helped, 2: it did not. */
    private static String changeCount(Cfb c, ActionRequest req) {
        int id = req.intParam("id", -1);
        int mode = req.intParam("mode", -1);
        if (req.param("id") == null || req.param("mode") == null) {
            return missing();
        }
        if (mode != 1 && mode != 2) {
            return Reply.err(BAD_FORMAT, "ERR_FORMAT");
        }
        for (Doc d : c.documents) {
            if (d.id == id) {
                if (mode == 1) {
                    d.agreeCount++;
                } else {
                    d.opposeCount++;
                }
                return Reply.ok();
            }
        }
        return Reply.err(Reply.NO_RECORD, "ERR_NO_RECORD");
    }

    private static String saveQuestion(Cfb c, ActionRequest req) {
        if (empty(req.param("simpleDesc")) || empty(req.param("content")) || empty(req.param("usr"))) {
            return missing();
        }
        Question q = new Question();
        for (Question other : c.questions) {
            q.id = Math.max(q.id, other.id);
        }
        q.id++;
        q.questionType = req.intParam("questionType", 6);
        q.simpleDesc = req.param("simpleDesc");
        q.content = req.param("content");
        q.usr = req.param("usr");
        q.createTime = empty(req.param("createTime")) ? now() : req.param("createTime");
        q.username = req.param("username");
        q.email = req.param("email");
        q.phoneNo = req.param("phoneNo");
        q.vedioUrl = req.param("vedioUrl");
        q.picUrl1 = req.param("picUrl1");
        q.picUrl2 = req.param("picUrl2");
        q.picUrl3 = req.param("picUrl3");
        c.questions.add(q);
        return Reply.ok();
    }

    /** A message to a feedback's thread; one from the service (replyType 0) marks the feedback answered. */
    private static String reply(Cfb c, ActionRequest req) {
        if (empty(req.param("questionId")) || empty(req.param("content")) || empty(req.param("usr"))) {
            return missing();
        }
        Question q = question(c, req.intParam("questionId", -1));
        if (q == null) {
            return Reply.err(Reply.NO_RECORD, "ERR_NO_RECORD");
        }
        Message m = new Message();
        for (Question other : c.questions) {
            for (Message r : other.replyList) {
                m.id = Math.max(m.id, r.id);
            }
        }
        m.id++;
        m.questionId = q.id;
        m.content = req.param("content");
        m.createTime = now();
        m.replyType = req.intParam("replyType", 1);
        m.usr = req.param("usr");
        q.replyList.add(m);
        if (m.replyType == 0) {
            q.reply = 1;
            q.handleUsr = m.usr;
        }
        return Reply.ok();
    }

    /** The user's rating of the service, 1 to 5 stars. */
    private static String evaluate(Cfb c, ActionRequest req) {
        if (empty(req.param("id")) || empty(req.param("star"))) {
            return missing();
        }
        Question q = question(c, req.intParam("id", -1));
        if (q == null) {
            return Reply.err(Reply.NO_RECORD, "ERR_NO_RECORD");
        }
        int star = req.intParam("star", 0);
        if (star < 1 || star > 5) {
            return Reply.err(BAD_FORMAT, "ERR_FORMAT");
        }
        q.star = star;
        q.evaluate = 1;
        return Reply.ok();
    }

    /** A suggestion (content, usr) or a cooperation request (also username and phoneNo; wechat, email, company). */
    private static String saveRequest(Cfb c, ActionRequest req, String kind) {
        Request r = new Request();
        r.kind = kind;
        r.content = req.param("content");
        r.usr = req.param("usr");
        r.username = req.param("username");
        r.phoneNo = req.param("phoneNo");
        if (empty(r.content) || empty(r.usr) || (kind.equals("business") && (empty(r.username) || empty(r.phoneNo)))) {
            return missing();
        }
        r.wechat = req.param("wechat");
        r.email = req.param("email");
        r.company = req.param("company");
        r.createTime = now();
        c.requests.add(r);
        return Reply.ok();
    }

    /**
     * POST multipart: one video (part videoFile) and up to three pictures (parts imageFiles); each is kept and
     * served at its own URL. dat: {videoUrl, imageUrls}. No file: err 7; too many: err 6.
     */
    private static String upload(StandinServer s, Cfb c, ActionRequest req) {
        String body = req.body == null ? "" : new String(req.body, StandardCharsets.ISO_8859_1);
        String videoUrl = null;
        List<String> imageUrls = new ArrayList<>();
        int lineEnd = body.indexOf("\r\n");
        if (body.startsWith("--") && lineEnd > 0) {
            String boundary = body.substring(0, lineEnd);
            for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                java.util.regex.Matcher m = java.util.regex.Pattern
                        .compile("name=\"(videoFile|imageFiles)\"; filename=\"([^\"]*)\"").matcher(part);
                if (head < 0 || !m.find() || !part.endsWith("\r\n")) {
                    continue;
                }
                String name = "cfb" + (c.files.size() + 1) + "_" + m.group(2).replaceAll("[^A-Za-z0-9._-]", "_");
                c.files.put(name, part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
                String url = serve(s, c, name);
                if (m.group(1).equals("videoFile")) {
                    if (videoUrl != null) {
                        return Reply.err(BAD_FORMAT, "ERR_FORMAT");
                    }
                    videoUrl = url;
                } else {
                    imageUrls.add(url);
                }
            }
        }
        if (videoUrl == null && imageUrls.isEmpty()) {
            return missing();
        }
        if (imageUrls.size() > 3) {
            return Reply.err(BAD_FORMAT, "ERR_FORMAT");
        }
        Map<String, Object> dat = new LinkedHashMap<>();
        dat.put("videoUrl", videoUrl);
        dat.put("imageUrls", imageUrls);
        return Reply.ok(dat);
    }

    /** {err, desc, isPatchOpen, dat: {ver, desc, enDesc, url, betaUrl, patchUrl}} as the upgrade library reads it. */
    private static String updateJson(Update u) {
        JsonObject dat = new JsonObject();
        dat.addProperty("ver", u.ver);
        dat.addProperty("desc", u.desc);
        dat.addProperty("enDesc", u.enDesc);
        dat.addProperty("url", u.url);
        dat.addProperty("betaUrl", u.betaUrl);
        dat.addProperty("patchUrl", u.patchUrl);
        JsonObject o = new JsonObject();
        o.addProperty("err", 0);
        o.addProperty("desc", "ERR_NONE");
        o.addProperty("isPatchOpen", u.isPatchOpen);
        o.add("dat", dat);
        return Reply.GSON.toJson(o);
    }

    /** The service's QR code, as a 24-bit BMP: 25x25 modules of 4 px drawn from the bits of the text's hash. */
    private static byte[] qrCode(String text) {
        int modules = 25;
        int scale = 4;
        int side = modules * scale;
        int row = (side * 3 + 3) & ~3;
        byte[] bmp = new byte[54 + row * side];
        java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(bmp).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put((byte) 'B').put((byte) 'M').putInt(bmp.length).putInt(0).putInt(54)
                .putInt(40).putInt(side).putInt(side).putShort((short) 1).putShort((short) 24).putInt(0).putInt(row * side);
        // Outside the three finder corners, each module is a pseudo-random bit from a generator
        // seeded with the text's hash, so the image only looks like a QR code and a scanner reads
        // nothing from it, unlike a real QR code, which encodes its text with error correction and
        // also has timing and format patterns that this grid lacks.
        long seed = String.valueOf(text).hashCode();
        java.util.Random bits = new java.util.Random(seed);
        boolean[][] dark = new boolean[modules][modules];
        for (int y = 0; y < modules; y++) {
            for (int x = 0; x < modules; x++) {
                boolean finder = finder(x, y) || finder(modules - 1 - x, y) || finder(x, modules - 1 - y);
                dark[y][x] = finder ? finderDark(x, y, modules) : bits.nextBoolean();
            }
        }
        for (int py = 0; py < side; py++) {
            for (int px = 0; px < side; px++) {
                byte v = dark[modules - 1 - py / scale][px / scale] ? 0 : (byte) 0xFF;
                int at = 54 + py * row + px * 3;
                bmp[at] = v;
                bmp[at + 1] = v;
                bmp[at + 2] = v;
            }
        }
        return bmp;
    }

    private static boolean finder(int x, int y) {
        return x < 8 && y < 8;
    }

    /** The three corner squares of a QR code: a dark ring, a light ring, a dark 3x3 centre, a light border. */
    private static boolean finderDark(int x, int y, int modules) {
        int fx = x < 8 ? x : modules - 1 - x;
        int fy = y < 8 ? y : modules - 1 - y;
        if (fx == 7 || fy == 7) {
            return false;
        }
        int ring = Math.min(Math.min(fx, fy), Math.min(6 - fx, 6 - fy));
        return ring != 1;
    }
}
