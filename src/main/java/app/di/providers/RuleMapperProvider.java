/*
 * Provides a ValidationRulesMapper built around a RuleMapper, which is fetched from its provider
 * inside get(); every call produces a new ValidationRulesMapper.
 */
package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import app.teldelor.mapping.RuleMapper;
import app.teldelor.mapping.ValidationRulesMapper;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RuleMapperProvider implements Factory<ValidationRulesMapper> {
    /**
     * Stored unresolved, so the RuleMapper is created only when a ValidationRulesMapper is
     * requested.
     */
    public final Provider<RuleMapper> ruleApiRepresentationMapperProvider;

    public RuleMapperProvider(Provider<RuleMapper> ruleApiRepresentationMapperProvider) {
        this.ruleApiRepresentationMapperProvider = ruleApiRepresentationMapperProvider;
    }

    @Override
    public ValidationRulesMapper get() {
        ValidationRulesMapper provideValidationRulesMapper = new ValidationRulesMapper(this.ruleApiRepresentationMapperProvider.get());
        CoroutineUtils.checkNotNull(provideValidationRulesMapper, "Cannot return null from a non-@Nullable @Provides method");
        return provideValidationRulesMapper;
    }
}
