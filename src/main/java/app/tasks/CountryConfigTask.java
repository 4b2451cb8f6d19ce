/*
 * Imports the bundled countries.json asset through the shared JsonConfigTask flow, then records a
 * country configuration token and its timestamp in the pepper_preferences file. JsonConfigTask
 * calls openInputStream and createParser first, and it calls saveToken only after the parsed data
 * has been written to the database.
 */
package app.tasks;

import android.content.Context;
import android.content.SharedPreferences;

import app.tasks.base.JsonConfigTask;
import app.banner.BookIndex;
import app.banner.CountryReader;
import e.a.d.a.sync.pagination.ContextPageParser;
import app.preferences.AppPreferences;

import java.io.IOException;
import java.io.InputStream;

public class CountryConfigTask extends JsonConfigTask {

    public CountryConfigTask(Context context) {
        super(context);
    }

    @Override
    public InputStream openInputStream() throws IOException {
        return context.getAssets().open("countries.json");
    }

    @Override
    public ContextPageParser createParser(BookIndex bookIndex) {
        return new CountryReader(context, bookIndex, true);
    }

    @Override
    public int saveToken() {
        SharedPreferences preferences = context.getSharedPreferences("pepper_preferences", Context.MODE_PRIVATE);
        AppPreferences.Editor preferencesEditor = new AppPreferences.Editor(preferences);
        // Both values go through one editor, so a single apply writes them together.
        preferencesEditor.editor.putString("pepper_country_configuration_token", "be2b3fdcfd82bf1e4b286e7a2ab4ba19")
                .putLong("pepper_country_configuration_token_date", 1605641346L);
        preferencesEditor.editor.apply();

        // 1 is a result that lets TaskRunner go on to the next task.
        return 1;
    }
}
