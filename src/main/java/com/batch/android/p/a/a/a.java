/*
 * Turns the outcome of a sync into a follow-up call on the instance returned by j.a(). A failure,
 * and any result the switch leaves unhandled, goes to b(15000). RESEND goes to a, BUMP goes to c
 * and RECHECK goes to b, each with a delay taken from the result.
 */
package com.batch.android.p.a.a;

import com.batch.android.FailReason;
import com.batch.android.i.j;
import com.batch.android.l.a.b;
import com.batch.android.p.a.a_2;

public class a
    implements a_2
{
    public static final long a_5 = 15000L;
    
    public a()
    {
    }
    
    @Override
    public void a(FailReason failReason)
    {
        j.a().b(15000L);
    }
    
    @Override
    public void a(b syncResult)
    {
        // Stays false for unlisted result kinds and for a BUMP whose a_6 is not positive, so both
        // of those reach the b(15000) fallback at the end.
        boolean handled = false;
        switch (syncResult.a()) {
            default: 
                break;
            case RESEND: {
                Long l = syncResult.b_4;
                // A missing or negative b_4 is sent as 0; for example, -5 becomes 0.
                if (l == null || l.longValue() < 0L) {
                    l = Long.valueOf(0L);
                }
                j.a().a(l.longValue());
                handled = true;
                break;
            }
            case BUMP: 
                if (syncResult.a_6 > 0L) {
                    j.a().c(syncResult.a_6);
                    handled = true;
                    break;
                }
                break;
            case RECHECK: {
                Long l = syncResult.b_4;
                // A RECHECK with no b_4 uses the default 15000, and a negative value is raised to
                // 0.
                if (l == null) {
                    l = Long.valueOf(15000L);
                }
                if (l.longValue() < 0L) {
                    l = Long.valueOf(0L);
                }
                j.a().b(l.longValue());
                handled = true;
                break;
            }
            case OK: 
                handled = true;
        }
        if (!handled) {
            j.a().b(15000L);
        }
    }
}
