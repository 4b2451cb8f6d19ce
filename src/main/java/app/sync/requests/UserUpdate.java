/*
 * Performs one of three account changes chosen by the action code: 41105 posts a password change,
 * 41106 posts a new email, and 41107 uploads an avatar from a file path or a content Uri. A
 * UserProfileReader parses each response into a BookIndex, which is committed afterwards. When the
 * reader found tokens, the stored image, description and email in AccountPreferences are replaced
 * from it. Unknown actions return 0 without a request. HTTP 400 error codes and 413 map to
 * dedicated results.
 */
package app.sync.requests;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.exception.SyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import app.banner.BookIndex;
import app.banner.UserProfileReader;
import app.common.coroutine.ChangeApplier;
import app.core.BaseApplication;
import app.di.providers.AppUtils;
import app.http.ApiClient;
import app.http.FormatHeaderBuilder;
import app.preferences.AccountPreferences;
import lombok.SneakyThrows;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class UserUpdate extends Syncable
{
  /**
   * The same Context passed to the superclass, used for the reader, the file helpers and the
   * preferences.
   */
  public final Context appContext;

  /**
   * Selects the branch in sync; any value other than 41105, 41106 or 41107 makes sync return 0.
   */
  public final int action;

  public final String currentPassword;
  public final String newPassword;
  public final String confirmPassword;

  public final String email;

  /**
   * Form field name for the avatar upload in action 41107.
   */
  public final String fieldName;
  public final File avatarFile;
  public final Uri avatarUri;

  public UserUpdate(Context c, int action, String currentPassword, String newPassword, String confirmPassword, String email, String fieldName, String avatarPath, Uri avatarUri)
  {
    super(c);
    this.appContext = c;
    this.action = action;
    this.currentPassword = currentPassword;
    this.newPassword = newPassword;
    this.confirmPassword = confirmPassword;
    this.email = email;
    this.fieldName = fieldName;
    // A null or empty path yields no file, so the upload falls back to avatarUri; a non-empty path
    // takes precedence over the Uri.
    this.avatarFile = !TextUtils.isEmpty(avatarPath) ? new File(avatarPath) : null;
    this.avatarUri = avatarUri;
  }

  @SneakyThrows
  @Override public int sync(ApiClient client)
  {
    BookIndex index = new BookIndex();
    UserProfileReader profileReader = new UserProfileReader(appContext, index, true, false);

    switch (action)
    {
      case 41105:
      {
        // The password change requires credentials and throws before the buffer or form are built.
        if (!client.hasCredentials())
          throw new AuthTokenRequiredSyncableException();
        client.buffer.setLength(0);
        client.buffer.append("https://www.deals.example/rest_api/v2/").append("user").append('/').append("update");
        oauth.signpost.http.HttpParameters form = new oauth.signpost.http.HttpParameters();
        // The three password values are sent as given; new and confirmation are not compared here.
        form.put("current_password", currentPassword, false);
        form.put("new_password", newPassword, false);
        form.put("new_password_confirmation", confirmPassword, false);
        try
        {
          URL url = new URL(client.buffer.toString());
          FormatHeaderBuilder headers = new FormatHeaderBuilder(client.buffer);
          headers.addFormat("badge", "user");
          headers.addDefaultFormats();
          client.post(url, profileReader, form, headers.build());
        }
        catch (MalformedURLException e)
        {
          throw new ErrorSyncableException(e);
        }
        break;
      }
      case 41106:
      {
        // The email branch has the same credential check, endpoint and headers as the password
        // branch, differing only in its form.
        if (!client.hasCredentials())
          throw new AuthTokenRequiredSyncableException();
        client.buffer.setLength(0);
        client.buffer.append("https://www.deals.example/rest_api/v2/").append("user").append('/').append("update");
        oauth.signpost.http.HttpParameters form = new oauth.signpost.http.HttpParameters();
        form.put("email", email, false);
        try
        {
          URL url = new URL(client.buffer.toString());
          FormatHeaderBuilder headers = new FormatHeaderBuilder(client.buffer);
          headers.addFormat("badge", "user");
          headers.addDefaultFormats();
          client.post(url, profileReader, form, headers.build());
        }
        catch (MalformedURLException e)
        {
          throw new ErrorSyncableException(e);
        }
        break;
      }
      case 41107:
        try
        {
          // The local file is preferred and compressed into the cache; otherwise the Uri's content
          // is copied to a file.
          File compressFile = null;
          if (avatarFile != null)
            compressFile = AppUtils.compressFileToCache(appContext, avatarFile);
          else if (avatarUri != null)
            compressFile = AppUtils.copyUriToFile(appContext, avatarUri);

          client.uploadFile(profileReader, fieldName, compressFile);
        }
        catch (IOException e)
        {
          // The wrapping exception carries the action, email and avatar source, so whoever catches
          // it has this request's inputs.
          SyncableException eo = new ErrorSyncableException(e);
          eo.action = action;
          eo.emailAddress = email;
          eo.profileImageFile = avatarFile != null ? avatarFile.toString() : null;
          eo.profileImageUri = avatarUri != null ? avatarUri.toString() : null;
          throw eo;
        }
        break;
      // Unknown actions return 0 before the index is applied or preferences are touched.
      default:
        return 0;
    }


    // Applied for every handled action, even when the reader parsed nothing.
    ChangeApplier.applyInTransaction(BaseApplication.sharedDatabase, index);

    // Look for user details response.
    if (profileReader.hasTokens()) // If we have user details update the stored icon, description and email.
    {
      // The image, description and email are written together through one editor and saved with a
      // single apply.
      AccountPreferences.AccountEditor editor = new AccountPreferences(appContext).edit();
      editor.setImage(profileReader.iconDetailUrl);
      editor.setDescription(profileReader.description);
      editor.setEmail(profileReader.email);
      editor.editor.apply();
    }
    return 1;
  }

  @Override public int mapHttpError(HttpStatusCodeSyncableException e, int http, ErrorCode error)
  {
    // For 400, an unmatched error code breaks out to the base mapping; 413 always returns 61462.
    switch (http)
    {
      case 400:
        if (error == ErrorCode.ERROR_CODE_20002)
          return 61534;
        if (error == ErrorCode.ERROR_CODE_20027)
          return 61522;
        if (error == ErrorCode.ERROR_CODE_20028)
          return 61537;
        if (error == ErrorCode.ERROR_CODE_20017)
          return 61515;
        break;
      case 413:
        return 61462;
    }
    return super.mapHttpError(e, http, error);
  }
}
