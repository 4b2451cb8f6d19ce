/*
 * Handles the result of a local campaign refresh. Each list entry that is a
 * com.batch.android.l.a.d has its a() value passed to j() on the manager from e_2.a(), and the
 * manager is then handed a new h.d.b. A failed refresh is only logged under the LocalCampaigns
 * tag.
 */
package com.batch.android.p.a.a;

import com.batch.android.FailReason;
import com.batch.android.c.r_2;

import java.util.Iterator;
import java.util.List;

public class c
    implements com.batch.android.p.a.c
{
    public c()
    {
    }
    
    private void a(com.batch.android.l.a.d localCampaign)
    {
        com.batch.android.i.e_2 localCampaignManager = com.batch.android.i.e_2.a();
        localCampaignManager.j().a(localCampaign.a());
        localCampaignManager.a(new com.batch.android.h.d.b());
    }
    
    @Override
    public void a(List<com.batch.android.l.a.a> listCampaign)
    {
        Iterator iterator = listCampaign.iterator();
        while (iterator.hasNext()) {
            com.batch.android.l.a.a campaign = (com.batch.android.l.a.a)iterator.next();
            // Entries of any other campaign type are skipped without a log line.
            if ((campaign instanceof com.batch.android.l.a.d)) {
                a((com.batch.android.l.a.d)campaign);
            }
        }
    }
    
    @Override
    public void a(FailReason failReason)
    {
        r_2.e("LocalCampaigns", "Error while refreshing local campaigns: " + failReason.toString());
    }
}
