/*
 * Imports the bundled smileys.json asset through JsonConfigTask, reading it with an
 * EditorFieldReader, then writes a smileys configuration token and its timestamp to
 * pepper_preferences. saveToken runs only after the parsed data has been applied, and it returns 1
 * as its success result.
 */
package app.tasks;

import android.content.Context;
import android.content.SharedPreferences;

import app.tasks.base.JsonConfigTask;
import app.banner.BookIndex;
import app.banner.EditorFieldReader;
import e.a.d.a.sync.pagination.ContextPageParser;

import java.io.IOException;
import java.io.InputStream;

public class SmileysConfigTask extends JsonConfigTask {
    public SmileysConfigTask(Context context) {
        super(context);
    }

    @Override
    public InputStream openInputStream() throws IOException {
        return context.getAssets().open("smileys.json");
    }

    @Override
    public ContextPageParser createParser(BookIndex bookIndex) {
        return new EditorFieldReader(context, bookIndex, null);
    }

    @Override
    public int saveToken() {
        SharedPreferences.Editor editor = context.getSharedPreferences("pepper_preferences", Context.MODE_PRIVATE).edit();
        editor.putString("pepper_smileys_configuration_token", "1811e2c3a5b6172ea5412c7d259823a5");
        // The int literal is widened to long for putLong.
        editor.putLong("pepper_smileys_configuration_token_date", 1605641346);
        editor.apply();

        return 1;
    }
}
