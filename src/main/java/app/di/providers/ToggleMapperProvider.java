/*
 * Builds a ScreenInformationMapper from a ClickableUIElementMapper and a
 * ToggleableUIElementMapper, each read from its own injected provider. get() fetches both,
 * null-checks them in the same order with the Kotlin parameter check, and constructs a new mapper
 * with the clickable mapper first and the toggleable mapper second.
 */
package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import app.teldelor.mapping.ClickableUIElementMapper;
import app.teldelor.mapping.ScreenInformationMapper;
import app.teldelor.mapping.ToggleableUIElementMapper;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class ToggleMapperProvider implements Factory {

  /**
   * Source of the first constructor argument, queried on each get().
   */
  public final Provider<ClickableUIElementMapper> clickableMapperProvider;
  /**
   * Source of the second constructor argument, queried on each get().
   */
  public final Provider<ToggleableUIElementMapper> toggleMapperProvider;

  public ToggleMapperProvider(
      Provider<ClickableUIElementMapper> clickableMapperProvider,
      Provider<ToggleableUIElementMapper> toggleMapperProvider) {
    this.clickableMapperProvider = clickableMapperProvider;
    this.toggleMapperProvider = toggleMapperProvider;
  }

  @Override
  public Object get() {
    ClickableUIElementMapper clickableUIElementApiRepresentationMapper = clickableMapperProvider.get();
    ToggleableUIElementMapper toggleableUIElementApiRepresentationMapper = toggleMapperProvider.get();
    // The checks follow fetch order, so when both values are null the clickable mapper's label is
    // the one reported.
    Intrinsics.checkNotNullParameter(clickableUIElementApiRepresentationMapper, "clickableUIElementApiRepresentationMapper");
    Intrinsics.checkNotNullParameter(toggleableUIElementApiRepresentationMapper, "toggleableUIElementApiRepresentationMapper");
    ScreenInformationMapper screenInformationMapper = new ScreenInformationMapper(clickableUIElementApiRepresentationMapper, toggleableUIElementApiRepresentationMapper);
    CoroutineUtils.checkNotNull(screenInformationMapper, "Cannot return null from a non-@Nullable @Provides method");
    return screenInformationMapper;
  }
}
