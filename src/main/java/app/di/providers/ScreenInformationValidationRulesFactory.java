/*
 * Combines a ScreenInformationMapper and a ValidationRulesMapper into a new MssuApiMapper on each
 * get(). Both are read from their providers, each null is rejected with a NullPointerException
 * naming the parameter, and then the screen information mapper is passed first and the validation
 * rules mapper second.
 */
package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import app.teldelor.mapping.MssuApiMapper;
import app.teldelor.mapping.ScreenInformationMapper;
import app.teldelor.mapping.ValidationRulesMapper;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class ScreenInformationValidationRulesFactory implements Factory {
    public final Provider<ScreenInformationMapper> screenInformationMapperProvider;
    public final Provider<ValidationRulesMapper> validationRulesMapperProvider;

    /**
     * The constructor parameters are named without the Provider suffix but are stored in the
     * matching provider fields; nothing is read from them until get().
     */
    public ScreenInformationValidationRulesFactory(Provider<ScreenInformationMapper> screenInformationMapper, Provider<ValidationRulesMapper> validationRulesMapper) {
        this.screenInformationMapperProvider = screenInformationMapper;
        this.validationRulesMapperProvider = validationRulesMapper;
    }

    @Override // javax.inject.Provider
    public Object get() {
        ScreenInformationMapper screenInformationMapper = this.screenInformationMapperProvider.get();
        ValidationRulesMapper validationRulesMapper = this.validationRulesMapperProvider.get();
        Intrinsics.checkNotNullParameter(screenInformationMapper, "screenInformationApiRepresentationMapper");
        Intrinsics.checkNotNullParameter(validationRulesMapper, "validationRulesApiRepresentationMapper");
        MssuApiMapper mssuApiMapper = new MssuApiMapper(screenInformationMapper, validationRulesMapper);
        CoroutineUtils.checkNotNull(mssuApiMapper, "Cannot return null from a non-@Nullable @Provides method");
        return mssuApiMapper;
    }
}
