/*
 * Binds a SubmitFragment to the views of its inflated layout, and releases those views again. bind
 * looks up each view by resource id through the ButterKnife Finder and casts it into the matching
 * field of the target. For six buttons it also installs a debouncing click listener that calls a
 * method on the target; two of those buttons are wired only for clicks and are not kept in a
 * field. unbind sets every field that bind assigned back to null. bind must run once the layout
 * exists and before any of these fields is read.
 */
package com.belnerex.launchpad.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnerex.pelando.R;

/**
 * Generic in T so the same binder also serves subclasses of SubmitFragment. It writes the target's
 * fields directly, so those fields must be visible from this package, which is why the fragment
 * declares them protected or package-private.
 */
public class SubmitFragment$$ViewBinder<T extends SubmitFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target,
                     Object source) {
        // A single local is reused for every lookup; each assignment replaces the previous view
        // before the next field or listener is wired.
        View view;
        // Each pair finds the view, then casts it to the field's declared type. The cast repeats
        // the id and description, so a view of the wrong class is reported against the named
        // field.
        view = finder.findRequiredView(source, R.id.quick_return_container, "field 'quickReturnContainer'");
        target.quickReturnContainer = finder.castView(view, R.id.quick_return_container, "field 'quickReturnContainer'");
        view = finder.findRequiredView(source, R.id.submit_scroll_view, "field 'submitScrollView'");
        target.submitScrollView = finder.castView(view, R.id.submit_scroll_view, "field 'submitScrollView'");
        view = finder.findRequiredView(source, R.id.thread_type_container, "field 'threadTypeContainer'");
        target.threadTypeContainer = finder.castView(view, R.id.thread_type_container, "field 'threadTypeContainer'");
        view = finder.findRequiredView(source, R.id.offset_view, "field 'offsetView'");
        target.offsetView = finder.castView(view, R.id.offset_view, "field 'offsetView'");
        view = finder.findRequiredView(source, R.id.thread_type_spinner, "field 'threadTypeSpinnerWidget'");
        target.threadTypeSpinnerWidget = finder.castView(view, R.id.thread_type_spinner, "field 'threadTypeSpinnerWidget'");
        view = finder.findRequiredView(source, R.id.add_image_container, "field 'addImageContainer'");
        target.addImageContainer = finder.castView(view, R.id.add_image_container, "field 'addImageContainer'");
        view = finder.findRequiredView(source, R.id.image_suggestions_container, "field 'imageSuggestionsContainer'");
        target.imageSuggestionsContainer = finder.castView(view, R.id.image_suggestions_container, "field 'imageSuggestionsContainer'");
        view = finder.findRequiredView(source, R.id.remove_image_container, "field 'removeImageContainer'");
        target.removeImageContainer = finder.castView(view, R.id.remove_image_container, "field 'removeImageContainer'");
        view = finder.findRequiredView(source, R.id.image, "field 'image'");
        target.image = finder.castView(view, R.id.image, "field 'image'");
        view = finder.findRequiredView(source, R.id.deal_url_container, "field 'dealUrlContainer'");
        target.dealUrlContainer = finder.castView(view, R.id.deal_url_container, "field 'dealUrlContainer'");
        view = finder.findRequiredView(source, R.id.deal_url, "field 'dealUrl'");
        target.dealUrl = finder.castView(view, R.id.deal_url, "field 'dealUrl'");
        view = finder.findRequiredView(source, R.id.image_url, "field 'imageUrl'");
        target.imageUrl = finder.castView(view, R.id.image_url, "field 'imageUrl'");
        view = finder.findRequiredView(source, R.id.use_image_from_deal_url_button_container, "field 'useImageFromDealUrlButtonContainer'");
        target.useImageFromDealUrlButtonContainer = finder.castView(view, R.id.use_image_from_deal_url_button_container, "field 'useImageFromDealUrlButtonContainer'");
        // When one view serves both a field and a click method, the lookup description names both,
        // so a missing id reports every use of it.
        view = finder.findRequiredView(source, R.id.take_photo_button, "field 'takePhotoButton' and method 'takePhoto'");
        target.takePhotoButton = finder.castView(view, R.id.take_photo_button, "field 'takePhotoButton'");
        // The debouncing listener drops a second click that arrives before the first one has
        // finished being handled, so a quick double tap opens the photo source chooser once, not
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.takePhoto();
            }
        });
        view = finder.findRequiredView(source, R.id.edit_image_button, "field 'editPhotoButton' and method 'editImage'");
        target.editPhotoButton = finder.castView(view, R.id.edit_image_button, "field 'editPhotoButton'");
        // The edit button's listener only forwards; editImage itself checks that an image is
        // selected before opening the editor.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editImage();
            }
        });
        view = finder.findRequiredView(source, R.id.image_suggestions_list, "field 'imageSuggestionsListView'");
        target.imageSuggestionsListView = finder.castView(view, R.id.image_suggestions_list, "field 'imageSuggestionsListView'");
        view = finder.findRequiredView(source, R.id.use_my_own_image_button, "field 'useMyOwnImageButton' and method 'useOwnImage'");
        target.useMyOwnImageButton = finder.castView(view, R.id.use_my_own_image_button, "field 'useMyOwnImageButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.useOwnImage();
            }
        });
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.thread_topic_spinner, "field 'threadTopicSpinnerWidget'");
        target.threadTopicSpinnerWidget = finder.castView(view, R.id.thread_topic_spinner, "field 'threadTopicSpinnerWidget'");
        view = finder.findRequiredView(source, R.id.price, "field 'price'");
        target.price = finder.castView(view, R.id.price, "field 'price'");
        view = finder.findRequiredView(source, R.id.discount, "field 'discount'");
        target.discount = finder.castView(view, R.id.discount, "field 'discount'");
        view = finder.findRequiredView(source, R.id.voucher_code, "field 'voucherCode'");
        target.voucherCode = finder.castView(view, R.id.voucher_code, "field 'voucherCode'");
        view = finder.findRequiredView(source, R.id.price_off, "field 'priceOff'");
        target.priceOff = finder.castView(view, R.id.price_off, "field 'priceOff'");
        view = finder.findRequiredView(source, R.id.percentage_off, "field 'percentageOff'");
        target.percentageOff = finder.castView(view, R.id.percentage_off, "field 'percentageOff'");
        view = finder.findRequiredView(source, R.id.minimum_spend, "field 'minimumSpend'");
        target.minimumSpend = finder.castView(view, R.id.minimum_spend, "field 'minimumSpend'");
        view = finder.findRequiredView(source, R.id.applies_to, "field 'appliesTo'");
        target.appliesTo = finder.castView(view, R.id.applies_to, "field 'appliesTo'");
        view = finder.findRequiredView(source, R.id.prize, "field 'prize'");
        target.prize = finder.castView(view, R.id.prize, "field 'prize'");
        view = finder.findRequiredView(source, R.id.period, "field 'competitionPeriodSpinnerWidget'");
        target.competitionPeriodSpinnerWidget = finder.castView(view, R.id.period, "field 'competitionPeriodSpinnerWidget'");
        view = finder.findRequiredView(source, R.id.value, "field 'value'");
        target.value = finder.castView(view, R.id.value, "field 'value'");
        view = finder.findRequiredView(source, R.id.is_local_toggle_container, "field 'isLocalContainer'");
        target.isLocalContainer = finder.castView(view, R.id.is_local_toggle_container, "field 'isLocalContainer'");
        view = finder.findRequiredView(source, R.id.switch_is_local, "field 'isLocalSwitch'");
        target.isLocalSwitch = finder.castView(view, R.id.switch_is_local, "field 'isLocalSwitch'");
        view = finder.findRequiredView(source, R.id.description, "field 'description'");
        target.description = finder.castView(view, R.id.description, "field 'description'");
        view = finder.findRequiredView(source, R.id.rules, "field 'rules'");
        target.rules = finder.castView(view, R.id.rules, "field 'rules'");
        view = finder.findRequiredView(source, R.id.link_to_rules, "field 'linkToRules'");
        target.linkToRules = finder.castView(view, R.id.link_to_rules, "field 'linkToRules'");
        view = finder.findRequiredView(source, R.id.instructions, "field 'instructions'");
        target.instructions = finder.castView(view, R.id.instructions, "field 'instructions'");
        // Debouncing matters most on the submit button, because each accepted click sends a whole
        // create or edit request to the presenter.
        view = finder.findRequiredView(source, R.id.submit_button, "field 'submitButton' and method 'submitThread'");
        target.submitButton = finder.castView(view, R.id.submit_button, "field 'submitButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submitThread();
            }
        });
        view = finder.findRequiredView(source, R.id.login_splash_widget, "field 'loginSplashWidget'");
        target.loginSplashWidget = finder.castView(view, R.id.login_splash_widget, "field 'loginSplashWidget'");
        view = finder.findRequiredView(source, R.id.rich_text_tools_widget, "field 'richTextToolsWidget'");
        target.richTextToolsWidget = finder.castView(view, R.id.rich_text_tools_widget, "field 'richTextToolsWidget'");
        // This button, and the remove-image button below, are looked up only to attach a click
        // listener. The fragment keeps the surrounding container in a field, not the button.
        view = finder.findRequiredView(source, R.id.use_image_from_deal_url_button, "method 'showImageSuggestions'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showImageSuggestions();
            }
        });
        view = finder.findRequiredView(source, R.id.remove_image_button, "method 'removeImage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.removeImage();
            }
        });
    }

    /**
     * Called when the binding is released; after it runs, any access to these fields in the
     * fragment sees null.
     */
    @Override
    public void unbind(T target) {
        // Only the fields are cleared here. Click listeners stay on their views and are dropped
        // along with those views.
        target.quickReturnContainer = null;
        target.submitScrollView = null;
        target.threadTypeContainer = null;
        target.offsetView = null;
        target.threadTypeSpinnerWidget = null;
        target.addImageContainer = null;
        target.imageSuggestionsContainer = null;
        target.removeImageContainer = null;
        target.image = null;
        target.dealUrlContainer = null;
        target.dealUrl = null;
        target.imageUrl = null;
        target.useImageFromDealUrlButtonContainer = null;
        target.takePhotoButton = null;
        target.editPhotoButton = null;
        target.imageSuggestionsListView = null;
        target.useMyOwnImageButton = null;
        target.title = null;
        target.threadTopicSpinnerWidget = null;
        target.price = null;
        target.discount = null;
        target.voucherCode = null;
        target.priceOff = null;
        target.percentageOff = null;
        target.minimumSpend = null;
        target.appliesTo = null;
        target.prize = null;
        target.competitionPeriodSpinnerWidget = null;
        target.value = null;
        target.isLocalContainer = null;
        target.isLocalSwitch = null;
        target.description = null;
        target.rules = null;
        target.linkToRules = null;
        target.instructions = null;
        target.submitButton = null;
        target.loginSplashWidget = null;
        target.richTextToolsWidget = null;
    }
}
