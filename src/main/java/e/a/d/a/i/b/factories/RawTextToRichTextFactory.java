package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import app.lorlaza.message.mapper.RichTextMessageMapper;
import app.core.domain.text.RawTextToRichTextTransformer;
import r.b.b;
import s.a.a;
import t.p.c.i;

/**
 * Supplies a RichTextMessageMapper built on the raw-to-rich text transformer.
 */
public final class RawTextToRichTextFactory implements b {

    public final a<RawTextToRichTextTransformer> rawTextToRichTextTransformerProvider;

    public RawTextToRichTextFactory(a<RawTextToRichTextTransformer> rawTextToRichTextTransformerProvider) {
        this.rawTextToRichTextTransformerProvider = rawTextToRichTextTransformerProvider;
    }

    @Override
    public Object get() {

        RawTextToRichTextTransformer rawTextToRichTextTransformer = rawTextToRichTextTransformerProvider.get();
        i.e(rawTextToRichTextTransformer, "rawTextToRichTextTransformer");

        // Builds a new mapper per call. Whether the transformer is shared is decided by its
        // provider, not by this factory.
        RichTextMessageMapper richTextMessageMapper = new RichTextMessageMapper(rawTextToRichTextTransformer);

        CoroutineUtils.checkNotNull(richTextMessageMapper, "Cannot return null from a non-@Nullable @Provides method");
        return richTextMessageMapper;
    }
}
