/*
 * Reads the badges linked to one user through UserBadge rows. Its truncate, deleteList and delete
 * overrides have empty bodies, so calling them leaves storage untouched.
 */
package com.belnerex.launchpad.core.repositories;

import com.belnerex.launchpad.core.models.Badge;
import com.belnerex.launchpad.core.models.UserBadge;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.core.repositories.contracts.BadgeRepositoryContract;

import java.util.List;

import ollie.Ollie;
import ollie.query.Select;

/**
 * Override saveModel as it will not do anything.
 */
public class BadgeRepository extends Repository<Badge> implements BadgeRepositoryContract {

    /**
     * id is concatenated into the join condition, Badge._id = UserBadge.badge AND UserBadge.user =
     * id. A null id becomes the text null.
     */
    @Override
    public List<Badge> findByUserId(Long id){
        return new Select(Ollie.a(Badge.class) + ".*")
                .a(Badge.class)
                .d(UserBadge.class)
                .a(Ollie.a(Badge.class) + "._id = " + Ollie.a(UserBadge.class) + ".badge AND " + Ollie.a(UserBadge.class) + ".user = " + id)
                .f();

    }

    @Override
    public <S extends Badge> void truncate(Class<S> klass) { }

    @Override
    public <S extends Badge> void deleteList(List<S> models, Class<S> klass) { }

    @Override
    public <S extends Badge> void delete(S model, Class<S> klass) { }

}
