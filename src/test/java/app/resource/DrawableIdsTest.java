/*
 * Checks, through the app's Resources, that the numeric ids in DrawableIds and BooleanResources
 * resolve to entries with matching names, and that the mascot drawable id loads a drawable.
 */
package app.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.res.Resources;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrawableIdsTest {

    @Test
    public void numericIdsOfTheTablesNameTheirOwnResources() {
        Resources resources = ApplicationProvider.getApplicationContext().getResources();

        assertEquals("ic_mascot_oops_48dp", resources.getResourceEntryName(DrawableIds.ic_mascot_oops_48dp));
        assertNotNull(resources.getDrawable(DrawableIds.ic_mascot_oops_48dp, null));
        assertEquals("list_banner_use_tablet_images", resources.getResourceEntryName(BooleanResources.list_banner_use_tablet_images));
    }
}
