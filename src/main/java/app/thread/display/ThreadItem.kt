/*
 * Models thread rows for a list adapter as a sealed hierarchy with three families (deal, group,
 * minimal), each split into Active and Expired data classes built from the same four values. Every
 * item exposes its stripped display model through threadType and its DataHolder through threadUtm,
 * typed as ThreadInfo. Callers can therefore read the thread id, the type and the sort value that
 * getModel returns without knowing the family. Deal and group items also expose their Base through
 * isSaved, and their DataHolders implement Savable to report the saved flag.
 */
package app.thread.display

import app.adapter.model.DisplayModel
import app.model.Icon
import app.model.ListItem
import app.model.MenuItem
import app.model.Text
import pepper.thread.ThreadType

/**
 * Being sealed, every subclass sits in this file, so a when over ThreadItem can cover all six
 * concrete Active and Expired cases exhaustively.
 */
sealed class ThreadItem : DisplayModel {
    // the stripped display model of the thread
    abstract val threadType: StrippedThreadDisplayModel
    // the thread's data holder
    abstract val threadUtm: ThreadInfo

    /**
     * Each of the three DataHolder classes implements this, and each getModel returns its
     * sortValue; this threadUtm is the nullable string, unlike the ThreadItem property of the same
     * name that returns the holder itself.
     */
    interface ThreadInfo{
        fun getModel(): String
        val threadUtm: String?
        val threadType: ThreadType
        val threadId: Long
    }

    /**
     * Only the deal and group DataHolders implement this; the minimal holder carries no saved
     * flag.
     */
    interface Savable{
        val isSaved: Boolean
    }

    /**
     * Delegates to data-class equality, which checks the class and every constructor value; an
     * Active and an Expired item with identical values are unequal, as are two deal items
     * differing only in DataHolder.saved.
     */
    override fun isEqualTo(other: Any?): Boolean = this == other



    /**
     * Active and Expired take the same four values; the subclass alone separates them for type
     * checks and equality, independently of the expired flag inside the DataHolder.
     */
    sealed class DealThreadItem : ThreadItem() {

        data class Active(
            override val id: Long,
            val strippedThreadDisplayModel: StrippedThreadDisplayModel,
            val baseDisplayModel: Base,
            val dataHolder: Base.DataHolder
        ) : DealThreadItem() {
            override val threadType get() = strippedThreadDisplayModel
            override val threadUtm: ThreadInfo get() = dataHolder
            override val isSaved: Base get() = baseDisplayModel
        }
        data class Expired(
            override val id: Long,
            val strippedThreadDisplayModel: StrippedThreadDisplayModel,
            val baseDisplayModel: Base,
            val dataHolder: Base.DataHolder
        ) : DealThreadItem() {
            override val threadType get() = strippedThreadDisplayModel
            override val threadUtm: ThreadInfo get() = dataHolder
            override val isSaved: Base get() = baseDisplayModel
        }

        // the base display model of the deal
        abstract val isSaved: Base
        /**
         * Deal visuals: image and both buttons are required, while the temperature box, update
         * status, merchant name and price row may be null.
         */
        data class Base(
            val image: Icon,
            val temperatureBox: ThreadTemperatureBoxDisplayModel?,
            val updateStatus: Icon?,
            val merchantName: Text?,
            val priceRowDisplayModel: ThreadPriceRowDisplayModel?,
            val bookmarkButtonDisplayModel: ListItem,
            val getDealButtonDisplayModel: MenuItem
        ) : DisplayModelProvider {

            override fun getModel() = image

            /**
             * Non-visual deal state; visitUri may be null while dealUri is always present, and
             * isSaved simply mirrors saved.
             */
            data class DataHolder(
                override val threadId: Long,
                override val threadType: ThreadType,
                val sortValue: String,
                val expired: Boolean,
                override val threadUtm: String?,
                val saved: Boolean,
                val canVote: Boolean,
                val visitUri: String?,
                val dealUri: String
            ) : ThreadInfo, Savable {
                override fun getModel() = sortValue
                override val isSaved get() = saved
            }
        }
    }

    /**
     * Same Active and Expired shape as deals, but Base carries only name, image and bookmark
     * button, and the holder drops canVote and the URIs.
     */
    sealed class GroupThreadItem : ThreadItem() {
        data class Active(
            override val id: Long,
            val strippedThreadDisplayModel: StrippedThreadDisplayModel,
            val baseDisplayModel: Base,
            val dataHolder: Base.DataHolder
        ) : GroupThreadItem() {
            override val threadType get() = strippedThreadDisplayModel
            override val threadUtm:  ThreadInfo get() = dataHolder
            override val isSaved: Base get() = baseDisplayModel
        }
        data class Expired(
            override val id: Long,
            val strippedThreadDisplayModel: StrippedThreadDisplayModel,
            val baseDisplayModel: Base,
            val dataHolder: Base.DataHolder
        ): GroupThreadItem(){
            override val threadType: StrippedThreadDisplayModel get() = strippedThreadDisplayModel
            override val threadUtm:  ThreadInfo get() = dataHolder
            override val isSaved: Base get() = baseDisplayModel
        }


        // the base display model of the group
        abstract val isSaved: Base
        data class Base(
            val groupName: Text?,
            val image: Icon?,
            val bookmarkButtonDisplayModel: ListItem
        ): DisplayModelProvider{

            /**
             * The group image is nullable, so unlike the deal Base this getModel can return null.
             */
            override fun getModel() = image

            data class DataHolder(
                override val threadId: Long,
                override val threadType: ThreadType,
                val sortValue: String,
                val expired: Boolean,
                override val threadUtm: String?,
                val saved: Boolean
            ): ThreadInfo, Savable{
                override val isSaved get() = saved
                override fun getModel() = sortValue
            }

        }
    }

    /**
     * Minimal items define no isSaved, so only threadType and threadUtm reach the shared
     * ThreadItem view.
     */
    sealed class MinimalThreadItem : ThreadItem(){

        data class Active(
            override val id: Long,
            val strippedThreadDisplayModel: StrippedThreadDisplayModel,
            val baseDisplayModel: Base,
            val dataHolder: Base.DataHolder
        ): MinimalThreadItem(){
            override val threadType: StrippedThreadDisplayModel get() = strippedThreadDisplayModel
            override val threadUtm: ThreadInfo get() = dataHolder
        }
        data class Expired(
            override val id: Long,
            val strippedThreadDisplayModel: StrippedThreadDisplayModel,
            val baseDisplayModel: Base,
            val dataHolder: Base.DataHolder
        ): MinimalThreadItem(){
            override val threadType: StrippedThreadDisplayModel get() = strippedThreadDisplayModel
            override val threadUtm: ThreadInfo get() = dataHolder
        }


        /**
         * Carries no display data and, unlike the other Base classes, implements no
         * DisplayModelProvider.
         */
        data class Base(
            val unused: Unit
        ){
            /**
             * Holds just the ThreadInfo fields plus sortValue and expired, with no Savable
             * support.
             */
            data class DataHolder(
                override val threadId: Long,
                override val threadType: ThreadType,
                val sortValue: String,
                val expired: Boolean,
                override val threadUtm: String?
            ): ThreadInfo{
                override fun getModel() = sortValue
            }

        }
    }


}
