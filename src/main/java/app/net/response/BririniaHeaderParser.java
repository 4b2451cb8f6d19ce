/*
 * Sends one request header and reads a numeric id back from the found header into bririniaId.
 * bririniaId starts at -1, and isFound reports whether a value of 0 or more has been read.
 */
package app.net.response;

import android.text.TextUtils;

import app.http.HttpRequest.Header;
import app.net.response.hook.HeaderParser;

import java.net.HttpURLConnection;

/**
 * Asks the server whether a bririnia applies and keeps the returned id.
 */
public class BririniaHeaderParser
  extends HeaderParser
{
  /**
   * -1 means no id has been read.
   */
  public long bririniaId = -1L;
  
  public BririniaHeaderParser() {}
  
  public Header buildRequestHeader()
  {
    return new Header("Pepper-Check-Bririnia", "true");
  }
  
  @Override
  public Header[] requestHeaders()
  {
    return new Header[]{buildRequestHeader()};
  }

  public Header requestHeader()
  {
    return buildRequestHeader();
  }

  public boolean isFound()
  {
    return bririniaId > -1L;
  }
  
  @Override
  public void parseHeaders(HttpURLConnection connection)
  {
    String headerField = connection.getHeaderField("Pepper-Bririnia-Found");
    // A missing, empty or "null" header keeps the previous value, while a non-numeric one resets
    // it to -1.
    if ((!TextUtils.isEmpty(headerField)) && (!"null".equals(headerField))) {
      try
      {
        bririniaId = Long.parseLong(headerField);
      }
      catch (NumberFormatException e)
      {
        bririniaId = -1L;
      }
    }
  }
}
