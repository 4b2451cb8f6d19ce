/*
 * Creates a RichTextMessageMapper on each get() call around the LinkResolver the stored provider
 * returns. TextTransformerFactory in this package produces LinkResolverImpl objects with no
 * inputs.
 */
package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import app.lorlaza.message.mapper.RichTextMessageMapper;
import app.url.LinkResolver;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class RawTextToRichTextFactory implements Factory {

    /**
     * Typed as LinkResolver; whatever it yields is the mapper's only constructor argument.
     */
    public final Provider<LinkResolver> rawTextToRichTextTransformerProvider;

    public RawTextToRichTextFactory(Provider<LinkResolver> rawTextToRichTextTransformerProvider) {
        this.rawTextToRichTextTransformerProvider = rawTextToRichTextTransformerProvider;
    }

    @Override
    public Object get() {

        LinkResolver rawTextToRichTextTransformer = rawTextToRichTextTransformerProvider.get();
        // A null resolver is rejected here with an exception naming the parameter.
        Intrinsics.checkNotNullParameter(rawTextToRichTextTransformer, "rawTextToRichTextTransformer");

        RichTextMessageMapper richTextMessageMapper = new RichTextMessageMapper(rawTextToRichTextTransformer);

        CoroutineUtils.checkNotNull(richTextMessageMapper, "Cannot return null from a non-@Nullable @Provides method");
        return richTextMessageMapper;
    }
}
