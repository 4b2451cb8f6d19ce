/*
 * Converts DestinationInformationApiRepresentation to and from JSON objects through Moshi, mapping
 * twenty-three snake_case keys onto nullable properties. Reading walks the object once. It matches
 * each key by its position in options, decodes the value with one of four shared delegate
 * adapters, and clears that position's bit in a mask. The values and the mask then go to the
 * class's synthetic default-argument constructor, which is found by reflection on first use and
 * cached. Writing emits the same keys in the same fixed order. The cached constructor is the only
 * state kept between calls.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class DestinationInformationApiRepresentationJsonAdapter(moshi: Moshi) : JsonAdapter<DestinationInformationApiRepresentation>() {
    /**
     * The position of each name here is the number selectName returns, so the branch numbers and
     * mask bits in fromJson follow this order. Inserting a name in the middle shifts every later
     * case.
     */
    private val options = JsonReader.Options.of("comment_id",
        "event_id",
        "field_name",
        "field_type",
        "group_id",
        "group_name",
        "hash_code",
        "merchant_id",
        "query",
        "section",
        "tab",
        "thread_id",
        "thread_type_id",
        "thread_update_id",
        "url",
        "username",
        "user_id",
        "additional_info_id",
        "recipient",
        "subject",
        "body",
        "append_debug_info_to_body",
        "exploration_definition")

    /**
     * The boxed Long type lets a JSON null come back as null. This one instance serves all nine
     * Long? properties; the property name passed is just the first that uses it.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
        "commentId")

    /**
     * Shared by all twelve String? properties.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "fieldName")

    /**
     * The boxed Boolean keeps a JSON null as null for the single flag property.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
        "appendDebugInfoToBody")

    /**
     * The nested object is decoded by whatever adapter Moshi resolves for that type when this
     * adapter is built.
     */
    private val nullableExplorationDefinitionApiRepresentationAdapter: JsonAdapter<ExplorationDefinitionApiRepresentation?> = moshi.adapter(ExplorationDefinitionApiRepresentation::class.java, emptySet(),
        "explorationDefinition")

    /**
     * Looked up lazily on the first fromJson. Volatile makes a cached value visible to other
     * threads. Two racing threads may both do the lookup and both store an equivalent Constructor.
     */
    @Volatile
    private var constructorRef: Constructor<DestinationInformationApiRepresentation>? = null

    override fun toString(): String = "GeneratedJsonAdapter(DestinationInformationApiRepresentation)"

    /**
     * Keys may arrive in any order. A repeated key overwrites the earlier value, since each branch
     * only reassigns. A missing key leaves its local null with its mask bit still set.
     */
    override fun fromJson(reader: JsonReader): DestinationInformationApiRepresentation {
        // Each property read clears its bit, so the synthetic constructor applies defaults only to absent ones.
        var mask0 = -1
        var commentId: Long? = null
        var eventId: Long? = null
        var fieldName: String? = null
        var fieldType: String? = null
        var groupId: Long? = null
        var groupName: String? = null
        var hashCode: String? = null
        var merchantId: Long? = null
        var query: String? = null
        var section: String? = null
        var tab: String? = null
        var threadId: Long? = null
        var threadTypeId: Long? = null
        var threadUpdateId: Long? = null
        var url: String? = null
        var username: String? = null
        var userId: Long? = null
        var additionalInfoId: Long? = null
        var recipient: String? = null
        var subject: String? = null
        var body: String? = null
        var appendDebugInfoToBody: Boolean? = null
        var explorationDefinition: ExplorationDefinitionApiRepresentation? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is stored as null and still clears the bit. An
                    // explicit null therefore replaces the constructor default instead of falling
                    // back to it.
                    commentId = nullableLongAdapter.fromJson(reader)
                    // Branch i clears bit i. For example, input holding only comment_id and url
                    // (index 14) ends with -1 and not 1 and not 1 shl 14, which is 0xffffbffe.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    eventId = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    fieldName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    fieldType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    groupId = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    groupName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    hashCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    merchantId = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    query = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    section = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    tab = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    threadId = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    threadTypeId = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    threadUpdateId = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    username = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    userId = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    additionalInfoId = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                18 -> {
                    recipient = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffbffff.toInt()
                }
                19 -> {
                    subject = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfff7ffff.toInt()
                }
                20 -> {
                    body = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffefffff.toInt()
                }
                21 -> {
                    appendDebugInfoToBody = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffdfffff.toInt()
                }
                22 -> {
                    explorationDefinition = nullableExplorationDefinitionApiRepresentationAdapter.fromJson(reader)
                    // Index 22 clears bit 22, the highest bit used, so all twenty-three properties
                    // fit in the one Int mask.
                    mask0 = mask0 and 0xffbfffff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes a whole nested object or array, so the loop resumes at
                    // the next name.
                    reader.skipValue()
                }
            }
        }
        // The instance is built only after the closing brace has been consumed.
        reader.endObject()
        // The parameter types must match the class's declared properties in order, followed by the
        // Int mask and the DefaultConstructorMarker that Kotlin adds to constructors with default
        // arguments. If a property is added, moved or retyped in the class, this list and the
        // newInstance arguments must change with it, or getDeclaredConstructor throws
        // NoSuchMethodException.
        val localConstructor: Constructor<DestinationInformationApiRepresentation> = this.constructorRef
            ?: DestinationInformationApiRepresentation::class.java.getDeclaredConstructor(
                Long::class.javaObjectType,
                Long::class.javaObjectType,
                String::class.java,
                String::class.java,
                Long::class.javaObjectType,
                String::class.java,
                String::class.java,
                Long::class.javaObjectType,
                String::class.java,
                String::class.java,
                String::class.java,
                Long::class.javaObjectType,
                Long::class.javaObjectType,
                Long::class.javaObjectType,
                String::class.java,
                String::class.java,
                Long::class.javaObjectType,
                Long::class.javaObjectType,
                String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaObjectType,
                ExplorationDefinitionApiRepresentation::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Arguments are positional and follow the same order as the lookup. The final null fills
        // the marker parameter, and mask0 tells the constructor which defaults to apply.
        return localConstructor.newInstance(
            commentId,
            eventId,
            fieldName,
            fieldType,
            groupId,
            groupName,
            hashCode,
            merchantId,
            query,
            section,
            tab,
            threadId,
            threadTypeId,
            threadUpdateId,
            url,
            username,
            userId,
            additionalInfoId,
            recipient,
            subject,
            body,
            appendDebugInfoToBody,
            explorationDefinition,
            mask0,
            null
        )
    }

    /**
     * Writes one object whose key names repeat the strings in options, so renaming a JSON key
     * means changing both places.
     */
    override fun toJson(writer: JsonWriter, value: DestinationInformationApiRepresentation?) {
        // A null value is rejected here; callers that need null output use the nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("comment_id")
        // Null property values go to the delegate as null. Whether the key then appears depends on
        // the writer's serializeNulls setting.
        nullableLongAdapter.toJson(writer, value.commentId)
        writer.name("event_id")
        nullableLongAdapter.toJson(writer, value.eventId)
        writer.name("field_name")
        nullableStringAdapter.toJson(writer, value.fieldName)
        writer.name("field_type")
        nullableStringAdapter.toJson(writer, value.fieldType)
        writer.name("group_id")
        nullableLongAdapter.toJson(writer, value.groupId)
        writer.name("group_name")
        nullableStringAdapter.toJson(writer, value.groupName)
        writer.name("hash_code")
        nullableStringAdapter.toJson(writer, value.hashCode)
        writer.name("merchant_id")
        nullableLongAdapter.toJson(writer, value.merchantId)
        writer.name("query")
        nullableStringAdapter.toJson(writer, value.query)
        writer.name("section")
        nullableStringAdapter.toJson(writer, value.section)
        writer.name("tab")
        nullableStringAdapter.toJson(writer, value.tab)
        writer.name("thread_id")
        nullableLongAdapter.toJson(writer, value.threadId)
        writer.name("thread_type_id")
        nullableLongAdapter.toJson(writer, value.threadTypeId)
        writer.name("thread_update_id")
        nullableLongAdapter.toJson(writer, value.threadUpdateId)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.name("username")
        nullableStringAdapter.toJson(writer, value.username)
        writer.name("user_id")
        nullableLongAdapter.toJson(writer, value.userId)
        writer.name("additional_info_id")
        nullableLongAdapter.toJson(writer, value.additionalInfoId)
        writer.name("recipient")
        nullableStringAdapter.toJson(writer, value.recipient)
        writer.name("subject")
        nullableStringAdapter.toJson(writer, value.subject)
        writer.name("body")
        nullableStringAdapter.toJson(writer, value.body)
        writer.name("append_debug_info_to_body")
        nullableBooleanAdapter.toJson(writer, value.appendDebugInfoToBody)
        writer.name("exploration_definition")
        // The nested object is written by the same resolved adapter that reads it.
        nullableExplorationDefinitionApiRepresentationAdapter.toJson(writer, value.explorationDefinition)
        writer.endObject()
    }
}
