/*
 * Shows a fixed list of premium features in a RecyclerView, one row per icon. Each row loads its
 * icon with Glide and takes its title and description from two string-array resources held by the
 * view holder, all matched by the same index.
 */
package com.dorrario.hd.themes.pro.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.databinding.ItemProFeaturesV1Binding
import com.dorrario.hd.themes.helper.Constants

class FeatureAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        // The row count comes from the icon list alone, so both string arrays need at least this
        // many entries.
        return Constants.premiumFeatureIcons.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // onCreateViewHolder only ever builds FeatureViewHolder, so this check always passes.
        if (holder is FeatureViewHolder) {
            holder.binding.apply {
                Glide.with(image).load(Constants.premiumFeatureIcons[holder.adapterPosition]).into(image)
                title.text = holder.premiumFeatureName[holder.adapterPosition]
                description.text = holder.premiumFeatureDescription[holder.adapterPosition]

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val mView = LayoutInflater.from(parent.context).inflate(R.layout.item_pro_features_v1, parent, false)
        return FeatureViewHolder(ItemProFeaturesV1Binding.bind(mView))
    }

    class FeatureViewHolder(val binding: ItemProFeaturesV1Binding) : RecyclerView.ViewHolder(binding.root) {

        val premiumFeatureName: Array<String>
        val premiumFeatureDescription: Array<String>

        /**
         * The arrays are read once per holder when it is created, not on every bind.
         */
        init {
            premiumFeatureName = binding.title.context.resources.getStringArray(R.array.premium_feature)
            premiumFeatureDescription = binding.title.context.resources.getStringArray(R.array.premium_description)
        }
    }
}
