/*
 * Subclasses the Glide RequestBuilder so that every chained option call keeps returning
 * GlideRequest instead of the base builder type. Each method except ys() calls the inherited
 * method of the same name with the same arguments and casts the result to
 * GlideRequest<TranscodeType>. ys() instead builds a new GlideRequest of File from this builder
 * and then calls apply(). The class adds no fields of its own; all state lives in the inherited
 * builder, and calls can be chained in any order the base class accepts.
 */
package app.glide2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import annotations.Range;
import androidx.annotation.NonNull;
import annotations.Res;
import androidx.annotation.Nullable;
import annotations.ToastUtils;
import annotations.IdRes;
import annotations.FloatRange;

import java.io.File;
import java.net.URL;
import java.util.List;

import imageload.CacheKey;
import imageload.LoadOption;

/**
 * TranscodeType is the result type the request produces. The class declares Cloneable so that
 * clone() below is allowed by the language contract.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Builds a request for transcodeClass that starts from the settings of an existing builder.
     * ys() uses this to change the result type to File.
     */
    public GlideRequest(@NonNull Class<TranscodeType> transcodeClass, @NonNull RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    public GlideRequest(@NonNull com.bumptech.glide.Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass,
                 @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @NonNull
    @Override
    @ToastUtils
    public GlideRequest<TranscodeType> p() {
        // The cast lets callers keep using GlideRequest methods in a chain. If the inherited
        // method ever returned a builder of another runtime class, this line would throw
        // ClassCastException.
        return (GlideRequest<TranscodeType>) super.p();
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> yj(
            @Nullable RequestBuilder<TranscodeType> thumbnailRequest) {
        // The thumbnail builder parameter is @Nullable and is passed to the inherited yj
        // unchanged.
        return (GlideRequest<TranscodeType>) super.yj(thumbnailRequest);
    }

    @NonNull
    @Override
    @ToastUtils
    public GlideRequest<TranscodeType> yX(@Nullable RequestBuilder<TranscodeType> builder) {
        return (GlideRequest<TranscodeType>) super.yX(builder);
    }

    @NonNull
    @Override
    @ToastUtils
    public GlideRequest<TranscodeType> yk(Object o) {
        return (GlideRequest<TranscodeType>) super.yk(o);
    }

    @NonNull
    @Override
    @ToastUtils
    public GlideRequest<TranscodeType> frame(@Range(from = 0L) long timeout) {
        // @Range(from = 0L) declares that the argument must not be negative. This override passes
        // the value through without checking it.
        return (GlideRequest<TranscodeType>) super.frame(timeout);
    }

    @NonNull
    @Override
    @ToastUtils
    public GlideRequest<TranscodeType> theme(@Nullable Resources.Theme theme) {
        return (GlideRequest<TranscodeType>) super.theme(theme);
    }

    @NonNull
    @Override
    @ToastUtils
    public GlideRequest<TranscodeType> timeout(@Range(from = 0L) int textureSize) {
        // The int argument is declared non-negative by @Range and is passed unchanged to the
        // inherited timeout.
        return (GlideRequest<TranscodeType>) super.timeout(textureSize);
    }

    @NonNull
    @Override
    @ToastUtils
    public GlideRequest<TranscodeType> encodeQuality(@Range(from = 0L, to = 100L) int quality) {
        // @Range limits quality to 0 through 100 inclusive. For example, 100 is allowed and 101
        // falls outside the declared range, but no check happens in this method.
        return (GlideRequest<TranscodeType>) super.encodeQuality(quality);
    }

    @SafeVarargs
    @NonNull
    @Override
    @ToastUtils
    public final GlideRequest<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType>... requests) {
        return (GlideRequest<TranscodeType>) super.thumbnail(requests);
    }

    @NonNull
    @Override
    @ToastUtils
    public GlideRequest<TranscodeType> dI(
            @NonNull imageload.ImageTransformation<Bitmap> transformation) {
        return (GlideRequest<TranscodeType>) super.dI(transformation);
    }

    @NonNull
    @Override
    @ToastUtils
    public <Y> GlideRequest<TranscodeType> dP(
            @NonNull Class<Y> resourceClass, @NonNull imageload.ImageTransformation<Y> transformation) {
        return (GlideRequest<TranscodeType>) super.dP(resourceClass, transformation);
    }

    @NonNull
    @Override
    @ToastUtils
    public GlideRequest<TranscodeType> dB(@NonNull imageload.ImageTransformation<Bitmap> transformation) {
        return (GlideRequest<TranscodeType>) super.dB(transformation);
    }

    @NonNull
    @Override
    @ToastUtils
    public <Y> GlideRequest<TranscodeType> dN(
            @NonNull Class<Y> resourceClass, @NonNull imageload.ImageTransformation<Y> transformation) {
        return (GlideRequest<TranscodeType>) super.dN(resourceClass, transformation);
    }

    @NonNull
    @Override
    @ToastUtils
    public GlideRequest<TranscodeType> dK(@NonNull imageload.ImageTransformation<Bitmap>... transformations) {
        // Takes a varargs array of Bitmap transformations and forwards the same array to the
        // inherited dK.
        return (GlideRequest<TranscodeType>) super.dK(transformations);
    }

    @NonNull
    @Deprecated
    @Override
    @ToastUtils
    public GlideRequest<TranscodeType> dL(@NonNull imageload.ImageTransformation<Bitmap>... transformations) {
        // Carries @Deprecated, so callers get a deprecation warning while the call still forwards
        // to the inherited dL.
        return (GlideRequest<TranscodeType>) super.dL(transformations);
    }

    @NonNull
    @Override
    @ToastUtils
    public GlideRequest<TranscodeType> dz() {
        return (GlideRequest<TranscodeType>) super.dz();
    }

    @NonNull
    @Override
    @ToastUtils
    public GlideRequest<TranscodeType> dx() {
        return (GlideRequest<TranscodeType>) super.dx();
    }

    @NonNull
    @Override
    @ToastUtils
    public GlideRequest<TranscodeType> R() {
        return (GlideRequest<TranscodeType>) super.R();
    }

    @NonNull
    @Override
    @ToastUtils
    public GlideRequest<TranscodeType> dt() {
        return (GlideRequest<TranscodeType>) super.dt();
    }

    @NonNull
    @Override
    @ToastUtils
    public GlideRequest<TranscodeType> dr() {
        return (GlideRequest<TranscodeType>) super.dr();
    }

    @NonNull
    @Override
    @ToastUtils
    public GlideRequest<TranscodeType> s() {
        return (GlideRequest<TranscodeType>) super.s();
    }

    @NonNull
    @Override
    @ToastUtils
    public GlideRequest<TranscodeType> dM(boolean skipMemoryCache) {
        // The boolean is forwarded as is; any choice of behaviour happens in the inherited dM.
        return (GlideRequest<TranscodeType>) super.dM(skipMemoryCache);
    }

    @NonNull
    @Override
    @ToastUtils
    public GlideRequest<TranscodeType> dY(boolean skip) {
        return (GlideRequest<TranscodeType>) super.dY(skip);
    }

    @NonNull
    @Override
    @ToastUtils
    public GlideRequest<TranscodeType> yH(float sizeMultiplier) {
        return (GlideRequest<TranscodeType>) super.yH(sizeMultiplier);
    }

    @NonNull
    @Override
    @ToastUtils
    public GlideRequest<TranscodeType> priority(@NonNull Priority priority) {
        return (GlideRequest<TranscodeType>) super.priority(priority);
    }

    @NonNull
    @Override
    @ToastUtils
    public GlideRequest<TranscodeType> signature(@NonNull CacheKey signature) {
        return (GlideRequest<TranscodeType>) super.signature(signature);
    }

    @NonNull
    @Override
    @ToastUtils
    public GlideRequest<TranscodeType> dZ(boolean isTransitionEnabled) {
        return (GlideRequest<TranscodeType>) super.dZ(isTransitionEnabled);
    }

    @NonNull
    @Override
    @ToastUtils
    public GlideRequest<TranscodeType> db(
            boolean onlyRetrieveFromCache) {
        return (GlideRequest<TranscodeType>) super.db(onlyRetrieveFromCache);
    }

    @NonNull
    @Override
    @ToastUtils
    public GlideRequest<TranscodeType> decode(@NonNull Class<?> resourceClass) {
        return (GlideRequest<TranscodeType>) super.decode(resourceClass);
    }

    @NonNull
    @Override
    @ToastUtils
    public GlideRequest<TranscodeType> k() {
        return (GlideRequest<TranscodeType>) super.k();
    }

    @NonNull
    @Override
    @ToastUtils
    public GlideRequest<TranscodeType> j() {
        return (GlideRequest<TranscodeType>) super.j();
    }

    @NonNull
    @Override
    @ToastUtils
    public GlideRequest<TranscodeType> thumbnail(
            @Nullable List<RequestBuilder<TranscodeType>> requests) {
        // The List overload sits beside the varargs thumbnail. A null list is allowed by @Nullable
        // and passed through.
        return (GlideRequest<TranscodeType>) super.thumbnail(requests);
    }

    @NonNull
    @Override
    @ToastUtils
    public GlideRequest<TranscodeType> dQ(
            @FloatRange(from = 0, to = 1) float thumbSizeMultiplier) {
        // @FloatRange declares a multiplier between 0 and 1 inclusive, for example 0.25f, and the
        // value is forwarded unchanged.
        return (GlideRequest<TranscodeType>) super.dQ(thumbSizeMultiplier);
    }

    @NonNull
    @Override
    @ToastUtils
    public GlideRequest<TranscodeType> override(int size) {
        // The single-int override forwards one size. The two-argument form below passes width and
        // height separately.
        return (GlideRequest<TranscodeType>) super.override(size);
    }

    @NonNull
    @Override
    @ToastUtils
    public GlideRequest<TranscodeType> override(int width,
                                                        int height) {
        return (GlideRequest<TranscodeType>) super.override(width, height);
    }

    @NonNull
    @Override
    @ToastUtils
    public GlideRequest<TranscodeType> h(@Nullable Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.h(drawable);
    }

    @NonNull
    @Override
    @ToastUtils
    public GlideRequest<TranscodeType> w(
            @Nullable Drawable errorDrawable) {
        return (GlideRequest<TranscodeType>) super.w(errorDrawable);
    }

    @NonNull
    @Override
    @ToastUtils
    public GlideRequest<TranscodeType> N(@IdRes int resourceId) {
        return (GlideRequest<TranscodeType>) super.N(resourceId);
    }

    @NonNull
    @Override
    @ToastUtils
    public GlideRequest<TranscodeType> load(
            @Res @Nullable @IdRes Integer resourceId) {
        // The Integer is @Nullable, so a null reference reaches the inherited load; it is not
        // unboxed here.
        return (GlideRequest<TranscodeType>) super.load(resourceId);
    }

    @NonNull
    @Override
    @ToastUtils
    public GlideRequest<TranscodeType> I(@Nullable Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.I(drawable);
    }

    @NonNull
    @Override
    @ToastUtils
    public GlideRequest<TranscodeType> u(@IdRes int resourceId) {
        return (GlideRequest<TranscodeType>) super.u(resourceId);
    }

    @NonNull
    @Override
    @ToastUtils
    public GlideRequest<TranscodeType> encodeFormat(
            @NonNull Bitmap.CompressFormat theCompressFormat) {
        return (GlideRequest<TranscodeType>) super.encodeFormat(theCompressFormat);
    }

    @NonNull
    @Override
    @ToastUtils
    public GlideRequest<TranscodeType> dR(@IdRes int resourceId) {
        return (GlideRequest<TranscodeType>) super.dR(resourceId);
    }

    @NonNull
    @Override
    @ToastUtils
    public GlideRequest<TranscodeType> dD(@Nullable Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.dD(drawable);
    }

    @NonNull
    @Override
    @ToastUtils
    public GlideRequest<TranscodeType> downsample(
            @NonNull DownsampleStrategy strategy) {
        return (GlideRequest<TranscodeType>) super.downsample(strategy);
    }

    @NonNull
    @Override
    @ToastUtils
    public GlideRequest<TranscodeType> format(@NonNull DecodeFormat format) {
        return (GlideRequest<TranscodeType>) super.format(format);
    }

    @NonNull
    @Override
    @ToastUtils
    public <Y> GlideRequest<TranscodeType> set(
            @NonNull LoadOption<Y> option, @NonNull Y value) {
        // The type parameter Y ties the option to its value, so the compiler rejects a value whose
        // type does not match the option.
        return (GlideRequest<TranscodeType>) super.set(option, value);
    }

    @NonNull
    @Override
    @ToastUtils
    public GlideRequest<TranscodeType> transition(
            @NonNull com.bumptech.glide.TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        // The wildcard accepts transition options written for TranscodeType or any of its
        // supertypes.
        return (GlideRequest<TranscodeType>) super.transition(transitionOptions);
    }

    @ToastUtils
    @Deprecated
    @Override
    public GlideRequest<TranscodeType> load(@Nullable URL url) {
        return (GlideRequest<TranscodeType>) super.load(url);
    }

    @NonNull
    @Override
    @ToastUtils
    public GlideRequest<TranscodeType> load(@Nullable Bitmap bitmap) {
        return (GlideRequest<TranscodeType>) super.load(bitmap);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> dp() {
        return (GlideRequest<TranscodeType>) super.dp();
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> d() {
        return (GlideRequest<TranscodeType>) super.d();
    }

    @NonNull
    @Override
    @ToastUtils
    public GlideRequest<TranscodeType> n(@Nullable Object model) {
        return (GlideRequest<TranscodeType>) super.n(model);
    }

    @ToastUtils
    @Override
    public GlideRequest<TranscodeType> clone() {
        // Returning GlideRequest narrows the return type of clone(), so a copy can be configured
        // further without a cast at the call site.
        return (GlideRequest<TranscodeType>) super.clone();
    }

    @NonNull
    @Override
    @ToastUtils
    public GlideRequest<TranscodeType> yr(
            @Nullable com.bumptech.glide.request.RequestListener<TranscodeType> requestListener) {
        // yr and yo both take a @Nullable RequestListener for TranscodeType and forward it
        // unchanged to the inherited method of the same name.
        return (GlideRequest<TranscodeType>) super.yr(requestListener);
    }

    @NonNull
    @Override
    @ToastUtils
    public GlideRequest<TranscodeType> yo(
            @Nullable com.bumptech.glide.request.RequestListener<TranscodeType> requestListener) {
        return (GlideRequest<TranscodeType>) super.yo(requestListener);
    }

    @NonNull
    @Override
    @ToastUtils
    public GlideRequest<TranscodeType> load(@Nullable Uri uri) {
        return (GlideRequest<TranscodeType>) super.load(uri);
    }

    @NonNull
    @Override
    @ToastUtils
    public GlideRequest<TranscodeType> load(@Nullable byte[] model) {
        return (GlideRequest<TranscodeType>) super.load(model);
    }

    @NonNull
    @Override
    @ToastUtils
    public GlideRequest<TranscodeType> load(@Nullable String s) {
        return (GlideRequest<TranscodeType>) super.load(s);
    }

    @NonNull
    @Override
    @ToastUtils
    public GlideRequest<TranscodeType> a() {
        return (GlideRequest<TranscodeType>) super.a();
    }

    @NonNull
    @Override
    @ToastUtils
    public GlideRequest<TranscodeType> load(@Nullable File file) {
        return (GlideRequest<TranscodeType>) super.load(file);
    }

    @NonNull
    @Override
    @ToastUtils
    public GlideRequest<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (GlideRequest<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @NonNull
    @Override
    @ToastUtils
    public GlideRequest<TranscodeType> apply(@NonNull com.bumptech.glide.request.BaseRequestOptions<?> requestOptions) {
        // Accepts any BaseRequestOptions subtype and returns this request type, which is what lets
        // ys() chain apply() on its new request.
        return (GlideRequest<TranscodeType>) super.apply(requestOptions);
    }

    @NonNull
    @Override
    @ToastUtils
    public GlideRequest<File> ys() {
        // Builds a new GlideRequest of File from this builder's settings, so this builder is not
        // re-typed. It then passes the inherited field yn to apply() and returns that result.
        return new GlideRequest<>(File.class, this).apply(yn);
    }

    @NonNull
    @Override
    @ToastUtils
    public GlideRequest<TranscodeType> r() {
        return (GlideRequest<TranscodeType>) super.r();
    }
}
