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

    @Override
    public void beginItem() {
        image = new PepperUploadedImage();
    }

    @Override
    public void parseField(JsonReader reader, String key) throws IOException, JSONException {
        if ("full".equals(key)) {
            image.full = reader.nextString();
        } else if ("details".equals(key)) {
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                if ("color".equals(name)) {
                    image.details.color = reader.nextString();
                } else if ("mini".equals(name)) {
                    image.details.mini = reader.nextString();
                } else if ("text".equals(name)) {
                    image.details.text = reader.nextString();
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
