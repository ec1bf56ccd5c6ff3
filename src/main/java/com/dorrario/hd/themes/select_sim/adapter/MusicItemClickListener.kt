package com.dorrario.hd.themes.select_sim.adapter

import android.view.View
import com.dorrario.hd.themes.fake_call.adapter.MusicAdapter
import com.dorrario.hd.themes.models.MusicEntity

/**
 * A music row: hands the tapped song to the adapter's listener, a (MusicEntity) -> Unit.
 */
class MusicItemClickListener(
    private val id: Int,
    private val adapter: SIMAdapter,
    private val holder: MusicAdapter.MusicViewHolder
) : View.OnClickListener {
    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View) {
        val music = adapter.list?.getOrNull(holder.adapterPosition) as MusicEntity? ?: return
        (adapter.onSimSelectListener as? (MusicEntity) -> Unit)?.invoke(music)
    }
}
