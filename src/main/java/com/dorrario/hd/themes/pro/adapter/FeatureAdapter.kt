package com.dorrario.hd.themes.pro.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.databinding.ItemIntroBinding
import com.dorrario.hd.themes.helper.Constants
import com.google.android.material.textview.MaterialTextView

class FeatureAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        // The icon list sets the item count. Both string arrays are indexed by the same position,
        // so each needs at least this many entries.
        return Constants.premiumFeatureIcons.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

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
        // Bind the feature layout's views into the shared binding class
        var missingId = R.id.image_view_feature
        val image = ViewBindings.findChildViewById<AppCompatImageView>(mView, R.id.image_view_feature)
        if (image != null) {
            missingId = R.id.text_feature_description
            val description = ViewBindings.findChildViewById<MaterialTextView>(mView, R.id.text_feature_description)
            if (description != null) {
                missingId = R.id.text_feature_name
                val title = ViewBindings.findChildViewById<MaterialTextView>(mView, R.id.text_feature_name)
                if (title != null) {
                    // The inflated root must be a ConstraintLayout, or this cast throws. The intro
                    // binding class is reused to hold this layout's views.
                    return FeatureViewHolder(ItemIntroBinding(mView as ConstraintLayout, image, description, title))
                }
            }
        }
        throw NullPointerException("Missing required view with ID: ".plus(mView.resources.getResourceName(missingId)))
    }

    class FeatureViewHolder(val binding: ItemIntroBinding) : RecyclerView.ViewHolder(binding.root) {

        val premiumFeatureName: Array<String>
        val premiumFeatureDescription: Array<String>

        /**
         * Both arrays are loaded once per holder when it is created, not on every bind.
         */
        init {
            premiumFeatureName = binding.title.context.resources.getStringArray(R.array.premium_feature)
            premiumFeatureDescription = binding.title.context.resources.getStringArray(R.array.premium_description)
        }
    }
}
