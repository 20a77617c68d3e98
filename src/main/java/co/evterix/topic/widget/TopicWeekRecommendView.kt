/*
 * Header that lists recommended topics in a horizontal row, with setRecommendTopics handing each
 * new list to the adapter.
 */
package co.evterix.topic.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.evterix.feed.R
import co.evterix.topic.adapter.TopicRecommendAdapter
import co.evterix.topic.bean.SearchedTopic

class TopicWeekRecommendView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {

    val recyclerView: RecyclerView

    private val topicRecommendAdapter by lazy { TopicRecommendAdapter() }

    init {
        // Inflates into this view itself, so the list becomes a child of this vertical layout.
        LayoutInflater.from(context)
                .inflate(R.layout.home_topic_header_recommend, this)
        orientation = VERTICAL

        recyclerView = findViewById(R.id.recycler_view_recommend)
        recyclerView.layoutManager = LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false)
        // Reading the lazy adapter here creates it during construction.
        recyclerView.adapter = topicRecommendAdapter
    }

    fun setRecommendTopics(topics: List<SearchedTopic>) {
        // Each call passes the full list to the adapter's setNewData.
        topicRecommendAdapter.setNewData(topics)
    }
}
