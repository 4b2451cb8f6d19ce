/*
 * Opens signed HttpURLConnections for plain and multipart requests and writes their bodies. Each
 * open call sets timeouts, the user agent, caller headers and a hardware id header. It then signs
 * the connection with a signpost consumer, which carries appId and appSecret as the token when
 * both are set. The output stream is opened only after signing, because request properties can no
 * longer change once it is open. Form fields travel both as extra OAuth parameters for the
 * signature and in the body.
 */
package app.http;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import app.util.StringExtensions;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public abstract class HttpRequest {

    /**
     * Scratch text reused by setUserAgent and by the field encoding, each of which clears it
     * first. For that reason the field text is built only after the user agent is set.
     */
    public final StringBuilder buffer = new StringBuilder();
    public final float density;
    public String appId;
    public String appSecret;

    public String hardwareId;

    /**
     * writeTo receives a UTF-8 writer over the connection output. A null or empty content type
     * leaves Content-Type unset.
     */
    public interface Body {
        String getContentType();
        void writeTo(Writer writer) throws IOException;
    }

    public static class Header {
        public final String name;
        public final String value;

        public Header(String name, String value) {
            this.name = name;
            this.value = value;
        }

        @Override
        public String toString() {
            return name + " = " + value;
        }
    }

    /**
     * If the device id lookup throws, the exception is reported and hardwareId stays null, so no
     * hardware id header is sent.
     */
    public HttpRequest(Context context, String clientId, String secret) {
        appId = clientId;
        appSecret = secret;

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        density = dm.density;

        hardwareId = null;

        try {
            hardwareId = app.di.providers.AppUtils.getDeviceId(context.getContentResolver());
        } catch (Exception e) {
            app.di.providers.AppUtils.reportException(e);
        }
    }

    /**
     * Example: fields {a: "x y", b: "1"} are signed as extra parameters and sent as the body
     * a=x%20y&b=1, with no Content-Type. With no fields, body is written for every method but GET,
     * even when it is null.
     */
    public HttpURLConnection openRequest(URL url, String method, oauth.signpost.http.HttpParameters fields, Body body, Header[] headers) {
        HttpURLConnection connection;

        try {
            connection = (HttpURLConnection) url.openConnection();

            connection.setConnectTimeout(15000);
            connection.setReadTimeout(20000);
            connection.setRequestMethod(method);

            // Only POST asks for JSON; writeBody enables output for every method that writes one.
            if ("POST".equals(method)) {
                connection.setDoOutput(true);
                connection.setRequestProperty("ACCEPT", "application/json");
            }

            connection.setDoInput(true);
            connection.setUseCaches(false);

            setUserAgent(connection);

            if (headers != null) {
                for (Header header : headers)
                    // A request may hand on an optional header that is not there.
                    if (header != null)
                        connection.setRequestProperty(header.name, header.value);
            }

            if (!TextUtils.isEmpty(hardwareId))
                connection.setRequestProperty("Pepper-Hardware-Id", hardwareId);

            oauth.signpost.AbstractOAuthConsumer consumer = new DefaultConsumer("YOUR_CONSUMER_KEY", "YOUR_CONSUMER_SECRET");

            // Without both values no token is set before signing.
            if (hasCredentials())
                consumer.setTokenWithSecret(appId, appSecret);

            if (fields != null && fields.size() > 0) {
                buffer.setLength(0);
                oauth.signpost.http.HttpParameters copy = new oauth.signpost.http.HttpParameters();

                for (String key : fields.keySet()) {
                    String value = fields.getFirst(key);

                    // Keys go into the signature URL-encoded but into the body raw, and only the
                    // first value of each key is used.
                    copy.put(URLEncoder.encode(key, "UTF-8"), oauth.signpost.OAuth.percentEncode(value));

                    buffer.append(key).append('=').append(oauth.signpost.OAuth.percentEncode(value)).append('&');
                }

                // Drops the trailing '&'. The size check above guarantees at least one pair, so
                // the length never goes negative.
                buffer.setLength(buffer.length() - 1);

                consumer.setAdditionalParameters(copy);
                consumer.sign(connection);

                String url_body = buffer.toString();

                writeBody(connection, new TextBody(url_body));
            } else {

                consumer.sign(connection);
                if (!method.equals("GET"))
                    writeBody(connection, body);
            }

            return connection;
        } catch (Throwable e) {
            // Any failure, checked or not, reaches the caller unwrapped, and no connection is
            // returned.
            throw rethrow(e);
        }
    }

    /**
     * Enables output for any method, so a null body still opens and closes an empty output stream.
     * Closing the writer also closes the connection's stream, which ends the request body.
     */
    public static void writeBody(HttpURLConnection connection, Body body) throws IOException {
        Writer writer = null;

        try {
            connection.setDoOutput(true);
            if (body != null) {
                String contentType = body.getContentType();
                if (!TextUtils.isEmpty(contentType))
                    connection.setRequestProperty("Content-Type", contentType);
            }

            writer = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream(), "UTF-8"));

            if (body != null)
                body.writeTo(writer);
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
    }

    /**
     * Fields are signed and sent as text parts, then each file of each non-null part follows. POST
     * switches to 1024-byte chunked streaming and a read timeout of 15000 * 20 = 300000 ms, while
     * other methods keep 20000 ms.
     */
    public HttpURLConnection openMultipartRequest(URL url, String method, oauth.signpost.http.HttpParameters fields, Header[] headers, FilePart... file_parts) {
        HttpURLConnection connection;

        try {
            connection = (HttpURLConnection) url.openConnection();

            String charset = "UTF-8";
            // Derived from the current time in milliseconds; the same boundary is used in the
            // Content-Type header and throughout the body.
            String boundary = StringExtensions.toToken(String.valueOf(System.currentTimeMillis()));

            connection.setConnectTimeout(15000);
            connection.setRequestMethod(method);

            if ("POST".equals(method)) {
                connection.setReadTimeout(15000 * 20);
                connection.setDoOutput(true);
                connection.setChunkedStreamingMode(1024);
                connection.setRequestProperty("ACCEPT", "application/json");
                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            } else {
                connection.setReadTimeout(20000);
            }

            connection.setDoInput(true);
            connection.setUseCaches(false);

            setUserAgent(connection);

            if (headers != null) {
                for (Header header : headers)
                    // A request may hand on an optional header that is not there.
                    if (header != null)
                        connection.setRequestProperty(header.name, header.value);
            }

            if (!TextUtils.isEmpty(hardwareId))
                connection.setRequestProperty("Pepper-Hardware-Id", hardwareId);

            oauth.signpost.AbstractOAuthConsumer consumer = new DefaultConsumer("YOUR_CONSUMER_KEY", "YOUR_CONSUMER_SECRET");

            if (hasCredentials())
                consumer.setTokenWithSecret(appId, appSecret);

            buffer.setLength(0);

            oauth.signpost.http.HttpParameters copy = new oauth.signpost.http.HttpParameters();

            if (fields != null) {
                for (String key : fields.keySet()) {
                    String value = fields.getFirst(key);

                    copy.put(URLEncoder.encode(key, charset), oauth.signpost.OAuth.percentEncode(value));

                    buffer.append(key).append('=').append(oauth.signpost.OAuth.percentEncode(value)).append('&');
                }

                // Guarded because fields may be empty here, unlike in openRequest.
                if (buffer.length() > 0)
                    buffer.setLength(buffer.length() - 1);
            }

            consumer.setAdditionalParameters(copy);
            consumer.sign(connection);

            buffer.toString();

            BufferedOutputStream http_output = null;
            PrintWriter writer = null;

            try {
                http_output = new BufferedOutputStream(connection.getOutputStream(), 1024);
                OutputStreamWriter output = new OutputStreamWriter(http_output, charset);
                writer = new PrintWriter(output, true);

                // With no fields and no parts, nothing is written and the closing boundary is left
                // out.
                boolean wrote_something = false;

                if (fields != null && fields.size() > 0) {
                    writeFormFields(writer, fields, boundary);
                    wrote_something = true;
                }

                for (FilePart file_part : file_parts) {
                    // Any given part, even a null one, makes the closing boundary get written
                    wrote_something = true;

                    if (file_part == null)
                        continue;

                    String file_key = file_part.name;

                    for (File file : file_part.files) {
                        if (file != null) {
                            writeFilePart(writer, http_output, file, file_key, boundary);
                        }
                    }
                }

                // For one field and one file the body reads --B, the field part, --B, the file
                // headers and bytes, then --B--.
                if (wrote_something)
                    writer.append("--").append(boundary).append("--").append(CRLF);
            } finally {
                if (writer != null) {
                    writer.close();
                }

                if (http_output != null) {
                    http_output.close();
                }
            }

            return connection;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Only the first value of each key is sent. For key "title" the part is --B,
     * Content-Disposition: form-data; name="title", Content-Type: text/plain; charset=UTF-8, a
     * blank line, then the value and CRLF. Keys and values are not escaped.
     */
    public static void writeFormFields(PrintWriter writer, oauth.signpost.http.HttpParameters fields, String boundary) {
        for (String key : fields.keySet()) {
            String value = fields.getFirst(key);
            String charset = "UTF-8";

            // write form parameters
            writer.append("--").append(boundary).append(CRLF);
            writer.append("Content-Disposition: form-data; name=\"").append(key).append("\"").append(CRLF);
            writer.append("Content-Type: ").append("text/plain; charset=" + charset);
            writer.append(CRLF).append(CRLF);
            writer.append(value).append(CRLF).flush();
        }
    }

    private static final String CRLF = "\r\n";

    /**
     * Text goes through the writer while file bytes go straight to output; both end up on the same
     * stream.
     */
    public static void writeFilePart( PrintWriter writer, BufferedOutputStream output,
            File file, String part_name, String boundary) throws IOException {

        String file_name = file.getName();

        // write one file
        writer.append("--").append(boundary).append(CRLF);
        writer.append("Content-Disposition: form-data; name=\"" + part_name + "\"; filename=\"" + file_name + "\"").append(CRLF);

        // The suffix match is case-sensitive, so "photo.JPG" gets application/octet-stream.
        if (file_name.endsWith(".jpg")) {
            writer.append("Content-Type: file/jpeg").append(CRLF);
        } else if (file_name.endsWith(".png")) {
            writer.append("Content-Type: file/png").append(CRLF);
        } else if (file_name.endsWith(".gif")) {
            writer.append("Content-Type: file/gif").append(CRLF);
        } else {
            writer.append("Content-Type: application/octet-stream").append(CRLF);
        }

        writer.append("Content-Transfer-Encoding: binary").append(CRLF);
        // The flush pushes the header text through the writer into output before the raw bytes, so
        // the two stay in order.
        writer.append(CRLF).flush();

        BufferedInputStream input = null;

        try {
            input = new BufferedInputStream(new FileInputStream(file), 1024);

            byte[] buffer = new byte[1024];

            // read returns -1 at end of file, which ends the loop.
            for (int length = 0; (length = input.read(buffer)) > 0;) {
                output.write(buffer, 0, length);
            }
        } finally {
            if (input != null) {
                input.close();
            }
        }

        // The first CRLF ends the file data, and the second adds a blank line before the next
        // boundary.
        writer.append(CRLF).append(CRLF).flush();
    }

    /**
     * True only when both appId and appSecret are non-null and non-empty.
     */
    public boolean hasCredentials() {
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appSecret);
    }

    public final void setUserAgent(HttpURLConnection connection) {
        buffer.setLength(0);

        buffer.append("com.example.deals") ;
        buffer.append(" ANDROID [v").append("5.51.05").append("] [");
        buffer.append(Build.VERSION.SDK_INT).append(" | ").append(Build.MODEL).append("] [@").append(density).append("x]");

        buffer.toString();
        connection.setRequestProperty("User-Agent", buffer.toString());
    }

    // Rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so no throws clause is needed there.
        // The cast is erased, so the original throwable is thrown unchanged, and the return type
        // lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
