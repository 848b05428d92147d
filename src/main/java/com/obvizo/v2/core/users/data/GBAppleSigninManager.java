package com.obvizo.v2.core.users.data;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.obvizo.v2.data.Settings;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sign in with Apple, through the Apple sign-in service at appleSignin.url of the settings: the
 * service confirms (HTTP 200) or refuses the Apple identity of the signed-in user's account.
 */
public class GBAppleSigninManager {

    private static final int TIMEOUT_MS = 15000;

    private static GBAppleSigninManager sInstance;

    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "GBAppleSigninManager");
        thread.setDaemon(true);
        return thread;
    });

    public static synchronized GBAppleSigninManager getInstance() {
        if (sInstance == null) {
            sInstance = new GBAppleSigninManager();
        }
        return sInstance;
    }

    /**
     * Signs the signed-in user in with Apple again (isLogin false: a confirmation, the app user
     * stays as it is). The state becomes SUCCESS or FAILED once the service has answered.
     */
    public LiveData<AppleSigninState> startAppleSignin(String sectionId, boolean isLogin) {
        MutableLiveData<AppleSigninState> state = new MutableLiveData<>(AppleSigninState.STARTED);
        String login = GBAppUser.instance().getLogin();
        mExecutor.execute(() -> state.postValue(login != null && confirm(login) ? AppleSigninState.SUCCESS : AppleSigninState.FAILED));
        return state;
    }

    private boolean confirm(String login) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(Settings.getGbsettingsAppleSigninUrl()).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            try {
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(("login=" + URLEncoder.encode(login, "UTF-8")).getBytes(StandardCharsets.UTF_8));
                }
                return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return false;
        }
    }

    public enum AppleSigninState {STARTED, SUCCESS, FAILED}
}
