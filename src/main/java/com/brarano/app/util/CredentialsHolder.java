package com.brarano.app.util;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;

/**
 * The one Cognito credentials provider, made by UploadManager and read by the identity provider.
 */
public class CredentialsHolder {

    /**
     * Static and null until something assigns it, so readers must expect null.
     */
    public static CognitoCachingCredentialsProvider credentialsProvider;
}
