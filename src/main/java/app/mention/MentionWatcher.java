/*
 * Watches a rich text editor for user mentions: while the caret follows a mention start it shows a
 * suggestion popup and runs a user lookup loader, and when a space or newline ends a typed name
 * matching the top suggestion it rewrites the name and attaches a mention span. beforeTextChanged
 * drops mention spans an edit touches, onTextChanged records the pending span and its bounds, and
 * afterTextChanged applies them, relying on that call order for each edit. onSelectionChanged owns
 * the popup state and drives searchUser. The host is cast to UserMentionLoaderCallbacks before
 * use, so any other host fails with ClassCastException.
 */
package app.mention;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pelnono.apps.android.text.style.PepperUserMentionSpan;
import com.pelnono.apps.android.widget.RichContentEditText;
import com.belnerex.pelando.R;

import adapters.UserSuggestionAdapter;
import app.ui.decoration.MentionUserDividerDecoration;
import app.post.thread.RichContentEditorDelegate;
import app.post.thread.UserMentionLoaderCallbacks;
import app.richtext.span.SpanUtils;
import app.text.image.Marker;
import com.bumptech.glide.Glide;

public class MentionWatcher implements RichContentEditText.SelectionListener, TextWatcher {

    public final RichContentEditText editor;
    public final MentionHost host;

    /**
     * Set by onTextChanged when a mention start precedes the typed space, and cleared by
     * afterTextChanged before it edits the text.
     */
    public boolean spanPending = false;
    /**
     * Span to attach, or null when the typed name differs from the first suggestion; mentionEnd is
     * the offset of the typed space, so the span leaves the space out.
     */
    public PepperUserMentionSpan mentionSpan;
    public int mentionStart;
    public int mentionEnd;
    public String query;
    public boolean popupShown = false;

    public interface MentionHost {
    }

    /**
     * Registering both listeners here means one constructor call fully wires the watcher to the
     * editor.
     */
    public MentionWatcher(RichContentEditText editText, MentionHost host) {
        this.editor = editText;
        this.host = host;
        editText.addTextChangedListener(this);
        editText.selectionListeners.add(this);
    }

    public final void searchUser(String query, boolean start) {
        if (start || !(this.query == query || (this.query != null && this.query.equals(query)))) {

            this.query = query;
            String username = (query != null) ? query.substring(1) : null;
            UserMentionLoaderCallbacks callbacks = (UserMentionLoaderCallbacks) host;

            if (username != null) {
                androidx.loader.app.LoaderManager loaderManager = callbacks.getLoaderManager();
                Bundle bundle = new Bundle(3);
                bundle.putString("arg:username", username);
                bundle.putBoolean("arg:sort_by_username", true);
                bundle.putBoolean("arg:insert_in_list", false);
                if (loaderManager.getLoader(R.id.loader_query_user) == null) {
                    loaderManager.initLoader(R.id.loader_query_user, bundle, callbacks);
                } else {
                    loaderManager.restartLoader(R.id.loader_query_user, bundle, callbacks);
                }

                // Agenda o aviso de mudança da menção, descartando o aviso anterior ainda pendente
                if (!TextUtils.isEmpty(username) && !callbacks.oldSearches.contains(username)) {
                    // Removing the earlier message first means a burst of keystrokes yields one
                    // message, delivered 500 ms after the last; empty names and names in
                    // oldSearches send none.
                    Message message = Message.obtain();
                    message.what = R.id.handler_mention_changed;
                    message.obj = username;
                    callbacks.handler.removeMessages(R.id.handler_mention_changed);
                    callbacks.handler.sendMessageDelayed(message, 500L);
                }
            } else {
                callbacks.emptyView.setText(callbacks.editText.getContext().getString(R.string.empty_mention_start));
                androidx.loader.app.LoaderManager loaderManager = callbacks.getLoaderManager();
                if (loaderManager.getLoader(R.id.loader_query_user) != null) {
                    loaderManager.destroyLoader(R.id.loader_query_user);
                }
            }
        }
    }

    /**
     * A span over [0,5) survives typing at offset 5 (5 < 5 fails), so text can follow a mention,
     * but an insertion at offset 3 (3 < 5 and 0 < 3) removes it. The cast assumes the editor
     * passes a Spannable.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        int end = start + count;
        Spannable input = (Spannable) s;

        for (PepperUserMentionSpan span : input.getSpans(start, end, PepperUserMentionSpan.class)) {

            int spanStart = input.getSpanStart(span);
            int spanEnd = input.getSpanEnd(span);

            /**
             * Quando spans de menção de usuário são alterados remove-os do texto
             */
            if (start < spanEnd && spanStart < end) {
                input.removeSpan(span);
            }

        }

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Acts only when exactly one character, a space or newline, was inserted and the helper
        // does not return -1 for the selection bounds; pastes and other characters leave the state
        // as it was.
        if (count == 1 && (s.charAt(start) == ' ' || s.charAt(start) == '\n')) {

            int i = SpanUtils.commonValueOrMinusOne(
                    editor.getSelectionStart(),
                    editor.getSelectionEnd()
            );

            if (i > -1) {

                mentionStart = SpanUtils.findMentionStart(s, start);
                if (mentionStart > -1) {

                    spanPending = true;

                    // The first character after mentionStart is skipped: for "hi @Joao " with
                    // mentionStart 3 and the space at 8, the typed name is the text from 4 to 8,
                    // "Joao".
                    String mention = s.subSequence(mentionStart + 1, start).toString();
                    UserSuggestionAdapter adapter = ((UserMentionLoaderCallbacks) host).resultsAdapter;

                    if (adapter != null && adapter.cursor != null && adapter.cursor.moveToFirst()) {
                        String username = adapter.cursor.getString(adapter.cursor.getColumnIndex("users_username"));
                        // Only the first cursor row is compared, ignoring case, so a stored "joao"
                        // matches a typed "Joao" and the span takes that row's id and spelling.
                        if (mention.toLowerCase().equals(username.toLowerCase())) {
                            long id = adapter.cursor.getLong(adapter.cursor.getColumnIndex("users_id"));
                            mentionSpan = new PepperUserMentionSpan(id, null, username);
                        } else {
                            mentionSpan = null;
                        }
                    } else {
                        mentionSpan = null;
                    }

                    mentionEnd = start;

                }
            }

        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (spanPending && mentionSpan != null) {
            spanPending = false;
            // spanPending is cleared before replace because replace fires this watcher's callbacks
            // again. In the example, "Joao" becomes "joao" and the span covers "@joao" from 3 to
            // 8, exclusive at both ends so text typed beside it is not absorbed.
            s.replace(mentionStart + SpanUtils.mentionPrefix.length(), mentionEnd, mentionSpan.username);
            s.setSpan(mentionSpan, mentionStart, mentionEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    @Override
    public void onSelectionChanged(int start, int end) {

        // hide starts as popupShown and is cleared only when the caret sits in a mention being
        // typed, so a selected range, a Marker span or a finished mention span closes an open
        // popup.
        boolean hide = popupShown;
        int i = SpanUtils.commonValueOrMinusOne(start, end);

        if (i > -1) {

            Spannable content = editor.getText();
            Marker[] marker = content.getSpans(i, i, Marker.class);

            if (marker.length == 0 && content.getSpans(i, i, PepperUserMentionSpan.class).length == 0) {

                int mentionStart = SpanUtils.findMentionStart(content, i);

                if (mentionStart > -1) {

                    boolean newContent;
                    if (!popupShown) {
                        popupShown = true;
                        newContent = true;

                        // Mostra o popup de sugestões, criando a lista na primeira vez
                        UserMentionLoaderCallbacks callbacks = (UserMentionLoaderCallbacks) host;
                        // The adapter, layout manager, divider and observer are built on the first
                        // showing only; later showings reuse them.
                        if (callbacks.resultsAdapter == null) {
                            Context context = callbacks.editText.getContext();
                            UserSuggestionAdapter adapter = new UserSuggestionAdapter(context, null, callbacks, Glide.with(context), 1);
                            callbacks.resultsAdapter = adapter;
                            adapter.registerAdapterDataObserver(callbacks.adapterObserver);
                            callbacks.mentionList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                            callbacks.mentionList.addItemDecoration(new MentionUserDividerDecoration(context));
                            callbacks.mentionList.setAdapter(callbacks.resultsAdapter);
                        }
                        callbacks.popupContainer.setVisibility(View.VISIBLE);
                        View popupBackground = callbacks.overlay;
                        if (popupBackground != null) {
                            popupBackground.setVisibility(View.VISIBLE);
                        }
                        UserMentionLoaderCallbacks.MentionPopupListener listener = callbacks.listener;
                        if (listener != null) {
                            RichContentEditorDelegate delegate = (RichContentEditorDelegate) listener;
                            delegate.bottomView.setVisibility(View.GONE);
                        }
                    } else {
                        newContent = false;
                    }

                    // Counts characters after the prefix: with a one-character prefix and
                    // mentionStart 0, caret 3 on "@ab" gives 2 and clears results, while caret 4
                    // on "@abc" gives 3 and searches "@abc".
                    int length = i - mentionStart - SpanUtils.mentionPrefix.length();

                    if (length >= 3) {
                        searchUser(content.subSequence(mentionStart, i).toString(), newContent);
                    } else {
                        searchUser(null, newContent);
                    }

                    hide = false;

                }

            }

        }

        // searchUser(null, false) sets the empty prompt and destroys the loader before the popup
        // is hidden; resetting popupShown lets the next mention show the popup again.
        if (hide) {
            searchUser(null, false);
            popupShown = false;
            ((UserMentionLoaderCallbacks) host).hideMentionPopup();
        }

    }



}
