/*
 * Subclasses the library's request builder so that each chained call returns GlideRequestBuilder
 * instead of the base type; GlideRequestManager.d is where these are created. Most overrides
 * delegate to the superclass and cast the result, which holds only while the inherited call
 * returns a GlideRequestBuilder. The model setters U, V, X and Y write the model straight into
 * inherited field K and set N to true instead of calling super. M, T and a0 call super and return
 * this, ignoring what super returned. Copies go through clone, which g_4 reuses.
 */
package app.ui.deal.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import e.d.a.g;
import e.d.a.i;
import e.d.a.j;
import e.d.a.n.l;
import e.d.a.n.n;
import e.d.a.n.s_2;
import e.d.a.n.u.k;
import e.d.a.r.f;

public class GlideRequestBuilder<TranscodeType> extends
        i<TranscodeType> implements Cloneable {

    public GlideRequestBuilder(e.d.a.c glide, j requestManager,
                        Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public e.d.a.r.a A(Drawable drawable) {
        return (GlideRequestBuilder<TranscodeType>) super.A(drawable);
    }

    @Override
    public e.d.a.r.a B(g priority) {
        return (GlideRequestBuilder<TranscodeType>) super.B(priority);
    }

    @Override
    public e.d.a.r.a D(n option, Object value) {
        return (GlideRequestBuilder<TranscodeType>) super.D(option, value);
    }

    @Override
    public e.d.a.r.a E(l strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.E(strategy);
    }

    @Override
    public e.d.a.r.a F(boolean flag) {
        return (GlideRequestBuilder<TranscodeType>) super.F(flag);
    }

    @Override
    public e.d.a.r.a H(s_2 transformation) {
        return (GlideRequestBuilder<TranscodeType>) I(transformation, true);
    }

    @Override
    public e.d.a.r.a L(boolean flag) {
        return (GlideRequestBuilder<TranscodeType>) super.L(flag);
    }

    @Override
    public i M(f listener) {
        super.M(listener);
        return this;
    }

    @Override
    public i N_2(e.d.a.r.a options) {
        return (GlideRequestBuilder<TranscodeType>) super.N_2(options);
    }

    /**
     * Clears inherited field L before handing the listener to super.M, so T differs from M only by
     * that reset.
     */
    @Override
    public i T(f listener) {
        L = null;
        super.M(listener);
        return this;
    }

    /**
     * Like V, X and Y, this stores the model in K and sets N. It then passes the options built by
     * e.d.a.r.g.P(k.a_5) through N_2 and returns that result instead of this.
     */
    @Override
    public i U(Drawable drawable) {
        K = drawable;
        N = true;
        return N_2(e.d.a.r.g.P(k.a_5));
    }

    /**
     * Stores the model without calling super.V. The same two assignments appear in U, X and Y, so
     * any change to how the model is recorded must be made in all four.
     */
    @Override
    public i V(Uri uri) {
        K = uri;
        N = true;
        return this;
    }

    @Override
    public i W(Integer resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.W(resourceId);
    }

    @Override
    public i X(Object model) {
        K = model;
        N = true;
        return this;
    }

    @Override
    public i Y(String string) {
        K = string;
        N = true;
        return this;
    }

    @Override
    public i a0(e.d.a.k transitionOptions) {
        super.a0(transitionOptions);
        return this;
    }

    /**
     * Routes to super.N_2 rather than super.b, so b and N_2 reach the same inherited method.
     */
    @Override
    public e.d.a.r.a b(e.d.a.r.a options) {
        return (GlideRequestBuilder<TranscodeType>) super.N_2(options);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public e.d.a.r.a e() {
        return (GlideRequestBuilder<TranscodeType>) super.e();
    }

    @Override
    public e.d.a.r.a f() {
        return (GlideRequestBuilder<TranscodeType>) super.f();
    }

    /**
     * Returns clone(), so the copy comes from super.clone and is cast to this builder.
     */
    @Override
    public e.d.a.r.a g_4() {
        return clone();
    }

    @Override
    public e.d.a.r.a h(Class resourceClass) {
        return (GlideRequestBuilder<TranscodeType>) super.h(resourceClass);
    }

    @Override
    public e.d.a.r.a i(k strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.i(strategy);
    }

    @Override
    public e.d.a.r.a j(e.d.a.n.w.c.l transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.j(transformation);
    }

    @Override
    public e.d.a.r.a k(int placeholderId) {
        return (GlideRequestBuilder<TranscodeType>) super.k(placeholderId);
    }

    @Override
    public e.d.a.r.a m(int errorId) {
        return (GlideRequestBuilder<TranscodeType>) super.m(errorId);
    }

    @Override
    public e.d.a.r.a n(Drawable drawable) {
        return (GlideRequestBuilder<TranscodeType>) super.n(drawable);
    }

    @Override
    public e.d.a.r.a o() {
        return (GlideRequestBuilder<TranscodeType>) super.o();
    }

    @Override
    public e.d.a.r.a p(e.d.a.n.b format) {
        return (GlideRequestBuilder<TranscodeType>) super.p(format);
    }

    @Override
    public e.d.a.r.a s() {
        return (GlideRequestBuilder<TranscodeType>) super.s();
    }

    @Override
    public e.d.a.r.a t() {
        return (GlideRequestBuilder<TranscodeType>) super.t();
    }

    @Override
    public e.d.a.r.a u() {
        return (GlideRequestBuilder<TranscodeType>) super.u();
    }

    /**
     * w(64) calls x(64, 64) through this class's override, so both sides get the same value and
     * the result is still cast.
     */
    @Override
    public e.d.a.r.a w(int size) {
        return (GlideRequestBuilder<TranscodeType>) x(size, size);
    }

    @Override
    public e.d.a.r.a x(int width, int height) {
        return (GlideRequestBuilder<TranscodeType>) super.x(width, height);
    }

    @Override
    public e.d.a.r.a z(int timeout) {
        return (GlideRequestBuilder<TranscodeType>) super.z(timeout);
    }
}
