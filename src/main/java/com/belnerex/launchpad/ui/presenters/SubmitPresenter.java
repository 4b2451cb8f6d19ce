/*
 * Drives the thread submit and edit screen: it turns the form's fields into multipart request
 * parts, sends them through the interactor, and turns the outcome into view calls, analytics
 * events and draft clean-up. submitThread and editThread share buildParams for the request body
 * and showFieldErrors for failures, and differ only in the interactor call, the analytics category
 * and the isEdit flag. Each request starts the submit button's progress and the loading display
 * first, and each callback stops the progress again. Drafts are kept between visits through the
 * thread draft repository: saveDraft writes one, loadDraft restores it, and any successful submit
 * or edit clears them all.
 */
package com.belnerex.launchpad.ui.presenters;

import android.content.Context;
import android.util.Log;

import com.belnerex.junkdrawer.StringHelpers;
import com.belnerex.launchpad.ApplicationController;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.interactors.contracts.ThreadModelInteractorContract;
import com.belnerex.launchpad.core.models.CompetitionPeriod;
import com.belnerex.launchpad.core.models.ThreadModel;
import com.belnerex.launchpad.core.models.ThreadTopic;
import com.belnerex.launchpad.core.models.ThreadType;
import com.belnerex.launchpad.core.models.temporary.ThreadDraftModel;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.ui.presenters.contracts.SubmitPresenterContract;
import com.belnerex.launchpad.ui.util.FlashMessage;
import com.belnerex.launchpad.ui.util.MultipartHelper;
import com.belnerex.launchpad.ui.views.contracts.SubmitViewContract;
import com.belnerex.launchpad.utils.AnalyticsHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ollie.WorkStats;

import retrofit.mime.TypedOutput;

/**
 * Holds no state of its own beyond the view and interactor, so every call works only from its
 * arguments and from the callbacks it registers.
 */
public class SubmitPresenter implements SubmitPresenterContract {

    private static final String TAG = SubmitPresenter.class.getSimpleName();

    /**
     * Receives every UI effect: progress, loading, field errors, general errors, drafts and the
     * resulting thread.
     */
    final SubmitViewContract view;
    /**
     * Carries out the network work; its callbacks report back into the view.
     */
    final ThreadModelInteractorContract interactor;

    public SubmitPresenter(SubmitViewContract view, ThreadModelInteractorContract interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    /**
     * Submits a new thread; nothing is sent unless a type is given.
     */
    @Override
    public void submitThread(final ThreadType type, String uri, String title, ThreadTopic topic,
                             String price, Boolean local, String description, String imageUrl, File imageFile,
                             Integer discountStart, Integer discountEnd, String instructions, String code,
                             String discount, String priceOff, String percentageOff, String minimumSpend,
                             String appliesTo, String rules, String value, String prize, CompetitionPeriod period,
                             String rulesUri) {

        // The callbacks below call type.getUrlName(), so this check is what keeps them from
        // hitting a null type.
        if (type != null) {
            // isEdit is false here and true in editThread; the flag is only passed through to
            // MultipartHelper.toTypedString.
            Map<String, TypedOutput> params = buildParams(type, uri, title, topic, price, local, description, imageUrl, imageFile,
                    discountStart, discountEnd, instructions, code, discount, priceOff, percentageOff, minimumSpend,
                    appliesTo, rules, value, prize, period, rulesUri, false);

            // start the submit button's progress
            view.startSubmitProgress();

            // show loading display
            view.showLoading();

            // create the thread
            interactor.createThread(params, new Repository.SubmitModelCallback<ThreadModel>() {
                // The server accepted the thread, possibly with soft errors. hideLoading is called
                // only on the error path, not here.
                @Override
                public void onSubmitted(ThreadModel threadModel, List<ErrorModel> errors) {

                    // track success
                    String deal = (type.getUrlName() == null) ? "unknown" : type.getUrlName();
                    // The analytics label is the type's URL name, or "unknown" when that is null.
                    ApplicationController.getAnalytics().trackEventWithAction(AnalyticsHelper.EventCategories.SUBMIT, "success", deal);

                    // clear draft
                    CoreController.getThreadDraftModelRepository().clearDrafts();

                    // Progress starts before the request and stops once any response arrives,
                    // here and in onError alike.
                    view.stopSubmitProgress();

                    // if we have soft errors, notify the view
                    if (errors != null && errors.size() > 0) {
                        // Soft errors come with a created thread, so the view gets both together
                        // instead of opening the thread directly.
                        view.showSubmitErrors(errors, threadModel);
                    } else {
                        // show the new thread
                        view.showThread(threadModel);
                    }
                }

                // Hard failure: errors are routed to fields where possible, and drafts are kept so
                // the user can retry.
                @Override
                public void onError(List<ErrorModel> errors) {

                    // track error
                    String deal = (type.getUrlName() == null) ? "unknown" : type.getUrlName();
                    ApplicationController.getAnalytics().trackEventWithAction(AnalyticsHelper.EventCategories.SUBMIT, "error", deal);

                    // show field errors
                    showFieldErrors(errors);

                    view.stopSubmitProgress();

                    // hide loading
                    view.hideLoading();
                }
            });

        } else {
            // With no type there are no view calls at all, so the form gives no visible feedback.
            Log.e(TAG, "ThreadType is null!");
        }

    }

    /**
     * Builds the multipart body. Only non-null arguments become parts, so an edit sends only the
     * fields that were supplied, and an all-null call returns an empty map. Every text part goes
     * through MultipartHelper.toTypedString with isEdit. Keys here match the field names that
     * showFieldErrors switches on.
     */
    protected Map<String, TypedOutput> buildParams(ThreadType type, String uri, String title, ThreadTopic topic,
                                                   String price, Boolean local, String description, String imageUrl, File imageFile,
                                                   Integer discountStart, Integer discountEnd, String instructions, String code,
                                                   String discount, String priceOff, String percentageOff, String minimumSpend,
                                                   String appliesTo, String rules, String value, String prize, CompetitionPeriod period,
                                                   String rulesUri, boolean isEdit) {

        Map<String, TypedOutput> params = new HashMap<>();

        if (type != null) {
            // The numeric id is sent as decimal text, e.g. 7 becomes "7".
            params.put("type_id", MultipartHelper.toTypedString(String.valueOf(type.getId()), isEdit));
        }
        if (uri != null) {
            params.put("uri", MultipartHelper.toTypedString(uri, isEdit));
        }
        if (title != null) {
            params.put("title", MultipartHelper.toTypedString(title, isEdit));
        }
        if (topic != null) {
            params.put("topic_id", MultipartHelper.toTypedString(String.valueOf(String.valueOf(topic.getId())), isEdit));
        }
        if (price != null) {
            params.put("price", MultipartHelper.toTypedString(price, isEdit));
        }
        if (local != null) {
            // Boolean.toString gives "true" or "false".
            params.put("local", MultipartHelper.toTypedString(local.toString(), isEdit));
        }
        if (description != null) {
            params.put("description", MultipartHelper.toTypedString(description, isEdit));
        }
        // only send the image URL if imageFile is null
        if (imageUrl != null && imageFile == null) {
            // A chosen file takes priority over a URL: with imageUrl "a" and a non-null imageFile,
            // only the "image" part is sent.
            params.put("image_uri", MultipartHelper.toTypedString(imageUrl, isEdit));
        }
        // send imageFile along if it's not null
        if (imageFile != null) {
            // The only part built as a file rather than text; isEdit is not passed to it.
            params.put("image", MultipartHelper.toTypedFile(imageFile));
        }
        if (discountStart != null) {
            // Integers go out as decimal text, e.g. 5 becomes "5"; the same applies to "end".
            params.put("start", MultipartHelper.toTypedString(String.valueOf(discountStart), isEdit));
        }
        if (discountEnd != null) {
            params.put("end", MultipartHelper.toTypedString(String.valueOf(discountEnd), isEdit));
        }
        if (instructions != null) {
            params.put("instructions", MultipartHelper.toTypedString(instructions, isEdit));
        }
        if (code != null) {
            params.put("code", MultipartHelper.toTypedString(code, isEdit));
        }
        if (discount != null) {
            params.put("discount", MultipartHelper.toTypedString(discount, isEdit));
        }
        if (priceOff != null) {
            params.put("price_off", MultipartHelper.toTypedString(priceOff, isEdit));
        }
        if (percentageOff != null) {
            params.put("percentage_off", MultipartHelper.toTypedString(percentageOff, isEdit));
        }
        if (minimumSpend != null) {
            params.put("minimum_spend", MultipartHelper.toTypedString(minimumSpend, isEdit));
        }
        if (appliesTo != null) {
            params.put("applies_to", MultipartHelper.toTypedString(appliesTo, isEdit));
        }
        if (rules != null) {
            params.put("rules", MultipartHelper.toTypedString(rules, isEdit));
        }
        if (value != null) {
            params.put("value", MultipartHelper.toTypedString(value, isEdit));
        }
        if (prize != null) {
            params.put("prize", MultipartHelper.toTypedString(prize, isEdit));
        }
        if (period != null) {
            // The period is sent as the text from getPeriod(), not as the enum itself.
            params.put("period", MultipartHelper.toTypedString(period.getPeriod(), isEdit));
        }
        if (rulesUri != null) {
            params.put("rules_uri", MultipartHelper.toTypedString(rulesUri, isEdit));
        }

        return params;
    }

    /**
     * Parses error messages out of an error model list and pushes the errors to
     * the correct input fields.
     *
     * @param errors errors to display
     */
    protected void showFieldErrors(List<ErrorModel> errors) {
        // A null list shows nothing, not even an empty general error message.
        if (errors != null) {
            // Collects errors that belong to no field; it is passed to showErrors even when it
            // ends up empty.
            List<ErrorModel> generalErrors = new ArrayList<>();

            for (ErrorModel error : errors) {
                if (error != null) {
                    // An error is routed to a field only if both its field name and message pass
                    // isNotEmpty. Otherwise it joins the general list when its message is
                    // non-null, and is dropped when the message is null.
                    if (StringHelpers.isNotEmpty(error.getFieldName()) && StringHelpers.isNotEmpty(error.getMessage())) {
                        // Names with no case, such as "price_off", "percentage_off", "local",
                        // "type_id" and "image", go to the default branch and appear as general
                        // errors.
                        switch (error.getFieldName()) {
                            case "uri":
                                view.showUriError(error.getMessage());
                                break;
                            case "title":
                                view.showTitleError(error.getMessage());
                                break;
                            case "price":
                                view.showPriceError(error.getMessage());
                                break;
                            case "description":
                                view.showDescriptionError(error.getMessage());
                                break;
                            case "image_uri":
                                view.showImageUriError(error.getMessage());
                                break;
                            case "topic_id":
                                view.showTopicError(error.getMessage());
                                break;
                            case "start":
                                view.showStartError(error.getMessage());
                                break;
                            case "end":
                                view.showEndError(error.getMessage());
                                break;
                            case "instructions":
                                view.showInstructionsError(error.getMessage());
                                break;
                            case "code":
                                view.showCodeError(error.getMessage());
                                break;
                            case "discount":
                                view.showDiscountError(error.getMessage());
                                break;
                            case "minimum_spend":
                                view.showMinimumSpendError(error.getMessage());
                                break;
                            case "applies_to":
                                view.showAppliesToError(error.getMessage());
                                break;
                            case "rules":
                                view.showRulesError(error.getMessage());
                                break;
                            case "rules_uri":
                                view.showRulesUriError(error.getMessage());
                                break;
                            case "value":
                                view.showValueError(error.getMessage());
                                break;
                            case "prize":
                                view.showPrizeError(error.getMessage());
                                break;
                            case "period":
                                view.showPeriodError(error.getMessage());
                                break;
                            default:
                                // add the error to the general errors list
                                generalErrors.add(error);
                                // Logged as well as shown, so server field names with no matching
                                // input can be found.
                                Log.e(TAG, "Unsupported field name \"" + error.getFieldName() + "\" with message \"" + error.getMessage() + "\"");
                                break;
                        }
                    } else if (error.getMessage() != null) {
                        // Typically a server error with no field name, which is shown as a general
                        // message.
                        generalErrors.add(error);
                    }
                }
            }

            // show general errors
            view.showErrors(generalErrors, FlashMessage.Style.ERROR);
        }
    }

    /**
     * Loads a thread by id and hands it to the view; threadId is unboxed, so it must not be null.
     */
    @Override
    public void loadThread(Context context, Long threadId) {
        // The errors and isOffline values given to onLoaded are ignored; the view is told about
        // the thread whatever they hold.
        interactor.loadThread(context, threadId.longValue(), false, new Repository.LoadModelCallback<ThreadModel>() {
            @Override
            public void onLoaded(ThreadModel threadModel, WorkStats<ThreadModel> workStats, List<ErrorModel> errors, boolean isOffline) {
                // notify the view that the thread was loaded
                view.onThreadSubmitted(threadModel);
            }

            @Override
            public void onError(List<ErrorModel> errors) {
                // Load failures are shown only as general errors, never routed to fields.
                view.showErrors(errors, FlashMessage.Style.ERROR);
            }
        }, true);
    }

    /**
     * Updates an existing thread. Unlike submitThread there is no null check, and both callbacks
     * call type.getUrlName(), so type must be non-null.
     */
    @Override
    public void editThread(Long threadId, final ThreadType type, String uri, String title, ThreadTopic topic, String price,
                           Boolean local, String description, String imageUrl, File imageFile,
                           Integer discountStart, Integer discountEnd, String instructions, String code,
                           String discount, String priceOff, String percentageOff, String minimumSpend,
                           String appliesTo, String rules, String value, String prize, CompetitionPeriod period,
                           String rulesUri) {

        // isEdit is true here; the resulting parts are what updateThread sends for threadId.
        Map<String, TypedOutput> params = buildParams(type, uri, title, topic, price, local, description, imageUrl,
                imageFile, discountStart, discountEnd, instructions, code, discount, priceOff, percentageOff,
                minimumSpend, appliesTo, rules, value, prize, period, rulesUri, true);


        // start the submit button's progress
        view.startSubmitProgress();

        // show loading display
        view.showLoading();

        // Same callback flow as submitThread, but with the EDIT_THREAD analytics category.
        interactor.updateThread(threadId, params, new Repository.SubmitModelCallback<ThreadModel>() {
            @Override
            public void onSubmitted(ThreadModel threadModel, List<ErrorModel> errors) {

                // track success
                String deal = (type.getUrlName() == null) ? "unknown" : type.getUrlName();
                // Same label rule as in submit: the URL name, or "unknown".
                ApplicationController.getAnalytics().trackEventWithAction(AnalyticsHelper.EventCategories.EDIT_THREAD, "success", deal);

                // clear draft
                CoreController.getThreadDraftModelRepository().clearDrafts();

                // Progress is stopped only after the drafts are cleared, and before the view
                // switches to the result.
                view.stopSubmitProgress();

                // if we have soft errors, notify the view
                if (errors != null && errors.size() > 0) {
                    // The thread was updated but carries soft errors, so both go to the view.
                    view.showSubmitErrors(errors, threadModel);
                } else {
                    // show the new thread
                    view.showThread(threadModel);
                }
            }

            @Override
            public void onError(List<ErrorModel> errors) {

                // track error
                String deal = (type.getUrlName() == null) ? "unknown" : type.getUrlName();
                // A failed edit is tracked under EDIT_THREAD with the label "error".
                ApplicationController.getAnalytics().trackEventWithAction(AnalyticsHelper.EventCategories.EDIT_THREAD, "error", deal);

                // show field errors
                showFieldErrors(errors);

                // The error path is the one that also hides the loading display.
                view.stopSubmitProgress();

                // hide loading
                view.hideLoading();
            }
        });
    }

    /**
     * Restores a saved draft into the form, but only when it comes back with isOffline false.
     */
    @Override
    public void loadDraft() {
        // Errors sent with a loaded draft are ignored.
        CoreController.getThreadDraftModelRepository().loadDraft(new Repository.LoadModelCallback<ThreadDraftModel>() {
            @Override
            public void onLoaded(ThreadDraftModel model, WorkStats<ThreadDraftModel> modelWorkStats, List<ErrorModel> errors, boolean isOffline) {
                // only provide the draft if it isn't cached
                if (isOffline == false)
                    view.showDraft(model);
            }

            // A failed draft load does nothing, so the form keeps its current contents.
            @Override
            public void onError(List<ErrorModel> errors) {
            }
        });
    }

    /**
     * Builds a ThreadDraftModel from the form and saves it. discountStart and discountEnd are not
     * written to the draft.
     */
    @Override
    public void saveDraft(ThreadType type, String uri, String title, ThreadTopic topic, String price, Boolean local, String description, String imageUrl, File imageFile, Integer discountStart, Integer discountEnd, String instructions, String code, String discount, String priceOff, String percentageOff, String minimumSpend, String appliesTo, String rules, String value, String prize, CompetitionPeriod period, String rulesUri) {
        // build the draft model
        ThreadDraftModel draft = new ThreadDraftModel();
        draft.setType(type);
        // The same uri is stored as both the deep link URL and the deal URI.
        draft.setDeepLinkUrl(uri);
        draft.setDealUri(uri);
        draft.setTitle(title);
        draft.setTopic(topic);
        draft.setPriceDraft(price);
        draft.setLocal(local);
        draft.setDescription(description);
        draft.setImageUrl(imageUrl);
        // Only the file path is kept, so restoring a draft relies on that path still existing.
        draft.setImagePath((imageFile != null) ? imageFile.getPath() : null);
        draft.setInstructions(instructions);
        draft.setCode(code);
        draft.setDiscount(discount);
        // Empty text stores null. Text such as "12.5" stores 12.5. Text such as "abc" is logged,
        // and the setter is never called, so the field keeps the value a new ThreadDraftModel
        // starts with.
        if (StringHelpers.isNotEmpty(priceOff)) {
            try {
                draft.setPriceOff(Double.parseDouble(priceOff));
            } catch (NumberFormatException e) {
                Log.e(TAG, "Could not parse thread draft priceOff to a double \"" + priceOff + "\"");
            }
        } else
            draft.setPriceOff(null);
        if (StringHelpers.isNotEmpty(percentageOff)) {
            try {
                // Parsed as an integer: "15" stores 15, while "15.5" throws NumberFormatException
                // and is only logged.
                draft.setPercentageOff(Integer.parseInt(percentageOff));
            } catch (NumberFormatException e) {
                Log.e(TAG, "Could not parse thread draft percentageOff to a double \"" + percentageOff + "\"");
            }
        } else
            draft.setPercentageOff(null);
        draft.setMinimumSpend(minimumSpend);
        draft.setAppliesTo(appliesTo);
        draft.setRules(rules);
        draft.setValue(value);
        draft.setPrize(prize);
        // The period is stored as its getPeriod() text, or null when no period is given.
        draft.setAvailabilityPeriod(period == null ? null : period.getPeriod());
        draft.setRulesUri(rulesUri);

        // save it
        CoreController.getThreadDraftModelRepository().saveDraft(draft);
    }
}
