/*
 * Shows the user's reward scratch cards in a two-column grid along with their total earned amount,
 * which it fetches through MyRewardViewModel. onAttach reads the "isFrom" argument into source,
 * and onCreate gets the view model. initViews7 then binds the views, sets up the grid and the
 * listeners, and starts loadRewards. loadRewards, onSwipeRefresh and handleRewardResponse share
 * the isRefreshing flag, which decides whether a response hides the loading indicator or stops the
 * swipe spinner. Tapping a card opens RewardDetailActivity, and any activity result delivered to
 * this fragment reloads the rewards.
 */
package com.norlanex.smartret.ui.rewards

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.norlanex.core.base.BaseFragment
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.ActionBarIcon
import com.norlanex.smartret.R
import com.norlanex.smartret.common.AppConstants
import com.norlanex.smartret.model.rewards.MyRewardResponse
import com.norlanex.smartret.model.rewards.RewardScratchCardDetail
import com.norlanex.smartret.ui.rewards.adapter.RewardScratchCardListener
import com.norlanex.smartret.ui.rewards.adapter.RewardsAdapter
import com.norlanex.smartret.ui.rewards.layoutmanager.GridSpacingItemDecoration
import com.norlanex.smartret.ui.rewards.viewmodels.MyRewardViewModel
import com.norlanex.smartret.ui.upi.AddBalanceActivity

class RewardsFragment : BaseFragment() {

    /**
     * Set in onAttach from the "isFrom" argument and null when no arguments were given; the value
     * "Gamification" hides the add-balance button and changes the empty state.
     */
    private var source: String? = ""
    private var adapter: RewardsAdapter? = null
    private lateinit var myRewardsViewModel: MyRewardViewModel
    /**
     * True only between a swipe and the response that follows it, so handleRewardResponse knows
     * which progress indicator to clear.
     */
    private var isRefreshing = false
    private var selectedPosition = -1
    private lateinit var recycler_scratch_cards: RecyclerView
    private lateinit var btnAddBalance: Button
    private lateinit var btn_add_demo: Button
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var tvRewardAmount: TextView
    private lateinit var tvNoData: TextView
    private lateinit var layout_reward_tutorials: View
    private lateinit var rlRecyclerView: RelativeLayout

    override fun initViews7(view: View) {
        recycler_scratch_cards = view.findViewById(R.id.recycler_scratch_cards)
        btnAddBalance = view.findViewById(R.id.btnAddBalance)
        btn_add_demo = view.findViewById(R.id.btn_add_demo)
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout)
        tvRewardAmount = view.findViewById(R.id.tvRewardAmount)
        tvNoData = view.findViewById(R.id.tvNoData)
        layout_reward_tutorials = view.findViewById(R.id.layout_reward_tutorials)
        rlRecyclerView = view.findViewById(R.id.rlRecyclerView)
        activity?.let {
            // The decoration's span count of 2 matches the grid's two columns, and 15 is its
            // spacing value.
            recycler_scratch_cards.layoutManager = GridLayoutManager(it, 2)
            recycler_scratch_cards.addItemDecoration(GridSpacingItemDecoration(2, 15, false))
        }
        source?.let {
            if (it == "Gamification")
                btnAddBalance.visibility = View.GONE
        }
        bindClickListeners()
        loadRewards()
    }

    /**
     * Bind Click listeners
     */
    private fun bindClickListeners() {
        btnAddBalance.setOnClickListener { onAddBalanceClick(it) }
        btn_add_demo.setOnClickListener { onAddDemoClick(it) }
        swipeRefreshLayout.setOnRefreshListener { onSwipeRefresh() }
    }

    /**
     * Add Demo Button Click Listener
     */
    private fun onAddDemoClick(view: View) {
        activity?.let {
            startActivity(Intent(it, AddBalanceActivity::class.java))
        }
    }

    /**
     * Add Balance Button Click Listener
     */
    private fun onAddBalanceClick(view: View) {
        activity?.let {
            startActivity(Intent(it, AddBalanceActivity::class.java))
        }
    }

    /**
     * Setting the flag first makes loadRewards skip the full-screen loader, because the swipe
     * spinner is already showing.
     */
    private fun onSwipeRefresh() {
        isRefreshing = true
        loadRewards()
    }

    /**
     * Fetch all Rewards Info
     */
    private fun loadRewards() {
        if (!isRefreshing) {
            showLoading()
        }
        val smartUser = SmartUser.getInstance()
        // The match ignores case, so "RET" and "ret" both use the login number; every other user
        // type uses retailerMsisdn.
        val msisdn = if (smartUser.userType.equals("RET", true))
            smartUser.loginMsisdnNumber else smartUser.retailerMsisdn
        // The observer uses this fragment as its lifecycle owner, so updates stop reaching it once
        // the fragment is destroyed.
        myRewardsViewModel.fetchMyRewards(
            msisdn,
            smartUser.userCircle,
            smartUser.imei,
            smartUser.loginMsisdnNumber
        )
            .observe(this@RewardsFragment, Observer {
                handleRewardResponse(it)
            })
    }

    /**
     * A null response only clears the active indicator and leaves the rest of the screen as it
     * was.
     */
    private fun handleRewardResponse(response: MyRewardResponse?) {
        if (!isRefreshing) {
            hideLoading()
        } else {
            // The flag is reset here so that the next non-swipe load shows the full-screen loader
            // again.
            swipeRefreshLayout.isRefreshing = false
            isRefreshing = false
        }
        response?.let {
            // Success needs both success == true and exceptionCode "2010", compared ignoring case;
            // any other response shows its message and the no-data text.
            if (it.success == true && it.exceptionCode.equals("2010", true)) {
                it.cumulativeData?.let { cumulativeData ->
                    tvRewardAmount.text =
                        getString(R.string.rupee_sign) + cumulativeData.totalEarnedAmount
                }
                // Null entries are dropped first, and a missing details list passes null, which
                // leads to the empty-state branch.
                showScratchCards(it.details?.filterNotNull()?.toMutableList())
            } else {
                showToast(it.exceptionMsg)
                tvNoData.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Populate recycler view with all Reward Details
     */
    private fun showScratchCards(list: MutableList<RewardScratchCardDetail>?) {
        // A null list and an empty list both take the else branch.
        if (!list.isNullOrEmpty()) {
            layout_reward_tutorials.visibility = View.GONE
            rlRecyclerView.visibility = View.VISIBLE
            tvNoData.visibility = View.GONE
            // A new adapter is built on every successful load, so a refresh replaces the whole
            // list instead of updating it in place.
            adapter = RewardsAdapter(list, object : RewardScratchCardListener {
                override fun onScratchCardSelected(rewardsData: RewardScratchCardDetail, position: Int) {
                    activity?.let {
                        selectedPosition = position
                        val options = ActivityOptionsCompat.makeCustomAnimation(it, R.anim.fade_in, R.anim.fade_out).toBundle()
                        val scratchCardDetailIntent = Intent(it, RewardDetailActivity::class.java)
                        scratchCardDetailIntent.putExtra(AppConstants.rewardDataKey, rewardsData)
                        // The detail screen is started from the host activity, not the fragment,
                        // with request code 300 and fade-in/fade-out animations.
                        it.startActivityForResult(scratchCardDetailIntent, 300, options)
                    }
                }
            })
            recycler_scratch_cards.adapter = adapter
        } else {
            rlRecyclerView.visibility = View.GONE
            // From "Gamification" an empty list shows the no-data text; from anywhere else it
            // shows the tutorial layout.
            if (source == "Gamification") {
                layout_reward_tutorials.visibility = View.GONE
                tvNoData.visibility = View.VISIBLE
            } else {
                layout_reward_tutorials.visibility = View.VISIBLE
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads whatever the request code, the result code or the data.
        loadRewards()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        source = arguments?.getString("isFrom")
    }

    override fun onInitialize2() {
        baseActivity.setActionBarTitle(getString(R.string.my_rewards), ActionBarIcon.BACK)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_my_rewards, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // loadRewards uses this lateinit field, so it must be set before initViews7 runs.
        myRewardsViewModel = ViewModelProviders.of(this).get(MyRewardViewModel::class.java)
    }

    companion object {
        @JvmStatic
        fun newInstance(isFrom: String): RewardsFragment {
            val fragment = RewardsFragment()
            val bundle = Bundle()
            // The key "isFrom" must match the one onAttach reads back.
            bundle.putString("isFrom", isFrom)
            fragment.arguments = bundle
            return fragment
        }
    }
}
