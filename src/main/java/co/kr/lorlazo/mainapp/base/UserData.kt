/*
 * Bundles one user's login state, credentials, push-notification settings and tokens into a single
 * immutable value.
 */
package co.kr.lorlazo.mainapp.base

/**
 * As a data class it gets generated equals, hashCode, copy and componentN over all fifteen
 * properties, and since every field is val, a change means building a new instance with copy.
 */
data class UserData (val isLogin: Boolean,
                      val isAutoLogin: Boolean,
                      val isBioLogin: Boolean,
                      val userID: String,
                      val userPW: String,
                      val userName: String,
                      val cookiePW: String,
                      val isPush: Boolean,
                      val isNightPush: Boolean,
                      val pushDate: String,
                      val nightPushDate: String,
                      val accessToken: String,
                      val refreshToken: String,
                      val cmSeq: String,
                      val fiId: String)
