/*
 * Uploads one local file as a signed form post. It first asks the open API for a storage policy on
 * the io scheduler, unwrapping the reply through XApi's transformer. It then builds a one-off
 * Retrofit client bound to the policy's host and posts the key, credentials and file. The returned
 * Flowable emits the generated key once the post completes, and an error from either request ends
 * the stream.
 */
package com.quadetec.shun.app.utils;

import com.quadetec.mvp.net.XApi;
import com.quadetec.mvp.net.log.DefaultFormatPrinter;
import com.quadetec.mvp.net.log.LogInterceptor;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.OSSPolicyResponse;
import com.quadetec.shun.app.api.service.OthersService;

import java.io.File;
import java.util.HashMap;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Uploads a local image to object storage with a signed policy from the server.
 */
public class Uploading {

    /**
     * Fetches the policy, posts the file to the policy's host under the key
     * "&lt;dir&gt;&lt;current millis&gt;.png" and emits that key (a String) once the upload succeeded.
     * Runs on the io thread.
     */
    public static Flowable<Object> uploading(String path) {
        // The policy request carries a fixed client and version pair.
        HashMap<String, Object> body = new HashMap<>(2);
        body.put("client", "android");
        body.put("version", "1");
        return Api.getOpenApiService().getOSSPolicy(body)
                .subscribeOn(Schedulers.io())
                .compose(XApi.getApiTransformer())
                .flatMap(response -> {
                    // From here on, every value of the form comes from this policy response.
                    OSSPolicyResponse data = response.getData();
                    // A new client with full request and response logging is built for each
                    // upload, apart from the app's usual API client.
                    OkHttpClient client = new OkHttpClient.Builder()
                            .addInterceptor(new LogInterceptor(LogInterceptor.Level.ALL, new DefaultFormatPrinter()))
                            .build();
                    // The base URL is the policy's host, so OthersService.uploading is resolved
                    // against that host and not the app's server.
                    OthersService service = new Retrofit.Builder()
                            .baseUrl(data.getHost())
                            .client(client)
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build()
                            .create(OthersService.class);
                    File file = new File(path);
                    // The key always ends in .png whatever the file is. For example, dir "a/" at
                    // millis 1234 gives "a/1234.png".
                    String key = String.format("%s%d.png", data.getDir(), System.currentTimeMillis());
                    // The file part goes last: the storage ignores form fields after the file.
                    MultipartBody multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                            .addFormDataPart("key", key)
                            .addFormDataPart("OSSAccessKeyId", data.getAccessKeyId())
                            .addFormDataPart("policy", data.getPolicy())
                            .addFormDataPart("signature", data.getSignature())
                            .addFormDataPart("success_action_status", "200")
                            .addFormDataPart("file", file.getName(),
                                    RequestBody.create(MediaType.parse("multipart/form-data"), file))
                            .build();
                    // The storage reply body is dropped; the stream maps it to the key, which
                    // callers store as the uploaded file's path.
                    return service.uploading(multipartBody.parts())
                            .subscribeOn(Schedulers.io())
                            .map(responseBody -> (Object) key);
                });
    }
}
