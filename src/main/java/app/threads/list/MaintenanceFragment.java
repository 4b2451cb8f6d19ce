/*
 * Shows a maintenance screen whose button retries loading through a thread-list refresh loader. If
 * the loader reports status 1, 2 or 4, it opens MainActivity and finishes the current activity.
 * Any other status puts the screen content back. On first creation it also clears all of the app's
 * notifications.
 */
package app.threads.list;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnono.apps.android.app.activity.MainActivity;
import com.belnerex.pelando.R;

import app.action.request.ThreadListRefreshTask;
import app.forum.tasks.base.BaseTask;
import app.content.editor.ContentLoaderFragment;
import app.domain.model.JsonPayload;
import app.util.ScreenArgs;
import androidx.core.app.NotificationManagerCompat;

public class MaintenanceFragment extends ContentLoaderFragment {
    /**
     * Calls onRetry first, then starts or reconnects the refresh loader. If that loader already
     * exists, initLoader reuses it instead of creating a new one.
     */
    public static void retryLoad(MaintenanceFragment f) {
        f.onRetry();
        f.getLoaderManager().initLoader(R.id.loader_get_threads_maintenance, null, f.loaderCallbacks);
    }

    @Override
    public JsonPayload.Builder getInformation() {
        return ScreenArgs.of("screen_name", "maintenance");
    }

    @Override
    public int[] createLoaderIds(int nInitialSize) {
        // The array is one larger than nInitialSize, and only the last slot is set here. For
        // example, nInitialSize 2 gives length 3 with the maintenance loader at index 2, while
        // indexes 0 and 1 stay 0.
        int[] a = new int[nInitialSize + 1];
   
        a[nInitialSize] = R.id.loader_get_threads_maintenance;
   
        return a;
    }

    @Override
    public void onLoaderFinished(int loaderId, BaseTask loader, int status, Bundle data) {
        switch (loaderId) {
            case R.id.loader_get_threads_maintenance: {
                final ThreadListRefreshTask refreshTask = (ThreadListRefreshTask) loader;
                // The result bundle is not used here; only the status decides what happens next.
                this.handleMaintenanceResult(status);
                break;
            }
            default: {
                super.onLoaderFinished(loaderId, loader, status, data);
                throw null;
            }
        }
    }

    @Override
    public void onLoaderReset(int loaderId, BaseTask loader) {
        switch (loaderId) {
            case R.id.loader_get_threads_maintenance: {
                // Resetting the refresh loader puts the screen content back.
                this.showContent();
                break;
            }
            default: {
                super.onLoaderReset(loaderId, loader);
                throw null;
            }
        }
    }

    @Override
    public BaseTask createLoader(int loaderId, Bundle args) {
        switch (loaderId) {
            case R.id.loader_get_threads_maintenance: {
                // The only id this fragment creates.
                return new ThreadListRefreshTask(getContext(), args);
            }
        }
   
        super.createLoader(loaderId, args);
        throw null;
    }

    @Override
    public void onLoaderRestarting(int id) {
        switch (id) {
            // A restart of the refresh loader runs the same onRetry step as the button.
            case R.id.loader_get_threads_maintenance: {
                this.onRetry();
                break;
            }
        }
    }
    
    /**
     * Statuses 1, 2 and 4 leave the maintenance screen. Every other status keeps it and shows its
     * content again.
     */
    public final void handleMaintenanceResult(int status) {
        switch(status) {
            case 1:
            case 2:
            case 4: {
                // getActivity must be attached here, since finish is called on the result.
                final Activity a = this.getActivity();
                // MainActivity is started before this activity finishes.
                MainActivity.start(a);
                a.finish();
                break;
            }
            default: {
                this.showContent();
            }
        }
    }

    /* lifecycle callbacks */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs only on first creation, not when the fragment is recreated from saved state.
        if (savedInstanceState == null) {
            // cancel all notifications
            Context context = getContext();
            NotificationManagerCompat.from(context).cancelAll();
        }
    }

    /* ui events */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_maintenance, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final View button = view.findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap goes through retryLoad, so onRetry runs before the loader starts.
                retryLoad(MaintenanceFragment.this);
            }
        });
    }
}
