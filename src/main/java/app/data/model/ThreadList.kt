package app.data.model

/**
 * Pinned threads and list banners are kept apart from the sorted threads. sortOrder may be null.
 */
data class ThreadList(
    val threads: List<app.sponsored.remote.dto.SortedThreadItem>,
    val sortOrder: app.error2.SortOrder?,
    val pinnedThreads: List<app.sponsored.remote.dto.ThreadHeaderItem>,
    val listBanners: List<app.listbanner.data.ListBanner>
)
