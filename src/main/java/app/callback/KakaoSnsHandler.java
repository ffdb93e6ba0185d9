/*
 * Receives the Kakao user looked up for a sign-in and forwards it to the SubActivity web view as a
 * JavaScript call. The constructor captures eight values from the caller, and invoke adds the
 * user's Kakao account CI to them. Mode 0 calls goAppSNSAuth, mode 1 calls goAppSNSLogin and any
 * other mode calls goAppSNSConnect. Each value passes through jsString before it is placed between
 * single quotes in the javascript: URL. A null user produces no call, and invoke always returns
 * Unit.
 */
package app.callback;

import android.webkit.WebView;

import co.kr.lorlazo.mainapp.base.User;
import co.kr.lorlazo.mainapp.view.SubActivity;

// 역할 : 카카오 사용자 CI를 포함해 웹뷰 JS 호출 — (0) 인증, (1) 로그인, (그 외) 연결
public final class KakaoSnsHandler implements kotlin.jvm.functions.Function1 {

    public final int mode;
    public final SubActivity activity;
    public final String clientId;
    public final String accessToken;
    public final Long timestamp;
    public final String nonce;
    public final String extra;
    public final String redirectParam;
    public final String state;

    public KakaoSnsHandler(SubActivity activity, String clientId, String accessToken,
                        Long timestamp, String nonce, String extra,
                        String redirectParam, String state, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.clientId = clientId;
        this.accessToken = accessToken;
        this.timestamp = timestamp;
        this.nonce = nonce;
        this.extra = extra;
        this.redirectParam = redirectParam;
        this.state = state;
    }

    private static String jsString(Object value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '@' || c == '.' || c == '_' || c == '-') {
                sb.append(c);
            } else {
                // Each char is a single UTF-16 unit, so a character outside the BMP comes out as
                // two escapes forming a surrogate pair, which JavaScript reads back as one
                // character.
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    @Override
    public Object invoke(Object obj) {
        User user = (User) obj;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        String str3 = this.state;
        String str4 = this.redirectParam;
        String str5 = this.extra;
        String str6 = this.nonce;
        Long l = this.timestamp;
        String str7 = this.accessToken;
        String str8 = this.clientId;
        SubActivity activity = this.activity;
        switch (this.mode) {
            case 0: {
                int stateNone = SubActivity.STATE_NONE;
                if (user != null) {
                    WebView webView = activity.getBinding().webView;
                    // The JS arguments arrive in this order: provider, action, clientId,
                    // accessToken, timestamp, nonce, extra, the account CI, redirectParam and
                    // state. A null timestamp reaches the page as the text null.
                    String sb2 = "javascript:goAppSNSAuth('kakao','auth','" + jsString(str8) + "','" + jsString(str7) + "', '" + jsString(l) + "', '" + jsString(str6) + "', '" + jsString(str5) + "', '" + jsString(user.getKakaoAccount().getCi()) + "', '" + jsString(str4) + "', '" + jsString(str3) + "')";
                    webView.loadUrl(sb2);
                }
                return unit;
            }
            case 1: {
                int stateNone2 = SubActivity.STATE_NONE;
                if (user != null) {
                    WebView webView = activity.getBinding().webView;
                    String sb3 = "javascript:goAppSNSLogin('kakao','login','" + jsString(str8) + "','" + jsString(str7) + "', '" + jsString(l) + "', '" + jsString(str6) + "', '" + jsString(str5) + "', '" + jsString(user.getKakaoAccount().getCi()) + "', '" + jsString(str4) + "', '" + jsString(str3) + "')";
                    webView.loadUrl(sb3);
                }
                return unit;
            }
            default: {
                int stateNone3 = SubActivity.STATE_NONE;
                if (user != null) {
                    WebView webView = activity.getBinding().webView;
                    String sb4 = "javascript:goAppSNSConnect('kakao','connect','" + jsString(str8) + "','" + jsString(str7) + "', '" + jsString(l) + "', '" + jsString(str6) + "', '" + jsString(str5) + "', '" + jsString(user.getKakaoAccount().getCi()) + "', '" + jsString(str4) + "', '" + jsString(str3) + "')";
                    webView.loadUrl(sb4);
                }
                return unit;
            }
        }
    }
}
