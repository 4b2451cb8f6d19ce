/*
 * Reads a prize object's name, image, instructions and three color strings by key, skipping
 * anything else.
 */
package app.banner;

import android.util.JsonReader;

import java.io.IOException;

import e.a.d.a.sync.pagination.AbstractPageParser;

/**
 * Holds the prize nested inside a mascot card. BririNia reads its colors later with
 * Color.parseColor.
 */
public class Prize extends AbstractPageParser {
    public String name;
    public String imageUri;
    public String instructions;
    public String instructionsColor;
    public String backgroundColor;
    public String nameColor;

    /**
     * The marker is ignored; BririNia passes null.
     */
    public Prize(kotlin.jvm.internal.DefaultConstructorMarker marker) {}

    @Override
    public void parseField(JsonReader reader, String key) throws IOException {
        if(key.equals("instructions")){
            instructions = reader.nextString();
        }else if(key.equals("name")){
            name = reader.nextString();
        }else if(key.equals("image_uri")){
            imageUri = reader.nextString();
        }else if(key.equals("name_foreground_color")) {
            // The JSON keys name_foreground_color and instructions_foreground_color map to
            // nameColor and instructionsColor.
            nameColor = reader.nextString();
        }else if(key.equals("instructions_foreground_color")){
            instructionsColor = reader.nextString();
        }else if(key.equals("background_color")){
            backgroundColor = reader.nextString();
        }else{
            // Skipping unknown values keeps the reader on the next key.
            reader.skipValue();
        }

    }

}
