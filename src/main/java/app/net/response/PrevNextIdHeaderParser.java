/*
 * Asks the server for the previous and next ids and reads each from its own response header into
 * prevId and nextId, which start at -1.
 */
package app.net.response;

import android.text.TextUtils;

import app.http.HttpRequest.Header;
import app.net.response.hook.HeaderParser;

import java.net.HttpURLConnection;

public class PrevNextIdHeaderParser
  extends HeaderParser
{
  public long nextId = -1L;
  public long prevId = -1L;
  
  public PrevNextIdHeaderParser() {}
  
  public Header buildRequestHeader()
  {
    return new Header("Pepper-Include-Prev-And-Next-Ids", "true");
  }
  
  @Override
  public Header[] requestHeaders()
  {
    return new Header[]{buildRequestHeader()};
  }

  @Override
  public void parseHeaders(HttpURLConnection connection)
  {
    String prevHeader = connection.getHeaderField("Pepper-Prev-Id");
    // Each header is handled on its own: a missing, empty or "null" value keeps that id's previous
    // value, a non-numeric value resets it to -1, and a bad prev value does not affect next.
    if ((!TextUtils.isEmpty(prevHeader)) && (!"null".equals(prevHeader))) {
      try
      {
        prevId = Long.valueOf(prevHeader).longValue();
      }
      catch (NumberFormatException e)
      {
        prevId = -1L;
      }
    }
    String nextHeader = connection.getHeaderField("Pepper-Next-Id");
    if ((!TextUtils.isEmpty(nextHeader)) && (!"null".equals(nextHeader))) {
      try
      {
        nextId = Long.valueOf(nextHeader).longValue();
      }
      catch (NumberFormatException e)
      {
        nextId = -1L;
      }
    }
  }
}
