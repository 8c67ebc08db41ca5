/*
 * Static facade that forwards every call to the matching static entry point on Glide. The with
 * overloads cast the returned request manager to GlideRequests, so each cast succeeds only when
 * Glide hands back a GlideRequests instance and throws ClassCastException otherwise. The init,
 * setup and teardown methods are marked testing-only and pass their arguments straight through, so
 * the order in which a caller uses them is governed by Glide, not here.
 */
package app.glide2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import annotation.VisibleForTesting;

import java.io.File;

/** Static entry points that return {@link GlideRequests}. */
public final class GlideApp {

  /**
   * Lint's VisibleForTests check is suppressed because this public method is itself annotated
   * testing-only, yet it is still called from this class.
   */
  @SuppressLint("VisibleForTests")
  @VisibleForTesting
  public static void init(@NonNull Context context, @NonNull GlideBuilder builder) {
    Glide.init(context, builder);
  }

  @NonNull
  public static Glide get(@NonNull Context context) {
    return Glide.get(context);
  }

  /**
   * Unlike init, this hands Glide an already built instance rather than a builder.
   */
  @Deprecated
  @SuppressLint("VisibleForTests")
  @VisibleForTesting
  public static void setupGlide(Glide value) {
    Glide.init(value);
  }

  /**
   * Delegates to a different static method than tearDownGlide below; the two are separate entry
   * points, not aliases of each other.
   */
  @SuppressLint("VisibleForTests")
  @VisibleForTesting
  public static void tearDown() {
    Glide.u();
  }

  /**
   * Overload choice follows the argument's static type: a FragmentActivity picks the more specific
   * FragmentActivity overload below, not this one.
   */
  @NonNull
  public static GlideRequests with(@NonNull Activity activity) {
    return (GlideRequests) Glide.with(activity);
  }

  @NonNull
  public static GlideRequests with(@NonNull Context context) {
    return (GlideRequests) Glide.with(context);
  }

  /**
   * Takes the framework Fragment, not the androidx one handled further down.
   */
  @Deprecated
  @NonNull
  public static GlideRequests with(@NonNull Fragment fragment) {
    return (GlideRequests) Glide.with(fragment);
  }

  @SuppressLint("VisibleForTests")
  @VisibleForTesting
  public static void tearDownGlide() {
    Glide.f();
  }

  @NonNull
  public static GlideRequests with(@NonNull FragmentActivity activity) {
    return (GlideRequests) Glide.with(activity);
  }

  @NonNull
  public static GlideRequests with(@NonNull androidx.fragment.app.Fragment fragment) {
    return (GlideRequests) Glide.with(fragment);
  }

  @NonNull
  public static GlideRequests with(@NonNull View view) {
    return (GlideRequests) Glide.with(view);
  }

  /**
   * Nullable result: callers must check for null before using the directory.
   */
  @Nullable
  public static File getPhotoCacheDir(@NonNull Context context) {
    return Glide.getPhotoCacheDir(context);
  }

  /**
   * Same as the one-argument form, but the directory is named by cacheName.
   */
  @Nullable
  public static File getPhotoCacheDir(@NonNull Context context, @NonNull String cacheName) {
    return Glide.getPhotoCacheDir(context, cacheName);
  }
}
