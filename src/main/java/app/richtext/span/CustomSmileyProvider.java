/*
 * Resolves smileys from three inputs: a caller-supplied name list, a map from name to resource
 * name, and a map of override drawables keyed by name plus size suffix. getResourceId reports a
 * packaged resource only when no override exists for that key. getDrawable then uses that
 * resource, or else the override, with the "!default!" entry as the last resort.
 */
package app.richtext.span;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.common.coroutine.CoroutineUtils;

import java.util.Map;

public class CustomSmileyProvider implements SmileyResolver {
    public final String[] smileyNames;
    public final Map<String, Drawable> drawableOverrides;
    public final Map<String, String> resourceNames;

    public CustomSmileyProvider(String[] smileyNames, Map<String, Drawable> drawableOverrides, Map<String, String> resourceNames) {
        this.smileyNames = smileyNames;
        this.drawableOverrides = drawableOverrides;
        this.resourceNames = resourceNames;
    }

    @Override
    public int getResourceId(Context context, String smileyName, String smileyTypeName) {
        // Returns 0 for an unknown name or when an override keyed like "smile__smiley_16dp"
        // exists. Callers take 0 as the signal to use getDrawable's override path instead.
        if (!resourceNames.containsKey(smileyName) || drawableOverrides.containsKey(smileyName + smileyTypeName)) {
            return 0;
        }

        int fallback = 60694;
        // Any other type string keeps the initial fallback, the same one as "__smiley_16dp". A
        // null type throws NullPointerException in this switch.
        switch (smileyTypeName) {
            case "__smiley_16dp":
                fallback = 60694;
                break;
            case "__smiley_18dp":
                fallback = 60696;
                break;
            case "__smiley_24dp":
                fallback = 60708;
                break;
        }

        String resourceName = resourceNames.get(smileyName);
        return CoroutineUtils.resolveResourceId(context.getResources(), resourceName, fallback);
    }

    @Override
    public Drawable getDrawable(Context context, String smileyName, String smileyTypeName) {
        int resourceId = getResourceId(context, smileyName, smileyTypeName);
        if (resourceId != 0 && !drawableOverrides.containsKey(smileyName + smileyTypeName)) {
            Drawable drawable = androidx.core.content.ContextCompat.getDrawable(context, resourceId);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return drawable;
        }

        Drawable drawable = drawableOverrides.get(smileyName + smileyTypeName);
        // A name with no override for this size falls back to the "!default!" drawable. Its bounds
        // are then set to its intrinsic size.
        if (drawable == null) {
            drawable = drawableOverrides.get("!default!");
        }
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    @Override
    public String[] getNames(String searchTerm) {
        return smileyNames;
    }
}
