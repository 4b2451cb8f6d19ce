/*
 * Writes a thread together with its group, merchant and user in one transaction. Group, merchant
 * and thread go through REPLACE inserts. The user goes through insertOrUpdate, which first tries
 * an IGNORE insert and falls back to an update when that insert returns -1. An existing user row
 * is therefore changed in place rather than deleted and inserted again.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Transaction
import androidx.room.Update
import app.database.aggregates.UserLight
import app.search.suggestion.model.Group
import app.search.suggestion.model.GroupLink
import app.search.suggestion.model.Merchant
import app.search.suggestion.model.ThreadEntity

@Dao
interface PepperThreadDao {

    // --------------------------------------------------------------------------------------
    // INSERT
    // --------------------------------------------------------------------------------------

    @Insert(
        onConflict = OnConflictStrategy.Companion.REPLACE
    )
    /**
     * REPLACE writes the group whole over a row with the same key.
     */
    suspend fun insertGroup(user: Group)

    @Transaction
    suspend fun insertOrUpdate(merchants: UserLight) {
        // An ignored insert returns -1 when the row already exists
        if (this.countThreadItems(merchants) == -1L) {
            this.updateThreadItem(merchants)
        }
    }

    /**
     * All four writes share one transaction, so a failure in any of them undoes the others.
     */
    @Transaction
    suspend fun insert(
        threadBundle: ThreadBundle,
        hashedUserId: Long,
        user: ThreadEntity,
        customer: UserLight,
        account: Group,
        cart: List<GroupLink>,
        merchants: Merchant
    ) {
        // Group, merchant and thread use REPLACE, so a row that already exists is written over.
        this.insertGroup(account)
        // Goes through REPLACE, so a merchant with the same key is written over.
        this.insertMerchant(merchants)
        // Despite its name, this is a REPLACE insert, so the thread row is created when missing.
        this.updateThread(user)
        this.insertOrUpdate(customer)
    }

    @Insert(onConflict = OnConflictStrategy.Companion.REPLACE)
    suspend fun updateThread(user: ThreadEntity)

    /**
     * Changes only the row whose primary key matches; it never inserts.
     */
    @Update(onConflict = OnConflictStrategy.Companion.REPLACE)
    suspend fun updateThreadItem(auxData: UserLight)

    /**
     * Inserts with IGNORE and returns the new row id, or -1 when a row with the same key exists;
     * insertOrUpdate branches on that value.
     */
    @Insert(onConflict = OnConflictStrategy.Companion.IGNORE)
    suspend fun countThreadItems(itemId: UserLight): Long

    /**
     * REPLACE writes the merchant whole over any row with the same key.
     */
    @Insert(onConflict = OnConflictStrategy.Companion.REPLACE)
    suspend fun insertMerchant(discordId: Merchant)
}
