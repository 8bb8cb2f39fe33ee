/*
 * Shows the customer declaration for the new SIM number, two audio cards (consent and withdraw)
 * that each play a bundled WAV clip, and an Agree button. The binding is inflated in onCreateView,
 * and initViews then fills the text, builds both players and wires the clicks. Tapping a card
 * first stops the other card's clip if it is playing, then toggles its own, so both clips are not
 * left playing together. Agreeing locks both cards, stops any clip, hides the button and sends
 * ViewState.Closed through the activity-scoped view model.
 */
package com.norlanex.simexmodule.ui.ekyc.customer.declaration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import com.norlanex.common.view.databinding.VideoCardBinding
import com.norlanex.core.audioplay.AudioPlayListener
import com.norlanex.core.audioplay.MusicPlay
import com.norlanex.core.delegation.PlayEkycDeclarationHandlerImpl
import com.norlanex.simexmodule.R
import com.norlanex.simexmodule.data.model.SimExCustomer
import com.norlanex.simexmodule.databinding.FragmentCustomerDeclarationSimexEkycBinding
import com.norlanex.simexmodule.storyboard.SimexMainActivityViewModel
import com.norlanex.simexmodule.util.ViewState

class FragmentCustomerDeclarationSimexEkyc : CustomerDeclarationFragmentBase(), View.OnClickListener{

    companion object {
        fun newInstance(): FragmentCustomerDeclarationSimexEkyc = FragmentCustomerDeclarationSimexEkyc()
    }

    private lateinit var binding: FragmentCustomerDeclarationSimexEkycBinding
    private var consentMusicPlay: MusicPlay? = null
    private var withdrawMusicPlay: MusicPlay? = null
    private lateinit var consentView: VideoCardBinding
    private lateinit var withDrawView: VideoCardBinding
    /**
     * Must be assigned before initViews runs, because showDeclaration reads newSimNumber from it;
     * otherwise the lateinit access throws.
     */
    lateinit var simExCustomer: SimExCustomer

    private val playEkycDeclarationHandler = PlayEkycDeclarationHandlerImpl()
    /**
     * Scoped to the host activity, so the Closed intent sent on agreement reaches the same view
     * model the activity and its other screens use.
     */
    private val viewModel: SimexMainActivityViewModel by activityViewModels()

    /**
     * Moves a card between its two looks: pause icon, visible time and orange background while
     * playing, or volume icon, hidden time and grey background when idle.
     */
    private fun setPlayState(view: VideoCardBinding, playing: Boolean) {
        if (playing) {
            view.imgPlay.setImageResource(R.drawable.ic_pause)
            view.tvTime.visibility = View.VISIBLE
            view.cardViewParent.setCardBackgroundColor(
                ContextCompat.getColor(
                    baseActivity,
                    R.color.light_orange_declaration_play_bg
                )
            )
        } else {
            view.imgPlay.setImageResource(R.drawable.ic_volume)
            view.tvTime.visibility = View.GONE
            view.cardViewParent.setCardBackgroundColor(
                ContextCompat.getColor(
                    baseActivity,
                    R.color.grey_declaration_bg
                )
            )
        }
    }


    /**
     * Each listener writes the time string it receives into its own card's tvTime on error and
     * resets that card to idle on completion. The listeners read consentView and withDrawView, so
     * those must be set first, as initViews does.
     */
    private fun setupMusicPlayers() {
        withdrawMusicPlay = MusicPlay(
            baseActivity.application, this, "ekyc_withdraw_audio.wav", object :
                AudioPlayListener {
                override fun onError(time: String) {
                    withDrawView.tvTime.text = time
                }

                override fun onComplete() {
                    setPlayState(withDrawView, false)
                }
            })
        consentMusicPlay = MusicPlay(
            baseActivity.application, this, "ekyc_consent_audio.wav", object :
                AudioPlayListener {
                override fun onError(time: String) {
                    consentView.tvTime.text = time
                }

                override fun onComplete() {
                    setPlayState(consentView, false)
                }
            })
    }

    private fun onConsentAgreed() {
        // Disabling both cards stops a later tap from starting a clip after the customer has
        // agreed.
        binding.layoutConsent.cardViewParent.isEnabled= false
        binding.layoutWithdraw.cardViewParent.isEnabled= false
        if(consentMusicPlay?.isPlaying() == true) {
            setPlayState(consentView, false)
            consentMusicPlay!!.release()
        }
        if(withdrawMusicPlay?.isPlaying() == true) {
            withdrawMusicPlay!!.release()
            setPlayState(withDrawView, false)
        }
        binding.ilCustomerFirstScan.btnScanFingerPrint.visibility=View.GONE
        viewModel.sendIntent(ViewState.Closed)
    }

    private fun toggleConsent() {
        // The !! relies on setupMusicPlayers having run in initViews; before that, the player is
        // null and the else branch throws.
        if (consentMusicPlay?.isPlaying() == true) {
            setPlayState(consentView, false)
            consentMusicPlay!!.release()
        } else {
            setPlayState(consentView, true)
            consentMusicPlay!!.play()
        }
    }

    private fun toggleWithdraw() {
        if (withdrawMusicPlay?.isPlaying() == true) {
            withdrawMusicPlay!!.release()
            setPlayState(withDrawView, false)
        } else {
            setPlayState(withDrawView, true)
            withdrawMusicPlay!!.play()
        }
    }

    private fun onConsentClick(view: View) {
        // Stopping the withdraw clip before toggling consent keeps the two clips from playing
        // together; onWithdrawClick mirrors this.
        if (withdrawMusicPlay?.isPlaying() == true) {
            setPlayState(withDrawView, false)
            withdrawMusicPlay!!.release()
        }
        toggleConsent()
    }

    private fun onWithdrawClick(view: View) {

        if (consentMusicPlay?.isPlaying() == true) {
            setPlayState(consentView, false)
            consentMusicPlay!!.release()
        }
        toggleWithdraw()
    }

    override fun initViews(view: View?) {
        // The fingerprint button is reused as the Agree button, and this fragment is its only
        // listener.
        binding.ilCustomerFirstScan.btnScanFingerPrint.text = "Agree"
        binding.ilCustomerFirstScan.btnScanFingerPrint.setOnClickListener(this)
        consentView = binding.layoutConsent
        withDrawView = binding.layoutWithdraw
        withDrawView.tvTitle.text = getString(R.string.withdraw)
        showDeclaration()


        // Runs after consentView and withDrawView are assigned, since both player listeners write
        // to those cards.
        setupMusicPlayers()
        consentView.cardViewParent.setOnClickListener { view -> onConsentClick(view) }
        withDrawView.cardViewParent.setOnClickListener { view -> onWithdrawClick(view) }


    }


    /**
     * Names the new SIM. This step opens as soon as the customer's photo passes, before the SIM is
     * found, so the new SIM screen calls this again when its search finds one.
     */
    fun showDeclaration() {
        // Puts the new SIM number into the declaration string resource, so the text changes each
        // time this runs with an updated customer.
        binding.tvDeclaration.text =
            String.format(getString(R.string.str_customer_declaration_simex_ekyc), simExCustomer.newSimNumber)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCustomerDeclarationSimexEkycBinding.inflate(inflater)
        return binding.root
    }

    override fun onInitialize() {
    }

    /**
     * Only the Agree button uses this listener, so the clicked view is not checked and any click
     * counts as agreement.
     */
    override fun onClick(view: View?) {
            onConsentAgreed()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
