/*
 * Keeps SectionLoader's behaviour unchanged and only reports thread type 0 from getThreadType.
 */
package app.action.request;

import android.content.Context;
import android.os.Bundle;

import e.a.d.a.h.a.settings.SectionLoader;

public class DefaultTask extends SectionLoader {
    public DefaultTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public int getThreadType() {
        return 0;
    }
}
