/*
 * After a 2-second wait, asks the product page for the top positions of five sections. Each answer
 * goes to its own ProductCallbackHandler, with kinds 22 to 26. It then injects a script into the
 * WebView that watches scrolling inside the recommendation tab containers. The script posts
 * 'disableScroll' when scrolling starts and 'enableScroll' once scrolling has stopped for 300 ms.
 */
package app.callback

import co.kr.lorlazo.mainapp.view.ProductActivity
import kotlinx.coroutines.delay

internal class ProductScrollScriptInjector(
    private val activity: ProductActivity, ) {
    suspend fun execute() {
        // The section queries start only after 2000 ms. If the coroutine is cancelled during this
        // wait, nothing below runs.
        delay(2000)

        val callback = ProductCallbackHandler(activity, 22)
        activity.getElementTop("tab-product-detail", callback)
        activity.getElementTop("product-detail", ProductCallbackHandler(activity, 23))
        activity.getElementTop("product-info", ProductCallbackHandler(activity, 24))
        activity.getElementTop("product-reviews", ProductCallbackHandler(activity, 25))
        activity.getElementTop("pr-detail-scroll", ProductCallbackHandler(activity, 26))

        // Every scroll event clears the pending timer, so 'enableScroll' is sent once per pause of
        // at least 300 ms. Both messages are sent only when window.appInterface exists.
        val js =
            """
                const scrollContainers = document.querySelectorAll('.inner.scroll-bar-hide.rcmd-tabs.important');
                let scrollTimeout;
                
                scrollContainers.forEach(scrollContainer => {
                    scrollContainer.addEventListener('scroll', function() {
                        // 스크롤이 시작되면 'disableScroll' 메시지 전송
                        if (window.appInterface != undefined) {
                            window.appInterface.postMessage('disableScroll');
                        }
                
                        // 이전에 설정된 타임아웃을 지워서 스크롤 종료 감지를 초기화
                        clearTimeout(scrollTimeout);
                        
                        // 사용자가 스크롤을 멈춘 후 300ms 후에 'enableScroll' 메시지 전송
                        scrollTimeout = setTimeout(function() {
                            if (window.appInterface != undefined) {
                                window.appInterface.postMessage('enableScroll');
                            }
                        }, 300); // 타임아웃 조정 가능
                    });
                });
                
            """.trimIndent()

        // The null callback discards the script's result. Listeners attach only to containers that
        // are already in the page when the script runs.
        activity.binding.webView.evaluateJavascript(js, null)

    }
}
