package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import app.lorlaza.message.mapper.RichTextMessageMapper;
import app.core.domain.text.RawTextToRichTextTransformer;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

/**
 * Supplies a RichTextMessageMapper built on the raw-to-rich text transformer.
 */
public final class RawTextToRichTextFactory implements Factory {

    public final Provider<RawTextToRichTextTransformer> rawTextToRichTextTransformerProvider;

    public RawTextToRichTextFactory(Provider<RawTextToRichTextTransformer> rawTextToRichTextTransformerProvider) {
        this.rawTextToRichTextTransformerProvider = rawTextToRichTextTransformerProvider;
    }

    @Override
    public Object get() {

        RawTextToRichTextTransformer rawTextToRichTextTransformer = rawTextToRichTextTransformerProvider.get();
        Intrinsics.checkNotNullParameter(rawTextToRichTextTransformer, "rawTextToRichTextTransformer");

        // Builds a new mapper per call. Whether the transformer is shared is decided by its
        // provider, not by this factory.
        RichTextMessageMapper richTextMessageMapper = new RichTextMessageMapper(rawTextToRichTextTransformer);

        CoroutineUtils.checkNotNull(richTextMessageMapper, "Cannot return null from a non-@Nullable @Provides method");
        return richTextMessageMapper;
    }
}
