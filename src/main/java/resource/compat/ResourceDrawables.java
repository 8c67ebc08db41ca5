/*
 * Resolves color state lists and drawables from resource ids for a Context. loadColorStateList
 * uses the platform call on API 23 and above. On older versions it checks a per-Context cache,
 * then parses the resource as XML and caches the result, and finally falls back to ContextCompat.
 * The cache is a WeakHashMap from Context to entries keyed by resource id, each tagged with the
 * Configuration seen when it was stored, and every read or write of it holds cacheLock. Drawables
 * are delegated to AppCompat's shared resource manager.
 */
package resource.compat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ColorStateListInflaterCompat;

import androidx.annotation.AnyRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.WeakHashMap;

@SuppressLint("RestrictedAPI")
    public final class ResourceDrawables {
        public static final String TAG = "AppCompatResources";

        /**
         * One TypedValue per thread, reused to avoid allocation; a caller must finish with it
         * before the next getTypedValue on the same thread.
         */
        public static final ThreadLocal<TypedValue> typedValueHolder = new ThreadLocal<>();

        /**
         * Weak keys let an entry disappear once its Context is no longer referenced elsewhere; the
         * map is not synchronized, hence cacheLock.
         */
        public static final WeakHashMap<Context, SparseArray<CachedColorList>> colorCache
                = new WeakHashMap<>(0);

        public static final Object cacheLock = new Object();

        /**
         * Returns a cached list only if its stored Configuration equals the context's current one;
         * a stale entry is dropped so the caller reinflates. Returns null when there is no map,
         * the map is empty or there is no entry for resId.
         */
        @Nullable
        public static ColorStateList getCachedColorStateList(@NonNull final Context context,
                                                             @AnyRes final int resId) {
            synchronized (cacheLock) {
                final SparseArray<CachedColorList> cache = colorCache.get(context);
                if (cache != null && cache.size() > 0) {
                    final CachedColorList cached = cache.get(resId);
                    if (cached != null) {
                        if (cached.configuration.equals(context.getResources()
                                .getConfiguration())) {
                            return cached.colorStateList;
                        } else {
                            // The configuration has changed, so remove the cached entry
                            cache.remove(resId);
                        }
                    }
                }
            }
            return null;
        }

        @NonNull
        public static TypedValue getTypedValue() {
            TypedValue tv = typedValueHolder.get();
            if (tv == null) {
                tv = new TypedValue();
                typedValueHolder.set(tv);
            }
            return tv;
        }

        /**
         * resolveRefs is true, so a reference chain is followed to its final value; the type then
         * falls in the color int range only for plain colors such as a literal ARGB value, while a
         * selector XML file resolves to a file path and gives false.
         */
        public static boolean isColorValue(@NonNull final Context context,
                                           @AnyRes final int resId) {
            final Resources resources = context.getResources();
            final TypedValue value = getTypedValue();
            resources.getValue(resId, value, true);
            return value.type >= TypedValue.TYPE_FIRST_COLOR_INT
                    && value.type <= TypedValue.TYPE_LAST_COLOR_INT;
        }

        @Nullable
        public static ColorStateList inflateColorStateList(final Context context,
                                                           final int resId) {
            if (isColorValue(context, resId)) {
                // A resource that resolves directly to a color value is not inflated here
                return null;
            }
            final Resources resources = context.getResources();
            final XmlResourceParser parser = resources.getXml(resId);
            try {
                return ColorStateListInflaterCompat.createFromXml(resources, parser,
                        context.getTheme());
            } catch (final Exception e) {
                // Any parse failure is logged and yields null, so loadColorStateList moves on to
                // its ContextCompat fallback.
                Log.e(TAG, "Failed to inflate ColorStateList, leaving it to the framework", e);
                return null;
            }
        }

        public static void cacheColorStateList(
                @NonNull final Context context,
                @AnyRes final int resId,
                @NonNull final ColorStateList colorStateList) {
            synchronized (cacheLock) {
                SparseArray<CachedColorList> entry = colorCache.get(context);
                if (entry == null) {
                    entry = new SparseArray<>();
                    colorCache.put(context, entry);
                }
                // append stores under resId, replacing any entry already there; the current
                // Configuration is recorded so later reads can detect a change.
                entry.append(resId, new CachedColorList(colorStateList,
                        context.getResources().getConfiguration()));
            }
        }

        public static ColorStateList loadColorStateList(
                @NonNull final Context context,
                @AnyRes final int resId) {
            // From API 23 the Context method is used directly and this class's cache is bypassed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return context.getColorStateList(resId);
            } else {
                final ColorStateList tint = getCachedColorStateList(context, resId);
                if (tint != null) {
                    return tint;
                }

                final ColorStateList inflatedTint = inflateColorStateList(context,
                        resId);
                if (inflatedTint != null) {
                    cacheColorStateList(context, resId, inflatedTint);
                    return inflatedTint;
                }

                // Reached for plain color resources and failed inflations; these results are not
                // cached here.
                return ContextCompat.getColorStateList(context, resId);
            }
        }

        /**
         * Pairs a list with the Configuration it was built under.
         */
        public static class CachedColorList {
            public final ColorStateList colorStateList;
            public final Configuration configuration;

            public CachedColorList(
                    @NonNull final ColorStateList colorStateList,
                    @NonNull final Configuration configuration) {
                this.colorStateList = colorStateList;
                this.configuration = configuration;
            }
        }

        @Nullable
        public static Drawable loadDrawable(@NonNull final Context context,
                                            @DrawableRes final int resId) {
            // Delegates to the AppCompat ResourceManagerInternal singleton.
            return ResourceManagerInternal.get().getDrawable(context, resId);
        }

    }
