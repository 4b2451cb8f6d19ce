package app.thread.deal.adapters;

/**
 * The statistics row of a user's profile; UserStatisticsAdapter binds it from the statistics
 * cursor.
 */
public class UserStatisticsBinder {
}
