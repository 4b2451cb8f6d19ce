/*
 * Parses one banner display-information JSON object into an immutable BannerDisplayInformation.
 * readBannerDisplayInformation first clears every field, then lets the inherited parseItem drive
 * the reader with parseField as the per-property hook, and finally copies the collected fields
 * into the data class. The fields live on the instance between those steps, so the method is
 * synchronized to keep two calls from mixing values. The information-button destination is handed
 * to the DestinationReader with the inherited sequence, and only the string it returns is kept.
 */
package app.banner

import android.graphics.Color
import android.util.JsonReader
import e.a.d.a.sync.pagination.AbstractPageParser
import java.io.IOException
import org.json.JSONException

class BannerDisplayInformationJsonReader(private val destinationJsonReader: DestinationReader) : AbstractPageParser() {

    companion object {

        private const val FIELD_BACKGROUND_IMAGE_SMARTPHONE_URL = "background_image_smartphone_url"
        private const val FIELD_BACKGROUND_IMAGE_TABLET_URL = "background_image_tablet_url"
        private const val FIELD_FOREGROUND_IMAGE_SMARTPHONE_URL = "foreground_image_smartphone_url"
        private const val FIELD_FOREGROUND_IMAGE_TABLET_URL = "foreground_image_tablet_url"
        private const val FIELD_ICON_URL = "icon_url"
        private const val FIELD_BACKGROUND_COLOR = "background_color"
        private const val FIELD_TITLE = "title"
        private const val FIELD_TITLE_COLOR = "title_color"
        private const val FIELD_COUNTDOWN_DATE = "countdown_date"
        private const val FIELD_INFORMATION_BUTTON_DESTINATION = "information_button_destination"
        private const val FIELD_FREQUENCY = "frequency"
        private const val FIELD_AD_UNIT_ID = "ad_unit_id"
        private const val FIELD_NATIVE_AD_FORMAT_ID = "native_ad_format_id"
    }

    /**
     * Scratch state for the object being read; a field still null at the end means the property
     * was absent from the JSON.
     */
    private var backgroundImageSmartphoneUrl: String? = null
    private var backgroundImageTabletUrl: String? = null
    private var foregroundImageSmartphoneUrl: String? = null
    private var foregroundImageTabletUrl: String? = null
    private var iconUrl: String? = null
    /**
     * Holds a packed ARGB int as returned by Color.parseColor, not the original string.
     */
    private var backgroundColor: Int? = null
    private var title: String? = null
    private var titleColor: Int? = null
    /**
     * Milliseconds, because parseField scales the JSON value by 1000.
     */
    private var countdownDate: Long? = null

    private var frequency: Int? = null
    private var adUnitId: String? = null
    private var nativeAdFormatId: String? = null
    private var informationButtonDestinationHash: String? = null

    @Throws(IOException::class, JSONException::class)
    override fun parseField(reader: JsonReader, name: String) {

        // Any property not matched below falls through to skipValue, so new server fields do not
        // break parsing.
        when (name) {

            FIELD_BACKGROUND_IMAGE_SMARTPHONE_URL -> {
                backgroundImageSmartphoneUrl = reader.nextString()
            }

            FIELD_BACKGROUND_IMAGE_TABLET_URL -> {
                backgroundImageTabletUrl = reader.nextString()
            }

            FIELD_FOREGROUND_IMAGE_SMARTPHONE_URL -> {
                foregroundImageSmartphoneUrl = reader.nextString()
            }

            FIELD_FOREGROUND_IMAGE_TABLET_URL -> {
                foregroundImageTabletUrl = reader.nextString()
            }

            FIELD_ICON_URL -> {
                iconUrl = reader.nextString()
            }

            FIELD_BACKGROUND_COLOR -> {
                // Color.parseColor accepts forms such as "#FF0000", giving 0xFFFF0000, and throws
                // IllegalArgumentException for a string it cannot read.
                backgroundColor = Color.parseColor(reader.nextString())
            }

            FIELD_TITLE -> {
                title = reader.nextString()
            }

            FIELD_TITLE_COLOR -> {
                titleColor = Color.parseColor(reader.nextString())
            }

            FIELD_COUNTDOWN_DATE -> {
                // The JSON value is taken as seconds: 90 becomes 90000.
                countdownDate = reader.nextLong() * 1000
            }

            FIELD_FREQUENCY -> {
                frequency = reader.nextInt()
            }

            FIELD_AD_UNIT_ID -> {
                adUnitId = reader.nextString()
            }

            FIELD_NATIVE_AD_FORMAT_ID -> {
                nativeAdFormatId = reader.nextString()
            }

            FIELD_INFORMATION_BUTTON_DESTINATION -> {
                // The nested destination is consumed entirely by the DestinationReader, which must
                // leave the reader just past that value.
                informationButtonDestinationHash = destinationJsonReader.readDestination(reader, sequence)
            }

            else -> {
                // skipValue consumes a whole nested object or array, keeping the reader aligned on
                // the next property name.
                reader.skipValue()
            }
        }
    }

    @Synchronized
    fun readBannerDisplayInformation(reader: JsonReader): BannerDisplayInformation {

        // The instance is reused, so without this reset a banner missing a field would inherit the
        // previous banner's value.
        backgroundImageSmartphoneUrl = null
        backgroundImageTabletUrl = null
        foregroundImageSmartphoneUrl = null
        foregroundImageTabletUrl = null
        iconUrl = null
        backgroundColor = null
        title = null
        titleColor = null
        countdownDate = null
        frequency = null
        adUnitId = null
        nativeAdFormatId = null
        informationButtonDestinationHash = null

        parseItem(reader)

        // No property is required here; absent ones reach the data class as null.
        return BannerDisplayInformation(backgroundImageSmartphoneUrl, backgroundImageTabletUrl, foregroundImageSmartphoneUrl, foregroundImageTabletUrl, iconUrl, backgroundColor, title, titleColor, countdownDate, frequency, adUnitId, nativeAdFormatId, informationButtonDestinationHash)
    }

    data class BannerDisplayInformation(
            val backgroundImageSmartphoneUrl: String?,
            val backgroundImageTabletUrl: String?,
            val foregroundImageSmartphoneUrl: String?,
            val foregroundImageTabletUrl: String?,
            val iconUrl: String?,
            val backgroundColor: Int?,
            val title: String?,
            val titleColor: Int?,
            val countdownDate: Long?,
            val frequency: Int?,
            val adUnitId: String?,
            val nativeAdFormatId: String?,
            val informationButtonDestinationHash: String?
    )
}
