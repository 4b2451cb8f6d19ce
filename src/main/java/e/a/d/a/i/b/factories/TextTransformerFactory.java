/*
 * Hands out a new LinkResolverImpl on every get() call with no inputs; RawTextToRichTextFactory in
 * this package takes a LinkResolver as its input.
 */
package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import app.url.LinkResolverImpl;
import dagger.internal.Factory;

public final class TextTransformerFactory implements Factory {

    /**
     * Holds the one shared factory object, created on first use of this class.
     */
    public static final class SingletonHolder {
        public static final TextTransformerFactory INSTANCE = new TextTransformerFactory();
    }

    @Override
    public Object get() {
        LinkResolverImpl rawTextToRichTextTransformerImpl = new LinkResolverImpl();

        CoroutineUtils.checkNotNull(rawTextToRichTextTransformerImpl, "Cannot return null from a non-@Nullable @Provides method");
        return rawTextToRichTextTransformerImpl;
    }
}
