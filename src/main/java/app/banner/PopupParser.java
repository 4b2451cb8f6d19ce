/*
 * Parses one popup banner object into a UserTypeBannerEntity and adds it to owner.popups. The user
 * id and banner type come from the caller, and the text and button fields come from the nested
 * "display_information" object. Both button destinations go through one DestinationReader, created
 * on first use and given baseTime.
 */
package app.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.JsonReader;

import app.data.entity.UserTypeBannerEntity;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

/**
 * Reads one popup object (a user type banner) into a UserTypeBannerEntity and keeps it in
 * owner.popups.
 */
public class PopupParser {

    public final Context context;
    public final long baseTime;
    public final BookIndex owner;
    public DestinationReader destinationParser;

    public PopupParser(Context context, BookIndex bookIndex, long baseTime, kotlin.jvm.internal.DefaultConstructorMarker popupParserArgs) {
        this.context = context;
        this.owner = bookIndex;
        this.baseTime = baseTime;
    }

    @SuppressLint("LongLogTag")
    public void parsePopup(JsonReader jsonReader, long userId, long bannerType) throws IOException, JSONException {
        UserTypeBannerEntity popupEntity = new UserTypeBannerEntity();
        popupEntity.userId = userId;
        // The banner type arrives as a long and is narrowed to int for the entity.
        popupEntity.bannerType = (int) bannerType;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String str = jsonReader.nextName();
            if ("display_type".equals(str)) {
                popupEntity.bannerDisplayType = jsonReader.nextString();
            } else if ("display_information".equals(str)) {
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    str = jsonReader.nextName();
                    if ("title".equals(str)) {
                        popupEntity.title = jsonReader.nextString();
                    } else if ("description".equals(str)) {
                        popupEntity.description = jsonReader.nextString();
                    } else if ("button1_text".equals(str)) {
                        popupEntity.button1Text = jsonReader.nextString();
                    } else {
                        if ("button1_destination".equals(str)) {
                            // The reader is created at the first destination and shared by both
                            // buttons and by later popups.
                            if (this.destinationParser == null) {
                                this.destinationParser = new DestinationReader(this.context, this.owner, null);
                            }
                            popupEntity.destination1 = this.destinationParser.readDestination(jsonReader, this.baseTime);
                        } else if ("button2_text".equals(str)) {
                            popupEntity.button2Text = jsonReader.nextString();
                        } else {
                            if ("button2_destination".equals(str)) {
                                if (this.destinationParser == null) {
                                    this.destinationParser = new DestinationReader(this.context, this.owner, null);
                                }
                                popupEntity.destination2 = this.destinationParser.readDestination(jsonReader, this.baseTime);
                            } else {
                                // Unknown keys inside display_information are skipped so the
                                // nested object can be closed cleanly.
                                jsonReader.skipValue();
                            }
                        }
                    }
                }
                jsonReader.endObject();
            } else {
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        // Popups with display type "double_action" are parsed but not kept. A missing display type
        // leaves the field null, and those popups are still added.
        if (!"double_action".equals(popupEntity.bannerDisplayType)) {
            if (this.owner.popups == null) {
                this.owner.popups = new ArrayList<>();
            }
            this.owner.popups.add(popupEntity);
        }
    }
}
