/*
 * Contract for single threads: loading, reporting, deleting, updating and creating them. Loads
 * take a recommended flag after the callback. Writes pass fields as a map from String keys to
 * Retrofit TypedOutput bodies and return the ThreadModel through a submit-model callback.
 */
package com.belnerex.launchpad.core.interactors.contracts;

import android.content.Context;

import com.belnerex.launchpad.core.models.ThreadModel;
import com.belnerex.launchpad.core.repositories.base.Repository;

import java.util.Map;

import retrofit.mime.TypedOutput;

public interface ThreadModelInteractorContract {

    /**
     * loadThreads and loadThread share the same parameters but differ in delivery: this one uses a
     * loader-creating callback, the next a single-model callback.
     */
    void loadThreads(Context context, long threadId, boolean force, Repository.CreateLoaderCallback<ThreadModel> callback, boolean recommended);

    void loadThread(Context context, long threadId, boolean force, Repository.LoadModelCallback<ThreadModel> callback, boolean recommended);

    /**
     * Reports a thread with one of the ReportType reasons below and a free-text message.
     */
    void reportThread(ThreadModel threadModel, ThreadModelInteractorContract.ReportType reportType, String message, Repository.SubmitCallback submitCallback);

    void deleteThread(Long threadId, Repository.SubmitCallback submitCallback);

    void updateThread(Long threadId, Map<String, TypedOutput> data, Repository.SubmitModelCallback<ThreadModel> callback);

    void createThread(Map<String, TypedOutput> data, Repository.SubmitModelCallback<ThreadModel> callback);

    /**
     * Report reasons, each with a numeric code from 1 to 4 and a lowercase label; DUPE, for
     * example, carries code 3 and the label duplicate.
     */
    enum ReportType {
        EXPIRED(1, "expired"),
        SPAM(2, "spam"),
        DUPE(3, "duplicate"),
        OTHER(4, "other");

        int code;
        String label;

        ReportType(int code, String label) {
            this.code = code;
            this.label = label;
        }

        public String getLabel() {
            return label;
        }

        public int getCode() {
            return code;
        }
    }

}
