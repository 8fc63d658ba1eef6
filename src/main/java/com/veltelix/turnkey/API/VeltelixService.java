package com.veltelix.turnkey.API;

import com.veltelix.turnkeycore.Model.APIVersion;
import com.veltelix.turnkeycore.Model.AuthResult;
import com.veltelix.turnkeycore.Model.EmailLoginRequest;
import com.veltelix.turnkeycore.Model.FacebookLoginRequest;
import com.veltelix.turnkeycore.Model.GoogleLoginRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit service for the calls made before login, without a token (ApiUtils.getUnauthed()).
 * Paths resolve against the same base URL as VeltelixServiceAuthorized.
 */
public interface VeltelixService {

    @POST("auth/email")
    Call<AuthResult> emailLogin(
            @Body EmailLoginRequest loginRequest
    );

    // The two path values of the /verify/<id>/<code> link from the sign-up mail
    @POST("auth/email/verify/{id}/{code}")
    Call<AuthResult> emailVerify(
            @Path("id") String id,
            @Path("code") String code
    );

    @POST("auth/google")
    Call<AuthResult> googleLogin(
            @Body GoogleLoginRequest loginRequest
    );

    @POST("auth/facebook")
    Call<AuthResult> facebookLogin(
            @Body FacebookLoginRequest loginRequest
    );

    @GET("version")
    Call<APIVersion> getAPIVersion();
}
