/*
 * Binds a section header as view type 0 in the history list, beside RecordProvider rows of type 1.
 * It shows the record type's title in the blue style from TextStyles.
 */
package app.track.adapter

import co.evterix.track.R
import co.evterix.track.bean.history.TrackHistory
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import track.ui.TextStyles

class TrackHeaderProvider : BaseItemProvider<TrackHistory.RecordType, BaseViewHolder>() {
    override fun viewType(): Int {
        return 0
    }

    override fun layout(): Int {
        return R.layout.record_header_layout
    }

    override fun convert(helper: BaseViewHolder, data: TrackHistory.RecordType, position: Int) {
        helper.setText(R.id.tv_header, data.title)
        TextStyles.applyBlue(helper.getView(R.id.tv_header))
    }

}
