/*
 * Use case that reports a thread visit, with Unit success and failure values.
 */
package analytics.report

import app.usecase.UseCase

interface VisitThreadUseCase : UseCase<VisitThreadParams, Unit, Unit>
