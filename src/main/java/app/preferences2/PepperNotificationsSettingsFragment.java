/*
 * Shows notification settings built from activity groups that a loader fetches once the account is
 * logged in. Each group becomes a category, and each activity type in it becomes a multi-choice
 * notification preference. Tapping one opens ChannelOptionsDialog, whose first entry gates all the
 * others. Confirming runs the preference's change listener, which copies the checked values into
 * the channel and type objects and schedules a background post. userLoggedIn and activityGroups
 * are saved in the instance bundle, so a recreated fragment can rebuild the screen from them.
 * Lifecycle callbacks, active between onResume and onPause, switch the logged screen name while
 * the dialog is showing.
 */
package app.preferences2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.collection.ArraySet;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.preference.MultiSelectListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceDialogFragmentCompat;
import androidx.preference.PreferenceScreen;

import com.pelnono.apps.android.api.exception.FragmentManagerStateSavedException;
import com.pelnono.apps.android.api.object.ActivityTypeChannelConfigurationField;
import com.pelnono.apps.android.api.object.PepperActivityGroup;
import com.pelnono.apps.android.api.object.PepperActivityType;
import com.pelnono.apps.android.widget.EmptyView;
import com.pelnono.apps.android.widget.NotificationChannelPreference;
import com.pelnono.apps.android.widget.PepperPreferenceCategory;
import com.belnerex.pelando.R;

import app.forum.tasks.base.BaseTask;
import app.action.request.ActivityGroupsAction;
import app.backgroundjob.scheduler.WorkManagerHolder;
import app.common.coroutine.AnalyticsEvents;
import app.common.coroutine.CoroutineUtils;
import app.common.coroutine.ErrorDisplay;
import app.core.Refreshable;
import app.di.providers.AppUtils;
import app.domain.model.JsonPayload;
import app.loader.fragment.LoaderEmptyViewFragment;

import java.util.Set;

import javax.inject.Inject;

/**
 * Fragment showing the preferences for pepper notifications.
 */
public class PepperNotificationsSettingsFragment extends LoaderEmptyViewFragment implements Refreshable {

    /**
     * Request code checked in onActivityResult; a RESULT_OK answer marks the user as logged in and
     * starts the groups load.
     */
    private static final int REQUEST_LOGIN = 49749;

    /**
     * Loader id shared by createLoaderIds, onCreateLoader, onLoadFinished, onLoaderReset and
     * loadActivityTypes.
     */
    private static final int LOADER_ACTIVITY_GROUPS = R.id.loader_get_pepper_activity_types;

    /**
     * Loader result code for which handleLoadResult reads the groups from the data bundle and
     * builds the screen.
     */
    private static final int ANSWER_OK = 1;

    /**
     * This code and ANSWER_UNAUTHORIZED both clear userLoggedIn before the error is handed to
     * ErrorDisplay.
     */
    private static final int ANSWER_INVALID_SESSION = 10;

    private static final int ANSWER_UNAUTHORIZED = 61519;

    /**
     * Bundle keys written in onSaveInstanceState and read back in onActivityCreated.
     */
    private static final String STATE_USER_LOGGED_IN = "state:user_logged_in";

    private static final String STATE_PEPPER_ACTIVITY_GROUPS = "state:pepper_activity_groups";

    /**
     * Tag that onDisplayPreferenceDialog looks up so that a second options dialog is not opened
     * over one already shown.
     */
    private static final String DIALOG_FRAGMENT_TAG =
            "com.belnerex.pelando.preference.PepperNotificationsPreferenceFragment.DialogFragment";

    /**
     * Matches the argument name PreferenceDialogFragmentCompat reads the preference key from, so
     * the dialog's getPreference resolves the tapped preference.
     */
    private static final String ARG_KEY = "key";

    /**
     * Key of the groups array in the loader's result bundle.
     */
    private static final String RES_ACTIVITY_GROUPS = "res_activity_groups";

    /**
     * Used only by saveChannelConfiguration to queue the configuration post.
     */
    @Inject
    public WorkManagerHolder workScheduler;

    /**
     * Decides whether loading runs at all and whether the empty view shows the not-logged-in
     * state.
     */
    public boolean userLoggedIn;

    /**
     * Null until a load finishes or a saved array is restored; buildPreferenceScreen iterates it,
     * so it must be set before that call.
     */
    public PepperActivityGroup[] activityGroups;

    /**
     * Created in onActivityCreated; registered in onResume and unregistered in onPause.
     */
    public FragmentManager.FragmentLifecycleCallbacks lifecycleCallbacks;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        CoroutineUtils.initialize(this);
    }

    @Override
    public void onPause() {
        // Unregistering here pairs with the registration in onResume, so dialog screen logging
        // stops while this fragment is not resumed.
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            fm.unregisterFragmentLifecycleCallbacks(lifecycleCallbacks);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsEvents.logCurrentScreen(requireActivity(), "settings_pepper_notifications");
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            // false means not recursive: only fragments directly in this manager, such as the
            // options dialog, are reported.
            fm.registerFragmentLifecycleCallbacks(lifecycleCallbacks, false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_LOGIN: {
                // Only a successful login switches the empty view to loading before the loader
                // delivers its result.
                if (resultCode == Activity.RESULT_OK) {
                    userLoggedIn = true;
                    emptyView.setType(EmptyView.Type.LOADING);
                    loadActivityTypes();
                }
                break;
            }

            default: {
                break;
            }
        }
    }

    @Override
    public boolean shouldAddItemDecoration() {
        return false;
    }

    @Override
    public int[] createLoaderIds(int requestCount) {
        // The array is one slot longer than requestCount and the groups loader takes the last
        // slot; for example, requestCount 2 gives {0, 0, LOADER_ACTIVITY_GROUPS}.
        int[] ids = new int[requestCount + 1];
        ids[requestCount] = LOADER_ACTIVITY_GROUPS;
        return ids;
    }

    @Override
    public EmptyView.Type getEmptyType() {
        // getCurrentType returns this same settings load error.
        return EmptyView.Type.ERROR_COULD_NOT_LOAD_SETTINGS;
    }

    @Override
    public EmptyView.Type getCurrentType() {
        return EmptyView.Type.ERROR_COULD_NOT_LOAD_SETTINGS;
    }

    @Override
    public BaseTask onCreateLoader(int id, Bundle args) {
        BaseTask loader;
        switch (id) {
            case LOADER_ACTIVITY_GROUPS: {
                // args is null when started from loadActivityTypes.
                loader = new ActivityGroupsAction(getContext(), args);
                break;
            }

            default: {
                loader = super.onCreateLoader(id, args);
                break;
            }
        }
        return loader;
    }

    @Override
    public void onLoadFinished(int loaderId, BaseTask loader, int resultCode, Bundle data) {
        switch (loaderId) {
            case LOADER_ACTIVITY_GROUPS: {
                ActivityGroupsAction task = (ActivityGroupsAction) loader;
                // The result code decides between building the screen and showing an error.
                handleLoadResult(resultCode, data);
                break;
            }

            default: {
                super.onLoadFinished(loaderId, loader, resultCode, data);
            }
        }
    }

    @Override
    public void onLoaderReset(int loaderId, BaseTask loader) {
        switch (loaderId) {
            case LOADER_ACTIVITY_GROUPS: {
                // Nothing to release, because the loaded groups already live in activityGroups.
                break;
            }

            default: {
                super.onLoaderReset(loaderId, loader);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Activity activity = getActivity();
        if (activity != null) {
            activity.setTitle(R.string.preferences_pepper_notifications);
        }

        // On a fresh start, onRetry runs first, and the groups are requested only if an account is
        // logged in.
        if (savedInstanceState == null) {
            onRetry();
            userLoggedIn = AppUtils.isAccountLoggedIn(getContext());
            if (userLoggedIn) {
                loadActivityTypes();
            }
        } else {
            // The current field value is the fallback when the saved bundle lacks the key.
            userLoggedIn = savedInstanceState.getBoolean(STATE_USER_LOGGED_IN, userLoggedIn);

            // Since Bundle.getParcelableArray can return the runtime type directly if it matches
            // with the requested class, we can check whether we have to do a conversion.
            Parcelable[] groups = savedInstanceState.getParcelableArray(STATE_PEPPER_ACTIVITY_GROUPS);
            if (groups != null) {
                // If the element type differs, each element is cast one by one, and any element
                // that is not a group throws ClassCastException.
                if (groups instanceof PepperActivityGroup[]) {
                    activityGroups = (PepperActivityGroup[]) groups;
                } else {
                    int length = groups.length;
                    activityGroups = new PepperActivityGroup[length];
                    for (int ii = 0; ii < length; ++ii) {
                        activityGroups[ii] = (PepperActivityGroup) groups[ii];
                    }
                }
            }

            // The restored groups are rebuilt only when a non-empty array exists and no groups
            // loader is registered with the loader manager.
            if (userLoggedIn && activityGroups != null && activityGroups.length > 0) {
                if (getLoaderManager().<Void>getLoader(LOADER_ACTIVITY_GROUPS) == null) {
                    buildPreferenceScreen();
                }
            }
        }

        // Runs on both the fresh and the restored path, so a logged-out user always sees the
        // not-logged-in empty view here.
        if (!userLoggedIn) {
            emptyView.setType(EmptyView.Type.NOT_LOGGED_IN);
        }

        // While a ChannelOptionsDialog is resumed the options screen name is logged, and when it
        // pauses the settings screen name is logged again.
        lifecycleCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(FragmentManager fm, Fragment f) {
                if (f instanceof ChannelOptionsDialog) {
                    AnalyticsEvents.logCurrentScreen(requireActivity(), "settings_pepper_notifications_options");
                }
            }

            @Override
            public void onFragmentPaused(FragmentManager fm, Fragment f) {
                if (f instanceof ChannelOptionsDialog) {
                    AnalyticsEvents.logCurrentScreen(requireActivity(), "settings_pepper_notifications");
                }
            }
        };
    }

    @Override
    public JsonPayload getDestination() {
        // The destination carries only the screen_name entry put by getInformation.
        return getInformation().build();
    }

    @Override
    public JsonPayload.Builder getInformation() {
        JsonPayload.Builder builder = new JsonPayload.Builder();
        builder.put("screen_name", "settings_pepper_notifications");
        return builder;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_USER_LOGGED_IN, userLoggedIn);
        // activityGroups may still be null here; the restore path checks for null before using it.
        outState.putParcelableArray(STATE_PEPPER_ACTIVITY_GROUPS, activityGroups);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // These preferences from XML are later removed by removeAll in buildPreferenceScreen.
        setPreferencesFromResource(R.xml.preferences_pepper_notifications, getString(R.string.preferences_pepper_notifications_key));
    }

    @Override
    public void onDisplayPreferenceDialog(Preference preference) {
        // A detached fragment has no manager, and then no dialog is shown.
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            return;
        }

        if (fragmentManager.findFragmentByTag(DIALOG_FRAGMENT_TAG) == null) {
            // Showing a dialog after state is saved would make the commit throw
            // IllegalStateException, so the case is reported and skipped.
            if (fragmentManager.isStateSaved()) {
                AppUtils.reportError(new FragmentManagerStateSavedException());
                return;
            }

            final DialogFragment fragment = new ChannelOptionsDialog();

            Bundle args = new Bundle(1);
            args.putString(ARG_KEY, preference.getKey());
            fragment.setArguments(args);

            // The target fragment is where PreferenceDialogFragmentCompat looks up the preference
            // named by ARG_KEY.
            fragment.setTargetFragment(this, 0);
            fragment.show(fragmentManager, DIALOG_FRAGMENT_TAG);
        }
    }

    @Override
    public void onRefresh() {
        // The empty view shows loading, onRetry resets the superclass state, and then the groups
        // load is requested.
        emptyView.setType(EmptyView.Type.LOADING);
        onRetry();
        loadActivityTypes();
    }

    /**
     * Clears the whole screen and then adds, for each group, a category keyed by the group id,
     * holding one preference per type keyed by the type name. It requires a non-null
     * activityGroups and ends by showing the content.
     */
    public final void buildPreferenceScreen() {
        final PreferenceScreen screen = getPreferenceManager().getPreferenceScreen();
        screen.removeAll();

        Context context = screen.getContext();

        for (PepperActivityGroup group : activityGroups) {
            PepperPreferenceCategory groupCategory = new PepperPreferenceCategory(context);
            groupCategory.setKey("pepper_notifications_" + group.id);
            groupCategory.setTitle(group.name);
            screen.addPreference(groupCategory);

            for (final PepperActivityType activityType : group.types) {
                final ActivityTypeChannelConfigurationField[] channels = activityType.channels;
                // Sized for channels.length entries; entryCount tracks how many are filled.
                NotificationChannelPreference preference = new NotificationChannelPreference(context, channels.length);
                preference.setKey("pepper_notifications_" + activityType.name);
                preference.setTitle(activityType.description);
                // The assignment stores the type's enabled flag in bellEnabled and branches on it.
                // The channel loop below can set emailChecked and pushChecked again from each
                // channel's own flag.
                if ((preference.bellEnabled = activityType.enabled)) {
                    preference.getValues().add("bell");
                } else {
                    preference.getValues().remove("bell");
                    preference.emailChecked = false;
                    preference.pushChecked = false;
                }
                // Not persisted locally; the state lives on the server and is posted through
                // saveChannelConfiguration.
                preference.setPersistent(false);
                preference.setDialogTitle(activityType.description);

                for (final ActivityTypeChannelConfigurationField channel : channels) {
                    String name = channel.name;
                    String label = channel.label;
                    boolean enabled = channel.enabled;

                    // Only "email" and "mobile_push" set the availability flags, but channels with
                    // any other name still become entries.
                    if (name.equals("email")) {
                        preference.emailAvailable = true;
                        preference.emailChecked = enabled;
                    } else if (name.equals("mobile_push")) {
                        preference.pushAvailable = true;
                        preference.pushChecked = enabled;
                    }

                    // entryCount is both the write index and the fill count; with two channels,
                    // the second write raises it to 2, and finishEntries runs once the count
                    // equals expectedCount.
                    preference.getEntries()[preference.entryCount] = label;
                    preference.getEntryValues()[preference.entryCount] = name;
                    if (enabled) {
                        preference.getValues().add(name);
                    }
                    if (++preference.entryCount == preference.expectedCount) {
                        preference.finishEntries();
                    }
                }
                // The listener captures this type's channels array and type object, so saving
                // mutates the same objects held in activityGroups, which are later saved to the
                // bundle.
                preference.setOnPreferenceChangeListener(
                        (pref, newValue) -> saveChannelConfiguration(channels, activityType, pref, newValue));

                groupCategory.addPreference(preference);
            }
        }

        showContent();
    }

    /**
     * newValue is the Set of entry values built by ChannelOptionsDialog. Channels whose names are
     * missing from it become disabled, and "bell" decides the type's enabled flag. Returning true
     * lets the preference apply the values.
     */
    public boolean saveChannelConfiguration(
            ActivityTypeChannelConfigurationField[] channels,
            PepperActivityType activityType,
            Preference pref,
            Object newValue) {

        //noinspection unchecked
        Set<String> checkedValues = ((Set<String>) newValue);

        for (ActivityTypeChannelConfigurationField channel : channels) {
            channel.enabled = checkedValues.contains(channel.name);
        }

        activityType.enabled = checkedValues.contains("bell");

        // save it
        WorkManagerHolder scheduler = this.workScheduler;
        long activityTypeId = activityType.id;
        final StringBuilder namesAndValuesBuilder = new StringBuilder();
        // Builds name=value pairs joined by '&'; for example, email enabled and mobile_push
        // disabled gives "email=true&mobile_push=false" once setLength drops the trailing '&'.
        // This requires at least one channel.
        for (ActivityTypeChannelConfigurationField channel : channels) {
            namesAndValuesBuilder.append(channel.name);
            namesAndValuesBuilder.append('=');
            namesAndValuesBuilder.append(channel.enabled);
            namesAndValuesBuilder.append('&');
        }
        namesAndValuesBuilder.setLength(namesAndValuesBuilder.length() - 1);
        String namesAndValues = namesAndValuesBuilder.toString();
        String ocularScreenName = "settings_pepper_notifications_options";
        boolean enabled = activityType.enabled;
        // The post is queued with the type id, the bell state, the encoded channel pairs and the
        // options screen name.
        scheduler.scheduleActivityConfigurationPost(activityTypeId, enabled, namesAndValues, ocularScreenName);
        return true;
    }

    public final void loadActivityTypes() {
        LoaderManager lm = getLoaderManager();
        // If a loader with this id already exists, initLoader reuses it rather than creating a new
        // one.
        lm.initLoader(LOADER_ACTIVITY_GROUPS, null, loaderCallbacks);
    }

    public final void handleLoadResult(int resultCode, Bundle data) {
        switch (resultCode) {
            case ANSWER_OK: {
                // The cast assumes the returned array's runtime type is PepperActivityGroup[],
                // unlike the restore path, which converts it element by element.
                activityGroups = (PepperActivityGroup[]) data.getParcelableArray(RES_ACTIVITY_GROUPS);
                buildPreferenceScreen();
                break;
            }

            // Session errors clear the logged-in flag and then fall through to the shared error
            // handling.
            case ANSWER_INVALID_SESSION:
            case ANSWER_UNAUTHORIZED: {
                userLoggedIn = false;
                // falls through to report the error
            }

            default: {
                ErrorDisplay.handleFragmentError(this, resultCode, data, getDestination());
                break;
            }
        }
    }

    /**
     * Multi-choice dialog for a NotificationChannelPreference. It works on its own copy of the
     * checked states, treats entry 0 as a switch that gates the rest, and writes back only on a
     * positive close after a change.
     */
    public static class ChannelOptionsDialog extends PreferenceDialogFragmentCompat {

        /**
         * Keys for the dialog's working copy, so checked states and entries survive recreation.
         */
        private static final String STATE_VALUES = "state:values";

        private static final String STATE_CHANGED = "state:changed";

        private static final String STATE_ENTRIES = "state:entries";

        private static final String STATE_ENTRY_VALUES = "state:entry_values";

        /**
         * Set by every click and cleared on each close; without it, a positive close sends
         * nothing.
         */
        public boolean hasChanges;

        /**
         * Parallel to entries and entryValues; index 0 is the gating entry.
         */
        public boolean[] checkedStates;

        public CharSequence[] entries;

        public CharSequence[] entryValues;

        // region Magic Methods

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final AlertDialog dialog = (AlertDialog) super.onCreateDialog(savedInstanceState);
            // Clicks go through onItemClicked, because the adapter is installed with a null
            // listener in onPrepareDialogBuilder.
            dialog.getListView().setOnItemClickListener((parent, view, pos, id) -> ChannelOptionsDialog.this.onItemClicked(dialog, parent, view, pos, id));
            return dialog;
        }

        @Override
        public void onPrepareDialogBuilder(AlertDialog.Builder builder) {
            Context context = builder.getContext();
            // Reads the multi-choice row layout from the AlertDialog style so that rows match the
            // standard checked list; the TypedArray must be recycled after reading.
            TypedArray typedArray = context.obtainStyledAttributes(
                    null,
                    R.styleable.AlertDialog,
                    R.attr.alertDialogStyle,
                    0);
            int layout = typedArray.getResourceId(R.styleable.AlertDialog_multiChoiceItemLayout, 0);
            typedArray.recycle();
            ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(context, layout, android.R.id.text1, entries) {
                @Override
                public boolean isEnabled(int position) {
                    // Row 0 is always clickable, and the other rows only while entry 0 is checked.
                    return position == 0 || checkedStates[0];
                }

                @Override
                public boolean areAllItemsEnabled() {
                    return checkedStates[0];
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View item = super.getView(position, convertView, parent);
                    ((CheckedTextView) item).setChecked(checkedStates[position]);
                    item.setEnabled(position == 0 || checkedStates[0]);
                    return item;
                }

                @Override
                public boolean hasStableIds() {
                    // Positions serve as stable ids.
                    return true;
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }
            };
            builder.setAdapter(adapter, null);
        }

        @Override
        public void onDialogClosed(boolean positiveResult) {
            final NotificationChannelPreference preference = getPreference();
            // The Set is passed through the change listener first, and it is stored on the
            // preference only if the listener accepts it.
            if (positiveResult && hasChanges) {
                final Set<String> values = new ArraySet<>(0);
                for (int i = 0, count = checkedStates.length; i < count; ++i) {
                    if (checkedStates[i]) {
                        values.add(entryValues[i].toString());
                    }
                }
                if (preference.callChangeListener(values)) {
                    preference.setValues(values);
                }
            }
            hasChanges = false;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A fresh dialog derives its checked states from the preference's current values; a
            // recreated dialog takes them from the bundle, keeping unconfirmed clicks.
            if (savedInstanceState == null) {
                final MultiSelectListPreference preference = getPreference();
                // Throws when the preference has no entries or entry values set.
                if (preference.getEntries() == null || preference.getEntryValues() == null) {
                    throw new IllegalStateException(
                            "MultiSelectListPreference requires an entries array and an entryValues array.");
                }
                entries = preference.getEntries();
                entryValues = preference.getEntryValues();
                int count = entries.length;
                final Set<String> values = preference.getValues();
                checkedStates = new boolean[count];
                int i = 0;
                while (i < count) {
                    checkedStates[i] = values.contains(entryValues[i].toString());
                    ++i;
                }
                hasChanges = false;
            } else {
                checkedStates = savedInstanceState.getBooleanArray(STATE_VALUES);
                hasChanges = savedInstanceState.getBoolean(STATE_CHANGED, false);
                entries = savedInstanceState.getCharSequenceArray(STATE_ENTRIES);
                entryValues = savedInstanceState.getCharSequenceArray(STATE_ENTRY_VALUES);
            }
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putBooleanArray(STATE_VALUES, checkedStates);
            outState.putBoolean(STATE_CHANGED, hasChanges);
            outState.putCharSequenceArray(STATE_ENTRIES, entries);
            outState.putCharSequenceArray(STATE_ENTRY_VALUES, entryValues);
        }

        // endregion Magic Methods

        // region Accessors

        @Override
        public NotificationChannelPreference getPreference() {
            // The cast holds for the preferences created by buildPreferenceScreen.
            return (NotificationChannelPreference) super.getPreference();
        }

        // endregion Accessors

        // region Utils

        public void onItemClicked(AlertDialog dialog, AdapterView<?> parent, View view, int position, long id) {
            // Each click toggles the stored state of the clicked row.
            boolean isChecked = !checkedStates[position];

            // Unchecking entry 0 clears every other state and unchecks the visible rows; checking
            // it re-enables those rows without re-checking them.
            if (position == 0) {
                // the first entry enables or disables all the others
                if (!isChecked) {
                    for (int i = 1, count = checkedStates.length; i < count; ++i) {
                        checkedStates[i] = false;
                    }
                }
                final ListView listView = dialog.getListView();
                for (int i = 1, count = listView.getCount(); i < count; ++i) {
                    final CheckedTextView child = (CheckedTextView) listView.getChildAt(i);
                    if (!isChecked) {
                        checkedStates[position] = false;
                        child.setChecked(false);
                    }
                    child.setEnabled(isChecked);
                }
            }

            // For example, clicking a checked entry 0 leaves every state false and hasChanges
            // true, so a positive close sends an empty Set.
            checkedStates[position] = isChecked;
            ((CheckedTextView) view).setChecked(isChecked);
            hasChanges = true;
        }

        // endregion Utils
    }
}
