/*
 * Persists view states keyed by a string identifier. saveModel and saveAll look up the stored row
 * id for each unsaved state's identifier before handing off to the base Repository, so a save
 * replaces the stored state instead of adding another. The read and clear methods match
 * identifiers either exactly or by prefix, so one identifier can stand for a group of related
 * states.
 */
package com.belnerex.launchpad.core.repositories;

import com.belnerex.launchpad.core.models.utility.ViewState;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.core.repositories.contracts.ViewStateRepositoryContract;

import java.util.List;

import ollie.WorkStats;
import ollie.query.Delete;
import ollie.query.Select;

public class ViewStateRepository extends Repository<ViewState> implements ViewStateRepositoryContract {
    /**
     * The base deleteModel calls this before removing the row; for view states it does nothing.
     */
    @Override
    public <S extends ViewState> void delete(S model, Class<S> modelClass) {

    }

    @Override
    public <S extends ViewState> WorkStats<S> saveModel(S model, boolean saveNestedModels, Class<S> modelClass) {
        // Only unsaved states are resolved; a state that already has an id keeps it. Calling the
        // four-argument saveModel or saveList directly skips this lookup.
        if (model.getId() == null) {
            Long id = this.findIdByIdentifier(model.getIdentifier());
            if (id != null) {
                // If a state already exists with the same identifier, we make sure to overwrite it
                model.setId(id);
            }
        }

        return super.saveModel(model, saveNestedModels, modelClass);
    }

    @Override
    public <S extends ViewState> void truncate(Class<S> modelClass) {

    }

    @Override
    public <S extends ViewState> WorkStats<S> saveAll(List<S> models, boolean saveNestedModels, Class<S> modelClass) {
        // Each element gets the same resolution as in saveModel. This is needed because the base
        // saveAll goes straight to saveList and never through saveModel.
        for (S state : models) {
            if (state.getId() == null) {
                Long id = this.findIdByIdentifier(state.getIdentifier());
                if (id != null) {
                    state.setId(id);
                }
            }
        }

        return super.saveAll(models, saveNestedModels, modelClass);
    }

    /**
     * The base saveList calls this before writing each batch; since it is empty, saving deletes
     * nothing first.
     */
    @Override
    public <S extends ViewState> void deleteList(List<S> models, Class<S> modelClass) {

    }

    @Override
    public ViewState getViewState(String identifier) {
        return (ViewState) new Select()
                .a(ViewState.class)
                .a("identifier = ?", identifier)
                .c("1")
                .g();
    }

    /**
     * Reads only the _id column for an exact identifier match; callers treat a null result as no
     * stored state.
     */
    public Long findIdByIdentifier(String identifier) {
        return new Select("_id")
                .a(ViewState.class)
                .a("identifier = ?", identifier)
                .c("1")
                .a(Long.class);
    }

    @Override
    public List<ViewState> getViewStates(String identifier) {
        return new Select()
                .a(ViewState.class)
                .a("identifier LIKE ?", identifier + "%")
                .f();
    }

    @Override
    public ViewState getLatestViewState(String identifier) {
        // Prefix match ordered by updated_locally descending, so for prefix "feed" the more
        // recently updated of "feed_1" and "feed_2" is returned.
        return (ViewState) new Select()
                .a(ViewState.class)
                .a("identifier LIKE ?", identifier + "%")
                .b("updated_locally DESC")
                .a("1")
                .g();
    }

    /**
     * With identifier "feed" the pattern is "feed%", which removes "feed" and "feed_2" and also
     * "feedback".
     */
    @Override
    public void clearViewState(String identifier) {
        // Filter by the string prefix
        new Delete()
                .a(ViewState.class)
                .a("identifier LIKE ?", identifier + "%")
                .c();
    }
}
