package com.brarano.app.logic.auth;

import android.content.Context;

import com.amazonaws.auth.AWSAbstractCognitoDeveloperIdentityProvider;
import com.amazonaws.regions.Regions;
import com.brarano.app.common.AppConfig;
import com.brarano.app.logic.request.CognitoTokenApi;
import com.brarano.app.net.RequestManager;
import com.brarano.app.util.CredentialsHolder;

/**
 * Supplies Cognito developer-authenticated tokens fetched through RequestManager, keyed by the
 * app's package name as provider name.
 */
public class S3TokenIdentityProvider extends AWSAbstractCognitoDeveloperIdentityProvider {
    private static final String providerName = AppConfig.packageName;

    public S3TokenIdentityProvider(String accountId, String identityPoolId, Context context, Regions region) {
        super(accountId, identityPoolId, region);
    }

    @Override
    public String refresh() {
        // Clearing the token first means a failed fetch leaves no stale token behind, and getToken
        // will fetch again on its next call.
        setToken(null);
        if(getProviderName() != null
                && !loginsMap.isEmpty() && loginsMap.containsKey(getProviderName())){
            CognitoTokenApi.CognitoCredentials tokens = RequestManager.getInstance().getS3Token();
            if (tokens != null) {
                // Update the identity id and return the token.
                update(tokens.getCognitoId(), tokens.getOidToken());
                return tokens.getOidToken();
            }
        } else {
            // Without a login for this provider, only the identity id is resolved and the method
            // returns null.
            getIdentityId();
        }

        return null;


    }


    @Override
    public String getIdentityId() {

        // The cached id always overwrites the field, so an id set earlier by update is replaced
        // whenever the cache holds one.
        identityId = CredentialsHolder.credentialsProvider.getCachedIdentityId();

		/*
         * If there is no identity id, request a token,
		 * which also sets the identity id on the
		 * provider through the update method
		 */
        if (identityId == null) {
            if(getProviderName() != null
                    && !loginsMap.isEmpty() && loginsMap.containsKey(getProviderName())){
                CognitoTokenApi.CognitoCredentials tokens = RequestManager.getInstance().getS3Token();
                if (tokens != null) {
                    // Update the identity id and return it.
                    update(tokens.getCognitoId(), tokens.getOidToken());
                    return tokens.getCognitoId();
                }
            }
        }
        return identityId;
    }

    @Override
    public String getToken() {
        if (token == null) {
            CognitoTokenApi.CognitoCredentials returnTokens = RequestManager.getInstance().getS3Token();
            if (returnTokens != null) {
                // Throws if the response carries a null Cognito id; getIdentityId may make its own
                // network request here.
                if (!returnTokens.getCognitoId().equals(getIdentityId())) {
                    // If the identity id is not the same as the identity id returned from the
                    // token request then switch to the one that matches the token.
                    identityChanged(returnTokens.getCognitoId());
                }

                // The token is cached until refresh clears it; a null response leaves it null so
                // the next call retries.
                token = returnTokens.getOidToken();
            }
        }

        return token;
    }


    @Override
    public String getProviderName() {
        return providerName;
    }
}
