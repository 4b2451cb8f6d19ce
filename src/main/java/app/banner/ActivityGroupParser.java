/*
 * Builds a list of activity groups from a paged JSON response. beginDataArray starts a fresh list,
 * beginItem creates a group, parseField fills it one field at a time, and endItem appends it.
 * Nested "types" arrays are read by one shared ActivityTypeParser, and its collected list is
 * copied into the current group as an array.
 */
package app.banner;

import android.util.JsonReader;

import e.a.d.a.sync.pagination.AbstractPageParser;

import com.pelnono.apps.android.api.object.PepperActivityGroup;
import com.pelnono.apps.android.api.object.PepperActivityType;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

public class ActivityGroupParser extends AbstractPageParser {

    public ArrayList<PepperActivityGroup> groups;
    public final ActivityTypeParser typeParser = new ActivityTypeParser();
    public PepperActivityGroup currentGroup;

    @Override
    public void beginDataArray() {
        this.groups = new ArrayList<>();
    }

    @Override
    public void beginItem() {
        this.currentGroup = new PepperActivityGroup();
    }

    @Override
    public void endItem() {
        // groups is only created by beginDataArray, so that call has to come before the first
        // endItem.
        this.groups.add(this.currentGroup);
    }

    @Override
    public void parseField(JsonReader jsonReader, String str) throws IOException, JSONException {
        if ("user_activity_group_id".equals(str)) {
            this.currentGroup.id = jsonReader.nextLong();
        } else if ("name".equals(str)) {
            this.currentGroup.name = jsonReader.nextString();
        } else if ("description".equals(str)) {
            this.currentGroup.description = jsonReader.nextString();
        } else if ("types".equals(str)) {
            // The same type parser is reused for every group, so its list is turned into an array
            // straight after each parseTypes call, before the next group's types are read.
            ActivityTypeParser activityTypeParser = this.typeParser;
            activityTypeParser.parseTypes(jsonReader);
            this.currentGroup.types = (PepperActivityType[]) activityTypeParser.types.toArray(new PepperActivityType[0]);
        } else {
            // Unknown keys have their value skipped so the reader stays lined up on the next name.
            jsonReader.skipValue();
        }
    }
}
