/*
 * Lets an HttpCookie pass through Java object serialization: the cookie field is transient, and
 * the private writeObject and readObject hooks write and read its attributes by hand.
 */
package app.network.cookies

import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.net.HttpCookie

class SerializableHttpCookie(
    @Transient var cookie: HttpCookie
) : Serializable {
    @Throws(IOException::class, ClassNotFoundException::class)
    private fun readObject(stream: ObjectInputStream) {
        // Reads must match writeObject's order exactly: name, value, comment, commentURL, discard,
        // domain, maxAge, path, portlist, secure, version; a null string leaves that attribute at
        // its default.
        cookie = HttpCookie(stream.readObject() as String, stream.readObject() as String?).also { k ->
            (stream.readObject() as String?)?.let { k.comment = it }
            (stream.readObject() as String?)?.let { k.commentURL = it }
            k.discard = stream.readBoolean()
            (stream.readObject() as String?)?.let { k.domain = it }
            k.maxAge = stream.readLong()
            (stream.readObject() as String?)?.let { k.path = it }
            (stream.readObject() as String?)?.let { k.setPortlist(it) }
            k.secure = stream.readBoolean()
            k.version = stream.readInt()
        }
    }

    @Throws(IOException::class)
    private fun writeObject(stream: ObjectOutputStream) {
        stream.run {
            writeObject(cookie.name)
            writeObject(cookie.value)
            writeObject(cookie.comment)
            writeObject(cookie.commentURL)
            writeBoolean(cookie.discard)
            writeObject(cookie.domain)
            writeLong(cookie.maxAge)
            writeObject(cookie.path)
            writeObject(cookie.portlist)
            writeBoolean(cookie.secure)
            writeInt(cookie.version)
        }
    }
}
