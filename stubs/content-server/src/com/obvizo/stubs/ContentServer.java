/*
 * Stand-in for the app's content backend: a small HTTP server (the JDK's com.sun.net.httpserver)
 * that serves the files under stubs/content/ (JSON feeds, images, sounds) at the address that
 * src/main/assets/settings.json names as contentServer.url (127.0.0.1 and a port).
 * It also stands in for the newsletter service: a POST to /newsletter with a form field "email"
 * appends the address, one a line, to newsletter/subscribers.txt under the content folder.
 * It also stands in for the user API (POSTs under /user/, see UserApi below) and for the Apple sign-in
 * service (/apple/signin), both on the accounts of users/accounts.txt under the content folder.
 *
 * From the project root:  java stubs/content-server/src/com/obvizo/stubs/ContentServer.java
 * (optional arguments: the settings file, the content folder). Tests start it in-process with
 * ContentServer.start(url, folder); the pom adds this folder as a test source root.
 */
package com.obvizo.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContentServer {

    private static final Pattern SETTINGS_URL = Pattern.compile("\"contentServer\"\\s*:\\s*\\{[^}]*\"url\"\\s*:\\s*\"([^\"]+)\"");

    private final HttpServer mServer;
    private final Path mRoot;

    private ContentServer(URI url, Path root) throws IOException {
        mRoot = root.toAbsolutePath().normalize();
        mServer = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
        mServer.createContext("/", this::serve);
        mServer.createContext("/newsletter", this::subscribe);
        UserApi userApi = new UserApi(mRoot.resolve("users/accounts.txt"));
        mServer.createContext("/user/", userApi::serve);
        mServer.createContext("/apple/signin", userApi::appleSignin);
        mServer.start();
    }

    /**
     * Serves the files of root at url (http://host:port/).
     */
    public static ContentServer start(String url, Path root) throws IOException {
        return new ContentServer(URI.create(url), root);
    }

    public void stop() {
        mServer.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            Path file = mRoot.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            if (!method.equals("GET") && !method.equals("HEAD")) {
                exchange.sendResponseHeaders(405, -1);
            } else if (!file.startsWith(mRoot) || !Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] body = Files.readAllBytes(file);
                exchange.getResponseHeaders().set("Content-Type", contentType(file.getFileName().toString()));
                exchange.sendResponseHeaders(200, method.equals("HEAD") ? -1 : body.length);
                if (method.equals("GET")) {
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(body);
                    }
                }
            }
        } finally {
            exchange.close();
        }
    }

    /**
     * The newsletter service: keeps the posted address ("email=..."), whatever it is.
     */
    private void subscribe(HttpExchange exchange) throws IOException {
        try {
            if (!exchange.getRequestMethod().equals("POST")) {
                exchange.sendResponseHeaders(405, -1);
                return;
            }
            String address = "";
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                String[] keyValue = pair.split("=", 2);
                if (keyValue.length == 2 && keyValue[0].equals("email")) {
                    address = URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8);
                }
            }
            Path subscribers = mRoot.resolve("newsletter/subscribers.txt");
            Files.createDirectories(subscribers.getParent());
            synchronized (this) {
                Files.writeString(subscribers, address + "\n", StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            }
            exchange.sendResponseHeaders(204, -1);
        } finally {
            exchange.close();
        }
    }

    /**
     * The user API and the Apple sign-in service. The accounts live in a text file, one a line:
     * login:password:allowContact(1/0):apple(1 if created through Apple sign-in):token (the
     * session of the last sign-in, empty when signed out); lines starting with # are comments.
     * Requests are form posts (UTF-8); answers are JSON: the account
     * {"login", "allowContact", "apple", "token"} or {"message"} with an error status.
     *   /user/login     login, password
     *   /user/profile   token, login (optional, the new one), allowContact (optional, 1/0)
     *   /user/password  token, oldPassword, newPassword
     *   /user/logout    token
     *   /user/delete    token
     *   /apple/signin   login: confirms the Apple identity of an account created through Apple
     */
    static class UserApi {

        private final Path mAccounts;

        UserApi(Path accounts) {
            mAccounts = accounts;
        }

        synchronized void serve(HttpExchange exchange) throws IOException {
            try {
                if (!exchange.getRequestMethod().equals("POST")) {
                    exchange.sendResponseHeaders(405, -1);
                    return;
                }
                Map<String, String> form = readForm(exchange);
                String action = exchange.getRequestURI().getPath().substring("/user/".length());
                List<String[]> accounts = readAccounts();
                if (action.equals("login")) {
                    String[] account = find(accounts, form.get("login"));
                    if (account == null || !account[1].equals(form.get("password"))) {
                        answer(exchange, 401, message("Wrong login or password."));
                        return;
                    }
                    account[4] = UUID.randomUUID().toString();
                    writeAccounts(accounts);
                    answer(exchange, 200, account(account, account[4]));
                    return;
                }
                String token = form.get("token");
                String[] account = findByToken(accounts, token);
                if (account == null) {
                    answer(exchange, 401, message("You are not signed in."));
                    return;
                }
                switch (action) {
                    case "profile":
                        String login = form.get("login");
                        if (login != null) {
                            if (login.isEmpty() || login.matches(".*[\\s:].*")) {
                                answer(exchange, 400, message("A login cannot be empty nor hold spaces or colons."));
                                return;
                            }
                            if (find(accounts, login) != null) {
                                answer(exchange, 409, message("This login is already taken."));
                                return;
                            }
                            account[0] = login;
                        }
                        if (form.get("allowContact") != null) {
                            account[2] = form.get("allowContact").equals("1") ? "1" : "0";
                        }
                        break;
                    case "password":
                        String newPassword = form.get("newPassword");
                        if (!account[1].equals(form.get("oldPassword"))) {
                            answer(exchange, 403, message("The current password is wrong."));
                            return;
                        }
                        if (newPassword == null || newPassword.isEmpty() || newPassword.contains(":")) {
                            answer(exchange, 400, message("The new password cannot be empty nor hold colons."));
                            return;
                        }
                        account[1] = newPassword;
                        break;
                    case "logout":
                        account[4] = "";
                        break;
                    case "delete":
                        accounts.remove(account);
                        break;
                    default:
                        answer(exchange, 404, message("No such call."));
                        return;
                }
                writeAccounts(accounts);
                answer(exchange, 200, account(account, token));
            } finally {
                exchange.close();
            }
        }

        /**
         * This takes only a login and accepts any account whose apple field is 1, answering with
         * that account and no token. Sign in with Apple instead has the user confirm their
         * identity with Apple, and Apple then returns a signed identity token.
         */
        synchronized void appleSignin(HttpExchange exchange) throws IOException {
            try {
                String[] account = find(readAccounts(), readForm(exchange).get("login"));
                if (account == null || !account[3].equals("1")) {
                    answer(exchange, 401, message("No Apple identity for this account."));
                } else {
                    answer(exchange, 200, account(account, null));
                }
            } finally {
                exchange.close();
            }
        }

        private List<String[]> readAccounts() throws IOException {
            List<String[]> accounts = new ArrayList<>();
            if (!Files.exists(mAccounts)) return accounts;
            for (String line : Files.readAllLines(mAccounts, StandardCharsets.UTF_8)) {
                if (line.isBlank() || line.startsWith("#")) continue;
                String[] fields = Arrays.copyOf(line.split(":", -1), 5);
                if (fields[3] == null) continue;
                if (fields[4] == null) fields[4] = "";
                accounts.add(fields);
            }
            return accounts;
        }

        private void writeAccounts(List<String[]> accounts) throws IOException {
            StringBuilder text = new StringBuilder("# login:password:allowContact:apple:token (see ContentServer.UserApi)\n");
            for (String[] account : accounts) {
                text.append(String.join(":", account)).append('\n');
            }
            Files.createDirectories(mAccounts.getParent());
            Files.writeString(mAccounts, text.toString(), StandardCharsets.UTF_8);
        }

        private static String[] find(List<String[]> accounts, String login) {
            for (String[] account : accounts) {
                if (account[0].equals(login)) return account;
            }
            return null;
        }

        private static String[] findByToken(List<String[]> accounts, String token) {
            if (token == null || token.isEmpty()) return null;
            for (String[] account : accounts) {
                if (account[4].equals(token)) return account;
            }
            return null;
        }

        private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
            Map<String, String> form = new HashMap<>();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                String[] keyValue = pair.split("=", 2);
                if (keyValue.length == 2) {
                    form.put(keyValue[0], URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
                }
            }
            return form;
        }

        private static String account(String[] account, String token) {
            return "{\"login\":" + quote(account[0]) + ",\"allowContact\":" + account[2].equals("1")
                    + ",\"apple\":" + account[3].equals("1") + (token == null ? "" : ",\"token\":" + quote(token)) + "}";
        }

        private static String message(String text) {
            return "{\"message\":" + quote(text) + "}";
        }

        private static String quote(String text) {
            return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
        }

        private static void answer(HttpExchange exchange, int status, String json) throws IOException {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static String contentType(String name) {
        if (name.endsWith(".json")) return "application/json; charset=utf-8";
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".wav")) return "audio/wav";
        return "application/octet-stream";
    }

    public static void main(String[] args) throws IOException {
        Path settings = Paths.get(args.length > 0 ? args[0] : "src/main/assets/settings.json");
        Path root = Paths.get(args.length > 1 ? args[1] : "stubs/content");
        Matcher matcher = SETTINGS_URL.matcher(Files.readString(settings));
        if (!matcher.find()) throw new IllegalStateException("No contentServer.url in " + settings);
        start(matcher.group(1), root);
        System.out.println("Content server: serving " + root + " at " + matcher.group(1));
    }
}
