/*
 * Use case that reports a thread share, with Unit success and failure values.
 */
package analytics.report

import app.usecase.UseCase

interface ShareThreadUseCase : UseCase<ShareThreadParams, Unit, Unit>
