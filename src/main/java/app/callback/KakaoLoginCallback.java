/*
 * Receives the Kakao User once a token login finishes and passes the sign-in data to the page in
 * the activity's WebView by loading a javascript: URL. The constructor captures the profile fields
 * and a mode. invoke escapes each string with jsString and builds a call to goAppSNSJoin for mode
 * 0, goAppSNSLogin for mode 1 or goAppSNSConnect for any other mode. LoginResultHandler creates
 * these instances and hands them to the view model's loginWithToken.
 */
package app.callback;

import android.webkit.WebView;

import co.kr.lorlazo.mainapp.base.User;
import co.kr.lorlazo.mainapp.view.LoginActivity;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import text.StringJoiner;

/**
 * Implements Function1 so it can be passed as a result callback; the single argument is cast to
 * User and may be null.
 */
public final class KakaoLoginCallback implements Function1 {
    public final String birthday;
    public final String gender;
    public final String email;
    public final Long userId;
    public final String nickname;
    public final String cls;
    public final LoginActivity activity;
    public final String phone;
    /**
     * 0 means join, 1 means login and anything else means connect. Modes 0 and 1 also set the view
     * model's sortKey to kakao, while the connect branch leaves it unchanged.
     */
    public final int mode;

    @Override
    public final Object invoke(Object p1) {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        User user = (User) p1;
        // Every string field is escaped before it is placed between single quotes. userId is a
        // Long and is appended as is, and a null field of either kind appears as the text null
        // inside the call.
        String phone = jsString(this.phone);
        String birthday = jsString(this.birthday);
        String gender = jsString(this.gender);
        String email = jsString(this.email);
        Long userId = this.userId;
        String nickname = jsString(this.nickname);
        String cls = jsString(this.cls);
        LoginActivity activity = this.activity;
        switch (mode){
        case 0:
            // A null user skips the WebView call entirely and still returns Unit.
            if (user != null) {
                activity.getViewModel().sortKey = "kakao";
                WebView webView = activity.getBinding().webView;
                String ci = jsString(user.getKakaoAccount().getCi());
                // The JS arguments follow the order cls, nickname, userId, email, gender, ci,
                // birthday, phone. The ci is read from the Kakao account and escaped like the
                // other strings.
                String str = StringJoiner.begin("javascript:goAppSNSJoin('kakao','join','", cls, "','", nickname, "', '").toString();
                StringBuilder stringBuilder = new StringBuilder();
                StringBuilder pre0 = stringBuilder.append(str);
                StringBuilder pre1 = pre0.append(userId);
                StringBuilder pre2 = pre1.append("', '");
                StringBuilder pre3 = pre2.append(email);
                StringBuilder builder1 = pre3.append("', '");
                String str1 = builder1.append(gender).append("', '").append(ci).append("', '").append(birthday).append("', '").append(phone).append("')").toString();
                webView.loadUrl(str1);
            }
            return unit;
        case 1:
            if (user != null) {
                activity.getViewModel().sortKey = "kakao";
                WebView webView = activity.getBinding().webView;
                String ci = jsString(user.getKakaoAccount().getCi());
                String str = StringJoiner.begin("javascript:goAppSNSLogin('kakao','login','", cls, "','", nickname, "', '").toString();
                StringBuilder stringBuilder = new StringBuilder();
                StringBuilder pre0 = stringBuilder.append(str);
                StringBuilder pre1 = pre0.append(userId);
                StringBuilder pre2 = pre1.append("', '");
                StringBuilder pre3 = pre2.append(email);
                StringBuilder builder1 = pre3.append("', '");
                String str1 = builder1.append(gender).append("', '").append(ci).append("', '").append(birthday).append("', '").append(phone).append("')").toString();
                webView.loadUrl(str1);
            }
            return unit;
        default:
            if (user != null) {
                WebView webView = activity.getBinding().webView;
                String ci = jsString(user.getKakaoAccount().getCi());
                String str = StringJoiner.begin("javascript:goAppSNSConnect('kakao','connect','", cls, "','", nickname, "', '").toString();
                StringBuilder stringBuilder = new StringBuilder();
                StringBuilder pre0 = stringBuilder.append(str);
                StringBuilder pre1 = pre0.append(userId);
                StringBuilder pre2 = pre1.append("', '");
                StringBuilder pre3 = pre2.append(email);
                StringBuilder builder1 = pre3.append("', '");
                String str1 = builder1.append(gender).append("', '").append(ci).append("', '").append(birthday).append("', '").append(phone).append("')").toString();
                webView.loadUrl(str1);
            }
            return unit;
    }
    }
    public KakaoLoginCallback(LoginActivity activity, String cls, String nickname, Long userId, String email, String gender, String birthday, String phone, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.cls = cls;
        this.nickname = nickname;
        this.userId = userId;
        this.email = email;
        this.gender = gender;
        this.birthday = birthday;
        this.phone = phone;
    }

    private static String jsString(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char ch = value.charAt(i);
            if (ch < 0x20 || ch == '\\' || ch == '\'' || ch == '"' || ch == '%' || ch == '<' || ch == '>' || ch == '&' || ch == 0x2028 || ch == 0x2029) {
                sb.append(String.format("\\u%04x", (int) ch));
            } else {
                sb.append(ch);
            }
        }
        return sb.toString();
    }

}
