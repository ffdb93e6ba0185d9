package app.callback;

import android.webkit.WebView;

import actions.ActionCallback;
import app.dispatch3.ErrorHandler;
import co.kr.lorlazo.mainapp.base.UtilKt;
import co.kr.lorlazo.mainapp.view.LoginActivity;
import coroutines.CoroutineLauncher;
import coroutines.DispatcherHolder;
import dispatchers.IoDispatcher;
import flows.FlowCollectorTask;
import functions.LoginResultCallback;
import lang.UnitValue;
import scheduling.CoroutineDispatcherHolder;
import text.StringJoiner;

/**
 * Handles the three strings returned by login. Mode 0 joins, mode 1 logs in, and any other mode
 * connects, each by loading a JavaScript call into the activity's WebView.
 */
public final class NaverLoginCallback implements LoginResultCallback {
    public final int mode;
    public final LoginActivity activity;

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        int mode = this.mode;
        UnitValue unit = UnitValue.VALUE;
        LoginActivity activity = this.activity;
        // p1, p2 and p3 are email, name and id. All are escaped before being spliced into the
        // script.
        String email = jsString((String) p1);
        String name = jsString((String) p2);
        String id = jsString((String) p3);
        switch (mode){

        case 0:
            int code = LoginActivity.defaultIndex;
            // A null or empty email stops with a toast, and nothing is loaded.
            if (email == null || email.length() == 0) {
                UtilKt.toast(activity, "네이버에서 이메일을 가져오지 못했습니다.\n네이버에서 해피마켓 제공정보에 이메일을 허용해 주세요.");
                return unit;
            }
            activity.getViewModel().sortKey = "naver";
            WebView webView = activity.getBinding().webView;
            String form = StringJoiner.begin("javascript:goAppSNSJoin('naver','login','", email, "','", name, "','").append(id).append("')").toString();
            webView.loadUrl(form);
            return unit;
        case 1:
            int code1 = LoginActivity.defaultIndex;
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
            int code2 = LoginActivity.defaultIndex;
            // In connect mode a missing email also launches a flow on the IO dispatcher with error
            // code 3 and action code 27. This mode never sets sortKey.
            if (email == null || email.length() == 0) {
                UtilKt.toast(activity, "네이버에서 이메일을 가져오지 못했습니다.\n네이버에서 해피마켓 제공정보에 이메일을 허용해 주세요.");
                LoginResultHandler2 handler = new LoginResultHandler2(activity, 3);
                ErrorHandler emailErrorHandler = new ErrorHandler(3);
                ActionCallback action = new ActionCallback(handler, 27);
                CoroutineDispatcherHolder dispatcher = DispatcherHolder.dispatcher;
                CoroutineLauncher.launch(CoroutineLauncher.scopeFor(IoDispatcher.INSTANCE), null, null, new FlowCollectorTask(emailErrorHandler, action, null), 3);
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
