/*
 * Declares operations that insert, read and delete ThreadList entries, keyed by list id, query
 * string, thread id and an order value. Three of the deletes return an int and getAllThreadLists
 * returns an array; every other method returns nothing.
 */
package app.data.dao;

import app.search.suggestion.model.ThreadList;
import java.util.Collection;
import java.util.List;

/** The queries of ThreadListDao, as the DAO accessors and their callers name them. */
public interface ThreadListAccess {
    void deleteThreadById(long threadId);
    void insertThreadLists(Collection<ThreadList> lists);
    void insertThreadListsIgnoring(Collection<ThreadList> lists);
    ThreadList[] getAllThreadLists();
    void deleteListQuery(String listId, String query);
    void deleteListThread(String listId, long threadId);
    void insertThreadList(ThreadList list);
    void deleteThreadTypesZeroToTwo();
    void deleteListThreads(String listId, List<Long> threadIds);
    int deleteNewerThanOrder(String listId, String query, int order);
    void deleteThreadTypeThreeAll();
    void deleteUpToOrder(String listId, String query, long maxOrder);
    int deleteOldThreadsCount(String listId, String query, long minOrder, int limit);
    void deleteThreadTypeFourAll();
    int deleteByListIdCount(String listId);
}

