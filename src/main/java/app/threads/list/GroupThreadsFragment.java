package app.threads.list;

import android.database.Cursor;
import android.text.TextUtils;

import adapters.DealThreadAdapter;
import adapters.MixedCursorAdapter;
import app.util.ScreenArgs;
import app.common.coroutine.CoroutineUtils;
import app.domain.model.JsonPayload;
import app.feed.delegates.PinnedThreadsAdapter;
import app.threads.adapter.base.CursorSectionAdapter;
import com.bumptech.glide.Glide;

public class GroupThreadsFragment extends DealListFragment {

    @Override
    public MixedCursorAdapter createPresenter() {
        return new DealThreadAdapter(getContext(), null, this, Glide.with(this));
    }

    @Override
    public JsonPayload.Builder getInformation() {
        // order_by is added only when orderBy maps to a non-empty string. group_id is added only
        // when a group is set.
        JsonPayload.Builder bundle = ScreenArgs.of("screen_name", "group");

        final String order = CoroutineUtils.toOrderByString(orderBy);
        if (!TextUtils.isEmpty(order)) {
            bundle.put("order_by", order);
        }

        if (group != null) {
            bundle.put("group_id", group.id);
        }
        return bundle;
    }

    @Override
    public CursorSectionAdapter createAdapter(Cursor cursor) {
        // Sections use PinnedThreadsAdapter, while createPresenter returns a plain
        // DealThreadAdapter.
        PinnedThreadsAdapter adapter =
                new PinnedThreadsAdapter(getContext(), cursor, this, Glide.with(this), false);
        return adapter;
    }
}
