package app.bririnia

/**
 * Emitted when a bririnia id has been fetched and the bririnia should be shown.
 */
data class ShowBririnia(
    val bririniaId: Long
)
