/*
 * Holds the new-keyword input row: the container around the text field and the field itself. The
 * constructor passes the field straight to an AppUtils helper, once per holder.
 */
package app.thread.viewholders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.belnerex.pelando.R;

import app.di.providers.AppUtils;

public class KeywordInputHolder extends RecyclerView.ViewHolder {
    public final ViewGroup keywordContainer;
    public final TextView keywordText;

    public KeywordInputHolder(View itemView) {
        super(itemView);
        this.keywordContainer = (ViewGroup) itemView.findViewById(R.id.row_keywords_new_keyword_text_container);
        this.keywordText = (TextView) itemView.findViewById(R.id.row_keywords_new_keyword_text);
        // The cast requires the row_keywords_new_keyword_text view to be a TextInputEditText; any
        // other TextView type throws ClassCastException here.
        AppUtils.fixMeizuHintColor((TextInputEditText) keywordText);
    }
}
