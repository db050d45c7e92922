package com.selvolor.network;

import com.selvolor.model.GetMainData;
import com.selvolor.model.GetSocialLinks;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The content server's two endpoints, relative to the "baseKey" app info entry.
 */
public interface ApiService {
    @GET("presets.json")
    Call<List<GetMainData>> getMainData();

    @GET("ads.json")
    Call<List<GetSocialLinks>> getAds();
}
