/*
 * Receives email, name and id from a Naver login and forwards them to the activity's WebView as a
 * javascript: call, or shows a toast when no email came back. Mode 0 calls goAppSNSJoin, mode 1
 * calls goAppSNSLogin and any other mode calls goAppSNSConnect. Each call passes email, name and
 * id in that order, after the fixed naver provider and action arguments.
 */
package app.callback;

import android.webkit.WebView;

import app.action.ActionCallback;
import app.dispatch3.ErrorHandler;
import app.task.CallbackTask;
import co.kr.lorlazo.mainapp.base.UtilKt;
import co.kr.lorlazo.mainapp.view.LoginActivity;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.EmptyCoroutineContext;
import functions.LoginResultCallback;
import kotlin.Unit;
import text.StringJoiner;

public final class NaverLoginCallback implements LoginResultCallback {
    public final int mode;
    public final LoginActivity activity;

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        LoginActivity activity = this.activity;
        // The arguments arrive as Object and are cast to String, then escaped. Escaping keeps null
        // as null and empty as empty, so the checks below see the original emptiness.
        String email = jsString((String) p1);
        String name = jsString((String) p2);
        String id = jsString((String) p3);
        switch (mode){

        case 0:
            // An email is required: without one no JS call is made, the toast is shown and Unit is
            // returned.
            if (email == null || email.length() == 0) {
                UtilKt.toast(activity, "네이버에서 이메일을 가져오지 못했습니다.\n네이버에서 해피마켓 제공정보에 이메일을 허용해 주세요.");
                return unit;
            }
            // Only the join and login modes record naver as the sortKey; the connect branch leaves
            // it as it was.
            activity.getViewModel().sortKey = "naver";
            WebView webView = activity.getBinding().webView;
            String form = StringJoiner.begin("javascript:goAppSNSJoin('naver','login','", email, "','", name, "','").append(id).append("')").toString();
            webView.loadUrl(form);
            return unit;
        case 1:
            if (email == null || email.length() == 0) {
                UtilKt.toast(activity, "네이버에서 이메일을 가져오지 못했습니다.\n네이버에서 해피마켓 제공정보에 이메일을 허용해 주세요.");
                return unit;
            }
            activity.getViewModel().sortKey = "naver";
            WebView webView1 = activity.getBinding().webView;
            String form1 = StringJoiner.begin("javascript:goAppSNSLogin('naver','login','", email, "','", name, "','").append(id).append("')").toString();
            webView1.loadUrl(form1);
            return unit;
        default:
            if (email == null || email.length() == 0) {
                UtilKt.toast(activity, "네이버에서 이메일을 가져오지 못했습니다.\n네이버에서 해피마켓 제공정보에 이메일을 허용해 주세요.");
                // In connect mode a missing email also launches a CallbackTask on a new
                // main-dispatcher scope, built from ErrorHandler 3 and ActionCallback 27 wrapping
                // LoginActivityCallback mode 3. That scope is not tied to the activity's
                // lifecycle.
                LoginActivityCallback handler = new LoginActivityCallback(activity, 3);
                ErrorHandler emailErrorHandler = new ErrorHandler(3);
                ActionCallback action = new ActionCallback(handler, 27);
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CallbackTask(emailErrorHandler, action));
                return unit;
            }
            WebView webView2 = activity.getBinding().webView;
            String form2 = StringJoiner.begin("javascript:goAppSNSConnect('naver','connect','", email, "','", name, "','").append(id).append("')").toString();
            webView2.loadUrl(form2);
            return unit;
    }
    }
    public NaverLoginCallback(LoginActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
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
