/*
 * Makes Glide fetch URLs with the same OkHttp client as RequestManager, so image requests pass its
 * interceptor and get the server override and the Bearer token. Glide's other options keep their
 * defaults.
 */
package com.brivalin.cloudhouse.base.http;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

/**
 * Glide 的网络加载走 RequestManager 的 OkHttp 客户端（同一服务器设置与访问令牌）
 */
public class RequestGlideModule implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        glide.register(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(RequestManager.getInstance(context).getOkHttpClient()));
    }
}
