/*
 * Shows the training videos as a grid and opens the one the user taps. The view model is created
 * in onCreateView and asked to load videos in onViewCreated. Three LiveData streams are then
 * observed: the loading stream toggles the progress indicator, the video stream builds a fresh
 * YoutubeAdapter and hides the empty-state text, and the error stream shows that text. A tap
 * publishes a video ID through the adapter's LiveData, and the fragment turns that ID into a view
 * intent.
 */
package com.norlanex.smartret.ui.home.trainingVideos

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.norlanex.core.base.BaseFragment
import com.norlanex.core.utils.ActionBarIcon
import com.norlanex.smartret.R

class TrainingVideosFragment : BaseFragment() {

    private lateinit var gridViewList: GridView
    private lateinit var viewModel: TrainingVideosViewModel
    private lateinit var adapter: YoutubeAdapter
    private lateinit var tvNodataFound: TextView

    override fun initViews7(view: View?) {
        // requireView() throws if no view has been created yet, so this must run after
        // onCreateView has returned; the view parameter is not used.
        gridViewList= requireView().findViewById(R.id.simpleGridView) as GridView
        tvNodataFound = requireView().findViewById(R.id.tv_noVideosFound) as TextView
    }
    override fun onInitialize2() {
        baseActivity.setActionBarTitle("TRAINING", ActionBarIcon.HAMBURGER)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // ViewModelProvider(this) scopes the view model to this fragment. It is created here so
        // that it already exists when onViewCreated calls it.
        viewModel = ViewModelProvider(this).get(TrainingVideosViewModel::class.java)
        return inflater.inflate(R.layout.fragment_youtube, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // syncVideos sets the loading value directly, which must happen on the main thread. The
        // observers are registered afterwards, and LiveData hands each new active observer the
        // latest value, so results set before observation are still received.
        viewModel.syncVideos(prefs)
        observeViewModel()
    }

    private fun observeViewModel(){
        viewModel.loadingLiveData.observe(viewLifecycleOwner){
            if (it!!)
                showLoading() else
                    hideLoading()
        }
        viewModel.youtubeLiveData.observe(viewLifecycleOwner){
            // Each emission replaces the adapter, and the click observer below is attached to the
            // new adapter's own LiveData.
            adapter = YoutubeAdapter(trainingList = it!!.youtubeDetails)
            gridViewList.adapter = adapter
            tvNodataFound.visibility = View.GONE
            // Inside this lambda, it is the video ID string from the adapter, which shadows the
            // outer YoutubeModel.
            adapter.selectedVideoId.observe(viewLifecycleOwner){
                // Prefer the YouTube app, fall back to the browser
                val appIndent: Intent = Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + it))
                val webIntent: Intent = Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://www.youtube.com/watch?v=" + it))
                try {
                    // The vnd.youtube scheme is tried first, and ActivityNotFoundException means
                    // no installed app handles it.
                    requireContext().startActivity(appIndent)
                } catch (ex: ActivityNotFoundException) {
                    requireContext().startActivity(webIntent)
                }
            }
        }
        // The error model's contents are not read; any error only makes the no-videos text
        // visible.
        viewModel.errorLiveData.observe(viewLifecycleOwner){
            tvNodataFound.visibility = View.VISIBLE
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): TrainingVideosFragment {
            return TrainingVideosFragment()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
