package data.lorlaza

/** The names that the lorlaza repository and its local store give the store interfaces. */
typealias LocalDataStore = LorlazaRepositoryImpl.LocalDataStore

typealias LorlazaNotificationsSubscriptionDataStoreContract = MessageSource
