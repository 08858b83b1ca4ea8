/*
 * Groups app-wide settings as static fields: media and Cognito endpoints that system properties
 * can override, fixed identity and naming values, the AWS region, and a copy of the Cognito token
 * address from ApiUrls.
 */
package com.brarano.app.common;

import com.amazonaws.regions.Regions;

public class AppConfig {

    public static String imageBaseUrl = System.getProperty("meow.media.url", "https://img.media.example/");
    public static String appName = "demoapp";
    public static String packageName = "com.example.app";

    public static String identityPoolId = "YOUR_IDENTITY_POOL_ID";

    public static String developerProviderName = "awscognitodeveloperauthenticationsample";
    public static String cognitoApiUrl = System.getProperty("meow.cognito.url", "https://api.media.example/api/v1/cognito");
    /** The page PingService and PingJobService time to measure the network delay. */
    public static String pingUrl = System.getProperty("meow.ping.url", "https://www.apple.com/");
    /** The translation service TranslateManager posts to. */
    public static String translateUrl = System.getProperty("meow.translate.url", "https://translation.googleapis.com/language/translate/v2");

    /**
     * Reading ApiUrls here initializes that class first, and the value is copied only once, so
     * later changes to either field are not shared.
     */
    public static String cognitoTokenUrl = ApiUrls.cognitoTokenUrl;

    public static Regions awsRegion = Regions.AP_SOUTHEAST_1;// Singapore region

}
