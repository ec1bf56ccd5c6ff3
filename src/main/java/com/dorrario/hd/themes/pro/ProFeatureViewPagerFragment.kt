package com.dorrario.hd.themes.pro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.databinding.ItemProFeaturesBinding
import com.dorrario.hd.themes.helper.Constants

/**
 * A class to represent viewpager fragments of [ProActivity].
 */
class ProFeatureViewPagerFragment : Fragment() {

    lateinit var binding: ItemProFeaturesBinding

    /**
     * Override method of [Fragment].
     *
     * @param inflater  [LayoutInflater] interface to instantiate a layout XML file into its
     * corresponding View objects.
     * @param container  [ViewGroup] base interface to represent a group of views nested one inside another.
     * @param savedInstanceState  [Bundle] mapping from String values to various Parcelable types.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.item_pro_features, container, false)
        binding = ItemProFeaturesBinding.bind(root)
        return root
    }

    /**
     * Override method of [Fragment].
     *
     * @param view  [View] class to represent the basic building block for user interface components.
     * @param savedInstanceState  [Bundle] mapping from String values to various Parcelable types.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val items = binding.textFeatureName.context.resources.getStringArray(R.array.premium_feature)
        Glide.with(binding.imageViewFeature).load(Constants.premiumFeatureIcons[arguments?.getInt("position") ?: 0]).into(binding.imageViewFeature)
        binding.textFeatureName.text = items[arguments?.getInt("position") ?: 0]
    }
}
