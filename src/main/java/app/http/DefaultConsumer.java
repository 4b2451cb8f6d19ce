/*
 * Signs requests through the Signpost OAuth consumer base with its own random nonce. Only
 * HttpURLConnection requests are accepted, and they are wrapped in Signpost's adapter before
 * signing.
 */
package app.http;

import java.net.HttpURLConnection;
import java.security.SecureRandom;

public class DefaultConsumer extends oauth.signpost.AbstractOAuthConsumer {
    public final SecureRandom random = new SecureRandom();
    public final StringBuilder hexBuilder = new StringBuilder();

    public DefaultConsumer(String key, String secret) {
        super(key, secret);
    }

    @Override
    protected String generateNonce() {
        hexBuilder.setLength(0);
        final byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        for (int i = 0; i < bytes.length; i++) {
            final byte b = bytes[i];
            // Masking with 0xFF turns a signed byte such as -1 into 255, which gives "ff". Bytes
            // are not padded, so 0x0A adds just "a" and a nonce runs from 16 to 32 hex characters.
            hexBuilder.append(Integer.toHexString((int) b & 0xFF));
        }

        return hexBuilder.toString();
    }

    @Override
    protected oauth.signpost.http.HttpRequest wrap(Object request) {
        if (request instanceof HttpURLConnection) {
            return new oauth.signpost.basic.HttpURLConnectionRequestAdapter((HttpURLConnection) request);
        }
        throw new IllegalArgumentException("The default consumer expects requests of type java.net.HttpURLConnection");
    }
}
