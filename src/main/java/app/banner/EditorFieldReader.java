/*
 * Reads each item's text, name, available_in_editor, order and last_updated_at into a SmileyEntity
 * and skips any other key. The entity is committed into the session and then replaced by
 * resetItem, so each committed object stays distinct.
 */
package app.banner;

import android.content.Context;
import android.util.JsonReader;

import app.core.data.entity.SmileyEntity;

import e.a.d.a.sync.pagination.ContextPageParser;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Appends one SmileyEntity per item to session.editorFields.
 */
public class EditorFieldReader extends ContextPageParser {

    /**
     * The entity being filled for the current item; it is replaced rather than cleared, because
     * the previous one is already held by the session list.
     */
    public SmileyEntity editorField;

    public EditorFieldReader(Context context, BookIndex bookIndex, kotlin.jvm.internal.DefaultConstructorMarker args) {
        super(context, bookIndex);

        this.editorField = new SmileyEntity();
    }

    @Override
    public void parseField(JsonReader jsonReader, String s) throws IOException {
        if ("text".equals(s)) {
            this.editorField.text = jsonReader.nextString();
        } else if ("name".equals(s)) {
            this.editorField.name = jsonReader.nextString();
        } else if ("available_in_editor".equals(s)) {
            // available_in_editor is read as an int, not as a boolean.
            this.editorField.availableInEditor = jsonReader.nextInt();
        } else if ("order".equals(s)) {
            this.editorField.order = jsonReader.nextInt();
        } else if ("last_updated_at".equals(s)) {
            // Stored as sent, with no unit conversion.
            this.editorField.lastUpdatedAt = jsonReader.nextLong();
        } else {
            jsonReader.skipValue();
        }
    }

    @Override
    public void commitItem() {
        if (this.session.editorFields == null) {
            this.session.editorFields = new ArrayList<>();
        }
        this.session.editorFields.add(editorField);
    }

    @Override
    public void resetItem() {
        this.editorField = new SmileyEntity();
    }
}
