/*
 * Creates a signpost OkHttpOAuthConsumer from a consumer key and a consumer secret, each read from
 * its own injected string provider on every get(). Both strings are fetched, then null-checked key
 * first, then passed to the constructor as key, secret.
 */
package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;
import se.akerfeldt.okhttp.signpost.OkHttpOAuthConsumer;

public final class OAuthProvider implements Factory {

  public final Provider<String> consumerKeyProvider;
  public final Provider<String> consumerSecretProvider;

  public OAuthProvider(
      Provider<String> consumerKeyProvider,
      Provider<String> consumerSecretProvider) {
    // The two providers share a type and differ only by position, so swapping the constructor
    // arguments would swap key and secret.
    this.consumerKeyProvider = consumerKeyProvider;
    this.consumerSecretProvider = consumerSecretProvider;
  }

  @Override
  public Object get() {
    String consumerKey = consumerKeyProvider.get();
    String consumerSecret = consumerSecretProvider.get();
    Intrinsics.checkNotNullParameter(consumerKey, "consumerKey");
    Intrinsics.checkNotNullParameter(consumerSecret, "consumerSecret");
    OkHttpOAuthConsumer oAuth = new OkHttpOAuthConsumer(consumerKey, consumerSecret);
    CoroutineUtils.checkNotNull(oAuth, "Cannot return null from a non-@Nullable @Provides method");
    return oAuth;
  }
}
