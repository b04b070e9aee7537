/*
 * Configures Glide for the whole app. At build time, applyOptions shrinks the memory cache, the
 * bitmap pool and the array pool. It also sets request defaults that every load inherits unless
 * the load overrides them, including loads made through the image helpers in this package.
 */
package com.example.totomohiro.hnstudy.glide;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.example.totomohiro.hnstudy.R;
import com.yz.base.ContextHolder;

@GlideModule
public class MyGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        //缓存
        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(ContextHolder.applicationContext()).build();
        // Each of the three pools gets half the size that MemorySizeCalculator picks for this
        // device. The calculator is built from the application context, not the context passed in.
        // If the calculator suggests 40 MB for the memory cache, 20 MB is used.
        builder.setMemoryCache(new LruResourceCache(calculator.getMemoryCacheSize() / 2));
        builder.setBitmapPool(new LruBitmapPool(calculator.getBitmapPoolSize() / 2));
        builder.setArrayPool(new LruArrayPool(calculator.getArrayPoolSizeInBytes() / 2));
        // Default options: decode to RGB_565, use one drawable as both placeholder and error
        // image, and keep both source and transformed data in the disk cache.
        builder.setDefaultRequestOptions(
                //设置格式
                new RequestOptions().format(DecodeFormat.PREFER_RGB_565)
                        //设置占位图
                        .placeholder(R.drawable.ic_default_image)
                        //设置错误图
                        .error(R.drawable.ic_default_image)
                        //设置缓存
                        .diskCacheStrategy(DiskCacheStrategy.ALL));
    }
}
