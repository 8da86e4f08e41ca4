/*
 * Stand-in for the community server, which can't be had here. A small HTTP server that speaks what
 * the app sends: the .asmx web services in their HTTP POST form (the reply's text inside <string>),
 * Login.aspx and its session cookie, the images under busImages/, the weather service's xml.php, and
 * the update package that a P_S_Version row names, from the file of that name beside the data file
 * (a small placeholder: no package of the app is built here).
 * It answers from its data file (community-data.xml beside it), in the app's record format
 * <Ts><T><col>value</col>…</T></Ts>, and keeps what the app saves in memory. It answers whatever
 * base path reaches it, and requests sent to it as an HTTP proxy.
 *
 * Run on its own: java stubs/server/stubserver/CommunityServer.java [port] [data file]
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommunityServer {
    private static final Pattern TABLE = Pattern.compile("<([^<>/]+)s>(.*?)</\\1s>");
    private static final Pattern FIELD = Pattern.compile("<([^<>/]+)>([^<]*)</\\1>");
    private static final Pattern SESSION = Pattern.compile("ASP\\.NET_SessionId=([^;\\s]+)");
    private static final Map<String, String[]> IMAGES = Map.of(
            "shangpindalei", new String[] {"P_B_B_大类", "大类ID"},
            "shangpinleibie", new String[] {"P_B_B_类别", "类别ID"},
            "shangpin", new String[] {"P_B_商品", "商品ID"},
            "indexImages", new String[] {"P_WY_首页图片", "附件地址"});

    private final Map<String, List<Map<String, String>>> tables = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> sentCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final File uploadFolder;
    private final File dataFolder;
    private final HttpServer server;

    public CommunityServer(int port, File data) throws IOException {
        for (String line : Files.readAllLines(data.toPath(), StandardCharsets.UTF_8)) {
            Matcher table = TABLE.matcher(line);
            while (table.find()) {
                List<Map<String, String>> rows = new ArrayList<>();
                Matcher record = Pattern.compile("<" + table.group(1) + ">(.*?)</" + table.group(1) + ">")
                        .matcher(table.group(2));
                while (record.find()) {
                    Map<String, String> row = new LinkedHashMap<>();
                    Matcher field = FIELD.matcher(record.group(1));
                    while (field.find()) {
                        row.put(field.group(1), field.group(2));
                    }
                    rows.add(row);
                }
                tables.put(table.group(1), rows);
            }
        }
        uploadFolder = Files.createTempDirectory("community-uploads").toFile();
        dataFolder = data.getAbsoluteFile().getParentFile();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (RuntimeException e) {
                reply(exchange, 500, "text/plain; charset=utf-8", e.toString().getBytes(StandardCharsets.UTF_8));
            } finally {
                exchange.close();
            }
        });
        server.start();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8081;
        File data = new File(args.length > 1 ? args[1] : "stubs/server/community-data.xml");
        CommunityServer server = new CommunityServer(port, data);
        System.out.println("community server stand-in on http://127.0.0.1:" + server.getPort() + "/");
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The rows of one table, to change what the server answers. */
    public synchronized List<Map<String, String>> table(String name) {
        return tables.get(name);
    }

    /** The last verification code sent by SMS to a number. */
    public synchronized String sentCode(String mobile) {
        return sentCodes.get(mobile);
    }

    public File getUploadFolder() {
        return uploadFolder;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        int asmx = path.lastIndexOf(".asmx/");
        if (asmx > 0) {
            String service = path.substring(path.lastIndexOf('/', asmx) + 1, asmx);
            Map<String, String> form = parseQuery(
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), StandardCharsets.UTF_8);
            String text;
            try {
                text = service(service, name, form, sessionUser(exchange));
            } catch (IllegalArgumentException e) {
                text = "<JXJERROR>" + e.getMessage() + "</JXJERROR>";
            }
            String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n<string xmlns=\"http://tempuri.org/\">"
                    + text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</string>";
            reply(exchange, 200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
        } else if (name.equals("Login.aspx")) {
            login(exchange);
        } else if (path.contains("/busImages/") && name.endsWith(".png")) {
            String type = path.substring(path.indexOf("/busImages/") + 11, path.lastIndexOf('/'));
            String[] source = IMAGES.get(type);
            String key = name.substring(0, name.length() - 4);
            if (source == null || rows(source[0], row -> key.equals(row.get(source[1]))).isEmpty()) {
                reply(exchange, 404, "text/plain", new byte[0]);
            } else {
                // Each image that exists gets a generated 32×32 single-colour PNG, the same for
                // every key of a type, not a stored picture.
                reply(exchange, 200, "image/png", placeholder(type));
            }
        } else if (name.equals("xml.php")) {
            Charset gbk = Charset.forName("GBK");
            String city = parseQuery(exchange.getRequestURI().getRawQuery(), gbk).getOrDefault("city", "");
            String xml = "<?xml version=\"1.0\" encoding=\"GBK\"?>"
                    + records("Weather", rows("Weather", row -> row.get("city").equals(city)));
            reply(exchange, 200, "text/xml; charset=GBK", xml.getBytes(gbk));
        } else if (!rows("P_S_Version", row -> name.equals(row.get("FileName"))).isEmpty()) {
            reply(exchange, 200, "application/vnd.android.package-archive",
                    Files.readAllBytes(new File(dataFolder, name).toPath()));
        } else {
            reply(exchange, 404, "text/plain", new byte[0]);
        }
    }

    private String service(String service, String method, Map<String, String> form, String user) {
        String param = form.getOrDefault("queryCondition", form.getOrDefault("DoParam", ""));
        String table = service.replaceFirst("^I_", "").replaceFirst("Get$", "");
        switch (service) {
            case "I_P_S_User登陆": {
                String userName = json(param, "UserName");
                if (method.equals("PostSave")) {
                    Map<String, String> found = findUser(userName);
                    if (found == null) {
                        throw new IllegalArgumentException("用户不存在：" + userName);
                    }
                    found.put("UserPass", json(param, "UserPass"));
                    return found.get("UserID");
                }
                return records("用户登陆", rows("用户登陆", row -> row.get("UserName").equals(userName)
                        && row.get("UserPass").equals(json(param, "UserPass"))));
            }
            case "I_P_S_User注册": {
                String userName = json(param, "UserName");
                if (userName.isEmpty() || findUser(userName) != null) {
                    throw new IllegalArgumentException(userName.isEmpty() ? "用户名不能为空" : "用户已存在：" + userName);
                }
                List<Map<String, String>> users = tables.get("用户登陆");
                Map<String, String> added = new LinkedHashMap<>();
                added.put("UserID", String.valueOf(users.stream().mapToInt(row -> Integer.parseInt(row.get("UserID"))).max().orElse(0) + 1));
                added.put("UserName", userName);
                added.put("UserPass", json(param, "UserPass"));
                added.put("小区", json(param, "UnitID"));
                users.add(added);
                return added.get("UserID");
            }
            case "I_S_UserSessionID":
                return user == null ? "0" : user;
            case "I_P_B_商品":
                return records(table, byIds(table, "商品ID", json(param, "商品ID查询")));
            case "I_P_B_商品参数明细":
                return records(table, byIds(table, "商品参数明细ID", json(param, "商品参数明细ID查询")));
            case "I_P_B_商品全ID": {
                List<Map<String, String>> ids = new ArrayList<>();
                for (Map<String, String> row : tables.get("P_B_商品")) {
                    ids.add(row("商品ID", row.get("商品ID")));
                }
                return records("P_B_商品", ids);
            }
            case "I_P_S_UpdateList":
            case "I_P_S_NewList": {
                String start = json(param, "OPTimeSt");
                String end = json(param, "OPTimeEnd");
                return records(table, rows(table, row -> (start.isEmpty() || row.get("OPTime").compareTo(start) > 0)
                        && (end.isEmpty() || row.get("OPTime").compareTo(end) <= 0)));
            }
            case "I_P_WY_公告是否查看":
            case "I_P_MY_购物车Get":
            case "I_P_SA_销售单Get":
            case "I_P_SA_销售单明细Get":
                return records(table, rows(table, row -> row.get("UserID").equals(user)));
            case "I_P_WY_公告最新日期": {
                List<Map<String, String>> newest = new ArrayList<>();
                for (Map<String, String> row : tables.get("P_WY_公告是否查看")) {
                    if (newest.isEmpty() || row.get("公告时间").compareTo(newest.get(0).get("公告时间")) > 0) {
                        newest = List.of(row("通知公告ID", row.get("公告查看明细ID"), "公告时间", row.get("公告时间")));
                    }
                }
                return records(table, newest);
            }
            case "I_P_S_SelfInfo": {
                List<Map<String, String>> info = new ArrayList<>();
                for (Map<String, String> row : rows("用户登陆", row -> row.get("UserID").equals(user))) {
                    for (Map<String, String> xiaoqu : rows("P_B_小区", x -> x.get("小区ID").equals(row.get("小区")))) {
                        info.add(row("UserID", user, "小区名称", xiaoqu.get("小区名称")));
                    }
                }
                return records(table, info);
            }
            case "COMMON_Public_FileUp":
            case "COMMON_Public_FileUpAndCopy": {
                byte[] content = Base64.getDecoder().decode(form.getOrDefault("fileContent", ""));
                File stored = new File(uploadFolder, "upload" + (uploadFolder.list().length + 1) + ".dat");
                try {
                    Files.write(stored.toPath(), content);
                } catch (IOException e) {
                    throw new IllegalArgumentException(e.toString());
                }
                return stored.getName();
            }
            case "I_S_SendSMS": {
                String mobile = json(param, "Mobile");
                if (!mobile.matches("1\\d{10}")) {
                    throw new IllegalArgumentException("手机号不正确：" + mobile);
                }
                String code = json(param, "SecCode");
                if (code.isEmpty()) {
                    code = String.format("%06d", random.nextInt(1000000));
                }
                sentCodes.put(mobile, code);
                // No text message is sent: the code is only kept in sentCodes and printed to
                // standard output, where an SMS gateway would deliver it to the phone.
                System.out.println("SMS to " + mobile + ": " + code);
                return "验证码已发送至" + mobile;
            }
            default:
                if (!tables.containsKey(table)) {
                    throw new IllegalArgumentException("没有此服务：" + service);
                }
                return records(table, tables.get(table));
        }
    }

    private void login(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery(), StandardCharsets.UTF_8);
        Map<String, String> user = findUser(query.getOrDefault("username", ""));
        String page = "登录失败";
        if (user != null && user.get("UserPass").equals(query.get("password"))) {
            String session = Long.toHexString(random.nextLong());
            sessions.put(session, user.get("UserID"));
            exchange.getResponseHeaders().add("Set-Cookie", "ASP.NET_SessionId=" + session + "; path=/; HttpOnly");
            page = "登录成功";
        }
        reply(exchange, 200, "text/html; charset=utf-8",
                ("<html><body>" + page + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private String sessionUser(HttpExchange exchange) {
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        Matcher m = SESSION.matcher(cookie == null ? "" : cookie);
        return m.find() ? sessions.get(m.group(1)) : null;
    }

    private Map<String, String> findUser(String userName) {
        List<Map<String, String>> found = rows("用户登陆", row -> row.get("UserName").equals(userName));
        return found.isEmpty() ? null : found.get(0);
    }

    private List<Map<String, String>> rows(String table, Predicate<Map<String, String>> filter) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> row : tables.get(table)) {
            if (filter.test(row)) {
                found.add(row);
            }
        }
        return found;
    }

    /** Rows whose key is one of the IDs joined by the full-width comma; all rows for none. */
    private List<Map<String, String>> byIds(String table, String key, String ids) {
        List<String> wanted = List.of(ids.split("，"));
        return rows(table, row -> ids.isEmpty() || wanted.contains(row.get(key)));
    }

    private static Map<String, String> row(String... namesAndValues) {
        Map<String, String> row = new LinkedHashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            row.put(namesAndValues[i], namesAndValues[i + 1]);
        }
        return row;
    }

    /** The rows in the record format, without the users' passwords. */
    private static String records(String table, List<Map<String, String>> rows) {
        StringBuilder xml = new StringBuilder("<" + table + "s>");
        for (Map<String, String> row : rows) {
            xml.append('<').append(table).append('>');
            for (Map.Entry<String, String> col : row.entrySet()) {
                if (!col.getKey().equals("UserPass")) {
                    xml.append('<').append(col.getKey()).append('>').append(col.getValue())
                            .append("</").append(col.getKey()).append('>');
                }
            }
            xml.append("</").append(table).append('>');
        }
        return xml.append("</").append(table).append("s>").toString();
    }

    /** One string value of the JSON-like condition the app sends; "" when it is absent. */
    private static String json(String param, String key) {
        Matcher m = Pattern.compile("\"" + Pattern.quote(key) + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(param);
        return m.find() ? m.group(1).replaceAll("\\\\(.)", "$1") : "";
    }

    private static Map<String, String> parseQuery(String query, Charset charset) {
        Map<String, String> values = new HashMap<>();
        for (String pair : (query == null ? "" : query).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(URLDecoder.decode(pair.substring(0, eq), charset), URLDecoder.decode(pair.substring(eq + 1), charset));
            }
        }
        return values;
    }

    private static byte[] placeholder(String type) throws IOException {
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((type.hashCode() & 0xff) / 255f, 0.6f, 0.9f);
        for (int x = 0; x < 32; x++) {
            for (int y = 0; y < 32; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
