package app.search.suggestion.model

/** Entidade para definição da exibição de um item de lista de sugestão
 * de busca. */
data class SearchDisplayEntity(
    var hash: String,

    var title: String,

    var imageUrl: String?,

    var template: TemplateType,

    var imagePlaceholderType: ImagePlaceholderType
) {

    /** Tipo de template para exibição do resultado. */
    enum class TemplateType(val value: String){
        /**
         * The value string, not the enum name, is the text form. These values use hyphens, while
         * placeholder values use underscores.
         */
        TITLE_AND_CIRCLE_IMAGE("title-and-circle-image"),
        TITLE_AND_SQUIRCLE_IMAGE("title-and-squircle-image");
    }

    /** Tipo de placeholder para a imagem. */
    enum class ImagePlaceholderType(val value: String) {
        USER("user"),
        MERCHANT("merchant"),
        THREAD_GROUP("thread_group"),
        HISTORY("history")
    }

    /**
     * The empty companion allows extensions called as SearchDisplayEntity.name().
     */
    companion object
}
