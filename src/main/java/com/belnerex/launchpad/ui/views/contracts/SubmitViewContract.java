/*
 * Creating a thread involves a loading state, filling the form from a draft or an existing thread,
 * reporting the submitted thread, and one error setter for every form field.
 */
package com.belnerex.launchpad.ui.views.contracts;

import com.belnerex.launchpad.core.models.ThreadModel;
import com.belnerex.launchpad.core.models.temporary.ThreadDraftModel;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.ui.views.contracts.base.MessageableViewContract;

import java.util.List;

/**
 * Thread submission form; each field shows its own errors, and the submit progress is started and
 * stopped explicitly.
 */
public interface SubmitViewContract extends MessageableViewContract {
  void showLoading();

  void hideLoading();

  void startSubmitProgress();

  void stopSubmitProgress();

  /**
   * Fills the form from a saved draft, whereas showThread fills it from a ThreadModel.
   */
  void showDraft(ThreadDraftModel threadDraftModel);

  /**
   * Takes the returned errors together with the thread model they refer to.
   */
  void showSubmitErrors(List<ErrorModel> errorModelList, ThreadModel threadModel);

  void showThread(ThreadModel threadModel);

  /**
   * Success path after submission, kept separate from showThread, which only fills the form.
   */
  void onThreadSubmitted(ThreadModel threadModel);

  /**
   * The link and the image link have separate error setters, and the same holds for the rules and
   * the rules link.
   */
  void showUriError(String message);

  void showImageUriError(String message);

  void showTitleError(String message);

  void showTopicError(String message);

  void showPriceError(String message);

  void showDiscountError(String message);

  void showCodeError(String message);

  void showPrizeError(String message);

  /**
   * The competition period's error shows on its spinner.
   */
  void showPeriodError(String message);

  void showDescriptionError(String message);

  void showInstructionsError(String message);

  /**
   * Each coupon-style field (minimum spend, start, end, applies-to, value) has its own setter, so
   * the view can mark fields one by one.
   */
  void showMinimumSpendError(String message);

  void showStartError(String message);

  void showEndError(String message);

  void showAppliesToError(String message);

  void showRulesError(String message);

  void showRulesUriError(String message);

  void showValueError(String message);
}
