/*
 * Fetches column lists and pages of column songs from a lazily created ColumnRepository. Each
 * loader runs its request through launchMainOther and publishes the result to a LiveData field for
 * observers. Failures go to the inherited error value, except in getColumnSongs, which reports
 * them through errorMessage.
 */
package co.evterix.app.running.model

import androidx.lifecycle.MutableLiveData
import co.evterix.app.running.bean.Column
import co.evterix.app.running.bean.ColumnList
import co.evterix.app.running.bean.ColumnSongs
import app.net.callback.ColumnRepository
import co.evterix.base.coroutine.base.BaseViewModel

class XimalayaViewModel : BaseViewModel() {
    private val ximalayaRepository: ColumnRepository by lazy {
        ColumnRepository()
    }
    val columnList = MutableLiveData<ColumnList>()
    fun getOperaColumns(page:Int) {
        launchMainOther<ColumnList> {
            request { ximalayaRepository.fetchColumns(page) }
            success { data -> columnList.value = data }
            error { error.value = it }
        }
    }

    val columnSongs = MutableLiveData<ColumnSongs>()

    /**
     * Always fetches page 1 and publishes to songs, not to columnSongs, which getColumnSongs
     * fills.
     */
    fun getSongByColumnId(column: Column) {
        launchMainOther<ColumnSongs> {
            request { ximalayaRepository.fetchColumnSongs(column, 1) }
            success { data -> songs.value = data }
            error { error.value = it }
        }
    }

    val errorMessage = MutableLiveData<String>()

    fun getColumnSongs(column: Column, page: Int) {
        launchMainOther<ColumnSongs> {
            request { ximalayaRepository.fetchColumnSongs(column,page) }
            success { data -> columnSongs.value = data }
            // Only the failure's message text is kept here, unlike the other two loaders.
            error { o ->
                errorMessage.value = o.message
            }
        }
    }

    val songs = MutableLiveData<ColumnSongs>()
}
