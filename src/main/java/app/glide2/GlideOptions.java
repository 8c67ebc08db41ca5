/*
 * Request options subclass that re-declares its builder methods with GlideOptions as the return
 * type, so a chain of calls keeps this type without casts at the call site. Static factory methods
 * each start from a new GlideOptions and apply one setting. Six public static fields hold shared
 * instances that the matching no-argument factories build on first call, ending each build with
 * d(). After that, the same object is returned to every caller until a field is reset to null.
 */
package app.glide2;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import annotation.FloatRange;
import annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import load.Key;
import load.Option;
import load.Transformation;

/**
 * Request options whose builder methods return this type, with static helpers that start
 * from a new instance.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {

  // Shared instances, created on first use.
  public static GlideOptions dontAnimateOptions;

  /**
   * Null until optionalCenterCropOptions() first runs; public and non-final, so outside code can
   * replace it, and setting it to null makes the next call rebuild it.
   */
  public static GlideOptions optionalCenterCropOptions;

  public static GlideOptions dontTransformOptions;

  public static GlideOptions centerCropOptions;

  public static GlideOptions centerInsideOptions;

  public static GlideOptions fitCenterOptions;

  @NonNull
  @CheckResult
  public static GlideOptions sizeMultiplierOf(@FloatRange(from = 0.0, to = 1.0) float value) {
    // The @FloatRange bound is only a lint hint; at run time the value goes unchanged to
    // sizeMultiplier on a fresh instance.
    return new GlideOptions().sizeMultiplier(value);
  }

  @NonNull
  @CheckResult
  public static GlideOptions diskCacheStrategyOf(@NonNull DiskCacheStrategy strategy) {
    return new GlideOptions().diskCacheStrategy(strategy);
  }

  @NonNull
  @CheckResult
  public static GlideOptions priorityOf(@NonNull Priority priority) {
    return new GlideOptions().priority(priority);
  }

  @NonNull
  @CheckResult
  public static GlideOptions placeholderOf(@Nullable Drawable drawable) {
    // A null drawable is allowed and is passed on as is to dD.
    return new GlideOptions().dD(drawable);
  }

  @NonNull
  @CheckResult
  public static GlideOptions fallbackOf(@Nullable Drawable drawable) {
    return new GlideOptions().w(drawable);
  }

  /**
   * Resource-id overload of fallbackOf; it calls u, not the w used by the Drawable overload.
   */
  @NonNull
  @CheckResult
  public static GlideOptions fallbackOf(@DrawableRes int resourceId) {
    return new GlideOptions().u(resourceId);
  }

  @NonNull
  @CheckResult
  public static GlideOptions errorIdOf(@DrawableRes int resourceId) {
    return new GlideOptions().dR(resourceId);
  }

  @NonNull
  @CheckResult
  public static GlideOptions skipMemoryCacheOf(boolean isSkipMemoryCache) {
    return new GlideOptions().skipMemoryCache(isSkipMemoryCache);
  }

  /**
   * Two-dimension form; overrideSizeOf below passes a single value to the one-argument override
   * instead.
   */
  @NonNull
  @CheckResult
  public static GlideOptions overrideOf(int width, int height) {
    return new GlideOptions().override(width, height);
  }

  @NonNull
  @CheckResult
  public static GlideOptions overrideSizeOf(int size) {
    return new GlideOptions().override(size);
  }

  @NonNull
  @CheckResult
  public static GlideOptions signatureOf(@NonNull Key signature) {
    return new GlideOptions().signature(signature);
  }

  /**
   * Lint rejects negative literals here, but nothing at run time stops a negative value from
   * reaching timeout.
   */
  @NonNull
  @CheckResult
  public static GlideOptions timeoutOf(@IntRange(from = 0) int value) {
    return new GlideOptions().timeout(value);
  }

  /**
   * Maps the 0 to 100 quality value onto encodeQuality; the range is only a lint hint.
   */
  @NonNull
  @CheckResult
  public static GlideOptions qualityOf(@IntRange(from = 0, to = 100) int value) {
    return new GlideOptions().encodeQuality(value);
  }

  @NonNull
  @CheckResult
  public static GlideOptions decodeFormatOf(@NonNull DecodeFormat format) {
    return new GlideOptions().format(format);
  }

  /**
   * Takes a long, so the frame value is not narrowed to int on the way to frame.
   */
  @NonNull
  @CheckResult
  public static GlideOptions frameOf(@IntRange(from = 0) long value) {
    return new GlideOptions().frame(value);
  }

  @NonNull
  @CheckResult
  public static GlideOptions dontAnimateOptions() {
    // Lazy build: on the first call the field is null, so new GlideOptions().R().d() is stored and
    // returned; on a second call the field is non-null, and the very same object comes back.
    if (dontAnimateOptions == null) {
      dontAnimateOptions = new GlideOptions().R().d();
    }
    return dontAnimateOptions;
  }

  @NonNull
  @CheckResult
  public static <T> GlideOptions optionOf(@NonNull Option<T> option, @NonNull T value) {
    return new GlideOptions().set(option, value);
  }

  @NonNull
  @CheckResult
  public static GlideOptions dontTransform() {
    // The method is named dontTransform but caches into dontTransformOptions; the pattern is the
    // same as dontAnimateOptions.
    if (dontTransformOptions == null) {
      dontTransformOptions = new GlideOptions().r().d();
    }
    return dontTransformOptions;
  }

  @NonNull
  @CheckResult
  public static GlideOptions downsampleOf(@NonNull DownsampleStrategy strategy) {
    return new GlideOptions().downsample(strategy);
  }

  @NonNull
  @CheckResult
  public static GlideOptions centerCropOptions() {
    // Built once from s() followed by d(); later calls return the cached instance.
    if (centerCropOptions == null) {
      centerCropOptions = new GlideOptions().s().d();
    }
    return centerCropOptions;
  }

  @NonNull
  @CheckResult
  public static GlideOptions centerInsideOptions() {
    // Same lazy pattern, built from j().
    if (centerInsideOptions == null) {
      centerInsideOptions = new GlideOptions().j().d();
    }
    return centerInsideOptions;
  }

  @NonNull
  @CheckResult
  public static GlideOptions fitCenterOptions() {
    // Same lazy pattern, built from k().
    if (fitCenterOptions == null) {
      fitCenterOptions = new GlideOptions().k().d();
    }
    return fitCenterOptions;
  }

  @NonNull
  @CheckResult
  public static GlideOptions optionalCenterCropOptions() {
    // Same lazy pattern, built from p().
    if (optionalCenterCropOptions == null) {
      optionalCenterCropOptions = new GlideOptions().p().d();
    }
    return optionalCenterCropOptions;
  }

  @NonNull
  @CheckResult
  public static GlideOptions transformOf(@NonNull Transformation<Bitmap> transformation) {
    // Starts from a fresh instance and applies the bitmap transformation through dB.
    return new GlideOptions().dB(transformation);
  }

  @NonNull
  @CheckResult
  public static GlideOptions classOf(@NonNull Class<?> resourceClass) {
    // Named classOf, but it delegates to decode with the given resource class.
    return new GlideOptions().decode(resourceClass);
  }

  @NonNull
  @CheckResult
  public static GlideOptions encodeFormatOf(@NonNull Bitmap.CompressFormat format) {
    return new GlideOptions().encodeFormat(format);
  }

  // Overridden methods to return this class.

  @CheckResult
  @Override
  public GlideOptions clone() {
    // The cast succeeds only if the superclass copy has GlideOptions as its runtime class, which
    // lets chains such as clone().override(...) keep this type.
    return (GlideOptions) super.clone();
  }

  @NonNull
  @CheckResult
  @Override
  public GlideOptions dB(@NonNull Transformation<Bitmap> transformation) {
    // Each override below keeps the superclass behaviour and only narrows the return type. The
    // cast succeeds only when the superclass returns an object whose runtime class is
    // GlideOptions, such as this instance or a copy made through clone; any other object throws
    // ClassCastException.
    return (GlideOptions) super.dB(transformation);
  }

  @NonNull
  @CheckResult
  @Override
  public <T> GlideOptions dP(
      @NonNull Class<T> resourceClass, @NonNull Transformation<T> transformation) {
    return (GlideOptions) super.dP(resourceClass, transformation);
  }

  @SafeVarargs
  @NonNull
  @CheckResult
  @Override
  public final GlideOptions dK(@NonNull Transformation<Bitmap>... transformations) {
    return (GlideOptions) super.dK(transformations);
  }

  @Deprecated
  @SafeVarargs
  @NonNull
  @CheckResult
  @Override
  public final GlideOptions dL(@NonNull Transformation<Bitmap>... transformations) {
    return (GlideOptions) super.dL(transformations);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideOptions dI(@NonNull Transformation<Bitmap> transformation) {
    return (GlideOptions) super.dI(transformation);
  }

  @NonNull
  @CheckResult
  @Override
  public <T> GlideOptions dN(
      @NonNull Class<T> resourceClass, @NonNull Transformation<T> transformation) {
    return (GlideOptions) super.dN(resourceClass, transformation);
  }

  @NonNull
  @Override
  public GlideOptions dp() {
    return (GlideOptions) super.dp();
  }

  @NonNull
  @CheckResult
  @Override
  public GlideOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float value) {
    return (GlideOptions) super.sizeMultiplier(value);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideOptions db(boolean flag) {
    return (GlideOptions) super.db(flag);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideOptions dZ(boolean flag) {
    return (GlideOptions) super.dZ(flag);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideOptions dr() {
    return (GlideOptions) super.dr();
  }

  @NonNull
  @CheckResult
  @Override
  public GlideOptions dx() {
    return (GlideOptions) super.dx();
  }

  @NonNull
  @CheckResult
  @Override
  public GlideOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
    return (GlideOptions) super.diskCacheStrategy(strategy);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideOptions priority(@NonNull Priority priority) {
    return (GlideOptions) super.priority(priority);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideOptions dD(@Nullable Drawable drawable) {
    return (GlideOptions) super.dD(drawable);
  }

  /**
   * Resource-id counterpart to the Drawable-taking dD above.
   */
  @NonNull
  @CheckResult
  @Override
  public GlideOptions N(@DrawableRes int resourceId) {
    return (GlideOptions) super.N(resourceId);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideOptions w(@Nullable Drawable drawable) {
    return (GlideOptions) super.w(drawable);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideOptions u(@DrawableRes int resourceId) {
    return (GlideOptions) super.u(resourceId);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideOptions I(@Nullable Drawable drawable) {
    return (GlideOptions) super.I(drawable);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideOptions dR(@DrawableRes int resourceId) {
    return (GlideOptions) super.dR(resourceId);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideOptions theme(@Nullable Resources.Theme theme) {
    return (GlideOptions) super.theme(theme);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideOptions skipMemoryCache(boolean skip) {
    return (GlideOptions) super.skipMemoryCache(skip);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideOptions override(int width, int height) {
    return (GlideOptions) super.override(width, height);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideOptions override(int size) {
    return (GlideOptions) super.override(size);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideOptions signature(@NonNull Key signature) {
    return (GlideOptions) super.signature(signature);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideOptions timeout(@IntRange(from = 0) int value) {
    return (GlideOptions) super.timeout(value);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideOptions encodeQuality(@IntRange(from = 0, to = 100) int value) {
    return (GlideOptions) super.encodeQuality(value);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideOptions encodeFormat(@NonNull Bitmap.CompressFormat format) {
    return (GlideOptions) super.encodeFormat(format);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideOptions decode(@NonNull Class<?> resourceClass) {
    return (GlideOptions) super.decode(resourceClass);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideOptions format(@NonNull DecodeFormat format) {
    return (GlideOptions) super.format(format);
  }

  /**
   * The type parameter Y binds the option to its value type in the same way as optionOf.
   */
  @NonNull
  @CheckResult
  @Override
  public <Y> GlideOptions set(@NonNull Option<Y> option, @NonNull Y value) {
    return (GlideOptions) super.set(option, value);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideOptions r() {
    return (GlideOptions) super.r();
  }

  @NonNull
  @CheckResult
  @Override
  public GlideOptions downsample(@NonNull DownsampleStrategy strategy) {
    return (GlideOptions) super.downsample(strategy);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideOptions dz() {
    return (GlideOptions) super.dz();
  }

  @NonNull
  @CheckResult
  @Override
  public GlideOptions R() {
    return (GlideOptions) super.R();
  }

  @NonNull
  @CheckResult
  @Override
  public GlideOptions dM(boolean flag) {
    return (GlideOptions) super.dM(flag);
  }

  /**
   * Accepts any BaseRequestOptions; GlideRequests.setRequestOptions relies on this to copy plain
   * options into a new GlideOptions.
   */
  @NonNull
  @CheckResult
  @Override
  public GlideOptions apply(@NonNull com.bumptech.glide.request.BaseRequestOptions<?> options) {
    return (GlideOptions) super.apply(options);
  }

  /**
   * Called last when each shared static instance is built, so its result is what those fields
   * store.
   */
  @NonNull
  @Override
  public GlideOptions d() {
    return (GlideOptions) super.d();
  }

  @NonNull
  @CheckResult
  @Override
  public GlideOptions dt() {
    return (GlideOptions) super.dt();
  }

  @NonNull
  @CheckResult
  @Override
  public GlideOptions s() {
    return (GlideOptions) super.s();
  }

  @NonNull
  @CheckResult
  @Override
  public GlideOptions j() {
    return (GlideOptions) super.j();
  }

  @NonNull
  @CheckResult
  @Override
  public GlideOptions k() {
    return (GlideOptions) super.k();
  }

  @NonNull
  @CheckResult
  @Override
  public GlideOptions p() {
    return (GlideOptions) super.p();
  }

  @NonNull
  @CheckResult
  @Override
  public GlideOptions a() {
    return (GlideOptions) super.a();
  }

  @NonNull
  @CheckResult
  @Override
  public GlideOptions frame(@IntRange(from = 0) long value) {
    return (GlideOptions) super.frame(value);
  }
}
