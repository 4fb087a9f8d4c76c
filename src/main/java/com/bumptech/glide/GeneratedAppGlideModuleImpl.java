/*
 * Each Glide hook is handed to the one JalrovikGlideModule built in the constructor, so Glide's
 * options, components and manifest parsing are whatever that module decides.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.RequestManagerRetriever;

import java.util.Collections;
import java.util.Set;

import android.utils.imagecache.ImageRequestManager;
import android.utils.imagecache.JalrovikGlideModule;

/**
 * What Glide's annotation processor writes for the app's {@link JalrovikGlideModule}: Glide loads
 * this class by name, applies the module and makes its request managers {@link ImageRequestManager}.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final JalrovikGlideModule appGlideModule;

    /**
     * The context is not used, because the module is built without one.
     */
    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new JalrovikGlideModule();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        // An empty set means no manifest-declared module is skipped, which matters only while the
        // module enables manifest parsing.
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // Glide calls this factory to build each request manager, so ImageRequestManager's
        // constructor must take the factory's parameters.
        return ImageRequestManager::new;
    }
}
