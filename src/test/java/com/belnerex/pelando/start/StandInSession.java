package com.belnerex.pelando.start;

import android.content.Context;
import androidx.test.core.app.ApplicationProvider;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The tests' calls to the API stand-in as a signed-in user. */
public final class StandInSession {

    private StandInSession() {
    }

    /** Signs a user in at the stand-in, keeps the account where the app reads it, and gives its token. */
    public static String signIn(String name, long userId) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("api.base.url") + "/user/login").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("username=" + name + "&password=" + name + "-pass").getBytes(StandardCharsets.UTF_8));
        }
        JsonObject user = new Gson().fromJson(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8),
                JsonObject.class).getAsJsonObject("data");
        ApplicationProvider.getApplicationContext().getSharedPreferences("account_preferences", Context.MODE_PRIVATE).edit()
                .putString("access_token", user.get("token").getAsString())
                .putString("access_token_secret", user.get("secret").getAsString())
                .putLong("user_id", userId).putString("name", name).commit();
        return user.get("token").getAsString();
    }

    /** A form posted to the stand-in as the signed-in user; gives the reply (null when it has no body). */
    public static JsonObject post(String path, String form, String token) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("api.base.url") + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Authorization", "OAuth oauth_token=\"" + token + "\"");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader reply = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reply, JsonObject.class);
        }
    }
}
