/*
 * Parses one banner object, delegating "display_information" to BannerDisplayInformationJsonReader
 * and "destination" to the DestinationReader. readBanner clears its instance fields, parses, and
 * returns a Banner only when id, display type and display information were all present, otherwise
 * null. Shared instance state makes the method synchronized.
 */
package app.banner

import android.util.JsonReader
import e.a.d.a.sync.pagination.AbstractPageParser

class BannerJsonReader(private val bannerDisplayInformationJsonReader: BannerDisplayInformationJsonReader, private val destinationJsonReader: DestinationReader
) : AbstractPageParser() {

    companion object {

        private const val FIELD_ID = "id"
        private const val FIELD_DISPLAY_TYPE = "display_type"
        private const val FIELD_DISPLAY_INFORMATION = "display_information"
        private const val FIELD_DESTINATION = "destination"
    }

    private var id: String? = null
    private var displayType: String? = null
    private var displayInformation: BannerDisplayInformationJsonReader.BannerDisplayInformation? = null
    private var destinationHash: String? = null

    override fun parseField(reader: JsonReader, name: String) {

        when (name) {

            FIELD_ID -> {
                id = reader.nextString()
            }

            FIELD_DISPLAY_TYPE -> {
                displayType = reader.nextString()
            }

            FIELD_DISPLAY_INFORMATION -> {
                displayInformation = bannerDisplayInformationJsonReader.readBannerDisplayInformation(reader)
            }

            FIELD_DESTINATION -> {
                destinationHash = destinationJsonReader.readDestination(reader, sequence)
            }

            else -> {
                reader.skipValue()
            }
        }
    }

    @Synchronized
    fun readBanner(reader: JsonReader): Banner? {

        // Reset keeps fields from a previous banner out of this one.
        id = null
        displayType = null
        displayInformation = null
        destinationHash = null

        parseItem(reader)

        // The destination is optional: an object with id and display_type but no
        // display_information yields null, whereas one lacking only destination still yields a
        // Banner.
        return if (id != null && displayInformation != null && displayType != null) {

            // The JSON id becomes the Banner's hash.
            Banner(id!!, displayType!!, displayInformation!!, destinationHash)

        } else null
    }

    data class Banner(
            val hash: String, val displayType: String,
            val bannerBannerDisplayInformation: BannerDisplayInformationJsonReader.BannerDisplayInformation,
            val destinationHash: String?
    )
}
