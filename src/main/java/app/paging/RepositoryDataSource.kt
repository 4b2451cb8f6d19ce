package app.paging

import androidx.paging.DataSource
import androidx.paging.PositionalDataSource
import app.log.logWithTag
import timber.log.Timber

/**
 * RepositoryDataSource custom Data source that delegates loading of paged results to a wrapped
 * data source and notifies to a PageChangeListener when the initial page is loaded and when
 * the loaded page changes.
 */
class RepositoryDataSource<T>(
    private val dataSource: PositionalDataSource<T>,
    private val listener: PageChangeListener?,
    private val pageSize: Int
) : PositionalDataSource<T>() {

  /**
   * Set by integer division. For example, 95 items with pageSize 20 give 4, which is then compared
   * with page indices in loadRange.
   */
  private var pageCount: Int = 0
  /**
   * Starts at -1 and the initial load sets it to 0, so a range load that starts in page 0 reports
   * no change.
   */
  private var lastLoadedPage: Int = -1

  abstract class RepositoryDataSourceFactory<T>(
      val factory: DataSource.Factory<Int, T>,
      val listener: PageChangeListener? = null,
      val pageSize: Int
  ) : DataSource.Factory<Int, T>()

  interface PageChangeListener {
    /**
     * Called when the initial page is loaded
     */
    fun onInitialLoaded()

    /**
     * Notifies to the listener the current loaded page changes with a parameter that
     * indicates the current loaded page and two booleans that indicate if the new
     * loaded page is the first or the last page using the current parameter of pageSize
     * @param currentPage Current loaded page
     * @param isFirstPage Determines if is the first page or not
     * @param isLastPage Determines if is the last page or not
     */
    fun onPageChanged(currentPage: Int, isFirstPage: Boolean, isLastPage: Boolean)
  }

  /**
   * Invalidation state and callbacks live only on the wrapped source.
   */
  override fun addInvalidatedCallback(onInvalidatedCallback: DataSource.InvalidatedCallback) {
    dataSource.addInvalidatedCallback(onInvalidatedCallback)
  }

  override fun invalidate() {
    dataSource.invalidate()
  }

  override fun isInvalid(): Boolean {
    return dataSource.isInvalid()
  }

  override fun removeInvalidatedCallback(onInvalidatedCallback: DataSource.InvalidatedCallback) {
    dataSource.removeInvalidatedCallback(onInvalidatedCallback)
  }

  override fun loadInitial(params: PositionalDataSource.LoadInitialParams, callback: PositionalDataSource.LoadInitialCallback<T>) {
    logWithTag(
        Timber,
        TAG,
        "loadInitial() requestedStartPosition = ${params.requestedStartPosition} | requestedLoadSize = ${params.requestedLoadSize} | " +
            "pageSize = ${params.pageSize}")
    dataSource.loadInitial(
        params,
        object : PositionalDataSource.LoadInitialCallback<T>() {
          override fun onResult(
              data: List<T>,
              position: Int,
              totalCount: Int
          ) {
            // The data is passed on before the page fields are set, so onInitialLoaded fires after
            // paging already has it.
            callback.onResult(data, position, totalCount)
            logWithTag(Timber, TAG, "LoadInitialCallback.onResult() position = $position | totalCount = $totalCount")
            // This uses the constructor pageSize, not params.pageSize. A pageSize of zero throws
            // ArithmeticException here.
            pageCount = (totalCount - 1) / pageSize
            logWithTag(Timber, TAG, "LoadInitialCallback.onResult() pageCount = $pageCount")
            lastLoadedPage = 0
            listener?.onInitialLoaded()
          }

          // This overload has no total count, so the page fields and the listener are left
          // untouched.
          override fun onResult(data: List<T>, position: Int) {
            callback.onResult(data, position)
          }
        })
  }

  override fun loadRange(params: PositionalDataSource.LoadRangeParams, callback: PositionalDataSource.LoadRangeCallback<T>) {
    logWithTag(
        Timber,
        TAG,
        "loadRange() startPosition = ${params.startPosition} | loadSize = ${params.loadSize}")
    dataSource.loadRange(
        params,
        object : PositionalDataSource.LoadRangeCallback<T>() {
          override fun onResult(data: List<T>) {
            callback.onResult(data)
            // The page comes from the start position only. For example, start 45 with pageSize 20
            // is page 2.
            val currentPage = params.startPosition / pageSize
            logWithTag(Timber, TAG, "LoadRangeCallback.onResult() pageCount = $pageCount | " +
                "currentPage = $currentPage")
            // Only a change of page notifies. Repeated loads within the same page stay silent.
            if (currentPage != lastLoadedPage) {
              // isLastPage compares against the pageCount set by the last initial load.
              listener?.onPageChanged(currentPage, currentPage == 0, currentPage == pageCount)
              lastLoadedPage = currentPage
            }
          }
        })
  }

  companion object {
    private const val TAG = "RepositoryDataSource"
  }
}
