package com.belnerex.pelando.start;

import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import com.belnerex.launchpad.OldProcess;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command's host for the older version (./start --old, see README): Robolectric creates the
 * older version's own Application, ApplicationController (OldProcess: with its database provider
 * created first, as Android does), then this starts its MainActivity (or the
 * activity in the system property start.target), prints the texts that the screen shows and writes a
 * PNG of it, as AppStart does for the newer app, with the same API stand-in.
 */
@RunWith(AppStart.StandInRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = OldProcess.class)
public class OldAppStart {
    static final String LAUNCHER = "com.belnerex.launchpad.ui.activities.MainActivity";

    @Test
    public void start() throws Exception {
        String target = System.getProperty("start.target", "");
        Intent intent = target.isEmpty()
                ? new Intent().setClassName(ApplicationProvider.getApplicationContext(), LAUNCHER)
                : AppStart.intentFor(target);
        AppStart.show(AppStart.launch(intent));
    }
}
