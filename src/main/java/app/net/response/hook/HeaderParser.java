package app.net.response.hook;

import app.http.HttpRequest.Header;

import java.net.HttpURLConnection;

public abstract class HeaderParser {
    public final Listener listener = null;

    public interface Listener<S extends HeaderParser> {
        void onParsed(S s);
    }

    /**
     * Subclass parsing runs first, so a listener sees fields that are already filled in.
     */
    public void parse(HttpURLConnection conn) {
        parseHeaders(conn);
        Listener l = this.listener;
        if (l != null) {
            l.onParsed(this);
        }
    }

    public abstract void parseHeaders(HttpURLConnection httpURLConnection);

    /**
     * The headers that ask the server for what this parser reads; a null entry is an optional
     * header that is not there.
     */
    public Header[] requestHeaders() {
        return new Header[0];
    }
}
