/*
 * Attaches the widget's five view fields to views looked up by id in the source and sends clicks
 * on the hot and cold buttons to voteHot and voteCold. bind must run before the widget touches
 * those fields, and unbind sets them back to null so the widget no longer holds the views.
 */
package com.belnerex.launchpad.ui.views.widgets.temperature_and_voting;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.joanzapata.iconify.widget.IconTextView;
import com.belnerex.pelando.R;

public class TemperatureAndVoteWidget$$ViewBinder<T extends TemperatureAndVoteWidget> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field when the id is absent, so a
        // layout missing any of these ids breaks binding rather than leaving a null field.
        view = finder.findRequiredView(source, R.id.temperature_container, "field 'temperatureContainer'");
        target.temperatureContainer = finder.castView(view, R.id.temperature_container, "field 'temperatureContainer'");
        view = finder.findRequiredView(source, R.id.temperature_flame_icon, "field 'flameIcon'");
        target.flameIcon = finder.castView(view, R.id.temperature_flame_icon, "field 'flameIcon'");
        view = finder.findRequiredView(source, R.id.temperature, "field 'temperatureLabel'");
        target.temperatureLabel = finder.castView(view, R.id.temperature, "field 'temperatureLabel'");
        view = finder.findRequiredView(source, R.id.vote_hot, "field 'voteHotButton' and method 'voteHot'");
        target.voteHotButton = finder.castView(view, R.id.vote_hot, "field 'voteHotButton'");
        // The listener goes on the found view itself, the same object stored in voteHotButton. The
        // debouncing base class drops further clicks until the main thread runs the re-enable it
        // posts after a click, so a fast double tap votes once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.voteHot();
                    }
                });
        view = finder.findRequiredView(source, R.id.vote_cold, "field 'voteColdButton' and method 'voteCold'");
        target.voteColdButton = finder.castView(view, R.id.vote_cold, "field 'voteColdButton'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.voteCold();
                    }
                });
    }

    @Override
    public void unbind(T target) {
        target.temperatureContainer = null;
        target.flameIcon = null;
        target.temperatureLabel = null;
        target.voteHotButton = null;
        target.voteColdButton = null;
    }
}
