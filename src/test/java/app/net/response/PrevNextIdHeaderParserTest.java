package app.net.response;

import static org.junit.Assert.assertEquals;

import app.http.HttpRequest.Header;
import org.junit.Test;

/** The neighbour-id parser asks for the ids it reads through the headers that a request collects from any parser. */
public class PrevNextIdHeaderParserTest {

    @Test
    public void itsRequestHeadersAskForTheNeighbourIds() {
        Header[] headers = new PrevNextIdHeaderParser().requestHeaders();
        assertEquals(1, headers.length);
        assertEquals("Pepper-Include-Prev-And-Next-Ids", headers[0].name);
        assertEquals("true", headers[0].value);
    }
}
