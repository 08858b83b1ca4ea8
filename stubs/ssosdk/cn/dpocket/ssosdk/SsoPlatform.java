// Stand-in for the dpocket SSO SDK's SsoPlatform: the sign-in platforms the app asks ShareManager to log in with.
package cn.dpocket.ssosdk;

public enum SsoPlatform {
    GOOGLE,
    FACEBOOK
}
