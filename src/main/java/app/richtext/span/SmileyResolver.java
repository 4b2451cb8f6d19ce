/*
 * Contract for finding smileys by name and size suffix, as a name list, a drawable or a resource
 * id.
 */
package app.richtext.span;

import android.content.Context;
import android.graphics.drawable.Drawable;

public interface SmileyResolver {

    String[] getNames(String suffix);

    Drawable getDrawable(Context context, String name, String suffix);

    int getResourceId(Context context, String name, String suffix);

}
