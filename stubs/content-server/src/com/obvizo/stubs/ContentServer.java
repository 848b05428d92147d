/*
 * Stand-in for the app's content backend: a small HTTP server (the JDK's com.sun.net.httpserver)
 * that serves the files under stubs/content/ (JSON feeds, images, sounds) at the address that
 * src/main/assets/settings.json names as contentServer.url (127.0.0.1 and a port).
 * It also stands in for the newsletter service: a POST to /newsletter with a form field "email"
 * appends the address, one a line, to newsletter/subscribers.txt under the content folder.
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
