package com.belnerex.launchpad.ui.views.contracts;

import com.belnerex.launchpad.core.models.ThreadModel;
import com.belnerex.launchpad.core.models.temporary.ThreadDraftModel;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.ui.views.contracts.base.MessageableViewContract;

import java.util.List;

/**
 * Thread submission form; each field has its own setter, and the submit progress is started and
 * stopped explicitly.
 */
public interface SubmitViewContract extends MessageableViewContract {
  void showLoading();

  void hideLoading();

  void startSubmitProgress();

  void stopSubmitProgress();

  void showDraft(ThreadDraftModel threadDraftModel);

  /**
   * Receives the errors together with the thread model from the same submit attempt.
   */
  void showSubmitErrors(List<ErrorModel> errorModelList, ThreadModel threadModel);

  void showThread(ThreadModel threadModel);

  void onThreadSubmitted(ThreadModel threadModel);

  void setTitle(String title);

  void setBody(String body);

  void setSubreddit(String fullname);

  void setFlair(String flairId);

  void setTags(String tags);

  void setLinkUrl(String linkUrl);

  void setImageUrl(String imageUrl);

  void setVideoUrl(String videoUrl);

  /**
   * Poll options are set one at a time through numbered setters, one to six.
   */
  void setPollOption1(String pollOption1);

  void setPollOption2(String pollOption2);

  void setPollOption3(String pollOption3);

  void setPollOption4(String pollOption4);

  void setPollOption5(String pollOption5);

  void setPollQuestion(String pollQuestion);

  void setPollEndDate(String pollEndDate);

  void setPollOption6(String pollOption6);

  void setPollTimeLimit(String pollTimeLimit);

  void setPollAnswer(String pollAnswer);
}
