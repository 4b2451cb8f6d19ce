package app.banner;

import android.util.JsonReader;

import java.io.IOException;

import com.pelnono.apps.android.tools.image.PepperUploadedImage;
import e.a.d.a.sync.pagination.AbstractPageParser;
import org.json.JSONException;

/**
 * Reads the reply to an image upload: the full image's URL and the details object (its colour and
 * its mini and text sized URLs) into image.
 */
public class ImageUploadReader extends AbstractPageParser {
    public PepperUploadedImage image;
    public String full, color, mini, text;

    @Override
    public void beginItem() {
        full = color = mini = text = null;
    }

    /** The image's fields are final, so it is built once the item is read. */
    @Override
    public void endItem() {
        image = new PepperUploadedImage(null, null, full, new PepperUploadedImage.Details(color, mini, text));
    }

    @Override
    public void parseField(JsonReader reader, String key) throws IOException, JSONException {
        if ("full".equals(key)) {
            full = reader.nextString();
        } else if ("details".equals(key)) {
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                if ("color".equals(name)) {
                    color = reader.nextString();
                } else if ("mini".equals(name)) {
                    mini = reader.nextString();
                } else if ("text".equals(name)) {
                    text = reader.nextString();
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
        } else {
            reader.skipValue();
        }
    }
}
