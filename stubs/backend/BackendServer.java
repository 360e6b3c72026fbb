// Stand-in for the app's backend (APIUrls.API_ROOT, api.mailhub.example, api.service.example), which
// no registry serves: a small HTTP server (the JDK's com.sun.net.httpserver, fastjson for JSON) that
// answers the endpoints the app calls, keeps what it is sent in memory and answers from that.
// Start: java -cp <classes and jars> backend.BackendServer [port], then run the app with
// -Dlorrania.backend=http://localhost:<port>.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class BackendServer {

    /** Private half of src/main/assets/rsa_public_key.pem (PKCS#8). */
    private static final String PRIVATE_KEY =
            "MIIEvgIBADANBgkqhkiG9w0BAQEFAASCBKgwggSkAgEAAoIBAQC0CPDjzC4LgAnhjj1fW2Sg6DxmI09qiO5XKXBvID0+GQM3601A"
            + "KdLaPHlIZFFHuxhP6Jf0gDmYuBOSvDpdw/IK1EO++z4sLk4+DwtzUFOgBSb7SajI5yHzOEaNva9t5pgoQoG2v87XWSNEoVMcHRYk"
            + "mSl6s0oLc8FK2F4QhWK6bicgw+tc29YJoIG/2gATAs6SPHu8RVEgoQzI84ufW88Ha3Cqo/4wGfnbZ/kfqEzVt1gQ3ZHk6WobJp7p"
            + "r8JOMWTucBbTYIME2CxJiwIG7hY7pdS5aJgqdU1bsMoF4gi5F4bm6pcKILGHZruUif1SlmVnYhoTWHYmloe00bf7jEqrAgMBAAEC"
            + "ggEAP8rjQHR65ExMNAYorP8/WtyveimM3F0ExxHB6z5rNPO79jaEOvYW5omDGCmju10KMlZicZp1zi17kgTsUYk63Kd2EdgIobMO"
            + "umKuVf/igdMRiv0At59eokYQiezqmnCY/bsDJ3QzoI7PNmRLhKyxyeoTjoy08fXkSdb9DbGV2CTSUghz1kdXOIG1Swxn+kz+ymiC"
            + "8nCYQLslOAiBxcCuSQ8ZZKVb66aRVu83uQs3UplQRxf+nO97Fx8EG02mUu/yVPQHMwD3S+iRqlBO2Cm42V2pj4b+2br7aEDGwFYH"
            + "shlqPtcBfyaRfvmU4n93NowWQj9c59OMT5KZG9HM/G7/UQKBgQD2k+XYwpp6fCyWxzAQASwdtIurK8DeV7ShnjzQpioANw4oFpEw"
            + "e5fBxD6yhT2zKUA2MIk695ABL4R4Bd2d3ZLMOVFOv5SebadOQLsWOZH2gN1hf5s4L/lInWvPLgw69+6Jheg96GqCH6uVqa0QgQ/n"
            + "9qt5K88Q5biGvskkKHp5TwKBgQC66hml4CJ5TAxLUCG8UKo1Oh+zlTf6Y0nhggFMjcshMDbN/ngWCJ3bQGgxlqhrQ7rl/UDleslY"
            + "+RqFUXfypiCOSnhF30aygoLkCzc5vKQkz4vwpOIvIk4aGBz+4z9Y8UdeQVs+AscLeM5xFBEjV9mO5g6s/ucTgkYVyriZqiYJ5QKB"
            + "gQC4zH1dp/OYysmsMxqdVBOZK7/liIQi3z6cRfi0M2SVBq4Qc2FbIbXJ3edTajKkvMzIEDY5QGLn0JIKVfMTJoWnk2mRiFm9JtdV"
            + "+YN9k6YGRewk7zsIsEO3HWw4OP2nkDtxTC+TfkWcwlmZcDIphWDDa4Z16NRmiJR0QDaFZ+TqVwKBgECX1fU017UDStxb/MyPM8Lh"
            + "K0NsNcQZu9Zqjvhdp+z4NHhLkERNBgBW6ar5XYp0BYqlUl/7ZsmQjFG2LbV1I5sIsTe0SUI3R/R2y8bwIel2r+2hjWisekEaRCrx"
            + "bVrXRsqT22w6mX6laPI69RE5sr1nU3sFO+XKB15QiCrSWgLhAoGBAMcv7WXjntQBb4VfW7CZoC+nGLH8b1UNu3vGH/OWiqme06IY"
            + "U3DAztpolhdZABmnuFIMPrP2lI1nyckieEEBW8hWlx0jB6KIaDV92QewhpYEyoHFpoeAcSwDoQPeodkfdiquhXZI41R51+DmRx+/"
            + "GmHzCJS0WMeBnkJkI4XKxGut";
    private static final int TOKEN_LIFETIME = 7200000;
    private static final String CREDENTIALS_SEPARATOR = "#!AsQqeTSeN8Pa4=#";
    private static BackendServer shared;

    private final HttpServer server;
    private final List<Received> received = new ArrayList<>();
    private final Map<String, String[]> tokens = new HashMap<>();
    private final Map<String, JSONObject> users = new HashMap<>();
    private final Map<String, Map<String, JSONObject>> contacts = new HashMap<>();
    private final Map<String, JSONArray> phoneContacts = new HashMap<>();
    private final Map<String, JSONObject> mailboxConfigs = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private JSONObject policy = new JSONObject();

    /** A request as the server received it. */
    public static class Received {
        public final String path;
        public final String accessToken;
        public final Map<String, String> params;

        Received(String path, String accessToken, Map<String, String> params) {
            this.path = path;
            this.accessToken = accessToken;
            this.params = params;
        }
    }

    public BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] file = file(exchange.getRequestURI().getPath());
                byte[] answer = file != null ? file : answer(exchange).toJSONString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", file != null ? "application/octet-stream" : "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, answer.length);
                OutputStream out = exchange.getResponseBody();
                out.write(answer);
                out.close();
            }
        });
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        backend.start();
        System.out.println("Backend stand-in on " + backend.getUrl() + " (app: -Dlorrania.backend=" + backend.getUrl() + ")");
    }

    /** One server for all tests of a run, started on a free port, with lorrania.backend pointing at it. */
    public static synchronized BackendServer shared() throws IOException {
        if (shared == null) {
            shared = new BackendServer(0);
            shared.start();
            System.setProperty("lorrania.backend", shared.getUrl());
        }
        return shared;
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String getUrl() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    /** The requests received on a path such as "/secret/sub_feedback", oldest first. */
    public synchronized List<Received> received(String path) {
        List<Received> list = new ArrayList<>();
        for (Received r : received) {
            if (r.path.equals(path)) {
                list.add(r);
            }
        }
        return list;
    }

    /** Answers the next update check (policy_conf) with these fields of PolicyConfigUpgrade. */
    public synchronized void setPolicy(JSONObject policy) {
        this.policy = policy;
    }

    /** Serves content at /files/NAME (for the policy's conf_url, rcd_url, img_url); returns its URL. */
    public synchronized String putFile(String name, byte[] content) {
        files.put("/files/" + name, content);
        return getUrl() + "/files/" + name;
    }

    private synchronized byte[] file(String path) {
        return files.get(path);
    }

    /** The phone book that the owner's device uploaded last (sync_phoneContactsList or its encrypted variant). */
    public synchronized JSONArray phoneContacts(String owner) {
        return phoneContacts.get(owner);
    }

    /** Makes every token issued so far expired (the secret/ calls answer code 600). */
    public synchronized void expireTokens() {
        for (String[] token : tokens.values()) {
            token[1] = "0";
        }
    }

    private synchronized JSONObject answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        String accessToken = exchange.getRequestHeaders().getFirst("access_token");
        received.add(new Received(path, accessToken, params));

        if (path.equals("/login_token")) {
            return loginToken(params);
        } else if (path.equals("/log_loginfail")) {
            return ok(null);
        } else if (path.equals("/policy_conf")) {
            return ok(policy);
        } else if (path.equals("/mailbox_conf")) {
            return ok(mailboxConfigs.get(domain(params.get("email"))));
        } else if (path.equals("/mailbox_conf_sub")) {
            mailboxConfigs.put(domain(params.get("email")), new JSONObject(new LinkedHashMap<String, Object>(params)));
            return ok(null);
        } else if (!path.startsWith("/secret/")) {
            return fail(404, "not found");
        }

        String[] token = accessToken == null ? null : tokens.get(accessToken);
        if (token == null) {
            return fail(601, "not login");
        }
        if (Long.parseLong(token[1]) < System.currentTimeMillis()) {
            return fail(600, "token timeout");
        }
        String owner = token[0];
        Map<String, JSONObject> ownContacts = contacts.get(owner);
        if (ownContacts == null) {
            ownContacts = new LinkedHashMap<>();
            contacts.put(owner, ownContacts);
        }
        String email = params.get("email");

        if (path.equals("/secret/log_mailfrom") || path.equals("/secret/sub_feedback")) {
            return ok(null);
        } else if (path.equals("/secret/sync_phoneContactsList")) {
            phoneContacts.put(owner, JSON.parseArray(params.get("contacts")));
            return ok(null);
        } else if (path.equals("/secret/sync_encry_phoneContactsList")) {
            phoneContacts.put(owner, JSON.parseArray(decryptContacts(params.get("key"), params.get("contacts"))));
            return ok(null);
        } else if (path.equals("/secret/sync_contacts_list")) {
            return ok(contactsList(owner, ownContacts));
        } else if (path.equals("/secret/find_contacts")) {
            JSONObject info = new JSONObject();
            if (users.containsKey(email)) {
                info.putAll(users.get(email));
            }
            if (ownContacts.containsKey(email)) {
                info.putAll(ownContacts.get(email));
                info.put("isCts", "1");
            }
            info.put("email", email);
            return ok(info);
        } else if (path.equals("/secret/update_contacts")) {
            JSONObject contact = ownContacts.containsKey(email) ? ownContacts.get(email) : new JSONObject();
            contact.putAll(params);
            ownContacts.put(email, contact);
            return ok(contact);
        } else if (path.equals("/secret/del_contacts")) {
            ownContacts.remove(email);
            return ok(null);
        } else if (path.equals("/secret/user_info")) {
            return ok(users.get(owner));
        } else if (path.equals("/secret/update_userInfo")) {
            users.get(owner).putAll(params);
            return ok(users.get(owner));
        } else if (path.equals("/secret/rmAccount")) {
            for (String t : new ArrayList<>(tokens.keySet())) {
                if (tokens.get(t)[0].equals(owner)) {
                    tokens.remove(t);
                }
            }
            users.remove(owner);
            contacts.remove(owner);
            phoneContacts.remove(owner);
            return ok(null);
        }
        return fail(404, "not found");
    }

    private JSONObject loginToken(Map<String, String> params) {
        String email = params.get("email");
        String credentials;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey());
            credentials = new String(cipher.doFinal(Base64.getDecoder().decode(params.get("password"))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return fail(1, "login failed");
        }
        if (email == null || !credentials.startsWith(email + CREDENTIALS_SEPARATOR)) {
            return fail(1, "login failed");
        }
        if (!users.containsKey(email)) {
            JSONObject user = new JSONObject();
            user.put("email", email);
            user.put("userName", email.substring(0, email.indexOf('@')));
            user.put("isEnt", 0);
            users.put(email, user);
        }
        String accessToken = UUID.randomUUID().toString();
        tokens.put(accessToken, new String[]{email, String.valueOf(System.currentTimeMillis() + TOKEN_LIFETIME)});
        JSONObject body = new JSONObject();
        body.putAll(users.get(email));
        body.put("accessToken", accessToken);
        body.put("expires", TOKEN_LIFETIME);
        body.put("openId", UUID.nameUUIDFromBytes(email.getBytes(StandardCharsets.UTF_8)).toString());
        return ok(body);
    }

    private JSONObject contactsList(String owner, Map<String, JSONObject> ownContacts) {
        JSONArray colleagues = new JSONArray();
        String domain = owner.substring(owner.indexOf('@'));
        for (JSONObject user : users.values()) {
            if (!user.getString("email").equals(owner) && user.getString("email").endsWith(domain)) {
                JSONObject colleague = (JSONObject) user.clone();
                colleague.put("groupCode", "1");
                colleagues.add(colleague);
            }
        }
        JSONObject list = new JSONObject();
        list.put("defGroup", new ArrayList<>(ownContacts.values()));
        list.put("entGroup", colleagues);
        list.put("phGroup", phoneContacts.containsKey(owner) ? phoneContacts.get(owner) : new JSONArray());
        return list;
    }

    /** The part after the '@' of an address, lower case. */
    private static String domain(String email) {
        return email == null ? null : email.substring(email.indexOf('@') + 1).toLowerCase();
    }

    /** key: the AES key, RSA-encrypted and Base64; contacts: JSON AES/CBC-encrypted (CryptoUtils) and Base64. */
    private static String decryptContacts(String key, String contacts) {
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, privateKey());
            byte[] aesKey = rsa.doFinal(Base64.getDecoder().decode(key));
            Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"),
                    new IvParameterSpec("A-16-Byte-String".getBytes(StandardCharsets.UTF_8)));
            return new String(aes.doFinal(Base64.getDecoder().decode(contacts)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "[]";
        }
    }

    private static PrivateKey privateKey() throws Exception {
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
    }

    private static JSONObject ok(Object body) {
        JSONObject answer = new JSONObject();
        answer.put("code", 0);
        answer.put("message", "ok");
        answer.put("body", body);
        return answer;
    }

    private static JSONObject fail(int code, String message) {
        JSONObject answer = new JSONObject();
        answer.put("code", code);
        answer.put("message", message);
        return answer;
    }

    private static Map<String, String> parse(String form) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }
}
