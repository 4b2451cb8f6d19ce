/*
 * Downloads the account setting groups with their values through a SettingGroupReader that hands
 * setting items to a SettingReader, and publishes the result in the settingGroups field rather
 * than writing to the database.
 */
package app.sync.requests;

import android.content.Context;

import com.pelnono.apps.android.api.content.SettingGroupArray;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import app.banner.SettingGroupReader;
import app.banner.SettingReader;
import app.http.ApiClient;
import app.http.FormatHeaderBuilder;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Fetch the list of setting groups.
 */
public class SettingGroups extends Syncable
{
  /**
   * Null until sync completes, then holds the parsed groups and the download data URL from the
   * reader.
   */
  public SettingGroupArray settingGroups;

  public SettingGroups(Context c)
  {
    super(c);
  }

  @Override public int sync(ApiClient client) throws ErrorSyncableException
  {
    SettingReader settingsReader = new SettingReader(null); // Do not put any item into the book index.
    SettingGroupReader r = new SettingGroupReader(settingsReader);
    client.buffer.setLength(0);
    client.buffer.append("https://www.deals.example/rest_api/v2/").append("user").append('/').append("account-settings")
        .append('/').append("groups-and-values");
    try
    {
      client.get(new URL(client.buffer.toString()), r, new FormatHeaderBuilder(client.buffer).build());
    }
    catch (MalformedURLException e)
    {
      throw new ErrorSyncableException(e);
    }
    // Returns 1 whenever the request completes, even if no groups were parsed.
    settingGroups = new SettingGroupArray(r.groups, r.downloadDataUrl);
    return 1;
  }
}
