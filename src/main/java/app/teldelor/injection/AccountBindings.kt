/*
 * Fills the app's component with the account bindings it still lacks, when this object is
 * constructed. The init block first walks IMPLEMENTATIONS and turns each pair of class names into
 * a binding through reflection. It then binds a Moshi and a Retrofit only where none is bound yet.
 * Next it binds the remote step store, whose parts are all fetched from the component through
 * resolve when that provider runs, and last the set of sign-in handlers. Only the Moshi, the
 * Retrofit and the "shared:" entries are wrapped in DoubleCheck; every other provider runs its
 * body again on each call.
 */
package app.teldelor.injection

import android.util.Log
import app.auth.google.AppleSignInLoginHandler
import app.auth.google.AuthenticatorSet
import app.auth.google.FacebookLoginHandler
import app.auth.google.GoogleAuthenticator
import app.di.component.AppComponent
import app.di.providers.MoshiFactory
import app.di.providers.RetrofitClientFactory
import com.pelnono.network.adapter.ApiErrorRepresentationJsonAdapterFactory
import com.pelnono.network.adapter.RawJsonAdapter
import com.pelnono.network.adapter.VoidJsonAdapter
import com.pelnono.network.retrofit.JsonStringConverterFactory
import app.teldelor.data.MssuRemoteDataStore
import app.remote.MssuRetrofitService
import app.teldelor.mapping.MssuApiMapper
import app.teldelor.mapping.MssuValidationMapper
import com.google.firebase.installations.FirebaseInstallations
import com.squareup.moshi.Moshi
import dagger.internal.DoubleCheck
import e.a.d.a.sync.pagination.StartupStep
import e.a.p.strings.StringProvider
import e.a.p.validation.MssuApiRepresentationValidator
import javax.inject.Provider
import kotlinx.coroutines.tasks.await
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The account part's objects that the app's component can't make from a type's own constructor or
 * its TypeImpl: the sign-up and log-in flow's interfaces whose implementation has another name (the
 * flow's repository is shared by its use cases, so its steps are kept between them), the remote
 * step store, the sign-in handlers and the image factory of the confirmation screens.
 * AppComponent creates it once, where it is in the build.
 */
class AccountBindings(private val component: AppComponent) {

    init {
        // Entries are handled in list order; one whose classes cannot be loaded is logged and
        // skipped without stopping the rest.
        IMPLEMENTATIONS.forEach { (type, implementation) -> bindByName(type, implementation) }
        // The API's Moshi and Retrofit, one each, where the app's component binds none.
        bindIfAbsent(Moshi::class.java, DoubleCheck.provider(Provider {
            // DoubleCheck builds this Moshi on its first get and returns that same instance
            // afterwards; the factory gets the API error, void and raw JSON adapters.
            MoshiFactory(Provider { ApiErrorRepresentationJsonAdapterFactory() }, Provider { VoidJsonAdapter() },
                Provider { RawJsonAdapter() }).get() as Moshi
        }))
        bindIfAbsent(Retrofit::class.java, DoubleCheck.provider(Provider {
            // The base URL is read from the component only when this Retrofit is first built, and
            // the Moshi converter resolves Moshi from the component, so it uses whichever Moshi is
            // bound there.
            RetrofitClientFactory(Provider { component.baseUrl }, Provider { OkHttpClient() },
                Provider<Converter.Factory> { MoshiConverterFactory.create(resolve<Moshi>()) }, Provider { JsonStringConverterFactory() }).get()
        }))
        // The firebase_instance_id that each step sends: this installation's Firebase id.
        val instanceId = object : StringProvider {
            // Each call asks Firebase again and suspends until the id task finishes; a failed task
            // makes await throw.
            override suspend fun fetchString(): String = FirebaseInstallations.getInstance().id.await()
        }
        // Not wrapped in DoubleCheck, so each call builds a new MssuRepositoryProvider and calls
        // its get; its inputs are providers that resolve only when they are asked.
        component.bind(MssuRemoteDataStore::class.java, Provider {
            MssuRepositoryProvider(
                Provider { resolve<Retrofit>().create(MssuRetrofitService::class.java) },
                Provider { resolve<MssuApiRepresentationValidator>() },
                Provider { resolve<MssuApiMapper>() },
                Provider { resolve<MssuValidationMapper>() },
                Provider { resolve<Moshi>() },
                Provider { resolve<StartupStep>() },
                Provider { instanceId }
            ).get() as MssuRemoteDataStore
        })
        // Sign-in with Google, Facebook and Apple; the Apple page is the server's own.
        component.bind(AuthenticatorSet::class.java, Provider {
            // A new set of three handlers is built on each call. With a baseUrl ending in one or
            // more slashes, trimEnd drops them all, so exactly one slash comes before
            // sign-in-with-apple.
            AuthenticatorSet(
                GoogleAuthenticator(component.googleServerClientId),
                FacebookLoginHandler(),
                AppleSignInLoginHandler(component.baseUrl.trimEnd('/') + "/sign-in-with-apple")
            )
        })
    }

    /**
     * Checks the bindings at init time, so a binding the component already holds is kept and this
     * provider is dropped.
     */
    private fun <T> bindIfAbsent(type: Class<T>, provider: Provider<T>) {
        if (!component.bindings.containsKey(type)) component.bind(type, provider)
    }

    /**
     * The cast with reified T is checked, so a binding of the wrong class fails here with a
     * ClassCastException.
     */
    private inline fun <reified T> resolve(): T = component.resolve(T::class.java) as T

    @Suppress("UNCHECKED_CAST")
    private fun bindByName(typeName: String, implementationName: String) {
        // Both names are loaded by reflection; a missing type or a missing implementation throws
        // ClassNotFoundException, which leaves the type unbound.
        try {
            val type = Class.forName(typeName) as Class<Any>
            if (component.bindings.containsKey(type)) return
            // For example, "shared:app.teldelor.data.MssuRepositoryImpl" loads MssuRepositoryImpl
            // and, because of the prefix, wraps the provider in DoubleCheck, so every LoginFlow
            // resolve returns that one instance; an entry without the prefix goes back to
            // component.resolve on each call.
            val implementation = Class.forName(implementationName.removePrefix("shared:"))
            val provider = Provider { component.resolve(implementation) }
            component.bind(type, if (implementationName.startsWith("shared:")) DoubleCheck.provider(provider) else provider)
        } catch (e: ClassNotFoundException) {
            Log.w("AccountBindings", "Not in the build: " + e.message)
        }
    }

    companion object {
        /** Each type with its implementation; "shared:" makes one instance for all. */
        private val IMPLEMENTATIONS = listOf(
            "app.teldelor.auth.MoveToScreenUseCase" to "app.teldelor.auth.StartAuthenticationProcessUseCaseImpl",
            "app.usecase.UseCaseSemaphore" to "app.usecase.AtomicUseCaseSemaphore",
            "app.login.flow.LoginFlow" to "shared:app.teldelor.data.MssuRepositoryImpl",
            "app.teldelor.data.MssuLocalDataStore" to "app.inmemorycache.BririniaDataStoreQueue",
            "app.login.flow.mapping.OutcomeMapper" to "app.login.flow.mapping.DefaultOutcomeMapper",
            "app.auth.navigation.NextScreenMapper" to "app.auth.navigation.DataNextScreenMapper",
            "app.data.mapper.DestinationMapper" to "app.data.mapper.DestinationToDomainMapper",
            "app.teldelor.viewmodel.ActivityTracker" to "app.teldelor.viewmodel.AnalyticsLifecycleBridge",
            "app.destination.mapper.DestinationStateMapper" to "app.destination.mapper.ScreenDestinationStateMapper",
            "app.destination.mapper.ScreenDataMapper" to "app.destination.mapper.DomainScreenDataMapper",
            "identification.LogOutUseCase" to "app.identification.AuthenticatedUserRepositoryImpl",
            "app.identification.AuthenticatedUserRemoteStore" to "app.remote.AuthenticatedUserRemoteStoreImpl",
            "e.a.i.datastore.ProfileDataStore" to "app.bridge.datastore.AccountUtilsBridgeImpl",
            "app.login.flow.TimerSource" to "app.teldelor.data.PreferencesRepositoryImpl",
            "app.teldelor.data.PreferencesLocalStore" to "app.account.PreferencesLocalStoreImpl",
            "app.login.flow.InputValidator" to "app.teldelor.data.PostDevicePreferencesRepositoryImpl",
            "app.teldelor.data.PostDevicePreferencesLocalStore" to "app.account.PostDevicePreferencesStoreImpl",
            "e.a.i.datastore.StringPreferencesBridge" to "app.bridge.datastore.OAuthBridgeImpl",
            "app.teldelor.mapping.MssuValidationMapper" to "app.teldelor.mapping.ValidationErrorStateMapper",
            "app.teldelor.mapping.ExplorationDefinitionMapper" to "app.teldelor.mapping.ExplorationDefinitionMapperImpl",
            "app.share.api.BitmapLoaderFactory" to "app.navigation2.ImageTransformFactory",
            "app.tracking.AppTracker" to "app.navigation2.AnalyticsTracker",
        )
    }
}
