/*
 * Holds one promotional card read field by field from JSON: parseField stores string values by key
 * and hands a nested "prize" object to a Prize parser, then writeToBundle copies everything into a
 * Bundle under fixed keys. Color strings stay raw until writeToBundle, where each goes through
 * Color.parseColor and, when parsing fails, the exception is reported and white or black is stored
 * instead. writeToBundle reads only what parseField has already filled, so it must run after
 * parsing.
 */
package app.banner;

import android.graphics.Color;
import android.os.Bundle;
import android.util.JsonReader;

import java.io.IOException;

import org.json.JSONException;

import app.di.providers.AppUtils;
import e.a.d.a.sync.pagination.AbstractPageParser;

public class BririNia extends AbstractPageParser {


    public String bririniaImageUri;
    public String buttonUri;
    public String title;
    public String subtitle;
    public String buttonText;
    public String buttonForegroundColor;
    public String buttonBackgroundColor;
    public String foregroundColor;
    public String gradientTopColor;
    public String gradientBottomColor;
    public Prize prize;

    /**
     * The marker argument is ignored; every field starts null.
     */
    public BririNia(kotlin.jvm.internal.DefaultConstructorMarker marker) {}

    @Override
    public void parseField(JsonReader reader, String key) throws IOException, JSONException {

            if(key.equals("bririnia_image_uri")){
                bririniaImageUri = reader.nextString();
            }else if(key.equals("button_uri")){
                buttonUri = reader.nextString();
            }else if(key.equals("title")){
                title = reader.nextString();
            }else if(key.equals("subtitle")){
                subtitle = reader.nextString();
            }else if(key.equals("button_text")){
                buttonText = reader.nextString();
            }else if(key.equals("button_background_color")){
                buttonBackgroundColor = reader.nextString();
            }else if(key.equals("button_foreground_color")){
                buttonForegroundColor = reader.nextString();
            }else if(key.equals("foreground_color")){
                foregroundColor  = reader.nextString();
            }else if(key.equals("gradient_top_color")){
                gradientTopColor = reader.nextString();
            }else if(key.equals("gradient_bottom_color")){
                gradientBottomColor = reader.nextString();
            }else if(key.equals("prize")){
                // The Prize is created on the first "prize" key and reused afterwards, so a
                // repeated key overwrites only the fields it contains.
                if(prize == null){
                    prize = new Prize(null);
                }
                prize.parseItem(reader);
            }else{
                // Skipping unknown values keeps the reader positioned at the next key.
                reader.skipValue();

            }

    }

    public void writeToBundle(Bundle bundle) {
        // Each string is put even when null, so a key the JSON lacked still appears in the bundle
        // with a null value.
        bundle.putString("com.belnerex.pelando:key:button_uri", buttonUri);
        bundle.putString("com.belnerex.pelando:key:bririnia_image_uri", bririniaImageUri);
        bundle.putString("com.belnerex.pelando:key:title", title);
        bundle.putString("com.belnerex.pelando:key:subtitle", subtitle);
        bundle.putString("com.belnerex.pelando:key:button_text", buttonText);
        // Instructions are always written as null here; the prize text goes under its own key
        // below.
        bundle.putString("com.belnerex.pelando:key:instructions", null);
        // Catching every Exception means any color string that parseColor rejects, for example
        // "#zz", stores Color.WHITE instead of aborting the rest of the bundle.
        try {
            bundle.putInt("com.belnerex.pelando:key:prize_button_background_color", Color.parseColor(buttonBackgroundColor));
        }catch (Exception e){
            AppUtils.reportException(e);
            bundle.putInt("com.belnerex.pelando:key:prize_button_background_color", Color.WHITE);
        }
        try {
            // Foreground and text colors fall back to Color.BLACK, while backgrounds and gradients
            // fall back to Color.WHITE.
            bundle.putInt("com.belnerex.pelando:key:prize_button_foreground_color", Color.parseColor(buttonForegroundColor));
        }catch (Exception e){
            AppUtils.reportException(e);
            bundle.putInt("com.belnerex.pelando:key:prize_button_foreground_color", Color.BLACK);
        }
        try {
            bundle.putInt("com.belnerex.pelando:key:prize_foreground_color", Color.parseColor(foregroundColor));
        }catch (Exception e){
            AppUtils.reportException(e);
            bundle.putInt("com.belnerex.pelando:key:prize_foreground_color", Color.BLACK);
        }
        try {
            bundle.putInt("com.belnerex.pelando:key:prize_gradient_bottom_color", Color.parseColor(gradientBottomColor));
        }catch (Exception e){
            AppUtils.reportException(e);
            bundle.putInt("com.belnerex.pelando:key:prize_gradient_bottom_color", Color.WHITE);
        }
        try {
            bundle.putInt("com.belnerex.pelando:key:prize_gradient_top_color", Color.parseColor(gradientTopColor));

        }catch (Exception e){
            AppUtils.reportException(e);
            bundle.putInt("com.belnerex.pelando:key:prize_gradient_top_color", Color.WHITE);
        }

         // Without a parsed prize the prize keys are left out of the bundle entirely.
         if(prize != null){
            bundle.putString("com.belnerex.pelando:key:prize_image_uri", prize.imageUri);
            bundle.putString("com.belnerex.pelando:key:prize_title", prize.name);
            bundle.putString("com.belnerex.pelando:key:prize_text", prize.instructions);
             try {
                 // Prize colors follow the same rule: the background falls back to white, the
                 // instructions and name text to black.
                 bundle.putInt("com.belnerex.pelando:key:prize_background_color", Color.parseColor(prize.backgroundColor));
             }catch (Exception e){
                 AppUtils.reportException(e);
                 bundle.putInt("com.belnerex.pelando:key:prize_background_color", Color.WHITE);
             }
             try {
                 bundle.putInt("com.belnerex.pelando:key:prize_instructions_color", Color.parseColor(prize.instructionsColor));
             }catch (Exception e){
                 AppUtils.reportException(e);
                 bundle.putInt("com.belnerex.pelando:key:prize_instructions_color", Color.BLACK);
             }
             try {
                 bundle.putInt("com.belnerex.pelando:key:prize_name_color", Color.parseColor(prize.nameColor));
             }catch (Exception e){
                 AppUtils.reportException(e);
                 bundle.putInt("com.belnerex.pelando:key:prize_name_color", Color.BLACK);
             }


         }

    }
}
