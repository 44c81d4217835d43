/*
 * Shows one introduction GIF, whose path comes from the fragment arguments, in a view-bound
 * ImageView using Glide. The layout is inflated in onCreateView, and only then does onViewCreated
 * start the load, so the binding is always set before it is used.
 */
package com.cx.restoration.ui.introduction

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.cx.restoration.databinding.FragmentIntroductionBinding

class IntroductionFragment() : Fragment() {
    // Kept in the arguments, so the fragment the system makes again after a restore has it too.
    constructor(gifPath: String) : this() { arguments = Bundle().apply { putString("gifPath", gifPath) } }
    /**
     * Read from the arguments on every access, so it throws if the fragment was built with the
     * no-argument constructor and given no arguments.
     */
    val gifPath get() = requireArguments().getString("gifPath")
    /**
     * Assigned in onCreateView; any use before that throws.
     */
    private lateinit var binding: FragmentIntroductionBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentIntroductionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Glide.with(requireContext()).load(gifPath)
            .into(binding.ivGif)
    }
}
