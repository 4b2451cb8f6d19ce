package e.a.p.interceptors

interface ConfigurationSyncScheduler {

    /**
     * Schedules a synchronization of the configuration.
     */
    fun scheduleSync()
}
