// Stand-in for Google's sign-in endpoints (accounts.google.com discovery, authorization, token and
// userinfo), which cannot be reached here: a small OpenID server on localhost (the JDK's
// com.sun.net.httpserver) for one account. The authorization endpoint signs that account in at once
// and redirects to the app with a code; the code buys the account's access token (the same token the
// mail servers of a test take as its password), the token the account's profile.
// Run the app with -Dlorrania.oauth=<getUrl()> to use it.
package oauth;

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
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class GoogleSignInServer {

    private final HttpServer server;
    private final Set<String> codes = new HashSet<>();
    private final String email;
    private final String name;
    private final String accessToken;

    public GoogleSignInServer(String email, String name, String accessToken) throws IOException {
        this.email = email;
        this.name = name;
        this.accessToken = accessToken;
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
    }

    public String getUrl() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        JSONObject body = new JSONObject();
        int status = 200;
        if (path.equals("/.well-known/openid-configuration")) {
            body.put("issuer", getUrl());
            body.put("authorization_endpoint", getUrl() + "/auth");
            body.put("token_endpoint", getUrl() + "/token");
            body.put("userinfo_endpoint", getUrl() + "/userinfo");
            body.put("jwks_uri", getUrl() + "/certs");
            body.put("response_types_supported", new String[]{"code"});
            body.put("subject_types_supported", new String[]{"public"});
            body.put("id_token_signing_alg_values_supported", new String[]{"RS256"});
        } else if (path.equals("/auth")) {
            String code = UUID.randomUUID().toString();
            codes.add(code);
            String state = params.get("state");
            exchange.getResponseHeaders().set("Location", params.get("redirect_uri") + "?code=" + code
                    + (state == null ? "" : "&state=" + URLEncoder.encode(state, "UTF-8")));
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
            return;
        } else if (path.equals("/token")) {
            if (!codes.remove(params.get("code"))) {
                status = 400;
                body.put("error", "invalid_grant");
            } else {
                body.put("access_token", accessToken);
                body.put("token_type", "Bearer");
                body.put("expires_in", 3600);
                body.put("refresh_token", UUID.randomUUID().toString());
            }
        } else if (path.equals("/userinfo")) {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            if (!("Bearer " + accessToken).equals(auth)) {
                status = 401;
                body.put("error", "invalid_token");
            } else {
                body.put("email", email);
                body.put("name", name);
            }
        } else {
            status = 404;
        }
        byte[] bytes = body.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static Map<String, String> parse(String form) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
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
