package com.obvizo.v2.core.users.data;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.data.Settings;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The client of the user API (the account server at userApi.url of the settings): sign-in,
 * profile save, password change, logout and account deletion. Each call is a form post made off
 * the main thread; the answer, the account as JSON or {"message"} with an error status, updates
 * GBAppUser and the listener is called back on the main thread: onRequestFailed gets the API's
 * message.
 */
public class GBApiUserManager {

    private static final int TIMEOUT_MS = 15000;

    private static GBApiUserManager sInstance;

    private final ExecutorService mExecutor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "GBApiUserManager");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final ObjectMapper mMapper = new ObjectMapper();

    public static synchronized GBApiUserManager instance() {
        if (sInstance == null) {
            sInstance = new GBApiUserManager();
        }
        return sInstance;
    }

    /**
     * Signs in with a login and password; on success the account is kept as the app user.
     */
    public void doInternLogin(Activity activity, String user, String password, GBApiUserListener listener) {
        Map<String, String> form = new LinkedHashMap<>();
        form.put("login", user);
        form.put("password", password);
        request("login", form, false, listener);
    }

    /**
     * Saves a new login and/or the contact flag ("1"/"0"); a null value is left as it is.
     */
    public void doSaveProfileSettings(Context context, String login, String allowContact, GBApiUserListener listener) {
        Map<String, String> form = signedForm();
        if (login != null) form.put("login", login);
        if (allowContact != null) form.put("allowContact", allowContact);
        request("profile", form, false, listener);
    }

    /**
     * Changes the password of the signed-in user; the API refuses it unless oldPassword is the
     * current one.
     */
    public void doChangePassword(Context context, String oldPassword, String newPassword, GBApiUserListener listener) {
        Map<String, String> form = signedForm();
        form.put("oldPassword", oldPassword);
        form.put("newPassword", newPassword);
        request("password", form, false, listener);
    }

    public void doLogout(Activity activity, GBApiUserListener listener) {
        request("logout", signedForm(), true, listener);
    }

    /**
     * Deletes the account of the signed-in user, who is then signed out.
     */
    public void doDelete(Activity activity, GBApiUserListener listener) {
        request("delete", signedForm(), true, listener);
    }

    private Map<String, String> signedForm() {
        Map<String, String> form = new LinkedHashMap<>();
        String token = GBAppUser.instance().getToken();
        form.put("token", token != null ? token : "");
        return form;
    }

    private void request(String call, Map<String, String> form, boolean signsOut, GBApiUserListener listener) {
        String url = Settings.getGbsettingsUserApiUrl() + call;
        mExecutor.execute(() -> {
            String error;
            try {
                JsonNode account = post(url, form);
                mMainHandler.post(() -> {
                    if (signsOut) {
                        GBAppUser.instance().clear();
                    } else {
                        GBAppUser.instance().save(account.path("login").asText(), account.path("allowContact").asBoolean(),
                                account.path("apple").asBoolean(), account.path("token").asText(null));
                    }
                    listener.onRequestSuccess();
                });
                return;
            } catch (ApiException e) {
                error = e.getMessage();
            } catch (IOException e) {
                error = Languages.getUserApiUnreachable();
            }
            final String message = error;
            mMainHandler.post(() -> listener.onRequestFailed(message));
        });
    }

    private JsonNode post(String url, Map<String, String> form) throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> field : form.entrySet()) {
            if (body.length() > 0) body.append('&');
            body.append(field.getKey()).append('=').append(URLEncoder.encode(field.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        try {
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            boolean ok = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
            JsonNode answer;
            try (InputStream in = ok ? connection.getInputStream() : connection.getErrorStream()) {
                answer = in != null ? mMapper.readTree(in) : null;
            }
            if (!ok) {
                String message = answer != null ? answer.path("message").asText(null) : null;
                if (message == null) throw new IOException("HTTP " + connection.getResponseCode());
                throw new ApiException(message);
            }
            return answer;
        } finally {
            connection.disconnect();
        }
    }

    /**
     * A refusal of the API, with its message.
     */
    private static class ApiException extends IOException {
        ApiException(String message) {
            super(message);
        }
    }

    /**
     * The result of a call of the user API, on the main thread.
     */
    public interface GBApiUserListener {
        void onRequestSuccess();

        void onRequestFailed(String errorMessage);
    }
}
