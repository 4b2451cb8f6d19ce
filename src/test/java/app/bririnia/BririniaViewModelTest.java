/*
 * Builds AppComponent by hand, resolves BririniaViewModel from it and records each state that the
 * view model delivers. Writing 42 as the last sync time through BririniaLocalDataStore must then
 * lead to exactly one ShowBririnia, carrying id 42.
 */
package app.bririnia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import app.data.bririnia.BririniaLocalDataStore;
import app.di.component.AppComponent;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A mascot that the server's answer names (BririniaHeaderInterceptor stores its id) is shown once, on the main thread. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BririniaViewModelTest {

    @Test
    public void aMascotNamedByTheServerIsShown() throws Exception {
        Application application = ApplicationProvider.getApplicationContext();
        AppComponent component = new AppComponent(application, "", "http://localhost:1", "", "", "5.2", "com.belnerex.pelando",
                2f, 35, "Pixel", "hardware-7", null);
        BririniaViewModel viewModel = (BririniaViewModel) component.resolve(BririniaViewModel.class);
        List<ShowBririnia> shown = new ArrayList<>();
        // observeForever needs no lifecycle owner, so each value delivered on the main thread is
        // appended to shown.
        viewModel.getState().observeForever(shown::add);
        // Idling the main looper once delivers anything already pending before the store is
        // written.
        shadowOf(Looper.getMainLooper()).idle();

        ((BririniaLocalDataStore) component.resolve(BririniaLocalDataStore.class)).setLastSyncTime(42L);
        // Polls up to 200 rounds of 10 ms, about two seconds, and idles the main looper each round
        // so posted values reach the observer. It stops at the first state, and the size check
        // below catches any extra one already delivered.
        for (int i = 0; i < 200 && shown.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, shown.size());
        assertEquals(42L, shown.get(0).getBririniaId());
    }
}
