/*
 * Keeps HTTP cookies in an in-memory map keyed by URI and mirrors them into a private
 * SharedPreferences file so they survive restarts. The constructor rebuilds the map from three
 * kinds of keys: "domains" holds the map keys joined by commas, "domain_<uri>" holds the cookie
 * names for one key, and "cookie_<uri><name>" holds one hex-encoded serialized
 * SerializableHttpCookie. add writes all three, remove rewrites one name list and drops one cookie
 * key, and removeAll clears the file. Every public method is synchronized on the store.
 */
package app.network.cookies

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.net.CookieStore
import java.net.HttpCookie
import java.net.URI
import java.net.URISyntaxException
import java.util.Locale

/**
 * A [CookieStore] which persists its cookies in SharedPreferences.
 * Every cookie is serialized and stored as a hex string whenever cookies are added or removed.
 */
class PersistentCookieStore(context: Context) : CookieStore {
  private val preferences = context.getSharedPreferences("cookies", Context.MODE_PRIVATE)
  private val cookieMap = HashMap<URI, MutableList<HttpCookie>>()

  init {
    // With no "domains" key the map starts empty; a cookie whose bytes fail to deserialize yields
    // null and is dropped by mapNotNull.
    preferences.getString("domains", null)?.let { domains ->
      domains.split(",").forEach { domain ->
        preferences.getString("domain_$domain", null)?.let { cookieNames ->
          cookieNames.split(",").mapNotNull { name ->
            preferences.getString("cookie_$domain$name", null)?.let { cookieString ->
              when {
                else -> {
                  // decode the hex string written by toHex
                  val data = ByteArray(cookieString.length / 2)
                  // Each pair of hex digits makes one byte, e.g. "0A" gives (0 shl 4) + 10 = 10;
                  // toHex always writes two digits per byte.
                  for (i in cookieString.indices step 2) {
                    data[i/2] = ((Character.digit(cookieString[i], 16) shl 4)
                            + Character.digit(cookieString[i+1], 16)).toByte()
                  }
                  try {
                    val inStream = ObjectInputStream(ByteArrayInputStream(data))
                    (inStream.readObject() as SerializableHttpCookie).cookie
                  } catch (e: IOException) {
                    null
                  } catch (e: ClassNotFoundException) {
                    null
                  }
                }
              }
            }
          }.toMutableList().let { list ->
            cookieMap[URI.create(domain)] = list
          }
        }
      }
    }
  }

  /**
   * Converts a byte array into an upper-case hex String
   */
  private fun ByteArray.toHex() =
      fold(StringBuilder(size * 2)) { sb, byte ->
          val num = byte.toInt() and 0xff
          // Pads so every byte takes two characters, e.g. byte 5 becomes "05", while byte -1 masks
          // to 255 and becomes "FF".
          if (num < 16) {
            sb.append('0')
          }
          sb.append(Integer.toHexString(num))
      }.toString().toUpperCase(Locale.US)

  @Synchronized
  override fun add(uri: URI, cookie: HttpCookie) {
    val targetUri = try {
      URI("http", uri.host, null, null)
    } catch (e: URISyntaxException) {
      uri
    }

    val cookies = cookieMap[targetUri]?.apply {
      // an equal stored cookie is replaced by the new one
      remove(cookie)
    } ?: mutableListOf()
    cookies.add(cookie)
    cookieMap[targetUri] = cookies

    // Only this key's cookies are rewritten, but the domain index is rebuilt from every key; a
    // cookie that fails to serialize gets null, which SharedPreferences treats as removing that
    // key.
    preferences.edit {
      putString("domains", cookieMap.keys.joinToString(","))
      for (c in cookies) {
        putString("cookie_${targetUri}${c.name}", try {
          ByteArrayOutputStream().apply {
            ObjectOutputStream(this).writeObject(SerializableHttpCookie(c))
          }.toByteArray().toHex()
        } catch (e: IOException) {
          null
        })
      }
      putString("domain_$targetUri", cookies.map { it.name }.joinToString(","))
    }
  }

  @Synchronized
  override fun get(uri: URI): MutableList<HttpCookie> {
    // Expired cookies under the exact key are pruned in the map, then the list is copied so
    // callers can change it.
    val result = cookieMap[uri]?.apply {
      removeAll(ExpiredCookieMatcher)
    }?.toMutableList() ?: mutableListOf()

    // Other keys contribute cookies whose domain attribute matches the host; expired ones are
    // removed from memory only, not from preferences.
    cookieMap.forEach { entry ->
      if (entry.key == uri) return@forEach
      val iterator = entry.value.iterator()
      while (iterator.hasNext()) {
        iterator.next().also { cookie ->
          if (cookie.domain?.let { domain -> HttpCookie.domainMatches(domain, uri.host) } == true) {
            if (cookie.hasExpired()) iterator.remove() else result.add(cookie)
          }
        }
      }
    }

    return result
  }

  @Synchronized
  override fun getCookies() = mutableListOf<HttpCookie>().also { result ->
    cookieMap.forEach { (_, value) ->
      value.removeAll(ExpiredCookieSelector)
      result += value
    }
  }

  @Synchronized
  override fun getURIs() = mutableListOf<URI>().also { result ->
    cookieMap.keys.filterNotNull().also {
      result += it
    }
  }

  @Synchronized
  override fun remove(uri: URI, cookie: HttpCookie): Boolean {
    // Looks up uri exactly as given, while add stores under the http-plus-host form.
    cookieMap[uri]?.let { cookies ->
      cookies.remove(cookie).takeIf { it }?.apply {
        preferences.edit {
          putString("domain_$uri", cookies.map { it.name }.joinToString(","))
          remove("cookie_$uri${cookie.name}")
        }
        return true
      }
    }
    return false
  }

  @Synchronized
  override fun removeAll(): Boolean {
    preferences.edit { clear() }

    // Reports whether any key existed before clearing.
    val hadAny = cookieMap.any()
    cookieMap.clear()
    return hadAny
  }

  private object ExpiredCookieMatcher : (HttpCookie) -> Boolean {
    override fun invoke(cookie: HttpCookie) = cookie.hasExpired()
  }

  private object ExpiredCookieSelector : (HttpCookie) -> Boolean {
    override fun invoke(cookie: HttpCookie) = cookie.hasExpired()
  }
}
