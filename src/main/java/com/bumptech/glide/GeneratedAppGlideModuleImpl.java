/*
 * Passes all of OkHttpGlideModule's settings and component registrations to Glide at startup by
 * forwarding applyOptions, registerComponents and isManifestParsingEnabled to one instance created
 * in the constructor.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.selbera.recording.start.config.OkHttpGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor makes from the app's {@code @GlideModule} (OkHttpGlideModule):
 * Glide looks this class up by name when it starts and hands it its options and registry. The
 * build runs no annotation processor (Glide's compiler is not at hand offline), so it is written
 * here in the processor's plain form.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final OkHttpGlideModule appGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new OkHttpGlideModule();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        // Options are applied while Glide is being built, and components are registered afterwards
        // on the finished instance.
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Whether Glide also reads modules from the manifest is left to OkHttpGlideModule.
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    @NonNull
    public Set<Class<?>> getExcludedModuleClasses() {
        // An empty set means no library module is excluded from Glide's setup.
        return Collections.emptySet();
    }
}
