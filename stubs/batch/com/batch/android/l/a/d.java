// Stand-in for the Batch push SDK: the local campaigns (in-app messages, as JSON) that a refresh
// answer holds.
package com.batch.android.l.a;

import org.json.JSONObject;

import java.util.List;

public class d extends a {
    private final List<JSONObject> campaigns;

    public d(List<JSONObject> campaigns) {
        this.campaigns = campaigns;
    }

    public List<JSONObject> a() {
        return campaigns;
    }
}
