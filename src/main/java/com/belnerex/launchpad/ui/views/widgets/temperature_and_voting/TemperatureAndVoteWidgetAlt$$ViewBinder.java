/*
 * Binds the widget's five views by id into the target's fields and makes clicks on the two vote
 * views call the target's voteHot and voteCold. unbind sets the same five fields back to null. The
 * widget's code reads these fields directly, so bind has to run before any of it, and after unbind
 * every one of them is null.
 */
package com.belnerex.launchpad.ui.views.widgets.temperature_and_voting;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.joanzapata.iconify.widget.IconTextView;
import com.belnerex.pelando.R;

public class TemperatureAndVoteWidgetAlt$$ViewBinder<T extends TemperatureAndVoteWidgetAlt> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is missing from the
        // source, so a layout without any of these ids stops binding here instead of leaving a
        // null field behind.
        view = finder.findRequiredView(source, R.id.temperature_container, "field 'temperatureContainer'");
        target.temperatureContainer = finder.castView(view, R.id.temperature_container, "field 'temperatureContainer'");
        view = finder.findRequiredView(source, R.id.temperature_flame_icon, "field 'flameIcon'");
        target.flameIcon = finder.castView(view, R.id.temperature_flame_icon, "field 'flameIcon'");
        view = finder.findRequiredView(source, R.id.temperature, "field 'temperatureLabel'");
        target.temperatureLabel = finder.castView(view, R.id.temperature, "field 'temperatureLabel'");
        // This view is stored in a field and also given a click handler, which is why the
        // description names both the field and the method.
        view = finder.findRequiredView(source, R.id.vote_hot, "field 'voteHotButton' and method 'voteHot'");
        target.voteHotButton = finder.castView(view, R.id.vote_hot, "field 'voteHotButton'");
        // DebouncingOnClickListener drops further clicks that follow the first one in quick
        // succession, so a fast double tap triggers voteHot only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View clickedView
            ) {
                target.voteHot();
            }
        });
        view = finder.findRequiredView(source, R.id.vote_cold, "field 'voteColdButton' and method 'voteCold'");
        target.voteColdButton = finder.castView(view, R.id.vote_cold, "field 'voteColdButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View clickedView
            ) {
                target.voteCold();
            }
        });
    }

    /**
     * After this runs, delayed callbacks in the widget that read flameIcon see null. The Glide
     * callback in drawPinnedThread checks for exactly that.
     */
    @Override public void unbind(T target) {
        target.temperatureContainer = null;
        target.flameIcon = null;
        target.temperatureLabel = null;
        target.voteHotButton = null;
        target.voteColdButton = null;
    }
}
