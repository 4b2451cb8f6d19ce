/*
 * Keeps the signed-in account's data in the private "account_preferences" file (mode 0 is
 * Context.MODE_PRIVATE). Reads go straight to the SharedPreferences. Writes go through
 * AccountEditor, whose chained setters stage changes on one SharedPreferences.Editor.
 * AccountEditor has no write method of its own, so the caller must call apply or commit on its
 * public editor field. isSignedOut reports whether both tokens are present, and clear stages the
 * removal of the account keys on a single editor and applies them together.
 */
package app.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;


public class AccountPreferences {

    public final SharedPreferences preferences;

    public AccountPreferences(Context context) {
        preferences = context.getSharedPreferences("account_preferences", 0);
    }

    public AccountEditor edit() {
        return new AccountEditor(preferences);
    }

    public static class AccountEditor {

        public final SharedPreferences.Editor editor;

        /**
         * Private, so edit() is the only way to get one, and each edit() call creates a new Editor
         * whose staged changes are separate from any other wrapper's.
         */
        private AccountEditor(SharedPreferences preferences) {
            editor = preferences.edit();
        }

        /**
         * Each setter only stages a value and returns this for chaining. Nothing reaches the
         * stored file until editor.apply() or editor.commit() is called on the public field.
         */
        public AccountEditor setDescription(String description) {
            editor.putString(KEY_ACCOUNT_DESCRIPTION, description);
            return this;
        }

        public AccountEditor setImage(String image) {
            editor.putString(KEY_ACCOUNT_IMAGE, image);
            return this;
        }

        public AccountEditor setEmail(String email) {
            editor.putString(KEY_USER_EMAIL, email);
            return this;
        }
    }

    public boolean isSignedOut() {
        // Both tokens must be non-empty. A missing key reads as null, and TextUtils.isEmpty is
        // true for null and "". For example, a stored token with no stored secret gives true.
        boolean signedOut = TextUtils.isEmpty(preferences.getString(KEY_ACCESS_TOKEN, null))
            || TextUtils.isEmpty(preferences.getString(KEY_ACCESS_TOKEN_SECRET, null));
        // The result is not used.
        Thread.currentThread().getStackTrace()[1].toString();
        return signedOut;
    }

    public void clear() {
        // The result is not used.
        Thread.currentThread().getStackTrace()[1].toString();
        // Every removal is staged on this one editor, so the single apply at the end updates the
        // in-memory values in one step.
        AccountPreferences.AccountEditor editor = edit();
        editor.editor.remove(KEY_NAME);
        editor.editor.remove(KEY_ACCESS_TOKEN);
        editor.editor.remove(KEY_ACCESS_TOKEN_SECRET);
        editor.editor.remove(KEY_ACCOUNT_CAN_ACCESS_INBOX);
        editor.editor.remove(KEY_ACCOUNT_CAN_CHANGE_EMAIL);
        editor.editor.remove(KEY_ACCOUNT_CAN_CHANGE_PASSWORD);
        editor.editor.remove(KEY_ACCOUNT_CAN_MESSAGE);
        editor.editor.remove(KEY_ACCOUNT_DESCRIPTION);
        editor.editor.remove(KEY_ACCOUNT_IMAGE);
        editor.editor.remove(KEY_ACCOUNT_SHOULD_SEND_GOOGLE_TOKEN_WHEN_UPDATING_EMAIL_OR_PASSWORD);
        editor.editor.remove(KEY_ACCOUNT_TITLE);
        editor.editor.remove(KEY_ACCOUNT_USER_TYPE_BANNER);
        editor.editor.remove(KEY_USER_EMAIL);
        editor.editor.remove(KEY_USER_ID);
        editor.editor.remove("account_preferences");
        // apply updates the in-memory copy at once and writes to disk asynchronously, without
        // reporting success or failure.
        editor.editor.apply();
    }

    /**
     * These values are the key names held on disk, and several differ from their constant names
     * (KEY_ACCOUNT_CAN_MESSAGE is "can_message"). Changing a value leaves data stored under the
     * old name unread.
     */
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_ACCESS_TOKEN_SECRET = "access_token_secret";
    private static final String KEY_ACCOUNT_CAN_ACCESS_INBOX = "account_can_access_inbox";
    private static final String KEY_ACCOUNT_CAN_CHANGE_EMAIL = "account_can_change_email";
    private static final String KEY_ACCOUNT_CAN_CHANGE_PASSWORD = "account_can_change_password";
    private static final String KEY_ACCOUNT_CAN_MESSAGE = "can_message";
    private static final String KEY_ACCOUNT_DESCRIPTION = "account_description";
    private static final String KEY_ACCOUNT_IMAGE = "account_image";
    private static final String KEY_ACCOUNT_SHOULD_SEND_GOOGLE_TOKEN_WHEN_UPDATING_EMAIL_OR_PASSWORD = "should_send_google_token_when_updating_email_or_password";
    private static final String KEY_ACCOUNT_TITLE = "account_title";
    private static final String KEY_ACCOUNT_USER_TYPE_BANNER = "has_profile_user_type_banner";
    private static final String KEY_NAME = "name";
    private static final String KEY_USER_EMAIL = "user_email";
    private static final String KEY_USER_ID = "user_id";
}
