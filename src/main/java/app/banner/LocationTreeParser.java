package app.banner;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.JsonReader;

import e.a.d.a.sync.pagination.ContextPageParser;
import app.preferences.PepperPreferences.PepperPreferencesEditor;
import app.search.suggestion.model.Location;

import java.io.IOException;

import org.json.JSONException;

/**
 * Parses a location tree, where each "children" array is handled recursively by one extra parser
 * per level. It numbers every location in a single running order across all levels.
 */
public class LocationTreeParser extends ContextPageParser {
    
    // Child helper:
    public LocationTreeParser childParser;
    
    // The database compatible handle:
    public Location location;
    
    // The currently assigned index (each fetched location list will have an
    // index 0 onwards):
    public int index = 0;
    
    // Save locationDepth for processing if it is 0
    public int locationDepth = -1;
    // Save the name for 0-depth locations to write into preferences
    public String locationRootName;
    
    public LocationTreeParser(Context cxt, BookIndex index) {
        super(cxt, index);
        location = new Location();
    }
    
    @Override
    public void parseField(JsonReader reader, String name)
            throws IOException, JSONException {
        if("location_id".equals(name)) {
            location.locationId = reader.nextLong();
        } else if("parent_location_id".equals(name)) {
            location.parentLocationId = reader.nextLong();
        } else if("name".equals(name)) {
            // Save the location name for writing into the preferences
            locationRootName = reader.nextString();
            // Stored for every location but persisted only when its depth is 0.
            location.name = locationRootName;
        } else if("depth".equals(name)) {
            // Save the location depth for persisting below
            locationDepth = reader.nextInt();
            location.depth = locationDepth;
        } else if("children_count".equals(name)) {
            location.childrenCount = reader.nextInt();
        } else if("children".equals(name)) {
            if(childParser == null) {
                childParser = new LocationTreeParser(context, session);
            }
            // Assign the index before parsing, childParser will increment:
            final LocationTreeParser c = childParser;
            // The child continues from the parent's counter and hands back its final value, so
            // indexes keep running through the whole tree, e.g. parent 0, children 1 and 2, next
            // sibling 3.
            c.index = index;
            c.parseDataArray(reader);
            index = c.index;
        }
    }
    
    @Override
    public void beginPage() {
        // Replaces the base page start; it only resets depth and marks locations as updated.
        depth = 0;
        session.locationsUpdated = true;
    }
    
    @Override
    public void commitItem() {
        // The name is written to preferences only when "depth" was 0 and a "name" was read.
        if(locationDepth == 0 && locationRootName != null) {
            // Save the name of the 0-depth locations into the shared preferences
            final SharedPreferences sharedPreferences = context.getSharedPreferences(
                    "pepper_preferences", Context.MODE_PRIVATE);
            final PepperPreferencesEditor prefs = new PepperPreferencesEditor(sharedPreferences);
            prefs.editor.putString("location_root_name", locationRootName);
            prefs.editor.apply();
            // Reset the values now that they have been persisted
            locationRootName = null;
            locationDepth = -1;
        }
        if(session.locations == null) {
            session.locations = new androidx.collection.ArrayMap<>();
        }
        // Keyed by location id, so a repeated id replaces the earlier location.
        session.locations.put(location.locationId, location);
    }
    
    @Override
    public void resetItem() {
        // Takes the current counter and then advances it: with index 5 this location gets 5 and
        // the next gets 6.
        location = new Location();
        location.index = index;
        index += 1;
    }
}
