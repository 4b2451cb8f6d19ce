/*
 * Runs a report form where the user picks a reason in a spinner and may add text, then hands the
 * result to a subclass to send. The options menu shows the submit item only when the form is
 * valid, and both the spinner listener and the text watcher invalidate the menu so that check runs
 * again. Submitting switches the empty view to loading, maps the selected item id to a reason
 * string and calls sendReport with the trimmed text; in an error state the empty view's button
 * submits again. showTextError lets a subclass put the text field in error colors until the user
 * edits it.
 */
package app.threads.list;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelnono.apps.android.widget.EmptyView;
import com.belnerex.pelando.R;

import adapters.ReasonsSpinnerAdapter;
import app.content.editor.ContentLoaderFragment;
import app.common.coroutine.CoroutineUtils;
import app.di.providers.AppUtils;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

/**
 * App screen asking users to report content.
 * Reason item ids: 57345 no selection, 57346 duplicate, 57347 other, 57348 spam.
 * @param <T> An {@link ReasonsSpinnerAdapter} providing the reason spinner
 *            selection options.
 */
public abstract class ReportContentFragment<T extends ReasonsSpinnerAdapter>
        extends ContentLoaderFragment {

    /**
     * Both ids come from arguments in onActivityCreated and are not saved separately.
     */
    public long threadId;
    public long threadTypeId;
    public Spinner reasonSpinner;
    public TextView contentText;
    /**
     * True while the text field shows the error colors; the first edit afterwards restores the
     * normal colors and clears it.
     */
    public boolean errorHighlighted;

    public abstract T createAdapter(Bundle savedInstanceState);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        threadId = getArguments().getLong("arg:thread_id");
        threadTypeId = getArguments().getLong("arg:thread_type_id");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Spam needs nothing, duplicate and other need non-blank text, and any other item shows no
        // submit; nothing appears while the empty view covers the form.
        if (!isEmptyStateShown()) {
            boolean showSubmitReport = false;
            long reasonId = reasonSpinner.getSelectedItemId();
            if (reasonId == 57348L) {
                showSubmitReport = true;
            } else {
                boolean textProvided = !AppUtils.isBlank(contentText.getText());
                if (reasonId == 57346L) {
                    showSubmitReport = textProvided;
                } else if (reasonId == 57347L) {
                    showSubmitReport = textProvided;
                }
            }
            if (showSubmitReport) {
                inflater.inflate(R.menu.fragment_report_thread, menu);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_report_content, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_submit_report) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                CoroutineUtils.hideKeyboard(activity);
            }
            submitReport();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        reasonSpinner = (Spinner) view.findViewById(R.id.report_content_reason);
        contentText = (TextView) view.findViewById(R.id.report_content_text);
        reasonSpinner.setAdapter(createAdapter(savedInstanceState));
        reasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Choosing the no-selection item skips the menu refresh, so the menu keeps
                // whatever it showed before.
                if (l != 57345L) {
                    getActivity().invalidateOptionsMenu();
                }
                // Only duplicate and other accept text, each with its own hint; every other reason
                // disables the field and clears its hint.
                if (l == 57346L) {
                    contentText.setEnabled(true);
                    contentText.setHint(R.string.report_content_text_hint_duplicate);
                } else if (l == 57347L) {
                    contentText.setEnabled(true);
                    contentText.setHint(R.string.report_content_text_hint_other);
                } else {
                    contentText.setEnabled(false);
                    contentText.setHint(null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // No-op
            }
        });
        contentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs before each edit, so the error colors last only until the user types.
                if (errorHighlighted) {
                    contentText.setTextColor(ContextCompat.getColor(getContext(), R.color.report_content_text_text));
                    contentText.setHintTextColor(getContext().getColor(R.color.report_content_text_hint_text));
                    errorHighlighted = false;
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // No-op.
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Rechecks the submit rules after each edit, since blank text hides submit for
                // duplicate and other.
                getActivity().invalidateOptionsMenu();
            }
        });
    }

    /**
     * Submits the report with the given reason and text.
     */
    public abstract void sendReport(String problem, String message);

    public final void submitReport() {
        // Shows the loading state before the report is built and sent.
        emptyView.setType(EmptyView.Type.LOADING);
        onRetry();
        // Surrounding whitespace is trimmed before sending.
        String text = contentText.getText().toString().trim();
        String reason;
        // Any id other than spam or duplicate maps to "other".
        long reasonId = reasonSpinner.getSelectedItemId();
        if (reasonId == 57348L) {
            reason = "spam";
        } else if (reasonId == 57346L) {
            reason = "duplicate";
        } else {
            reason = "other";
        }
        sendReport(reason, text);
    }

    @Override
    public void onTypeChanged(EmptyView emptyView, EmptyView.Type type) {
        // For these five error types the button resubmits the same form; every other type gets the
        // shared button setup.
        if (type == EmptyView.Type.INTERNAL_ERROR
                || type == EmptyView.Type.NETWORK_ERROR
                || type == EmptyView.Type.NETWORK_OR_SERVER_UNKNOWN_ERROR
                || type == EmptyView.Type.SERVER_ERROR
                || type == EmptyView.Type.UNKNOWN_ERROR) {
            this.emptyView.setActionButton(R.string.empty_button_retry, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    submitReport();
                }
            });
        } else {
            AppUtils.setEmptyViewButton(this, type);
        }
    }

    public void showTextError() {
        // Only a visible field gets the error colors, so the flag stays false otherwise.
        if (contentText.getVisibility() == View.VISIBLE) {
            final int color = ContextCompat.getColor(getContext(), R.color.report_thread_text_error_text);
            contentText.setTextColor(color);
            contentText.setHintTextColor(color);
            errorHighlighted = true;
        }
    }
}
