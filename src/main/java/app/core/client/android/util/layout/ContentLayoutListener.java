package app.core.client.android.util.layout;

import android.view.View;
import android.view.ViewTreeObserver;

import app.ui.activity.base.CommentNavigator;

/**
 * Used by the thread screens that show their image in a collapsing app bar: once the content has
 * been laid out for the first time, the app bar is expanded so the image shows above it, and the
 * listener removes itself.
 */
public class ContentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final CommentNavigator<?> activity;
    public final View view;

    public ContentLayoutListener(CommentNavigator<?> activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        activity.setAppBarExpanded(true);
    }
}
