/*
 * Template for tasks that import a JSON config into the database. Subclasses supply the stream,
 * the parser and the token step, and execute uses them in that order. The parser fills a fresh
 * BookIndex, which is written to the shared database in one transaction, and saveToken's result
 * becomes the task's result. An IOException is reported and gives 2.
 */
package app.tasks.base;

import android.content.Context;
import android.util.JsonReader;

import app.core.BaseApplication;
import app.banner.BookIndex;
import e.a.d.a.sync.pagination.ContextPageParser;
import app.common.coroutine.ChangeApplier;
import app.di.providers.AppUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public abstract class JsonConfigTask extends Task {
    public final Context context;

    public JsonConfigTask(Context context) {
        this.context = context;
    }

    @Override
    public int execute() {
        JsonReader jsonReader = null;
        try {
            BookIndex bookIndex = new BookIndex();
            // The parser is bound to the new index before the stream is opened, so whatever it
            // reads ends up in the index that gets written.
            ContextPageParser countryParser = createParser(bookIndex);
            // The asset is decoded as UTF-8 whatever the device's default charset is.
            jsonReader = new JsonReader(new InputStreamReader(openInputStream(), "UTF-8"));
            countryParser.parse(jsonReader);
            // A depth of 0 after parsing returns 2 without writing the index or saving a token.
            if (countryParser.depth == 0) return 2;
            ChangeApplier.applyInTransaction(BaseApplication.sharedDatabase, bookIndex);
            return saveToken();
        } catch (IOException e) {
            AppUtils.reportException(e);
        } finally {
            try {
                // Closing the reader also closes the stream it wraps. A close failure is only
                // reported, and a value already returned from the try block still stands.
                if (jsonReader != null) jsonReader.close();
            } catch (IOException e) {
                AppUtils.reportException(e);
            }
        }

        // Reached only after an IOException was caught.
        return 2;
    }

    public abstract InputStream openInputStream() throws IOException;

    public abstract ContextPageParser createParser(BookIndex bookIndex);

    public abstract int saveToken();
}
