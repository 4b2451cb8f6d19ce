/*
 * Base class for cached model storage that saves, finds, counts and deletes rows through the Ollie
 * query builder, and declares the callback interfaces subclasses use to report loads and submits.
 * Every save path funnels into saveList or saveListAs. Those methods call the subclass deleteList
 * hook, then prepareForCache on each model, then hand the batch to Ollie. Deletes likewise call
 * the subclass delete or truncate hook before the row delete, and make their extra Ollie call only
 * when notifyChanges is true.
 */
package com.belnerex.launchpad.core.repositories.base;

import android.content.Context;

import com.belnerex.junkdrawer.StringHelpers;
import com.belnerex.launchpad.core.models.base.Model;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.models.utility.pagination.Pagination;
import com.belnerex.launchpad.core.repositories.contracts.base.RepositoryContract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ollie.Ollie;
import ollie.WorkStats;
import ollie.query.Delete;
import ollie.query.ResultQuery;
import ollie.query.Select;

public abstract class Repository<T extends Model> implements RepositoryContract<T> {
    /**
     * Carries everything a paged load produces, including the requested direction and whether the
     * result came from the cache.
     */
    public interface CreateLoaderCallback<T extends Model> {
        void onLoaded(
                Context context,
                ResultQuery query,
                WorkStats<T> stats,
                List<ErrorModel> errors,
                Pagination pagination,
                ApiRepository.RequestDirection direction,
                boolean canLoadPrevious,
                boolean canLoadNext,
                boolean fromCache
        );
        void onError(List<ErrorModel> errors, ApiRepository.RequestDirection direction);
    }

    public interface SubmitCallback {
        void onSuccess(List<ErrorModel> errors);
        void onError(List<ErrorModel> errors);
    }

    public interface SubmitModelCallback<T extends Model> {
        void onSubmitted(T model, List<ErrorModel> errors);
        void onError(List<ErrorModel> errors);
    }

    public interface LoadModelCallback<T extends Model> {
        void onLoaded(T model, WorkStats<T> stats, List<ErrorModel> errors, boolean fromCache);
        void onError(List<ErrorModel> errors);
    }

    /**
     * Like LoadModelCallback, but the error path also receives an int status code.
     */
    public interface LoadModelStatusCodeCallback<T extends Model> {
        void onLoaded(T model, WorkStats<T> stats, List<ErrorModel> errors, boolean fromCache);
        void onError(List<ErrorModel> errors, int statusCode);
    }

    public interface LoadModelListCallback<T extends Model> {
        void onLoaded(List<T> model, WorkStats<T> stats, List<ErrorModel> errors, boolean fromCache);
        void onError(List<ErrorModel> errors);
    }

    public interface LoadDataCallback<S> {
        void onLoaded(S data, List<ErrorModel> errors, boolean fromCache);
        void onError(List<ErrorModel> errors);
    }

    public interface LoadDataStatusCodeCallback<S> {
        void onLoaded(S data, List<ErrorModel> errors, boolean fromCache);
        void onError(List<ErrorModel> errors, int statusCode);
    }

    /**
     * The contract's flag arrives here as notifyChanges but is passed on as the saveNestedModels
     * argument of saveList; replace defaults to false.
     */
    @Override
    public <S extends T> WorkStats<S> saveModel(S model, boolean notifyChanges, Class<S> modelClass) {
        return this.saveModel(model, notifyChanges, modelClass, false);
    }

    public <S extends T> WorkStats<S> saveModel(S model, boolean notifyChanges, Class<S> modelClass, boolean replace) {
        // Wraps the single model in a singleton list, so it goes through the same deleteList and
        // prepareForCache steps as a batch.
        return this.saveList(Collections.singletonList(model), notifyChanges, modelClass, replace);
    }

    /**
     * The contract's form of saveList: saves as saveAll does and tells whether a list was given.
     */
    @Override
    public <S extends T> boolean saveList(List<S> models, boolean saveNestedModels, Class<S> modelClass) {
        // A null list gives false without touching storage.
        return models != null && this.saveList(models, saveNestedModels, modelClass, false) != null;
    }

    @Override
    public <S extends T> WorkStats<S> saveAll(List<S> models, boolean saveNestedModels, Class<S> modelClass) {
        return this.saveList(models, saveNestedModels, modelClass, false);
    }

    /**
     * A null list yields empty stats typed by modelClass rather than null.
     */
    public <S extends T> WorkStats<S> saveList(List<S> models, boolean saveNestedModels, Class<S> modelClass, boolean replace) {
        WorkStats<S> stats;

        if (models != null) {
            // The subclass hook runs before the write, with the same models that are about to be
            // saved.
            this.deleteList(models, modelClass);

            for (S model : models) {
                model.prepareForCache();
            }

            // replace chooses Ollie.a, otherwise Ollie.b; both receive the nested-models flag.
            stats = replace
                ? Ollie.a(models, modelClass, saveNestedModels)
                : Ollie.b(models, modelClass, saveNestedModels);
        } else {
            stats = new WorkStats<>(
                new ArrayList<S>(),
                new ArrayList<S>(),
                new ArrayList<S>(),
                modelClass
            );
        }

        return stats;
    }

    public <S extends T, U extends T> WorkStats<U> saveModelAs(S model, boolean saveNestedModels, Class<S> modelClass, Class<U> targetClass) {
        return this.saveListAs(Collections.singletonList(model), saveNestedModels, modelClass, targetClass);
    }

    /**
     * Works like saveList, but the stats and the empty fallback are typed by targetClass, while
     * deleteList still receives modelClass.
     */
    public <S extends T, U extends T> WorkStats<U> saveListAs(List<S> models, boolean saveNestedModels, Class<S> modelClass, Class<U> targetClass) {
        WorkStats<U> stats;

        if (models != null) {
            this.deleteList(models, modelClass);

            for (S model : models) {
                model.prepareForCache();
            }

            stats = Ollie.b(models, modelClass, targetClass, saveNestedModels);
        } else {
            stats = new WorkStats<>(
                new ArrayList<U>(),
                new ArrayList<U>(),
                new ArrayList<U>(),
                targetClass
            );
        }

        return stats;
    }

    @Override
    public <S extends T> S findById(long id, Class<S> modelClass) {
        // Unchecked cast of the Model.find result to the caller's subclass.
        return (S) Model.find(modelClass, id);
    }

    @Override
    public <S extends T> boolean deleteModel(S model, boolean notifyChanges, Class<S> modelClass) {
        boolean result = false;

        // Returns true only when the model is non-null and its row still exists. The id is unboxed
        // for findById, so the model must carry one. For deleteById(42) with no row 42, nothing is
        // deleted and false comes back.
        if (model != null && findById(model.getId(), modelClass) != null) {
            result = true;
            // The subclass hook runs before the row delete, while the row still exists.
            this.delete(model, modelClass);
            new Delete().a(modelClass).a("_id = ?", model.getId()).c();

            if (notifyChanges) {
                Ollie.c(model, modelClass);
            }
        }

        return result;
    }

    // Deletes every row whose id is not among the given models
    @Override
    public <S extends T> boolean deleteAllExcept(List<S> models, boolean notifyChanges, Class<S> modelClass) {
        boolean result = false;

        if (models != null) {
            // The result is true for any non-null list, whether or not any rows were removed.
            result = true;
            List<Long> ids = new ArrayList<>();

            for (S model : models) {
                ids.add(model.getId());
            }

            // Joining ids 3 and 8 with ", " gives "_id NOT IN (3, 8)".
            String inClause = StringHelpers.join(ids, ", ", "");

            new Delete()
                .a(modelClass)
                .a("_id NOT IN (" + inClause + ")")
                .c();

            if (notifyChanges) {
                Ollie.b(modelClass);
            }
        }

        return result;
    }

    @Override
    public <S extends T> boolean deleteById(long id, boolean notifyChanges, Class<S> modelClass) {
        // Looks the row up first, so an unknown id reaches deleteModel as null and returns false.
        return this.deleteModel(this.findById(id, modelClass), notifyChanges, modelClass);
    }

    @Override
    public <S extends T> boolean deleteAll(boolean notifyChanges, Class<S> modelClass) {
        boolean result = false;

        // An empty table returns false and skips the truncate hook, the delete and the extra Ollie
        // call.
        if (this.countAll(modelClass) > 0L) {
            // The subclass hook runs first, then every row of modelClass is deleted.
            this.truncate(modelClass);
            new Delete()
                .a(modelClass)
                .c();

            if (notifyChanges) {
                Ollie.b(modelClass);
            }

            result = true;
        }

        return result;
    }

    @Override
    public <S extends T> long countAll(Class<S> modelClass) {
        // COUNT(*) query over modelClass with long.class as the requested result type.
        return new Select("COUNT(*)")
            .a(modelClass)
            .a(long.class);
    }
}
