/*
 * A clickable row that shows one thread topic, with a check box that controls whether that topic
 * is enabled for the feed. bindTopic fills the title and check state and installs a listener that
 * persists every change through the thread topic repository. A tap anywhere on the row toggles the
 * box and so runs that same listener. The special all-topics entry never saves its own flag: it
 * refreshes or clears the topics instead. Individual topics write the all-topics row's
 * enabled_for_feed column directly in the database.
 */
package com.belnerex.launchpad.ui.views.cells;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;

import com.belnerex.junkdrawer.StringHelpers;
import com.belnerex.launchpad.ApplicationController;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.models.ThreadTopic;
import com.belnerex.launchpad.ui.views.base.BaseXmlBackedRelativeLayout;
import com.belnerex.launchpad.utils.AnalyticsHelper;
import com.belnerex.pelando.R;

import ollie.Ollie;
import ollie.query.Update;

public class SelectCategoryCell extends BaseXmlBackedRelativeLayout implements View.OnClickListener {
    @Bind(R.id.category_title)
    TextView categoryTitle;

    @Bind(R.id.category_check_box)
    CheckBox categoryCheckBox;

    ThreadTopic topic;

    public SelectCategoryCell(Context context) {
        super(context);
    }

    @Override
    protected void setup(Context context) {
        super.setup(context);
        // The row is its own click listener, so the whole cell is a tap target and onClick only
        // has to flip the box.
        setOnClickListener(this);

        final int verticalPadding = getResources().getDimensionPixelSize(R.dimen.padding_l);
        final int horizontalPadding = getResources().getDimensionPixelSize(R.dimen.padding_xl);
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.cell_deal_config_select_category;
    }

    public void bindTopic(final ThreadTopic topic, boolean isLast) {
        this.topic = topic;

        // A null topic or an empty name shows an empty title rather than leaving the previous
        // row's text.
        categoryTitle.setText((topic != null && StringHelpers.isNotEmpty(topic.getName())) ? topic.getName() : "");

        // The old listener is removed first, so setting the initial state while rebinding does not
        // save or log an event for the previously bound topic.
        categoryCheckBox.setOnCheckedChangeListener(null);
        // A null enabled flag counts as unchecked.
        categoryCheckBox.setChecked((topic != null && topic.getEnabledForFeed() != null) ? topic.getEnabledForFeed() : false);
        categoryCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (topic != null) {
                    // For the all-topics id, checking calls refreshThreadTopics and unchecking
                    // calls clearThreadTopics; the entry is never passed to saveModel.
                    if (topic.getId() != null && topic.getId().equals(ThreadTopic.ALL_TOPIC_ID)) {
                        if (isChecked) {
                            CoreController.getThreadTopicRepository().refreshThreadTopics();
                            Ollie.b(ThreadTopic.class);
                        } else {
                            CoreController.getThreadTopicRepository().clearThreadTopics();
                            Ollie.b(ThreadTopic.class);
                        }
                    } else {
                        topic.setEnabledForFeed(isChecked);
                        CoreController.getThreadTopicRepository().saveModel(topic, true, ThreadTopic.class);

                        // Keep the "all topics" entry in sync with the individual topics
                        if (!isChecked) {
                            // Unchecking any single topic sets the all-topics row to 0 with a
                            // direct SQL update, bypassing saveModel.
                            new Update(ThreadTopic.class).set("enabled_for_feed = ?", 0).where("_id = ?", ThreadTopic.ALL_TOPIC_ID).execute();
                            Ollie.b(ThreadTopic.class);
                        } else {
                            // Checking a single topic sets the all-topics row to 1 only when
                            // hasThreadTopics returns true.
                            if (CoreController.getThreadTopicRepository().hasThreadTopics()) {
                                new Update(ThreadTopic.class).set("enabled_for_feed = ?", 1).where("_id = ?", ThreadTopic.ALL_TOPIC_ID).execute();
                                Ollie.b(ThreadTopic.class);
                            }
                        }
                    }

                    // This runs for every non-null topic, including the all-topics entry. The
                    // label is the id concatenated with an empty string, so a null id is sent as
                    // "null".
                    ApplicationController.getAnalytics().trackEvent(AnalyticsHelper.EventCategories.FEED_SETTINGS, isChecked ? "enable" : "disable", topic.getId() + "");
                }
            }
        });

        // isLast picks the bottom-rounded background; every other row gets the rectangular one.
        if (isLast) {
            setBackgroundResource(R.drawable.white_bottom_rounded_container);
        } else {
            setBackgroundResource(R.drawable.white_rect_container);
        }
    }

    @Override
    public void onClick(View v) {
        // setChecked fires the listener from bindTopic, so a tap on the row persists the change
        // exactly as a tap on the box does. Before bindTopic runs, a tap only flips the box.
        categoryCheckBox.setChecked(!categoryCheckBox.isChecked());
    }
}
