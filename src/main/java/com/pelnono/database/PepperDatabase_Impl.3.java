package com.pelnono.database;

import app.data.dao.ActionDao;
import app.data.dao.ActionDaoImpl;
import app.data.dao.ActivitiesDao;
import app.data.dao.ActivitiesDaoImpl;
import app.data.dao.AdditionalInfoContract;
import app.data.dao.AdditionalInfoDao;
import app.data.dao.BannerDaoImpl;
import app.data.dao.CommentGapDao;
import app.data.dao.CommentGapDao2;
import app.data.dao.CommentMetadataAccess;
import app.data.dao.CommentMetadataDao;
import app.data.dao.ConversationDaoImpl;
import app.data.dao.ConversationListDao;
import app.data.dao.ConversationListQueries;
import app.data.dao.ConversationListQueriesImpl;
import app.data.dao.CountryListMarker;
import app.data.dao.CriteriaDao;
import app.data.dao.CriteriaDaoImpl;
import app.data.dao.CriteriaMarker;
import app.data.dao.DaoMarkerA;
import app.data.dao.DaoMarkerAImpl;
import app.data.dao.DaoMarkerB;
import app.data.dao.DaoMarkerBImpl;
import app.data.dao.EmptyDaoMarker;
import app.data.dao.ItemDao;
import app.data.dao.ItemDaoImpl;
import app.data.dao.KeywordRepository;
import app.data.dao.KeywordRepositoryImpl;
import app.data.dao.QueryStore;
import app.data.dao.SectionItemDao;
import app.data.dao.SectionItemDaoImpl;
import app.data.dao.SessionDao;
import app.data.dao.SessionDaoImpl;
import app.data.dao.SmileyDao;
import app.data.dao.SmileyDaoImpl;
import app.data.dao.StatementMarker;
import app.data.dao.SuggestionRepository;
import app.data.dao.SuggestionStore;
import app.data.dao.SuggestionStoreImpl;
import app.data.dao.TagDao;
import app.data.dao.TaxDao;
import app.data.dao.TaxDaoImpl;
import app.data.dao.ThreadBundle;
import app.data.dao.ThreadBundleImpl;
import app.data.dao.ThreadDao;
import app.data.dao.ThreadDaoImpl;
import app.data.dao.ThreadDao2;
import app.data.dao.ThreadDao2Impl;
import app.data.dao.ThreadGapDao;
import app.data.dao.ThreadGapDao2;
import app.data.dao.ThreadListAccess;
import app.data.dao.ThreadListDao;
import app.data.dao.ThreadLocationDaoImpl;
import app.data.dao.ThreadMetadataDao;
import app.data.dao.ThreadMetadataDao2;
import app.data.dao.ThreadMetadataQueries;
import app.data.dao.ThreadMetadataQueriesImpl;
import app.data.dao.ThreadSearchSource;
import app.data.dao.ThreadSearchSourceImpl;
import app.data.dao.ThreadSyncDao;
import app.data.dao.ThreadSyncMarker;
import app.data.dao.UpdateDao;
import app.data.dao.UpdatesDao;
import app.data.dao.UserBadgeDaoImpl;
import app.data.dao.UserDao;
import app.data.dao.UserDaoImpl;
import app.data.dao.UserStatisticsDao;
import app.data.dao.UserStatisticsDaoImpl;
import app.data.dao.UserTypeBannerDao;
import app.data.dao.ViewedCriteriaDao;

/**
 * Database implementation whose DAOs are created lazily on first access
 * and cached, using double-checked locking.
 */
public final class PepperDatabase_Impl extends PepperDatabase {

    /**
     * These fields must stay volatile. The getters read them without holding the lock, and without
     * volatile a thread could see a non-null reference to a DAO whose constructor has not
     * finished. Each field is null until its getter first runs, so code that reads a field
     * directly instead of calling its getter can get null.
     */
    public volatile ThreadSearchSource taskDao;
    public volatile SectionItemDao eventDao;
    public volatile SmileyDao habitDao;
    public volatile KeywordRepository journalDao;
    public volatile ThreadDao contactDao;
    public volatile DaoMarkerA listDao;
    public volatile ThreadGapDao photoDao;
    public volatile ActionDao profileDao;
    public volatile ThreadBundle reminderDao;
    public volatile ActivitiesDao budgetDao;
    public volatile ThreadListAccess recipeDao;
    public volatile AdditionalInfoContract memoDao;
    public volatile ThreadSyncDao locationDao;
    public volatile ItemDao folderDao;
    public volatile ThreadMetadataDao weightDao;
    public volatile SessionDao sessionDao;
    public volatile ThreadMetadataQueries settingDao;
    public volatile CriteriaMarker accountDao;
    public volatile SuggestionStore stepDao;
    public volatile ThreadDao2 cardDao;
    public volatile UpdateDao shiftDao;
    public volatile CommentGapDao invoiceDao;
    public volatile EmptyDaoMarker taxDao;
    public volatile CriteriaDao criteriaDao;
    public volatile ConversationListQueries userDao;
    public volatile CommentMetadataAccess issueDao;
    public volatile UserDao voteDao;
    public volatile TaxDao zoneDao;
    public volatile StatementMarker vendorDao;
    public volatile UserStatisticsDao yardDao;
    public volatile ThreadSyncMarker orderDao;
    public volatile CountryListMarker writerDao;
    public volatile DaoMarkerB noteDao;
    public volatile TagDao tagDao;
    public volatile ViewedCriteriaDao alarmDao;
    public volatile QueryStore bookDao;
    public volatile SuggestionRepository suggestionDao;

    /**
     * Returns the single ActionDaoImpl for this database instance and creates it on the first
     * call. Every getter below follows the same pattern and rules, each with its own field.
     */
    @Override
    public ActionDao getActionDao() {
        // Once set, the field is never cleared in this class, so later calls return here without
        // taking the lock.
        if (profileDao != null) {
            return profileDao;
        } else {
            // All getters lock on this same object, so first-time creation of one DAO briefly
            // blocks first-time creation of any other, though never a call that takes the fast
            // path. The lock is reentrant, so a DAO constructor that calls another getter on the
            // same thread does not deadlock.
            synchronized(this) {
                // Checked again under the lock because two threads can both see null above.
                // Without this test each would build its own instance, and callers could end up
                // holding different DAOs.
                if(profileDao == null) {
                    // If the constructor throws, the field stays null and the exception reaches
                    // the caller, so the next call tries again.
                    profileDao = new ActionDaoImpl(this);
                }
                // Reads the field rather than a local, so a thread that lost the race returns the
                // instance the winner stored.
                return profileDao;
            }
        }
    }

    /**
     * Cached in budgetDao, with the same locking rules as getActionDao.
     */
    @Override
    public ActivitiesDao getActivitiesDao() {
        if (budgetDao != null) {
            return budgetDao;
        } else {
            synchronized(this) {
                if(budgetDao == null) {
                    budgetDao = new ActivitiesDaoImpl(this);
                }
                return budgetDao;
            }
        }
    }

    /**
     * Cached in memoDao, with the same locking rules as getActionDao.
     */
    @Override
    public AdditionalInfoContract getAdditionalInfoContract() {
        if (memoDao != null) {
            return memoDao;
        } else {
            synchronized(this) {
                if(memoDao == null) {
                    memoDao = new AdditionalInfoDao(this);
                }
                return memoDao;
            }
        }
    }

    /**
     * Cached in folderDao, with the same locking rules as getActionDao.
     */
    @Override
    public ItemDao getItemDao() {
        if (folderDao != null) {
            return folderDao;
        } else {
            synchronized(this) {
                if(folderDao == null) {
                    folderDao = new ItemDaoImpl(this);
                }
                return folderDao;
            }
        }
    }

    /**
     * Cached in sessionDao, with the same locking rules as getActionDao.
     */
    @Override
    public SessionDao getSessionDao() {
        if (sessionDao != null) {
            return sessionDao;
        } else {
            synchronized(this) {
                if(sessionDao == null) {
                    sessionDao = new SessionDaoImpl(this);
                }
                return sessionDao;
            }
        }
    }

    /**
     * Cached in accountDao, which holds a BannerDaoImpl, with the same locking rules as
     * getActionDao.
     */
    @Override
    public CriteriaMarker getCriteriaMarker() {
        if (accountDao != null) {
            return accountDao;
        } else {
            synchronized(this) {
                if(accountDao == null) {
                    accountDao = new BannerDaoImpl(this);
                }
                return accountDao;
            }
        }
    }

    /**
     * Cached in cardDao, with the same locking rules as getActionDao.
     */
    @Override
    public ThreadDao2 getThreadDao2() {
        if (cardDao != null) {
            return cardDao;
        } else {
            synchronized(this) {
                if(cardDao == null) {
                    cardDao = new ThreadDao2Impl(this);
                }
                return cardDao;
            }
        }
    }

    /**
     * Cached in invoiceDao, with the same locking rules as getActionDao.
     */
    @Override
    public CommentGapDao getCommentGapDao() {
        if (invoiceDao != null) {
            return invoiceDao;
        } else {
            synchronized(this) {
                if(invoiceDao == null) {
                    invoiceDao = new CommentGapDao2(this);
                }
                return invoiceDao;
            }
        }
    }

    /**
     * Cached in criteriaDao, with the same locking rules as getActionDao.
     */
    @Override
    public CriteriaDao getCriteriaDao() {
        if (criteriaDao != null) {
            return criteriaDao;
        } else {
            synchronized(this) {
                if(criteriaDao == null) {
                    criteriaDao = new CriteriaDaoImpl(this);
                }
                return criteriaDao;
            }
        }
    }

    /**
     * Cached in issueDao, with the same locking rules as getActionDao.
     */
    @Override
    public CommentMetadataAccess getCommentMetadataAccess() {
        if (issueDao != null) {
            return issueDao;
        } else {
            synchronized(this) {
                if(issueDao == null) {
                    issueDao = new CommentMetadataDao(this);
                }
                return issueDao;
            }
        }
    }

    /**
     * Cached in vendorDao, which holds a ConversationDaoImpl, with the same locking rules as
     * getActionDao.
     */
    @Override
    public StatementMarker getStatementMarker() {
        if (vendorDao != null) {
            return vendorDao;
        } else {
            synchronized(this) {
                if(vendorDao == null) {
                    vendorDao = new ConversationDaoImpl(this);
                }
                return vendorDao;
            }
        }
    }

    /**
     * Cached in orderDao, which holds a ConversationListDao, with the same locking rules as
     * getActionDao.
     */
    @Override
    public ThreadSyncMarker getThreadSyncMarker() {
        if (orderDao != null) {
            return orderDao;
        } else {
            synchronized(this) {
                if(orderDao == null) {
                    orderDao = new ConversationListDao(this);
                }
                return orderDao;
            }
        }
    }

    /**
     * Cached in userDao, with the same locking rules as getActionDao.
     */
    @Override
    public ConversationListQueries getConversationListQueries() {
        if (userDao != null) {
            return userDao;
        } else {
            synchronized(this) {
                if(userDao == null) {
                    userDao = new ConversationListQueriesImpl(this);
                }
                return userDao;
            }
        }
    }

    /**
     * Cached in weightDao, with the same locking rules as getActionDao.
     */
    @Override
    public ThreadMetadataDao getThreadMetadataDao() {
        if (weightDao != null) {
            return weightDao;
        } else {
            synchronized(this) {
                if(weightDao == null) {
                    weightDao = new ThreadMetadataDao2(this);
                }
                return weightDao;
            }
        }
    }

    /**
     * Cached in taskDao, with the same locking rules as getActionDao.
     */
    @Override
    public ThreadSearchSource getThreadSearchSource() {
        if (taskDao != null) {
            return taskDao;
        } else {
            synchronized(this) {
                if(taskDao == null) {
                    taskDao = new ThreadSearchSourceImpl(this);
                }
                return taskDao;
            }
        }
    }

    /**
     * Cached in eventDao, with the same locking rules as getActionDao.
     */
    @Override
    public SectionItemDao getSectionItemDao() {
        if (eventDao != null) {
            return eventDao;
        } else {
            synchronized(this) {
                if(eventDao == null) {
                    eventDao = new SectionItemDaoImpl(this);
                }
                return eventDao;
            }
        }
    }

    /**
     * Cached in habitDao, with the same locking rules as getActionDao.
     */
    @Override
    public SmileyDao getSmileyDao() {
        if (habitDao != null) {
            return habitDao;
        } else {
            synchronized(this) {
                if(habitDao == null) {
                    habitDao = new SmileyDaoImpl(this);
                }
                return habitDao;
            }
        }
    }

    /**
     * Cached in journalDao, with the same locking rules as getActionDao.
     */
    @Override
    public KeywordRepository getKeywordRepository() {
        if (journalDao != null) {
            return journalDao;
        } else {
            synchronized(this) {
                if(journalDao == null) {
                    journalDao = new KeywordRepositoryImpl(this);
                }
                return journalDao;
            }
        }
    }

    /**
     * Cached in contactDao, with the same locking rules as getActionDao.
     */
    @Override
    public ThreadDao getThreadDao() {
        if (contactDao != null) {
            return contactDao;
        } else {
            synchronized(this) {
                if(contactDao == null) {
                    contactDao = new ThreadDaoImpl(this);
                }
                return contactDao;
            }
        }
    }

    /**
     * Cached in listDao, with the same locking rules as getActionDao.
     */
    @Override
    public DaoMarkerA getDaoMarkerA() {
        if (listDao != null) {
            return listDao;
        } else {
            synchronized(this) {
                if(listDao == null) {
                    listDao = new DaoMarkerAImpl(this);
                }
                return listDao;
            }
        }
    }

    /**
     * Cached in photoDao, with the same locking rules as getActionDao.
     */
    @Override
    public ThreadGapDao getThreadGapDao() {
        if (photoDao != null) {
            return photoDao;
        } else {
            synchronized(this) {
                if(photoDao == null) {
                    photoDao = new ThreadGapDao2(this);
                }
                return photoDao;
            }
        }
    }

    /**
     * Cached in reminderDao, with the same locking rules as getActionDao.
     */
    @Override
    public ThreadBundle getThreadBundle() {
        if (reminderDao != null) {
            return reminderDao;
        } else {
            synchronized(this) {
                if(reminderDao == null) {
                    reminderDao = new ThreadBundleImpl(this);
                }
                return reminderDao;
            }
        }
    }

    /**
     * Cached in recipeDao, with the same locking rules as getActionDao.
     */
    @Override
    public ThreadListAccess getThreadListAccess() {
        if (recipeDao != null) {
            return recipeDao;
        } else {
            synchronized(this) {
                if(recipeDao == null) {
                    recipeDao = new ThreadListDao(this);
                }
                return recipeDao;
            }
        }
    }

    /**
     * Cached in locationDao, which holds a ThreadLocationDaoImpl, with the same locking rules as
     * getActionDao.
     */
    @Override
    public ThreadSyncDao getThreadSyncDao() {
        if (locationDao != null) {
            return locationDao;
        } else {
            synchronized(this) {
                if(locationDao == null) {
                    locationDao = new ThreadLocationDaoImpl(this);
                }
                return locationDao;
            }
        }
    }

    /**
     * Cached in shiftDao, with the same locking rules as getActionDao.
     */
    @Override
    public UpdateDao getUpdateDao() {
        if (shiftDao != null) {
            return shiftDao;
        } else {
            synchronized(this) {
                if(shiftDao == null) {
                    shiftDao = new UpdatesDao(this);
                }
                return shiftDao;
            }
        }
    }

    /**
     * Cached in taxDao, which holds a UserBadgeDaoImpl, with the same locking rules as
     * getActionDao.
     */
    @Override
    public EmptyDaoMarker getEmptyDaoMarker() {
        if (taxDao != null) {
            return taxDao;
        } else {
            synchronized(this) {
                if(taxDao == null) {
                    taxDao = new UserBadgeDaoImpl(this);
                }
                return taxDao;
            }
        }
    }

    /**
     * Cached in voteDao, with the same locking rules as getActionDao.
     */
    @Override
    public UserDao getUserDao() {
        if (voteDao != null) {
            return voteDao;
        } else {
            synchronized(this) {
                if(voteDao == null) {
                    voteDao = new UserDaoImpl(this);
                }
                return voteDao;
            }
        }
    }

    /**
     * Cached in zoneDao, with the same locking rules as getActionDao.
     */
    @Override
    public TaxDao getTaxDao() {
        if (zoneDao != null) {
            return zoneDao;
        } else {
            synchronized(this) {
                if(zoneDao == null) {
                    zoneDao = new TaxDaoImpl(this);
                }
                return zoneDao;
            }
        }
    }

    /**
     * Cached in yardDao, with the same locking rules as getActionDao.
     */
    @Override
    public UserStatisticsDao getUserStatisticsDao() {
        if (yardDao != null) {
            return yardDao;
        } else {
            synchronized(this) {
                if(yardDao == null) {
                    yardDao = new UserStatisticsDaoImpl(this);
                }
                return yardDao;
            }
        }
    }

    /**
     * Cached in settingDao, with the same locking rules as getActionDao.
     */
    @Override
    public ThreadMetadataQueries getThreadMetadataQueries() {
        if (settingDao != null) {
            return settingDao;
        } else {
            synchronized(this) {
                if(settingDao == null) {
                    settingDao = new ThreadMetadataQueriesImpl(this);
                }
                return settingDao;
            }
        }
    }

    /**
     * Cached in stepDao, with the same locking rules as getActionDao.
     */
    @Override
    public SuggestionStore getSuggestionStore() {
        if (stepDao != null) {
            return stepDao;
        } else {
            synchronized(this) {
                if(stepDao == null) {
                    stepDao = new SuggestionStoreImpl(this);
                }
                return stepDao;
            }
        }
    }

    /**
     * Cached in noteDao, with the same locking rules as getActionDao.
     */
    @Override
    public DaoMarkerB getDaoMarkerB() {
        if (noteDao != null) {
            return noteDao;
        } else {
            synchronized(this) {
                if(noteDao == null) {
                    noteDao = new DaoMarkerBImpl(this);
                }
                return noteDao;
            }
        }
    }

    /**
     * Cached in tagDao, which holds a UserTypeBannerDao, with the same locking rules as
     * getActionDao.
     */
    @Override
    public TagDao getTagDao() {
        if (tagDao != null) {
            return tagDao;
        } else {
            synchronized(this) {
                if(tagDao == null) {
                    tagDao = new UserTypeBannerDao(this);
                }
                return tagDao;
            }
        }
    }
}
