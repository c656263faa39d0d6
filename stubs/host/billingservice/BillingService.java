/*
 * Stand-in for the BillingService.asmx web service (a data server), which no machine here reaches:
 * a SOAP 1.1 server on 127.0.0.1 that dispatches on the body's method element and answers, as the
 * app reads it, a JSON array text in <MethodResult>, computed from its own data folder.
 */
package billingservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import com.ixvoro.droid.meterreadingpplication.Constant;
import com.ixvoro.droid.meterreadingpplication.CryptLib;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilderFactory;

public class BillingService {
    private final File dataDir;
    private final File ftpRoot;
    private final Set<String> downloaded = new HashSet<>();
    private final Set<String> accepted = new HashSet<>();
    private final Map<String, Method> methods = new HashMap<>();
    private final Map<String, User> users = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;

    /** A reader in users.csv; password changes hold while the stand-in runs. */
    static class User {
        String id, password, name, mobile;
        boolean temporary;
        String[] wards;
    }

    /** A web method: the request's properties in, the rows of the JSON array out. */
    interface Method {
        List<Map<String, String>> answer(Map<String, String> request) throws Exception;
    }

    /** dataDir holds the service's data files, ftpRoot is the FTP server's root with the meter files. */
    public BillingService(File dataDir, File ftpRoot) {
        this.dataDir = dataDir;
        this.ftpRoot = ftpRoot;
        methods.put("GETVERSIONINFO", this::versionInfo);
        methods.put("Loginsecurityaudit", this::loginSecurityAudit);
        methods.put("ProcessLogin", this::processLogin);
        methods.put("ProcessOutage", this::forgotPassword);
        methods.put("ProcessME", this::changePassword);
        methods.put("GetUserDetailsMR", this::userDetails);
        methods.put("UPDUPLOADFLAG", this::uploadFlag);
        try {
            for (String line : Files.readAllLines(new File(dataDir, "users.csv").toPath())) {
                String[] f = line.split(",", -1);
                if (line.startsWith("#") || f.length < 6) {
                    continue;
                }
                User user = new User();
                user.id = f[0].trim();
                user.password = f[1];
                user.name = f[2];
                user.mobile = f[3].trim();
                user.temporary = Boolean.parseBoolean(f[4].trim());
                user.wards = f[5].trim().split("\\s+");
                users.put(user.id.toUpperCase(), user);
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read users.csv", e);
        }
    }

    private User user(String id) {
        return users.get(String.valueOf(id).trim().toUpperCase());
    }

    /**
     * WL: the user's wards; CL: the cycles with meter files of a ward on the FTP root; DL: the
     * meter files (EBill/month/CYCcycle/WARDward/DND/name.DND) of a ward and cycle.
     */
    private List<Map<String, String>> userDetails(Map<String, String> request) throws IOException {
        String type = request.get("ProcessType");
        User user = user(request.get("USERID"));
        String ward = request.get("WARD").trim();
        List<Map<String, String>> rows = new ArrayList<>();
        if ("WL".equals(type)) {
            Properties names = properties("wards.properties");
            for (String code : user == null ? new String[0] : user.wards) {
                rows.add(row("WARDCODE", code, "WARDNAME", names.getProperty(code, code)));
            }
            return rows;
        }
        if (!"CL".equals(type) && !"DL".equals(type)) {
            throw new IllegalArgumentException("Unknown ProcessType " + type);
        }
        Set<String> cycles = new HashSet<>();
        for (Path dnd : ftpFiles()) {
            Path relative = ftpRoot.toPath().relativize(dnd);
            if (relative.getNameCount() != 6 || !dnd.toString().toUpperCase().endsWith(".DND")
                    || user == null || !Arrays.asList(user.wards).contains(ward)
                    || !relative.getName(3).toString().equalsIgnoreCase("WARD" + ward)) {
                continue;
            }
            String cycle = relative.getName(2).toString().substring("CYC".length());
            if ("CL".equals(type) && cycles.add(cycle)) {
                rows.add(row("CYCLE", cycle));
            } else if ("DL".equals(type) && cycle.equals(request.get("CYCLE").trim())) {
                rows.add(row("dndfilename", dnd.getFileName().toString()));
            }
        }
        return rows;
    }

    /**
     * DD: records the download of a file, Y when it is on the FTP root; DC: Y when its download was
     * recorded; UD: Y when the uploaded UPD file is on the FTP root with UPDFILECNT records, which
     * accepts the upload; EC: Y when the upload was accepted. Names are compared without regard to case.
     */
    private List<Map<String, String>> uploadFlag(Map<String, String> request) throws IOException {
        String type = request.get("ProcessType");
        String file = request.get("FileNameMRUnit").trim().toUpperCase();
        boolean done;
        if ("DD".equals(type)) {
            done = ftpFile(file) != null;
            if (done) {
                downloaded.add(file);
            }
        } else if ("DC".equals(type)) {
            done = downloaded.contains(file);
        } else if ("EC".equals(type)) {
            done = accepted.contains(file);
        } else if ("UD".equals(type)) {
            Path upd = ftpFile(file);
            done = upd != null && Files.readAllLines(upd).stream().filter(line -> !line.isEmpty()).count()
                    == Long.parseLong(request.get("UPDFILECNT").trim());
            if (done) {
                accepted.add(file.replace("_FM.UPD", ".DND"));
            }
        } else {
            throw new IllegalArgumentException("Unknown ProcessType " + type);
        }
        return List.of(row("MessageFlag", done ? "Y" : "N", "MessageDes", type + (done ? " done." : " failed.")));
    }

    /** Every file under EBill/ on the FTP root, sorted. */
    private List<Path> ftpFiles() throws IOException {
        Path ebill = new File(ftpRoot, "EBill").toPath();
        if (!Files.isDirectory(ebill)) {
            return List.of();
        }
        try (Stream<Path> files = Files.walk(ebill)) {
            return files.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
        }
    }

    /** The file of that name on the FTP root, without regard to case, or null. */
    private Path ftpFile(String name) throws IOException {
        for (Path path : ftpFiles()) {
            if (path.getFileName().toString().equalsIgnoreCase(name)) {
                return path;
            }
        }
        return null;
    }

    /** username1 and password1 come AES-encrypted; answers the user's id and name, or an empty id. */
    private List<Map<String, String>> loginSecurityAudit(Map<String, String> request) throws Exception {
        User user = user(new CryptLib().decrypt(request.get("username1"), Constant.KeyValue, Constant.iv));
        return List.of(row("UserName", user == null ? "" : user.id, "NAME", user == null ? "" : user.name));
    }

    private List<Map<String, String>> processLogin(Map<String, String> request) {
        User user = user(request.get("UserId"));
        boolean ok = user != null && user.password.equals(request.get("UserPass"));
        return List.of(row("MsgFlag", ok ? "S" : "F", "MsgDesc", ok ? "Login successful." : "Invalid Username or Password.",
                "IsTempPass", String.valueOf(ok && user.temporary)));
    }

    private List<Map<String, String>> forgotPassword(Map<String, String> request) {
        User user = user(request.get("UserId"));
        if (user == null || !user.mobile.equals(request.get("Mobile").trim())) {
            return List.of(row("MsgFlag", "F", "MsgDesc", "User Id and Mobile Number do not match.", "MsgOutput", "F"));
        }
        user.password = String.valueOf(100000 + random.nextInt(900000));
        user.temporary = true;
        return List.of(row("MsgFlag", "S", "MsgDesc", "Your temporary password is " + user.password
                + ". Log in with it to set a new password.", "MsgOutput", "S"));
    }

    /** The old password comes in EngineerType, the new one in EngineerControlName. */
    private List<Map<String, String>> changePassword(Map<String, String> request) {
        User user = user(request.get("UserId"));
        if (user == null || !user.password.equals(request.get("EngineerType"))) {
            return List.of(row("MsgFlag", "F", "MsgDesc", "Old Password is incorrect."));
        }
        user.password = request.get("EngineerControlName");
        user.temporary = false;
        return List.of(row("MsgFlag", "S", "MsgDesc", "Password changed successfully. Please log in with the new password."));
    }

    /** Starts on 127.0.0.1 at port (0 picks a free one) and returns the service URL. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/Newwebservice/BillingService.asmx";
    }

    public void stop() {
        server.stop(0);
    }

    private List<Map<String, String>> versionInfo(Map<String, String> request) {
        Properties service = properties("service.properties");
        return List.of(row("VERSIONNUMBER", service.getProperty("VERSIONNUMBER"),
                "VERDESCRIPTION", service.getProperty("VERDESCRIPTION")));
    }

    /** One JSON object from key, value pairs, in order. */
    static Map<String, String> row(String... keysAndValues) {
        Map<String, String> row = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            row.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return row;
    }

    static String json(List<Map<String, String>> rows) {
        StringBuilder out = new StringBuilder("[");
        for (Map<String, String> row : rows) {
            out.append(out.length() > 1 ? ",{" : "{");
            String comma = "";
            for (Map.Entry<String, String> field : row.entrySet()) {
                out.append(comma).append(quote(field.getKey())).append(':').append(quote(field.getValue()));
                comma = ",";
            }
            out.append('}');
        }
        return out.append(']').toString();
    }

    private static String quote(String text) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : String.valueOf(text).toCharArray()) {
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c < ' ') {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.append('"').toString();
    }

    private Properties properties(String name) {
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(new File(dataDir, name))) {
            properties.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + name, e);
        }
        return properties;
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            Thread.sleep(Long.parseLong(properties("service.properties").getProperty("LATENCYMILLIS", "0")));
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element envelope = factory.newDocumentBuilder().parse(in).getDocumentElement();
            Element call = firstChild(firstChild(envelope, "Body"), null);
            Map<String, String> request = new HashMap<>();
            for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) {
                    request.put(n.getLocalName().trim(), n.getTextContent());
                }
            }
            String method = call.getLocalName();
            Method handler = methods.get(method);
            if (handler == null) {
                throw new IllegalArgumentException("Unknown method " + method);
            }
            String result = json(handler.answer(request));
            body = "<soap:Body><" + method + "Response xmlns=\"http://tempuri.org/\"><" + method + "Result>"
                    + escape(result) + "</" + method + "Result></" + method + "Response></soap:Body>";
        } catch (Exception e) {
            status = 500;
            body = "<soap:Body><soap:Fault><faultcode>soap:Server</faultcode><faultstring>"
                    + escape(String.valueOf(e.getMessage())) + "</faultstring></soap:Fault></soap:Body>";
        }
        byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + body + "</soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Element firstChild(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        throw new IllegalArgumentException("No " + localName + " in " + parent.getLocalName());
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
