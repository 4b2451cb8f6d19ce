/*
 * Holds the arguments for AppDatabase.syncUsers and calls it when invoked with a coroutine
 * Continuation, returning its result unchanged.
 */
package app.data.dao;

import app.error2.SortOrder;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public class UserSyncFunction implements Function1 {
    public final AppDatabase database;
    public final BannerDao userDao;
    public final SortOrder mailbox;
    /**
     * May be null, since it is a boxed Integer; it is passed on as is.
     */
    public final Integer pageNumber;

    public UserSyncFunction(AppDatabase appDatabase, BannerDao bannerDao, SortOrder sortMail, Integer num) {
        this.database = appDatabase;
        this.userDao = bannerDao;
        this.mailbox = sortMail;
        this.pageNumber = num;
    }

    @Override
    public Object invoke(Object continuation) {
        // Throws ClassCastException if invoke receives anything other than a Continuation.
        Continuation typedContinuation = (Continuation) continuation;
        return AppDatabase.syncUsers(this.database, this.userDao, this.mailbox, this.pageNumber, typedContinuation);
    }
}
