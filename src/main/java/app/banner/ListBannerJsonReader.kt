/*
 * Reads a data array of list-banner entries for one list id and query into the session held by
 * ContextPageParser. Each entry's properties land in instance fields through parseField, with the
 * nested "banner" parsed by BannerJsonReader; commitItem turns a "regular" banner into a
 * ListBannerEntity and a BannerEntity appended to session lists, and resetItem clears the
 * per-entry fields. parse stores the sequence, zeroes depth, runs parseDataArray, then
 * onReadFinished, which clears the stored list banners for this list and query when resetList is
 * set. Instances come only from Builder.
 */
package app.banner

import android.content.Context
import android.util.JsonReader
import app.common.coroutine.CoroutineUtils
import app.listbanner.domain.ListBanner
import app.search.suggestion.model.BannerEntity
import app.search.suggestion.model.ListBannerEntity
import e.a.d.a.sync.pagination.ContextPageParser
import java.io.IOException
import org.json.JSONException

/**
 * Private, so construction goes through Builder, which checks every required argument.
 */
class ListBannerJsonReader private constructor(context: Context,
                                               into: BookIndex,
                                               private val listId: String,
                                               private val query: String,
                                               private val resetList: Boolean,
                                               private val bannerJsonReader: BannerJsonReader
) : ContextPageParser(context, into) {

    companion object {

        private const val TAG = "OperationPepperJReader"

        @JvmStatic
        fun newBuilder(context: Context): Builder {
            return Builder(context)
        }
    }

    /**
     * Per-entry values, cleared by resetItem.
     */
    private var startTime: Long? = null
    private var stopTime: Long? = null
    private var analyticsIdentifier: String? = null
    private var position: Int? = null
    private var canBeHidden: Boolean? = null
    private var banner: BannerJsonReader.Banner? = null

    override fun parseField(reader: JsonReader, name: String) {

        when (name) {

            "start_time" -> {
                // Seconds in JSON, milliseconds here: 60 becomes 60000.
                startTime = reader.nextLong() * 1000
            }

            "stop_time" -> {
                stopTime = reader.nextLong() * 1000
            }

            "analytics_identifier" -> {
                analyticsIdentifier = reader.nextString()
            }

            "position" -> {
                position = reader.nextInt()
            }

            "can_be_hidden" -> {
                canBeHidden = reader.nextBoolean()
            }

            "banner" -> {
                // readBanner yields null when the banner lacks id, display type or display
                // information; commitItem then stores nothing for this entry.
                banner = bannerJsonReader.readBanner(reader)
            }

            else -> {
                reader.skipValue()
            }
        }
    }

    fun onReadFinished() {

        if (resetList) {

            CoroutineUtils.log(app.log.LogDispatcher.instance, TAG, "onReadFinished() reset list banner in list. mListId = $listId | mQuery = $query")
            session.clearListBanners(listId, query)
        }
    }

    override fun commitItem() {

        val newBanner = banner
        // Only banners whose display type is exactly "regular" are committed; any other type is
        // dropped.
        if (newBanner != null && "regular" == newBanner.displayType) {

            // The JSON position is 1-based and stored 0-based, so position 1 becomes 0. A regular
            // banner without position or can_be_hidden throws NullPointerException here.
            val listBannerEntity = ListBannerEntity(listId, query,
                    position!! - 1, newBanner.hash, startTime, stopTime, analyticsIdentifier, canBeHidden!!)

            // The session lists are created on first use.
            if (session.banners == null) session.banners = ArrayList()

            session.banners.add(listBannerEntity)

            val displayType = ListBanner.DisplayType.fromValue(newBanner.displayType)
            val bannerDisplayInformation: BannerDisplayInformationJsonReader.BannerDisplayInformation = newBanner.bannerBannerDisplayInformation
            val entity = BannerEntity(newBanner.hash, newBanner.destinationHash, displayType,
                    bannerDisplayInformation.backgroundImageSmartphoneUrl,
                    bannerDisplayInformation.backgroundImageTabletUrl,
                    bannerDisplayInformation.foregroundImageSmartphoneUrl,
                    bannerDisplayInformation.foregroundImageTabletUrl,
                    bannerDisplayInformation.iconUrl,
                    bannerDisplayInformation.backgroundColor,
                    bannerDisplayInformation.title,
                    bannerDisplayInformation.titleColor,
                    bannerDisplayInformation.countdownDate,
                    bannerDisplayInformation.frequency,
                    bannerDisplayInformation.adUnitId,
                    bannerDisplayInformation.nativeAdFormatId,
                    null,
                    bannerDisplayInformation.informationButtonDestinationHash)

            if (session.bannerEntities == null) session.bannerEntities = ArrayList()

            session.bannerEntities.add(entity)
        }
    }

    /**
     * Clears the per-entry state so the next array element cannot inherit values from this one.
     */
    override fun resetItem() {
        position = null
        startTime = null
        stopTime = null
        analyticsIdentifier = null
        canBeHidden = null
        banner = null
    }

    // Returns the number of items read
    @Throws(IOException::class, JSONException::class)
    fun parse(reader: JsonReader, sequence: Long): Int {
        // Set on the base-class field before parsing starts.
        this.sequence = sequence
        // depth is zeroed here and returned after reading.
        depth = 0
        parseDataArray(reader)
        onReadFinished()
        return depth
    }

    class Builder(private val context: Context) {

        private var listId: String? = null
        private var query: String? = null
        /**
         * Defaults to false; exposed as a plain field with no fluent setter, so callers assign it
         * directly.
         */
        @JvmField var resetList: Boolean = false
        private var bannerJsonReader: BannerJsonReader? = null
        private var into: BookIndex? = null

        fun listId(listId: String): Builder {
            this.listId = listId
            return this
        }

        fun query(query: String): Builder {
            this.query = query
            return this
        }

        fun bannerJsonReader(bannerJsonReader: BannerJsonReader): Builder {
            this.bannerJsonReader = bannerJsonReader
            return this
        }

        fun into(jsonParseResult: BookIndex): Builder {
            this.into = jsonParseResult
            return this
        }

        fun build(): ListBannerJsonReader {

            // Checks run in this order, so a builder missing both into and listId reports into
            // first, as an IllegalArgumentException.
            val localInto = into ?: throw IllegalArgumentException("into() must be called before build().")
            val localListId = listId ?: throw IllegalArgumentException("listId() must be called before build().")
            val localQuery = query ?: throw IllegalArgumentException("query() must be called before build().")
            val localResetList = resetList
            val localBannerJsonReader = bannerJsonReader
                    ?: throw IllegalArgumentException("bannerJsonReader() must be called before build()")

            return ListBannerJsonReader(context, localInto, localListId, localQuery, localResetList, localBannerJsonReader)
        }
    }
}
