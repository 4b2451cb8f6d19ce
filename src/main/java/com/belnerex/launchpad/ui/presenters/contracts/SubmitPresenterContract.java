/*
 * Declares what the submit screen needs from its presenter. submitThread, editThread and saveDraft
 * take the same long run of form fields in the same order, from the thread type through to
 * rulesUri. editThread puts the id of the thread to change in front of them.
 */
package com.belnerex.launchpad.ui.presenters.contracts;

import android.content.Context;

import com.belnerex.launchpad.core.models.CompetitionPeriod;
import com.belnerex.launchpad.core.models.ThreadTopic;
import com.belnerex.launchpad.core.models.ThreadType;

import java.io.File;

/**
 * What the submit screen asks of its presenter: submit a new thread or edit one, load a thread to
 * edit, and keep a draft of the form.
 */
public interface SubmitPresenterContract {

    /**
     * Fields the form leaves unset can be passed as null through the boxed types, for example
     * Boolean local and Integer discountStart and discountEnd. The image can come either as a URL
     * or as a File.
     */
    void submitThread(ThreadType type, String uri, String title, ThreadTopic topic,
                      String price, Boolean local, String description, String imageUrl, File imageFile,
                      Integer discountStart, Integer discountEnd, String instructions, String code,
                      String discount, String priceOff, String percentageOff, String minimumSpend,
                      String appliesTo, String rules, String value, String prize, CompetitionPeriod period,
                      String rulesUri);

    /**
     * This is the only method besides loadDraft that takes no form fields. It receives a Context
     * and the id of the thread to load for editing.
     */
    void loadThread(Context context, Long threadId);

    /**
     * Takes exactly the parameter list of submitThread, led by threadId. A change to one of these
     * signatures usually has to be repeated in the other two.
     */
    void editThread(Long threadId, ThreadType type, String uri, String title, ThreadTopic topic, String price,
                    Boolean local, String description, String imageUrl, File imageFile,
                    Integer discountStart, Integer discountEnd, String instructions, String code,
                    String discount, String priceOff, String percentageOff, String minimumSpend,
                    String appliesTo, String rules, String value, String prize, CompetitionPeriod period,
                    String rulesUri);

    /**
     * Takes no arguments and returns nothing, so the presenter must deliver the saved draft back
     * to the screen on its own.
     */
    void loadDraft();

    /**
     * Takes the same fields as submitThread with no thread id, so a draft is not tied to any
     * existing thread.
     */
    void saveDraft(ThreadType type, String uri, String title, ThreadTopic topic, String price, Boolean local,
                   String description, String imageUrl, File imageFile, Integer discountStart, Integer discountEnd,
                   String instructions, String code, String discount, String priceOff, String percentageOff,
                   String minimumSpend, String appliesTo, String rules, String value, String prize,
                   CompetitionPeriod period, String rulesUri);
}
