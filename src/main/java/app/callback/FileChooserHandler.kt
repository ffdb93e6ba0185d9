/*
 * Returns the result of an image picker back to the home fragment's pending upload callback, and
 * reloads the WebView on pull-to-refresh. Every picker result, whether success or cancel, ends
 * with exactly one call to that callback, passing either URIs or null. The callback is then
 * cleared, so the page's file input is released and a later chooser request can set a new
 * callback.
 */
package app.callback

import android.app.Activity
import android.net.Uri
import co.kr.lorlazo.mainapp.base.log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener

internal class FileChooserHandler(private val home: HomeFragment): ActivityResultCallback<ActivityResult>, OnRefreshListener{
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            log("이미지 업로드 런처 resultCode == RESULT_OK")
            val imagesArr: MutableList<Uri> = mutableListOf()
            // A multi-select result arrives in clipData and takes precedence. A single pick
            // arrives in data.
            result.data?.apply {
                if (clipData != null) {
                    clipData!!.apply {
                        for (i in 0 until itemCount) getItemAt(i).uri.run(imagesArr::add)
                    }
                } else if (data != null) imagesArr.add(data!!)
            }

            // An OK result with no URIs reports null, the same as a cancelled picker.
            if(imagesArr.isNotEmpty()){
                home.fileUploadCallback?.onReceiveValue(imagesArr.toTypedArray())
            } else {
                home.fileUploadCallback?.onReceiveValue(null)
            }
        } else {
            home.fileUploadCallback?.onReceiveValue(null)
        }
        // Cleared so that a later result cannot call the same callback a second time.
        home.fileUploadCallback = null
    }

    override fun onRefresh() {
        home.binding.webView.reload()
    }

}
