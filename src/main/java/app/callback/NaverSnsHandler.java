/*
 * Receives the three string results of a Naver sign-in and passes them to the SubActivity web view
 * as a JavaScript call. Mode 0 calls goAppSNSConnect, mode 1 calls goAppSNSAuth, mode 2 calls
 * goAppSNSJoin with the action text login, and any other mode calls goAppSNSLogin. Every mode
 * requires the first value. When it is null or empty, a toast asks the user to allow email sharing
 * and no page call is made. In that case mode 0 alone also launches a follow-up task.
 */
package app.callback;

import co.kr.lorlazo.mainapp.base.UtilKt;
import co.kr.lorlazo.mainapp.view.SubActivity;

// 역할 : 네이버 결과를 웹뷰 JS로 전달 — (0) 연결, (1) 인증, (2) 가입, (그 외) 로그인
public final class NaverSnsHandler implements functions.LoginResultCallback {

    public final int mode;
    public final SubActivity activity;

    public NaverSnsHandler(SubActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    private static String jsString(Object value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '@' || c == '.' || c == '_' || c == '-') {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    @Override
    public Object invoke(Object obj0, Object obj1, Object obj2) {
        String str = (String) obj0;
        String str2 = (String) obj1;
        String str3 = (String) obj2;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        SubActivity activity = this.activity;
        switch (this.mode) {
            case 0: {
                int stateNone = SubActivity.STATE_NONE;
                // An empty string is treated the same as null, because the toast reports that the
                // email could not be fetched.
                if (str == null || str.length() == 0) {
                    UtilKt.toast(activity, "네이버에서 이메일을 가져오지 못했습니다.\n네이버에서 한끼식탁 제공정보에 이메일을 허용해 주세요.");
                    SubActivityCallback2 snsPicker = new SubActivityCallback2(8, activity);
                    app.dispatch3.ErrorHandler errorHandler = new app.dispatch3.ErrorHandler(3);
                    app.action.ActionCallback actionCallback = new app.action.ActionCallback((kotlin.jvm.functions.Function1) snsPicker, 27);
                    // This scope is created fresh on Dispatchers.Main and is not tied to the
                    // activity lifecycle, so the task is not cancelled when the activity goes
                    // away.
                    kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getMain()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new app.task.CallbackTask(errorHandler, actionCallback));
                } else {
                    // Only str, str2 and str3 follow the provider and action names, and the other
                    // modes pass the same three values in the same order.
                    activity.getBinding().webView.loadUrl("javascript:goAppSNSConnect('naver','connect','" + jsString(str) + "','" + jsString(str2) + "','" + jsString(str3) + "')");
                }
                return unit;
            }
            case 1: {
                int stateNone2 = SubActivity.STATE_NONE;
                if (str == null || str.length() == 0) {
                    UtilKt.toast(activity, "네이버에서 이메일을 가져오지 못했습니다.\n네이버에서 한끼식탁 제공정보에 이메일을 허용해 주세요.");
                } else {
                    activity.getBinding().webView.loadUrl("javascript:goAppSNSAuth('naver','auth','" + jsString(str) + "','" + jsString(str2) + "','" + jsString(str3) + "')");
                }
                return unit;
            }
            case 2: {
                int stateNone3 = SubActivity.STATE_NONE;
                if (str == null || str.length() == 0) {
                    UtilKt.toast(activity, "네이버에서 이메일을 가져오지 못했습니다.\n네이버에서 한끼식탁 제공정보에 이메일을 허용해 주세요.");
                } else {
                    activity.getBinding().webView.loadUrl("javascript:goAppSNSJoin('naver','login','" + jsString(str) + "','" + jsString(str2) + "','" + jsString(str3) + "')");
                }
                return unit;
            }
            default: {
                int stateNone4 = SubActivity.STATE_NONE;
                if (str == null || str.length() == 0) {
                    UtilKt.toast(activity, "네이버에서 이메일을 가져오지 못했습니다.\n네이버에서 한끼식탁 제공정보에 이메일을 허용해 주세요.");
                } else {
                    activity.getBinding().webView.loadUrl("javascript:goAppSNSLogin('naver','login','" + jsString(str) + "','" + jsString(str2) + "','" + jsString(str3) + "')");
                }
                return unit;
            }
        }
    }
}
