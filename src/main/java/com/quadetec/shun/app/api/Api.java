package com.quadetec.shun.app.api;

import com.quadetec.mvp.net.XApi;
import com.quadetec.shun.BuildConfig;
import com.quadetec.shun.app.api.service.OpenApiService;
import com.quadetec.shun.app.api.service.UserApiService;

/**
 * Hands out the API services. The system property "shun.api.url" names one base URL for both
 * (runs and tests point it at the stand-in server); without it the BuildConfig URLs are used.
 */
public class Api {

    private static UserApiService userApiService;
    private static OpenApiService openApiService;

    public static synchronized UserApiService getUserApiService() {
        if (userApiService == null) {
            userApiService = XApi.getInstance().getRetrofit(baseUrl(BuildConfig.USER_API_URL), true)
                    .create(UserApiService.class);
        }
        return userApiService;
    }

    public static synchronized OpenApiService getOpenApiService() {
        if (openApiService == null) {
            openApiService = XApi.getInstance().getRetrofit(baseUrl(BuildConfig.OPEN_API_URL), true)
                    .create(OpenApiService.class);
        }
        return openApiService;
    }

    private static String baseUrl(String defaultUrl) {
        String url = System.getProperty("shun.api.url");
        return url == null || url.isEmpty() ? defaultUrl : url;
    }
}
