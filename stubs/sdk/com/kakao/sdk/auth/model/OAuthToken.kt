// STAND-IN for the Kakao SDK's token (Kakao login is a sign-in service, not served): only what the app reads.
package com.kakao.sdk.auth.model

class OAuthToken(val accessToken: String)
