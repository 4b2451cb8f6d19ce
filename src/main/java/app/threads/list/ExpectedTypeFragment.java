/*
 * Shows a grouped thread list inside a DiscussionThreadActivityBase and adapts both the empty view
 * and the host activity to what loading reports. A failed load passes a code to handleLoaderError,
 * which picks an empty-view type. bindCursor pushes the thread title and expired state to the
 * activity, and onTypeChanged resets them when the empty view changes type. contentBuilder is
 * created in onActivityCreated and must exist before bindCursor runs.
 */
package app.threads.list;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;

import com.pelnono.apps.android.widget.EmptyView;

import adapters.BaseThreadAdapter;
import app.common.coroutine.ActivitiesUri;
import app.di.providers.AppUtils;
import app.ui.activity.base.DiscussionThreadActivityBase;

/**
 * A thread list hosted in a DiscussionThreadActivityBase. It switches the empty view according to the
 * expected thread type reported while loading.
 */
public abstract class ExpectedTypeFragment
        extends
        ConsentAwareFragment<BaseThreadAdapter>
        implements
        BaseThreadAdapter.BaseThreadCallbacks {
    /**
     * Reused title buffer: bindCursor fills it, hands it to the activity and empties it again, so
     * between calls it holds no title.
     */
    public SpannableStringBuilder contentBuilder;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.contentBuilder = new SpannableStringBuilder();
    }

    @Override
    public Uri getContentUri() {
        // Adds group_by=threads_id as a query parameter to the shared threads URI.
        return ActivitiesUri.threadsUri.buildUpon()
                .appendQueryParameter("group_by", "threads_id")
                .build();
    }

    @Override
    public boolean handleLoaderError(int expectedType) {
        // Codes 20481 and 20482 show their empty type only when threadTypeId is 4 or 3
        // respectively; otherwise the method returns true and leaves the empty view and loading
        // state untouched. Every other path sets an empty type, stops loading and returns false.
        switch (expectedType) {
            case 20480:
                emptyView.setType(EmptyView.Type.EXPECTED_THREAD_TYPE_DEAL);
                setLoading(false);
                return false;
            case 20481:
                if (this.threadTypeId == 4) {
                    emptyView.setType(EmptyView.Type.EXPECTED_THREAD_TYPE_DISCUSSION);
                    setLoading(false);
                    return false;
                }
                return true;
            case 20482:
                if (this.threadTypeId == 3) {
                    emptyView.setType(EmptyView.Type.EXPECTED_THREAD_TYPE_FEEDBACK);
                    setLoading(false);
                    return false;
                }
                return true;
            case 20484:
                emptyView.setType(EmptyView.Type.EXPECTED_THREAD_TYPE_VOUCHER);
                setLoading(false);
                return false;
            default:
                emptyView.setType(EmptyView.Type.EXPECTED_THREAD_TYPE_UNKNOWN);
                setLoading(false);
                return false;
        }
    }

    @Override
    public void bindCursor(final Cursor cursor) {
        // The activity is null once the fragment is detached; when present, it is assumed to be a
        // DiscussionThreadActivityBase.
        final DiscussionThreadActivityBase discussionThreadActivity = (DiscussionThreadActivityBase) getActivity();
        if (discussionThreadActivity != null) {
            contentBuilder.append(this.title);
            discussionThreadActivity.setTitle(contentBuilder);
            discussionThreadActivity.applyExpiredTheme(this.expired);
            // Clearing after the call keeps the next bind from appending a second title onto this
            // one.
            contentBuilder.clear();
        }
    }

    @Override
    public void onTypeChanged(EmptyView emptyView, EmptyView.Type type) {
        AppUtils.setEmptyViewButton(this, type);

        // Once the empty view changes type, the title and expired theme left by the last
        // bindCursor are reset, so the activity does not keep showing a stale thread.
        final DiscussionThreadActivityBase discussionThreadActivity = (DiscussionThreadActivityBase) getActivity();
        if (discussionThreadActivity != null) {
            discussionThreadActivity.setTitle(null);
            discussionThreadActivity.applyExpiredTheme(false);
        }
    }
}
