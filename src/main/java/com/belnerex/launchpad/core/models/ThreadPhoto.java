/*
 * Photo subclass for thread images that adds its own id field, an empty cache hook, and a static
 * builder for an aliased join-column list.
 */
package com.belnerex.launchpad.core.models;

import ollie.Ollie;

public class ThreadPhoto extends Photo {

    public Long id;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public void prepareForCache() {
    }

    public static String getJoinColumnNames() {
        String tableName = Ollie.a(ThreadPhoto.class);
        // Every column is qualified and aliased with the string returned by Ollie.a; for example,
        // _id becomes prefix._id as prefix__id.
        return tableName + "._id as " + tableName + "__id, " + tableName + ".url as " + tableName + "_url, " + tableName + ".high_res_url as " + tableName + "_high_res_url, " + tableName + ".width as " + tableName + "_width, " + tableName + ".height as " + tableName + "_height";
    }
}
