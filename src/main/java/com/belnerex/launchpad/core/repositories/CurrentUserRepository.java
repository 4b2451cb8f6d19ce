/*
 * Keeps the signed-in user's record, getting it from the REST service through the login, sign-up
 * and profile calls and storing each returned user through this class's saveModel. That saveModel
 * also writes the user to the general user repository and keeps it in the cachedUser field.
 * getCurrentUser and isLoggedIn read that field first and query the local database only when it is
 * null. The deleteModel, saveList, deleteById and deleteAll overrides clear the field, so the next
 * read goes back to the database. Each remote call has the same shape: processData stores the
 * reply, onSuccess passes the element and the envelope's errors to the caller, and onFailure
 * passes the error list on.
 */
package com.belnerex.launchpad.core.repositories;

import android.content.Context;

import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.models.Badge;
import com.belnerex.launchpad.core.models.CurrentUser;
import com.belnerex.launchpad.core.models.User;
import com.belnerex.launchpad.core.models.UserActivityType;
import com.belnerex.launchpad.core.models.UserAvatar;
import com.belnerex.launchpad.core.models.UserBadge;
import com.belnerex.launchpad.core.models.envelopes.SingleElementEnvelope;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.core.repositories.contracts.CurrentUserRepositoryContract;
import com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback;
import com.belnerex.launchpad.core.rest.refresh.RefreshStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ollie.Ollie;
import ollie.WorkStats;
import ollie.query.Delete;
import ollie.query.ResultQuery;
import ollie.query.Select;

import retrofit.client.Response;
import retrofit.mime.TypedOutput;

public class CurrentUserRepository extends ApiRepository<CurrentUser> implements CurrentUserRepositoryContract {

    /**
     * Last user saved or read. Null means only that nothing is held in memory, not that nobody is
     * logged in, so getCurrentUser then queries the database. saveModel, saveAll and
     * getCurrentUser set it; the delete overrides and saveList clear it.
     */
    CurrentUser cachedUser = null;

    public CurrentUserRepository() {
        // 60 * 60 * 24 = 86400 is the span the refresh strategy gets. Without forceRefresh,
        // loadCurrentUser asks this strategy whether a server fetch is due.
        super(new RefreshStrategy<>(60 * 60 * 24L));
    }

    @Override
    public void loginWithCredentials(Context context, String email, String password, Repository.SubmitModelCallback<CurrentUser> callback) {
        // The returned user is stored through this class's saveModel, which also updates
        // cachedUser and the user repository.
        CoreController.getRestApi().getRestApiService().login(email, password, new EnvelopeCallback<SingleElementEnvelope<CurrentUser>, CurrentUser>() {
            @Override
            public WorkStats<CurrentUser> processData(SingleElementEnvelope<CurrentUser> data, Response response) {
                return saveModel(data.getElement(), true, CurrentUser.class);
            }

            @Override
            public void onFailure(ArrayList<ErrorModel> errors, int rawStatus) {
                // Only the error list reaches the caller; the raw status is dropped.
                callback.onError(errors);
            }

            @Override
            public void onSuccess(WorkStats<CurrentUser> workStats, SingleElementEnvelope<CurrentUser> data, Response response) {
                // The callback gets the element together with any errors in the envelope's
                // messages, so a successful reply can still carry server-side errors.
                callback.onSubmitted(data.getElement(), data.getMessages().getErrors());
            }
        });
    }

    @Override
    public void loginWithToken(Context context, String token, Repository.SubmitModelCallback<CurrentUser> callback) {
        // Token login; it stores the user and reports to the callback the same way
        // loginWithCredentials does. The true flag is passed to the service unchanged.
        CoreController.getRestApi().getRestApiService().loginWithFacebook(token, true, new EnvelopeCallback<SingleElementEnvelope<CurrentUser>, CurrentUser>() {
            @Override
            public WorkStats<CurrentUser> processData(SingleElementEnvelope<CurrentUser> data, Response response) {
                return saveModel(data.getElement(), true, CurrentUser.class);
            }

            @Override
            public void onFailure(ArrayList<ErrorModel> errors, int rawStatus) {
                callback.onError(errors);
            }

            @Override
            public void onSuccess(WorkStats<CurrentUser> workStats, SingleElementEnvelope<CurrentUser> data, Response response) {
                callback.onSubmitted(data.getElement(), data.getMessages().getErrors());
            }
        });
    }

    @Override
    public void registerUser(Context context, String token, String tokenSecret, Repository.SubmitModelCallback<CurrentUser> callback) {
        // Sends a token and secret pair, then stores and reports the returned user exactly as the
        // login methods do.
        CoreController.getRestApi().getRestApiService().loginWithTwitter(token, tokenSecret, true, new EnvelopeCallback<SingleElementEnvelope<CurrentUser>, CurrentUser>() {
            @Override
            public WorkStats<CurrentUser> processData(SingleElementEnvelope<CurrentUser> data, Response response) {
                return saveModel(data.getElement(), true, CurrentUser.class);
            }

            @Override
            public void onFailure(ArrayList<ErrorModel> errors, int rawStatus) {
                callback.onError(errors);
            }

            @Override
            public void onSuccess(WorkStats<CurrentUser> workStats, SingleElementEnvelope<CurrentUser> data, Response response) {
                callback.onSubmitted(data.getElement(), data.getMessages().getErrors());
            }
        });
    }

    @Override
    public void updateProfile(Context context, boolean termsAccepted, String firstName, String lastName, String email, String password, boolean passwordConfirmation, boolean updateDevice, final Repository.SubmitModelCallback<CurrentUser> callback) {
        // Sends the profile fields to the service's sign-up call and stores the returned user like
        // the login methods.
        CoreController.getRestApi().getRestApiService().signUp(termsAccepted, firstName, lastName, email, password, passwordConfirmation, updateDevice, new EnvelopeCallback<SingleElementEnvelope<CurrentUser>, CurrentUser>() {
            @Override
            public WorkStats<CurrentUser> processData(SingleElementEnvelope<CurrentUser> data, Response response) {
                return saveModel(data.getElement(), true, CurrentUser.class);
            }

            @Override
            public void onFailure(ArrayList<ErrorModel> errors, int rawStatus) {
                callback.onError(errors);
            }

            @Override
            public void onSuccess(WorkStats<CurrentUser> workStats, SingleElementEnvelope<CurrentUser> data, Response response) {
                callback.onSubmitted(data.getElement(), data.getMessages().getErrors());
            }
        });
    }

    @Override
    public void resetPassword(String email, final Repository.SubmitCallback callback) {
        // No user comes back. processData returns null stats, onSuccess reports with a null
        // argument, and nothing local is written.
        CoreController.getRestApi().getRestApiService().resetPassword(email, new EnvelopeCallback<Response, CurrentUser>() {
            @Override
            public WorkStats<CurrentUser> processData(Response data, Response response) {
                return null;
            }

            @Override
            public void onSuccess(WorkStats<CurrentUser> workStats, Response data, Response response) {
                callback.onSuccess(null);
            }

            @Override
            public void onFailure(ArrayList<ErrorModel> errors, int rawStatus) {
                callback.onError(errors);
            }
        });
    }

    @Override
    public void uploadFields(Map<String, TypedOutput> fields, final Repository.SubmitModelCallback<CurrentUser> callback) {
        // Sends the given map of typed parts and stores the updated user the service returns,
        // which also replaces cachedUser.
        CoreController.getRestApi().getRestApiService().updateUser(fields, new EnvelopeCallback<SingleElementEnvelope<CurrentUser>, CurrentUser>() {
            @Override
            public WorkStats<CurrentUser> processData(SingleElementEnvelope<CurrentUser> data, Response response) {
                return saveModel(data.getElement(), true, CurrentUser.class);
            }

            @Override
            public void onSuccess(WorkStats<CurrentUser> workStats, SingleElementEnvelope<CurrentUser> data, Response response) {
                callback.onSubmitted(data.getElement(), data.getMessages().getErrors());
            }

            @Override
            public void onFailure(ArrayList<ErrorModel> errors, int rawStatus) {
                callback.onError(errors);
            }
        });
    }

    /**
     * Returns cachedUser when it is set; otherwise it runs the createQuery query and caches the
     * result. A null result is cached as null, so the next call queries the database again.
     */
    @Override
    public CurrentUser getCurrentUser() {
        CurrentUser user = null;
        if (cachedUser != null) {
            user = cachedUser;
        } else {
            user = (CurrentUser) createQuery().g();
        }

        cachedUser = user;
        return user;
    }

    @Override
    public void loadCurrentUser(Context context, boolean forceRefresh, final Repository.CreateLoaderCallback<CurrentUser> callback) {
        // forceRefresh wins; otherwise the API's refresh strategy decides whether the stored user
        // is due for a fetch.
        final boolean shouldRefresh = forceRefresh || getApi().shouldRefresh(CurrentUser.class);

        final ResultQuery<CurrentUser> query = createQuery();
        // The caller gets the local query at once, before any request, with shouldRefresh telling
        // it whether a fetch is under way.
        callback.onLoaded(context, query, null, null, null, RequestDirection.REPLACE, shouldRefresh, false, false);

        if (shouldRefresh) {
            // Only when a fetch is due. The user is fetched and stored, then onLoaded is called
            // again with the same query, the stats and the envelope errors. The trailing flags
            // change from shouldRefresh, false, false to false, true, false.
            CoreController.getRestApi().getRestApiService().getCurrentUser(new EnvelopeCallback<SingleElementEnvelope<CurrentUser>, CurrentUser>() {
                @Override
                public WorkStats<CurrentUser> processData(SingleElementEnvelope<CurrentUser> data, Response response) {
                    return saveModel(data.getElement(), true, CurrentUser.class);
                }

                @Override
                public void onSuccess(WorkStats<CurrentUser> workStats, SingleElementEnvelope<CurrentUser> envelope, Response response) {
                    callback.onLoaded(context, query, workStats, envelope.getMessages().getErrors(), null, RequestDirection.REPLACE, false, true, false);
                }

                @Override
                public void onFailure(ArrayList<ErrorModel> errors, int rawStatus) {
                    callback.onError(errors, RequestDirection.REPLACE);
                }
            });
        }
    }

    @Override
    public boolean isLoggedIn() {
        // True whenever getCurrentUser finds a user, either in cachedUser or through the database
        // query.
        return getCurrentUser() != null;
    }

    /**
     * Joins each current-user row to the avatar row whose _id equals the user's avatar column. It
     * selects every user column plus the columns named by UserAvatar.getJoinColumnNames.
     */
    protected Select.From createQuery() {
        return new Select(Ollie.a(CurrentUser.class) + ".*, " + UserAvatar.getJoinColumnNames())
                .a(CurrentUser.class)
                .c(UserAvatar.class)
                .a(Ollie.a(CurrentUser.class) + ".avatar = " + Ollie.a(UserAvatar.class) + "._id");
    }

    @Override
    public <S extends CurrentUser> WorkStats<S> saveModel(S object, boolean useTransaction, Class<S> modelClass) {
        // The row is saved first, then the same object is saved as a User through the user
        // repository, and only then is it cached. After this, getCurrentUser returns the object
        // that was just written.
        WorkStats<S> stats = super.saveModel(object, useTransaction, modelClass);
        CoreController.getUserRepository().saveModel(object, useTransaction, User.class);
        cachedUser = object;
        return stats;
    }

    @Override
    public <S extends CurrentUser> WorkStats<S> saveAll(List<S> models, boolean useTransaction, Class<S> modelClass) {
        WorkStats<S> stats = super.saveAll(models, useTransaction, modelClass);
        // Every current user is also saved as a plain User. cachedUser takes the first model: for
        // a list [a, b], later reads return a, and an empty list leaves it null.
        CoreController.getUserRepository().saveAll(new ArrayList<User>(models), useTransaction, User.class);
        cachedUser = models != null && models.size() > 0 ? models.get(0) : null;
        return stats;
    }

    @Override
    public <S extends CurrentUser> boolean deleteModel(S object, boolean useTransaction, Class<S> modelClass) {
        // The cache is cleared before the delete, so a later getCurrentUser reads the database
        // instead of returning the removed user.
        cachedUser = null;
        return super.deleteModel(object, useTransaction, modelClass);
    }

    @Override
    public <S extends CurrentUser> boolean saveList(List<S> objects, boolean useTransaction, Class<S> modelClass) {
        // saveList clears the cache rather than setting it, so the next getCurrentUser reloads
        // from the database.
        cachedUser = null;
        return super.saveList(objects, useTransaction, modelClass);
    }

    @Override
    public <S extends CurrentUser> boolean deleteById(long pk, boolean useTransaction, Class<S> modelClass) {
        cachedUser = null;
        return super.deleteById(pk, useTransaction, modelClass);
    }

    @Override
    public <S extends CurrentUser> boolean deleteAll(boolean useTransaction, Class<S> modelClass) {
        cachedUser = null;
        // Besides clearing the cache, deleteAll sets the shared-a-thread flag on CurrentUser back
        // to false.
        CurrentUser.setHasUserSharedAThreadInApp(false);
        return super.deleteAll(useTransaction, modelClass);
    }

    @Override
    public <S extends CurrentUser> void truncate(Class<S> modelClass) {
        //Delete the avatars referenced by the truncated table.
        new Delete().a(UserAvatar.class).a("_id IN (SELECT avatar FROM " + Ollie.a(modelClass) + ")").c();
    }

    @Override
    public <S extends CurrentUser> void deleteList(List<S> models, Class<S> modelClass) {
        // Collects the related records of every model, then saves them in three batches after the
        // loop. Keying by id means an avatar or activity type that appears under several models is
        // saved once, with the last one seen winning.
        Map<Long, UserAvatar> avatars = new HashMap<>();
        Map<Long, UserActivityType> activityTypes = new HashMap<>();
        List<UserBadge> badges = new ArrayList<>();

        // Passes false to the activity type repository before the types listed on these users are
        // flagged as enabled and saved.
        CoreController.getUserActivityTypeRepository().setActivityTypesVisible(false);

        for (CurrentUser model : models) {
            if (model.getAvatar() != null) {
                // An avatar without an id takes its owner's id, which gives it a map key. For
                // example, user 42 with an avatar that has no id yields avatar id 42.
                if (model.getAvatar().getId() == null) {
                    model.getAvatar().setId(model.getId());
                }

                avatars.put(model.getAvatar().getId(), model.getAvatar());
            }

            if (model.getEnabledActivityTypes() != null) {
                for (UserActivityType type : model.getEnabledActivityTypes()) {
                    type.setEnabledForCurrentUser(true);
                    activityTypes.put(type.getId(), type);
                }
            }

            if (model.getBadges() != null) {
                for (Badge badge : model.getBadges()) {
                    // One UserBadge row per badge per user. Unlike avatars, these are not keyed by
                    // id, so a badge listed twice yields two rows.
                    UserBadge userBadge = new UserBadge();
                    userBadge.setBadge(badge);
                    userBadge.setUser(model);

                    badges.add(userBadge);
                }
            }

        }

        // The three batches are written here. Only the activity type save passes true for
        // useTransaction; the badge save passes false.
        Ollie.b(new ArrayList<UserAvatar>(avatars.values()), UserAvatar.class, false);
        CoreController.getUserActivityTypeRepository().saveAll(new ArrayList<UserActivityType>(activityTypes.values()), true, UserActivityType.class);
        CoreController.getUserBadgeRepository().saveAll(badges, false, UserBadge.class);
    }

    @Override
    public <S extends CurrentUser> void delete(S deletedModel, Class<S> modelClass) {
        // Deletes the user's avatar if there is one. When the user has a badge list,
        // markBadgeViewed is called on the badge repository with the user's id.
        if (deletedModel.getAvatar() != null) {
            deletedModel.getAvatar().delete();
        }

        if (deletedModel.getBadges() != null) {
            CoreController.getUserBadgeRepository().markBadgeViewed(deletedModel.id);
        }
    }
}
