/*
 * Declares one Retrofit call that posts the given parts as a multipart body to the root path and
 * returns the raw, unparsed response body.
 */
package com.quadetec.shun.app.api.service;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface OthersService {
    @Multipart
    @POST("/")
    Flowable<ResponseBody> uploading(@Part List<MultipartBody.Part> parts);
}
