package app.data.model

/**
 * Pinned threads and list banners are kept apart from the sorted threads. sortingCriterion may be null.
 */
data class ThreadList(
    val data: List<app.sponsored.remote.dto.SortedThreadItem>,
    val sortingCriterion: app.error2.SortOrder?,
    val dataSticky: List<app.sponsored.remote.dto.ThreadHeaderItem>,
    val dataBanners: List<app.listbanner.data.ListBanner>
)
