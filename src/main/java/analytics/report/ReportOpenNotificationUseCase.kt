/*
 * Use case that reports a notification was opened, with Unit for success and failure.
 */
package analytics.report

import app.usecase.UseCase

interface ReportOpenNotificationUseCase : UseCase<SendPressedNotificationParams, Unit, Unit>
