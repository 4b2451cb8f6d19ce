/*
 * A class holding only an empty companion object.
 */
package app.backgroundjob.scheduler

class WorkSchedulers {

    companion object
}
