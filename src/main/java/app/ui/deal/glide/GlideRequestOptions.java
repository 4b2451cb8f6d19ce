package app.ui.deal.glide;

import android.graphics.drawable.Drawable;

import e.d.a.n.l;
import e.d.a.n.n;
import e.d.a.n.s_2;
import e.d.a.n.u.k;

public final class GlideRequestOptions extends e.d.a.r.g implements Cloneable {
    @Override
    public e.d.a.r.a A(Drawable drawable) {
        return (GlideRequestOptions) super.A(drawable);
    }

    @Override
    public e.d.a.r.a B(e.d.a.g priority) {
        return (GlideRequestOptions) super.B(priority);
    }

    @Override
    public e.d.a.r.a D(n option, Object value) {
        return (GlideRequestOptions) super.D(option, value);
    }

    @Override
    public e.d.a.r.a E(l strategy) {
        return (GlideRequestOptions) super.E(strategy);
    }

    @Override
    public e.d.a.r.a F(boolean flag) {
        return (GlideRequestOptions) super.F(flag);
    }

    @Override
    public e.d.a.r.a H(s_2 transformation) {
        return (GlideRequestOptions) I(transformation, true);
    }

    @Override
    public e.d.a.r.a L(boolean flag) {
        return (GlideRequestOptions) super.L(flag);
    }

    /**
     * Makes the same call as the b override below, but is public, takes any e.d.a.r.a and returns
     * this class's type. GlideRequestManager.v calls it on a new instance.
     */
    public GlideRequestOptions applyRequestOptions(e.d.a.r.a<?> options) {
        return (GlideRequestOptions) super.b(options);
    }

    @Override
    public e.d.a.r.a b(e.d.a.r.a options) {
        return (GlideRequestOptions) super.b(options);
    }

    @Override
    public e.d.a.r.a c() {
        return (GlideRequestOptions) super.c();
    }

    @Override
    public Object clone() {
        // Returns through super.g_4 rather than super.clone, so clone and g_4 share one path.
        return (GlideRequestOptions) super.g_4();
    }

    @Override
    public e.d.a.r.a e() {
        return (GlideRequestOptions) super.e();
    }

    @Override
    public e.d.a.r.a f() {
        return (GlideRequestOptions) super.f();
    }

    @Override
    public e.d.a.r.a g_4() {
        return (GlideRequestOptions) super.g_4();
    }

    @Override
    public e.d.a.r.a h(Class resourceClass) {
        return (GlideRequestOptions) super.h(resourceClass);
    }

    @Override
    public e.d.a.r.a i(k strategy) {
        return (GlideRequestOptions) super.i(strategy);
    }

    @Override
    public e.d.a.r.a j(e.d.a.n.w.c.l transformation) {
        return (GlideRequestOptions) super.j(transformation);
    }

    @Override
    public e.d.a.r.a k(int placeholderId) {
        return (GlideRequestOptions) super.k(placeholderId);
    }

    @Override
    public e.d.a.r.a m(int errorId) {
        return (GlideRequestOptions) super.m(errorId);
    }

    @Override
    public e.d.a.r.a n(Drawable drawable) {
        return (GlideRequestOptions) super.n(drawable);
    }

    @Override
    public e.d.a.r.a o() {
        return (GlideRequestOptions) super.o();
    }

    @Override
    public e.d.a.r.a p(e.d.a.n.b format) {
        return (GlideRequestOptions) super.p(format);
    }

    @Override
    public e.d.a.r.a r() {
        // Sets inherited field t to true and returns this; super.r is never called.
        t = true;
        return this;
    }

    @Override
    public e.d.a.r.a s() {
        return (GlideRequestOptions) super.s();
    }

    @Override
    public e.d.a.r.a t() {
        return (GlideRequestOptions) super.t();
    }

    @Override
    public e.d.a.r.a u() {
        return (GlideRequestOptions) super.u();
    }

    @Override
    public e.d.a.r.a w(int size) {
        // w(100) becomes x(100, 100) through this class's x override, so the result is still cast.
        return (GlideRequestOptions) x(size, size);
    }

    @Override
    public e.d.a.r.a x(int width, int height) {
        return (GlideRequestOptions) super.x(width, height);
    }

    @Override
    public e.d.a.r.a z(int timeout) {
        return (GlideRequestOptions) super.z(timeout);
    }
}
