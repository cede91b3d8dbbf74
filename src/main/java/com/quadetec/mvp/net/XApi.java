package com.quadetec.mvp.net;

import android.text.TextUtils;

import com.quadetec.mvp.net.log.DefaultFormatPrinter;
import com.quadetec.mvp.net.log.LogInterceptor;
import com.quadetec.shun.BuildConfig;
import com.quadetec.shun.mvp.model.UserModel;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Hands out one Retrofit per base URL, on a shared client that sends the login token and logs,
 * and the transformers every API call is composed with.
 */
public class XApi {

    private static XApi instance;

    private final Map<String, Retrofit> retrofitMap = new HashMap<>();
    private OkHttpClient client;

    public static synchronized XApi getInstance() {
        if (instance == null) {
            instance = new XApi();
        }
        return instance;
    }

    /**
     * @param useRx adds the RxJava 2 call adapter, for services that return Flowable
     */
    public synchronized Retrofit getRetrofit(String baseUrl, boolean useRx) {
        String key = baseUrl + useRx;
        Retrofit retrofit = retrofitMap.get(key);
        if (retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(getClient())
                    .addConverterFactory(GsonConverterFactory.create());
            if (useRx) {
                builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            }
            retrofit = builder.build();
            retrofitMap.put(key, retrofit);
        }
        return retrofit;
    }

    private OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    // Added before the token, so the logged request headers hold no token.
                    .addInterceptor(new LogInterceptor(BuildConfig.LOG_DEBUG ? LogInterceptor.Level.ALL : LogInterceptor.Level.NONE, new DefaultFormatPrinter()))
                    .addInterceptor(chain -> {
                        // Read per request, so a login or logout applies to the next call.
                        String token = UserModel.getInstance().getToken();
                        Request.Builder request = chain.request().newBuilder();
                        if (!TextUtils.isEmpty(token)) {
                            request.header("token", token);
                        }
                        return chain.proceed(request.build());
                    })
                    .build();
        }
        return client;
    }

    /**
     * Turns a response that the server marks as refused into a NetError of type BusinessError.
     */
    public static <T extends IModel> FlowableTransformer<T, T> getApiTransformer() {
        return upstream -> upstream.map(model -> {
            if (model.isBizError()) {
                throw new NetError(model.getErrorMsg(), NetError.BusinessError);
            }
            return model;
        });
    }

    /**
     * Subscribes on the io scheduler and delivers on the main thread.
     */
    public static <T> FlowableTransformer<T, T> getScheduler() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
