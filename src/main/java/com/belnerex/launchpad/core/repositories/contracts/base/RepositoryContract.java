/*
 * Declares the local storage operations shared by repositories of model type T: counting, lookup
 * by id, saving, and several kinds of deletion. Each method takes a Class token for a concrete
 * subtype S. One repository can therefore serve several model subclasses, with the token choosing
 * which one is acted on.
 */
package com.belnerex.launchpad.core.repositories.contracts.base;

import com.belnerex.launchpad.core.models.base.Model;

import java.util.List;

import ollie.WorkStats;

public interface RepositoryContract<T extends Model> {

    public <S extends T> long countAll(Class<S> type);

    public <S extends T> S findById(long id, Class<S> type);

    /**
     * The single-model and batch saves return WorkStats typed to S. saveList instead reports only
     * a boolean, and each save takes an overWrite flag.
     */
    public <S extends T> WorkStats<S> saveModel(S model, boolean overWrite, Class<S> type);

    public <S extends T> WorkStats<S> saveAll(List<S> models, boolean overWrite, Class<S> type);

    public <S extends T> boolean saveList(List<S> models, boolean overWrite, Class<S> type);

    public <S extends T> boolean deleteAll(boolean includeDescendants, Class<S> type);

    public <S extends T> boolean deleteModel(S model, boolean includeDescendants, Class<S> type);

    /**
     * Unlike the other deletes, this takes a notifyChanges flag rather than includeDescendants.
     */
    public <S extends T> boolean deleteAllExcept(List<S> models, boolean notifyChanges, Class<S> type);

    public <S extends T> boolean deleteById(long id, boolean includeDescendants, Class<S> type);

    public <S extends T> void deleteList(List<S> models, Class<S> type);

    public <S extends T> void delete(S model, Class<S> type);

    public <S extends T> void truncate(Class<S> type);

}
