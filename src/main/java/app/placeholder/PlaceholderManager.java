/*
 * Keeps views with their builders and, once started, lays each builder's PlaceholderDrawable over
 * its view as the foreground, saving the foreground it replaced. start shows every added view
 * once, apply shows one view at once, and stop halts the drawables and puts the saved foregrounds
 * back. As a Runnable it can be posted to start later.
 */
package app.placeholder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows placeholders over views whose content is loading: each added view gets its builder's bars
 * as its foreground from start until stop, which gives the views their own look back.
 */
public class PlaceholderManager implements Runnable {

    /**
     * views and builders share indexes, as do drawables and saved foregrounds; stop pairs drawable
     * i with view i.
     */
    private final List<View> views = new ArrayList<>();
    private final List<PlaceholderBuilder> builders = new ArrayList<>();
    private final List<Drawable> foregrounds = new ArrayList<>();
    private final List<PlaceholderDrawable> drawables = new ArrayList<>();
    private boolean started;

    public void add(View view, PlaceholderBuilder builder) {
        // A null view is skipped together with its builder, keeping the two lists in step.
        if (view != null) {
            views.add(view);
            builders.add(builder);
        }
    }

    /** Adds the view and shows its placeholder at once. */
    public void apply(View view, PlaceholderBuilder builder) {
        add(view, builder);
        if (view != null) {
            show(views.size() - 1);
            started = true;
        }
    }

    public void attach(View view, PlaceholderBuilder builder) {
        apply(view, builder);
    }

    public void start() {
        // A repeated start does nothing until stop clears the flag.
        if (started) {
            return;
        }
        started = true;
        for (int i = 0; i < views.size(); i++) {
            show(i);
        }
    }

    @Override
    public void run() {
        start();
    }

    public void stop() {
        for (int i = 0; i < drawables.size(); i++) {
            drawables.get(i).stop();
            views.get(i).setForeground(foregrounds.get(i));
        }
        // Views and builders stay, so a later start shows them all again.
        drawables.clear();
        foregrounds.clear();
        started = false;
    }

    private void show(int index) {
        View view = views.get(index);
        PlaceholderBuilder builder = builders.get(index);
        // useMinWidth comes from setMinWidth; a width set through minWidth alone applies only when
        // above 0.
        if (builder.useMinWidth || builder.minWidth > 0) {
            view.setMinimumWidth(builder.minWidth);
        }
        // A TextView gets bars in the builder's text colour when one is set.
        PlaceholderDrawable drawable = builder.build(view instanceof TextView);
        // The previous foreground, which may be null, is what stop restores.
        foregrounds.add(view.getForeground());
        drawables.add(drawable);
        view.setForeground(drawable);
        drawable.start();
    }
}
