/*
 * Request manager whose builder methods return GlideRequest and whose stored default options are
 * always GlideOptions. The overridden as() creates every GlideRequest directly. The other builders
 * cast the superclass result, so each cast succeeds only if the superclass obtains its builder
 * through this as(). setRequestOptions wraps any plain RequestOptions in a GlideOptions before
 * storing it.
 */
package app.glide2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import annotation.RawRes;

import java.io.File;
import java.net.URL;

import manager.Lifecycle;
import manager.RequestManagerTreeNode;

import gif.GifDrawable;

/** Request manager whose builders are {@link GlideRequest}s. */
public class GlideRequests extends RequestManager {

  /**
   * Passes all four arguments unchanged to RequestManager; no state of its own is added.
   */
  public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
      @NonNull RequestManagerTreeNode requestManagerTreeNode, @NonNull Context context) {
    super(glide, lifecycle, requestManagerTreeNode, context);
  }

  @NonNull
  @Override
  @CheckResult
  public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
    // Builds the typed request from this manager, the requested class and the inherited fields o
    // and d; the diamond infers ResourceType from resourceClass.
    return new GlideRequest<>(o, this, resourceClass, d);
  }

  @Override
  public void setRequestOptions(@NonNull RequestOptions toSet) {
    // Example: passing a GlideOptions stores that same object. Passing a plain RequestOptions
    // stores new GlideOptions().apply(toSet) instead, so later reads can cast the stored options
    // to GlideOptions.
    if (toSet instanceof GlideOptions) {
      super.setRequestOptions(toSet);
    } else {
      // Wrap plain options so the stored options are always GlideOptions.
      super.setRequestOptions(new GlideOptions().apply(toSet));
    }
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<Bitmap> asBitmap() {
    // The unchecked cast assumes the superclass built this builder through as(Bitmap.class) above.
    return (GlideRequest<Bitmap>) super.asBitmap();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<Drawable> asDrawable() {
    return (GlideRequest<Drawable>) super.asDrawable();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<Drawable> load(@Nullable Object model) {
    // Every load overload keeps the superclass's Drawable result type and only narrows it to
    // GlideRequest; a null model is accepted and passed on.
    return (GlideRequest<Drawable>) super.load(model);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<Drawable> load(@Nullable String model) {
    return (GlideRequest<Drawable>) super.load(model);
  }

  @Deprecated
  @Override
  @CheckResult
  public GlideRequest<Drawable> load(@Nullable URL model) {
    return (GlideRequest<Drawable>) super.load(model);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<Drawable> load(@Nullable Uri model) {
    return (GlideRequest<Drawable>) super.load(model);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<Drawable> load(@Nullable Drawable model) {
    return (GlideRequest<Drawable>) super.load(model);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<Drawable> load(@Nullable Bitmap model) {
    return (GlideRequest<Drawable>) super.load(model);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<Drawable> load(@Nullable byte[] model) {
    return (GlideRequest<Drawable>) super.load(model);
  }

  /**
   * The resource id is a boxed Integer, so null is allowed, and the raw and drawable annotations
   * both apply.
   */
  @NonNull
  @Override
  @CheckResult
  public GlideRequest<Drawable> load(@RawRes @Nullable @DrawableRes Integer resourceId) {
    return (GlideRequest<Drawable>) super.load(resourceId);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<Drawable> load(@Nullable File model) {
    return (GlideRequest<Drawable>) super.load(model);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<GifDrawable> asGif() {
    // Cast to GlideRequest<GifDrawable>, which assumes the superclass produced it through as().
    return (GlideRequest<GifDrawable>) super.asGif();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<File> R() {
    // Both R and w return File-typed builders, like download below.
    return (GlideRequest<File>) super.R();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<File> w() {
    return (GlideRequest<File>) super.w();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<File> download(@Nullable Object model) {
    return (GlideRequest<File>) super.download(model);
  }

  @NonNull
  @Override
  public synchronized GlideRequests t(@NonNull RequestOptions requestOptions) {
    return (GlideRequests) super.t(requestOptions);
  }

  @NonNull
  @Override
  public synchronized GlideRequests M(
      @NonNull RequestOptions requestOptions) {
    return (GlideRequests) super.M(requestOptions);
  }

  @NonNull
  @Override
  public GlideRequests addDefaultRequestListener(
      RequestListener<Object> requestListener) {
    return (GlideRequests) super.addDefaultRequestListener(requestListener);
  }
}
