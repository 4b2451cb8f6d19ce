/*
 * Forwards single-thread operations (loading, creating, updating, reporting and deleting) to the
 * thread repository, which is fetched from CoreController on every call. Nothing is held or
 * transformed here: each argument and callback reaches the repository as given, so results and
 * errors arrive only through the callbacks that the repository invokes.
 */
package com.belnerex.launchpad.core.interactors;

import android.content.Context;

import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.interactors.contracts.ThreadModelInteractorContract;
import com.belnerex.launchpad.core.models.ThreadModel;
import com.belnerex.launchpad.core.repositories.base.Repository;

import java.util.Map;

import retrofit.mime.TypedOutput;

public class ThreadModelInteractor implements ThreadModelInteractorContract {
    private static final String TAG = ThreadModelInteractor.class.getSimpleName();

    /**
     * Delivers one thread through a LoadModelCallback and maps to the repository's
     * loadThreadModel, while loadThreads below maps to the repository's loadThread.
     */
    @Override
    public void loadThread(Context context,
                           long detailId,
                           boolean pullToLoad,
                           Repository.LoadModelCallback<ThreadModel> callback,
                           boolean async) {
        CoreController.getThreadModelRepository().loadThreadModel(
                context,
                detailId,
                pullToLoad,
                callback,
                async
        );
    }

    /**
     * Takes the same arguments as loadThread but uses a CreateLoaderCallback, and is routed to the
     * repository's loadThread.
     */
    @Override
    public void loadThreads(Context context,
                            long detailId,
                            boolean pullToLoad,
                            Repository.CreateLoaderCallback<ThreadModel> callback,
                            boolean async) {
        CoreController.getThreadModelRepository().loadThread(
                context,
                detailId,
                pullToLoad,
                callback,
                async
        );
    }

    /**
     * Form fields travel as Retrofit TypedOutput parts keyed by name and are handed over
     * unchanged.
     */
    @Override
    public void createThread(Map<String, TypedOutput> params,
                             Repository.SubmitModelCallback<ThreadModel> callback) {
        CoreController.getThreadModelRepository().createThread(params, callback);
    }

    /**
     * Updating goes through postThreadUpdate, with the thread id alongside the same kind of part
     * map that creation uses.
     */
    @Override
    public void updateThread(Long threadId, Map<String, TypedOutput> params,
                             Repository.SubmitModelCallback<ThreadModel> callback) {
        CoreController.getThreadModelRepository().postThreadUpdate(threadId, params, callback);
    }

    /**
     * The whole model, not just its id, is handed to the repository together with the report
     * reason and the free-text details.
     */
    @Override
    public void reportThread(ThreadModel detailModel,
                             ReportType reportType,
                             String additionalDetails,
                             Repository.SubmitCallback callback) {
        CoreController.getThreadModelRepository().reportThread(
                detailModel,
                reportType,
                additionalDetails,
                callback
        );
    }

    @Override
    public void deleteThread(Long id,
                             Repository.SubmitCallback callback) {
        CoreController.getThreadModelRepository().deleteThread(
                id,
                callback
        );
    }
}
