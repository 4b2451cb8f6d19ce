/*
 * Asks the server for its configuration hash and keeps the last value from the response header in
 * configHash, skipping empty values and the literal "null".
 */
package app.net.response;

import android.text.TextUtils;

import app.http.HttpRequest.Header;
import app.net.response.hook.HeaderParser;

import java.net.HttpURLConnection;

public class ConfigHashHeaderParser
  extends HeaderParser
{
  /**
   * Null until a value arrives; a later response without the header keeps the earlier hash.
   */
  public String configHash;
  
  public ConfigHashHeaderParser() {}
  
  public Header buildRequestHeader()
  {
    return new Header("Pepper-Include-Configuration-Hash", "true");
  }
  
  @Override
  public Header[] requestHeaders()
  {
    return new Header[]{buildRequestHeader()};
  }

  public boolean hasConfigHash()
  {
    return !TextUtils.isEmpty(configHash);
  }
  
  @Override
  public void parseHeaders(HttpURLConnection connection)
  {
    String headerField = connection.getHeaderField("Pepper-Configuration-Hash");
    if ((!TextUtils.isEmpty(headerField)) && (!"null".equals(headerField))) {
      configHash = headerField;
    }
  }
}
