/*
 * Before a parsed content result is saved, empty content text is replaced by a localized
 * no-description string and its tagsInfo is set to "empty", after which the parent's save runs.
 */
package app.banner;

import android.content.Context;
import android.text.TextUtils;

import app.di.providers.AppUtils;
import app.richtext.span.SpanProvider;
import app.search.suggestion.model.ContentResult;
import com.pelnono.apps.android.api.exception.ThreadWithoutDescriptionException;
import com.belnerex.pelando.R;

public class ThreadDescriptionFallback extends ContentParseTask {
    public final Context context;

    public ThreadDescriptionFallback(Context context, BookIndex shelfState, int i) {
        super(shelfState, new SpanProvider(context), i);
        this.context = context;
    }

    @Override
    public void saveResult() {
        if (TextUtils.isEmpty(this.submitResult.content)) {
            this.submitResult.content = this.context.getString(R.string.content_no_description_available);
            ContentResult threadInfo = this.submitResult;
            threadInfo.tagsInfo = "empty";
            // The error is reported only for an empty description whose result has id -1, and it
            // carries that id and kind.
            if (threadInfo.contentId == -1) {
                ContentResult threadInfo2;
                AppUtils.reportError(new ThreadWithoutDescriptionException((threadInfo2 = this.submitResult).contentId, threadInfo2.contentKind));
            }
        }
        super.saveResult();
    }
}
