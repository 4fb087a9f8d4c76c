/*
 * Configures the app-wide Glide instance through an annotation-processed AppGlideModule. Parsing
 * of manifest modules is turned off, the memory cache is sized for two screens of images, the disk
 * cache prefers external storage, and GlideUrl network loads go through an OkHttp client. Glide
 * calls applyOptions and registerComponents while building its singleton. registerComponents
 * initializes SslTrustManager first, because createOkHttpClient reads that manager's flags and
 * socket factories.
 */
package android.utils.imagecache;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.engine.cache.ExternalPreferredCacheDiskCacheFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.jalrovik.manager.SslTrustManager;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

@GlideModule
public class JalrovikGlideModule extends AppGlideModule {

    /**
     * The connect, read and write timeouts are each 10000 ms, which is 10 seconds.
     */
    private final static long CONNECT_TIMEOUT_MS = 10000;

    private final static long READ_TIMEOUT_MS = 10000;

    private final static long WRITE_TIMEOUT_MS = 10000;

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        super.applyOptions(context, builder);

        // MemorySizeCalculator multiplies the bytes for one full screen of ARGB_8888 pixels by the
        // screen count, within its memory limits. For a 1080x1920 screen that is 8,294,400 bytes
        // per screen, so about 16.6 MB for 2 screens.
        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context)
                .setMemoryCacheScreens(2)
                .build();
        // 应用内存缓存策略
        builder.setMemoryCache(new LruResourceCache(calculator.getMemoryCacheSize()));
        // 应用磁盘缓存策略
        builder.setDiskCache(new ExternalPreferredCacheDiskCacheFactory(context));
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // Must come before createOkHttpClient, which queries this manager's trust mode and
        // factories.
        SslTrustManager.getInstance().init2(context);
        //the custom URL loader use okhttp3
        Class modelClass = GlideUrl.class;
        Class streamClass = InputStream.class;
        OkHttpClient client = createOkHttpClient();
        // replace removes Glide's default GlideUrl-to-InputStream loaders, so every url fetch uses
        // this client and its timeouts.
        registry.replace(modelClass, streamClass, new OkHttpUrlLoader.Factory(client));
    }

    //用okhttp3为Glide提供网络请求
    private OkHttpClient createOkHttpClient() {
        new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .writeTimeout(WRITE_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .readTimeout(READ_TIMEOUT_MS, TimeUnit.MILLISECONDS);

        // Each branch sets the manager's hostname verifier. The trust-all socket factory is used
        // when trust-all mode is on. Otherwise the trust-plus factory is used, both in whitelist
        // mode and in the default case.
        if (SslTrustManager.getInstance().isTrustAll()) {
            builder.hostnameVerifier(SslTrustManager.getInstance().createHostnameVerifier());
            builder.sslSocketFactory(SslTrustManager.getInstance().createTrustAllSocketFactory());
        } else if (SslTrustManager.getInstance().isCheckWhitelist()) {
            builder.hostnameVerifier(SslTrustManager.getInstance().createHostnameVerifier());
            builder.sslSocketFactory(SslTrustManager.getInstance().createTrustPlusSocketFactory());
        } else {
            builder.hostnameVerifier(SslTrustManager.getInstance().createHostnameVerifier());
            builder.sslSocketFactory(SslTrustManager.getInstance().createTrustPlusSocketFactory());
        }

        return builder.build();
    }
}
