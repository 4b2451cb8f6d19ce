package app.teldelor.injection;

import com.app.presentation.main.util.NullChecks;
import app.remote.SearchSuggestionService;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class SearchSuggestionServiceProvider implements Factory {

  public final Provider<Retrofit> retrofit;

  public SearchSuggestionServiceProvider(Provider<Retrofit> retrofit) {
    this.retrofit = retrofit;
  }

  @Override
  public Object get() {
    // Retrofit.create builds an implementation of the service interface from its annotations. A
    // new one is created on each call.
    SearchSuggestionService instance = retrofit.get().create(SearchSuggestionService.class);
    NullChecks.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
