/*
 * Subclasses the library's request manager so that the requests it creates are GlideRequestBuilder
 * instances and the options it stores are GlideRequestOptions. d is the single place where
 * builders are constructed; l and n build on it. The model methods o to s start from k() and then
 * set the model on the returned builder.
 */
package app.ui.deal.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import e.d.a.i;
import e.d.a.j;
import e.d.a.o.h;
import e.d.a.o.m;
import e.d.a.r.g;

import java.io.File;

public class GlideRequestManager extends j {

    public GlideRequestManager(e.d.a.c glide, h lifecycle, m requestTracker,
                        Context context) {
        super(glide, lifecycle, requestTracker, context);
    }

    @Override
    public void v(g options) {
        // Options already of this type pass through. Any other type is copied into a new
        // GlideRequestOptions by applyRequestOptions, so super.v only ever receives a
        // GlideRequestOptions.
        if (options instanceof GlideRequestOptions) {
            super.v(options);
        } else {
            super.v(new GlideRequestOptions().applyRequestOptions(options));
        }
    }

    @Override
    public i d(Class resourceClass) {
        // Inherited fields a_5 and b fill the constructor's glide and context parameters.
        return new GlideRequestBuilder<>(a_5, this, resourceClass, b);
    }

    @Override
    public i f() {
        return (GlideRequestBuilder) super.f();
    }

    @Override
    public i k() {
        return (GlideRequestBuilder) super.k();
    }

    @Override
    public i l() {
        // Applies the static options j.m to a builder for e.d.a.n.w.g.c; n does the same with j.n
        // for File.
        return (GlideRequestBuilder) d(e.d.a.n.w.g.c.class).N_2(j.m);
    }

    @Override
    public i n() {
        return (GlideRequestBuilder) d(File.class).N_2(j.n);
    }

    @Override
    public i o(Drawable drawable) {
        return (GlideRequestBuilder) k().U(drawable);
    }

    @Override
    public i p(Uri uri) {
        return (GlideRequestBuilder) k().V(uri);
    }

    @Override
    public i q(Integer resourceId) {
        return (GlideRequestBuilder) k().W(resourceId);
    }

    @Override
    public i r(Object model) {
        return (GlideRequestBuilder) k().X(model);
    }

    @Override
    public i s(String string) {
        return (GlideRequestBuilder) k().Y(string);
    }
}
