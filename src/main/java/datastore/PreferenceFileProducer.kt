package datastore

import android.content.Context
import androidx.datastore.preferences.preferencesDataStoreFile
import co.kr.lorlazo.mainapp.base.Const
import java.io.File

/**
 * produceFile of the app's preferences DataStore: the file named Const.DATA_STORE_NAME. kind is the R8 lambda-group
 * selector the component passes (3).
 */
class PreferenceFileProducer(private val context: Context, private val kind: Int) : () -> File {
    override fun invoke(): File = context.preferencesDataStoreFile(Const.DATA_STORE_NAME)
}
