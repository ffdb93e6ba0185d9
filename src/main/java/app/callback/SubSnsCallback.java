/*
 * Takes seven values from a Kakao sign-in step. When the second value is not null, it asks the
 * view model for the Kakao user with that value and hands along a new KakaoSnsHandler to receive
 * the user. Mode 0 builds the handler with mode 0 (auth), mode 1 with mode 2 (connect) and any
 * other mode with mode 1 (login). A null second value means nothing is requested.
 */
package app.callback;

import co.kr.lorlazo.mainapp.view.SubActivity;

// 역할 : 카카오 사용자 정보를 요청한 뒤 KakaoSnsHandler로 전달 — (0) 인증, (1) 연결, (그 외) 로그인
public final class SubSnsCallback implements functions.SevenArgFunction {

    public final int mode;
    public final SubActivity activity;

    public SubSnsCallback(SubActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public Object invoke(String str, String callbackUrl, Long accessToken, String clientId, String secret, String loginType, String snsType) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (this.mode) {
            case 0: {
                int stateNone = SubActivity.STATE_NONE;
                if (callbackUrl != null) {
                    SubActivity activity = this.activity;
                    // Values reach the handler by position: str becomes clientId, callbackUrl
                    // becomes accessToken and the Long becomes timestamp. After those, clientId,
                    // secret, loginType and snsType fill nonce, extra, redirectParam and state.
                    activity.getViewModel().requestKakaoUser(callbackUrl, new KakaoSnsHandler(activity, str, callbackUrl, accessToken, clientId, secret, loginType, snsType, 0));
                }
                return unit;
            }
            case 1: {
                int stateNone2 = SubActivity.STATE_NONE;
                if (callbackUrl != null) {
                    SubActivity activity2 = this.activity;
                    activity2.getViewModel().requestKakaoUser(callbackUrl, new KakaoSnsHandler(activity2, str, callbackUrl, accessToken, clientId, secret, loginType, snsType, 2));
                }
                return unit;
            }
            default: {
                int stateNone3 = SubActivity.STATE_NONE;
                if (callbackUrl != null) {
                    SubActivity activity3 = this.activity;
                    activity3.getViewModel().requestKakaoUser(callbackUrl, new KakaoSnsHandler(activity3, str, callbackUrl, accessToken, clientId, secret, loginType, snsType, 1));
                }
                return unit;
            }
        }
    }
}
