/*
 * Reads a flat JSON style object for an error screen. Colour strings, texts and image URIs are
 * kept in fields, and recognised keys are counted. fillBundle then copies them into a Bundle.
 * fieldCount is cleared by beginItem and grows by one per recognised key, including icon_uri and
 * homepage_uri, whose values are read and discarded. A repeated key counts twice. Parsing must
 * happen before fillBundle, because the six colour fields must then hold parseable strings.
 */
package app.banner;

import android.graphics.Color;
import android.os.Bundle;
import android.util.JsonReader;

import java.io.IOException;

import e.a.d.a.sync.pagination.AbstractPageParser;

public class ErrorStyleReader extends AbstractPageParser {
    public String backgroundColor;
    public String backgroundUri;
    public String foregroundColor;

    public String errorTitle;
    public String errorSubtitle;

    public String campaignTitle;
    public String campaignSubtitle;

    public String mascotImageUri;
    public String errorImageUri;
    public String titleColor;
    public String subtitleColor;
    public String gradientTopColor;
    public String gradientBottomColor;

    /**
     * Number of recognised keys read in the current item; unknown keys are not counted.
     */
    public int fieldCount = 0;
    public ErrorStyleReader(kotlin.jvm.internal.DefaultConstructorMarker args) {

    }

    @Override
    public void parseField(JsonReader reader, String name) throws IOException {
        if ("foreground_color".equals(name)) {
            foregroundColor = reader.nextString();
            ++fieldCount;
        } else if ("background_color".equals(name)) {
            backgroundColor = reader.nextString();
            ++fieldCount;
        } else if ("background_uri".equals(name)) {
            backgroundUri = reader.nextString();
            ++fieldCount;
        } else if ("icon_uri".equals(name)) {
            // The value is consumed only to advance the reader.
            reader.nextString();
            ++fieldCount;
        } else if ("error_title".equals(name)) {
            errorTitle = reader.nextString();
            ++fieldCount;
        } else if ("error_subtitle".equals(name)) {
            errorSubtitle = reader.nextString();
            ++fieldCount;
        } else if ("homepage_uri".equals(name)) {
            reader.nextString();
            ++fieldCount;
        } else if ("error_from_campaign_subtitle".equals(name)) {
            campaignSubtitle = reader.nextString();
            ++fieldCount;
        } else if ("error_from_campaign_title".equals(name)) {
            campaignTitle = reader.nextString();
            ++fieldCount;
        } else if ("mascot_image_uri".equals(name)) {
            mascotImageUri = reader.nextString();
            ++fieldCount;
        } else if ("error_image_uri".equals(name)) {
            errorImageUri = reader.nextString();
            ++fieldCount;
        } else if ("error_title_foreground_color".equals(name)) {
            titleColor = reader.nextString();
            ++fieldCount;
        } else if ("error_subtitle_foreground_color".equals(name)) {
            subtitleColor = reader.nextString();
            ++fieldCount;
        } else if ("error_gradient_top_color".equals(name)) {
            gradientTopColor = reader.nextString();
            ++fieldCount;
        } else if ("error_gradient_bottom_color".equals(name)) {
            gradientBottomColor = reader.nextString();
            ++fieldCount;
        } else {
            // Unrecognised keys are skipped whole, including nested objects or arrays.
            reader.skipValue();
        }
    }

    @Override
    public void beginItem() {
        fieldCount = 0;
    }

    public void fillBundle(Bundle args) {
        // "title" is always stored as null, and the URI and text strings are copied even when
        // null.
        args.putString("title", null);
        args.putString("background_uri", backgroundUri);
        args.putString("error_title", errorTitle);
        args.putString("error_subtitle", errorSubtitle);
        args.putString("error_from_campaign_subtitle", campaignSubtitle);
        args.putString("error_from_campaign_title", campaignTitle);
        args.putString("mascot_image_uri", mascotImageUri);
        args.putString("error_image_uri", errorImageUri);
        // Color.parseColor accepts forms like "#RRGGBB", "#AARRGGBB" or a colour name, e.g.
        // "#FF0000" gives 0xFFFF0000. A null field throws NullPointerException and an unknown
        // string throws IllegalArgumentException, so any colour missing from the JSON makes this
        // method fail.
        args.putInt("foreground_color", Color.parseColor(foregroundColor));
        args.putInt("background_color", Color.parseColor(backgroundColor));
        args.putInt("error_gradient_bottom_color", Color.parseColor(gradientBottomColor));
        args.putInt("error_gradient_top_color", Color.parseColor(gradientTopColor));
        args.putInt("error_title_foreground_color", Color.parseColor(titleColor));
        args.putInt("error_subtitle_foreground_color", Color.parseColor(subtitleColor));
    }
}
