/*
 * Data-binding adapters and click handlers for a screen with two address forms, "shop" and
 * "local", that share one PosAddressDetailsViewModel. Each dropdown, checkbox and text field
 * reports the user's action to the view model, usually along with the form's address type. Editing
 * the shop form while the local form is marked "same as shop" calls resetAddressState, which
 * clears that link and the copied local data. Checking the box validates the shop data, copies it
 * into the local data and restyles the checkbox label. The two TextWatcher adapters share the
 * EditText tag as their "already attached" marker.
 */
@file:JvmName("PosAddressBindingsKt")

package com.evlatix.posaddress

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.view.View
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.norlanex.core.prefs.PrefsManager
import com.norlanex.ekyc.R
import com.evlatix.adapter.AddDocumentImageAdapter
import com.evlatix.data.models.PosAddressDetailsData

// ----------------------------------- BINDINGS --------------------------------------------- //

fun setupDocumentAdapter(
    recyclerView: RecyclerView,
    addressType: String,
    item: PosAddressDetailsData,
    lViewModel: PosAddressDetailsViewModel
) {
    // Reuses the adapter cached on the item, so a rebind keeps the same adapter and its
    // captured-image state. A new adapter is built only when none is cached.
    recyclerView.adapter = item.documentImageAdapter
    if (recyclerView.adapter == null) {
        // The page count is read from preferences with "1" passed as the default, then parsed with
        // toInt.
        val numOfPages =
            PrefsManager.getInstance()
                .getString("SP_POS_ADDRESS_AFFIDAVIT_NO_OF_PAGES", "1")
                .toInt()
        // Each callback posts an (addressType, position) pair to a view-model LiveData, which
        // tells the observer both the form and the row. The delete and add callbacks also call
        // clearAddress first.
        val adapter = AddDocumentImageAdapter(
            item.docCaptureList,
            object : AddDocumentImageAdapter.ItemActionListener {
                override fun onDeleteClick(position: Int) {
                    clearAddress(lViewModel, addressType)
                    lViewModel.shopDistrictSelection.value =
                        addressType to position
                }

                override fun onAddClick(position: Int) {
                    clearAddress(lViewModel, addressType)
                    lViewModel.shopStateSelection.value = addressType to position
                }

                override fun onCameraClick(position: Int) {
                    lViewModel.localStateSelection.value = addressType to position
                }

                override fun onZoomClick(position: Int) {
                    lViewModel.localDistrictSelection.value =
                        addressType to position
                }
            },
            numOfPages
        )
        // Caches the adapter on the item so that a later call takes the reuse path above.
        item.documentImageAdapter = adapter
        recyclerView.adapter = adapter
    }
}

// ----------------------------------- CLICK LOGIC ------------------------------------------ //

private fun onCheckBoxClick(
    lViewModel: PosAddressDetailsViewModel,
    checkBox: CheckBox,
    view: View
) {
    // Checking the box validates the shop data. On success it copies that data into the local
    // data, and on failure it reverts to unlinked. Unchecking clears the local data.
    if (checkBox.isChecked) {
        val shopType = lViewModel.shopType
        val value = lViewModel.validateAddress(
            shopType,
            lViewModel.shopDataLiveData.value
        )
        // validateAddress signals success only through this exact string. Any other returned
        // string is treated as the error message to show.
        if (value != "validation successful") {
            lViewModel.errorMessage.value = value
            lViewModel.localFlag.value = false
            lViewModel.localSameAsShop.postValue(false)

        } else {
            val existingData = lViewModel.shopDataLiveData.value
            val prevData = lViewModel.localDataLiveData.value
            if (existingData != null && prevData != null) {
                // Copies the shop address item and replaces the local document list with a
                // snapshot of the shop list. Later edits to the shop list then do not alter the
                // local list.
                prevData.posAddressItem = existingData.posAddressItem.copy()
                prevData.docCaptureList.clear()
                prevData.docCaptureList.addAll(existingData.docCaptureList.toList())
            }
            // The copied images are shown without delete icons and without the trailing
            // placeholder.
            prevData?.documentImageAdapter?.hideDeleteIcons()
            prevData?.documentImageAdapter?.removeTrailingPlaceholder()
            // Reassigning the same object re-notifies observers of localDataLiveData.
            lViewModel.localDataLiveData.value = prevData
            lViewModel.localFlag.value = true
            lViewModel.localSameAsShop.postValue(true)
        }
    } else {
        // localSameAsShop is posted asynchronously, but localFlag is set synchronously. The
        // typeface choice below therefore sees the new localFlag value.
        lViewModel.localSameAsShop.postValue(false)
        lViewModel.localFlag.value = false
        val data = lViewModel.localDataLiveData.value
        // The result of clear() becomes the new local value. A null local value stays null.
        lViewModel.localDataLiveData.value = data?.clear()
    }

    // Apply changes directly to the same CheckBox
    val styleRes =
        if (lViewModel.localFlag.value == true) R.font.vi_bold else R.font.vi_regular
    // The label is bold only when localFlag was just set to true, meaning the copy succeeded.
    // Otherwise it is regular.
    val customTypeface = Typeface.create(
        ResourcesCompat.getFont(checkBox.context, styleRes),
        Typeface.NORMAL
    )

    // The span covers the whole label from 0 to its length and overrides the paint typeface when
    // drawn. The result replaces the checkbox text on each click.
    val spannable = SpannableStringBuilder(checkBox.text)
    try {
        spannable.setSpan(
            object : TypefaceSpan(null as String?) {
                override fun updateDrawState(ds: TextPaint) {
                    ds.typeface = customTypeface
                }
            },
            0, spannable.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
    } catch (e: Exception) {
    }
    checkBox.text = spannable
}

/**
 * Acts only when the edited form is the shop form and the local form currently mirrors it. It then
 * unlinks the two forms and clears the local data so they cannot diverge. Edits to the local form
 * never trigger it.
 */
private fun resetAddressState(model: PosAddressDetailsViewModel, shopType: String?) {
    if (shopType == model.shopType && model.localSameAsShop.value == true) {
        model.localSameAsShop.value = false
        model.localFlag.value = false
        val data = model.localDataLiveData.value
        model.localDataLiveData.value = data?.clear()
    }
}

private fun onStateItemSelected(
    viewModel: PosAddressDetailsViewModel, addressType: String,
    parent: AdapterView<*>, view: View, position: Int, id: Long
) {
    // Each selection first breaks any shop-to-local link and then passes the chosen item's string
    // to the view model.
    resetAddressState(viewModel, addressType)
    viewModel.onStateSelected(addressType, parent.getItemAtPosition(position).toString())
}

private fun onCityItemSelected(
    viewModel: PosAddressDetailsViewModel, addressType: String,
    parent: AdapterView<*>, view: View, position: Int, id: Long
) {
    resetAddressState(viewModel, addressType)
    viewModel.setCity(addressType, parent.getItemAtPosition(position).toString())
}

private fun onDistrictItemSelected(
    viewModel: PosAddressDetailsViewModel, addressType: String,
    parent: AdapterView<*>, view: View, position: Int, id: Long
) {
    resetAddressState(viewModel, addressType)
    viewModel.onDistrictSelected(addressType, parent.getItemAtPosition(position).toString())
}

private fun onNonAiDocSelected(
    addressType: String,
    nonAiViewModel: PosAddressDetailsViewModel,
    parent: AdapterView<*>,
    view: View,
    position: Int,
    id: Long
) {
    // The selected item is used as the key into nonAiDocMap.
    val selected = parent.getItemAtPosition(position)

    // Only the form whose type matches is updated. An address type equal to neither shopType nor
    // localType changes nothing.
    when {
        addressType == nonAiViewModel.shopType -> {
            // isAiSupported becomes true only for an aiSupported value of "Y" in any letter case.
            // A missing map entry gives a null value, which compares as false. Captured documents
            // are then reset for the new document type.
            nonAiViewModel.shopDataLiveData.value?.let { data ->
                data.posAddressItem.isAiSupported =
                    data.nonAiDocMap[selected]?.aiSupported.equals("Y", true)
                data.resetCapturedDocuments()
            }
        }

        addressType == nonAiViewModel.localType -> {
            nonAiViewModel.localDataLiveData.value?.let { data ->
                data.posAddressItem.isAiSupported =
                    data.nonAiDocMap[selected]?.aiSupported.equals("Y", true)
                data.resetCapturedDocuments()
            }
        }
    }
}


@BindingAdapter("bindCheckBox")
fun bindCheckBox(checkBox: CheckBox, lViewModel: PosAddressDetailsViewModel) {
    checkBox.setOnClickListener { view -> onCheckBoxClick(lViewModel, checkBox, view) }
}


@BindingAdapter("bindStateDropdown")
fun bindStateDropdown(
    autoCompleteTextView: AutoCompleteTextView,
    addressType: String,
    sViewModel: PosAddressDetailsViewModel
) {
    autoCompleteTextView.setOnItemClickListener { parent, v, pos, id ->
        onStateItemSelected(
            sViewModel,
            addressType,
            parent,
            v,
            pos,
            id
        )
    }
}

@BindingAdapter("bindCityDropdown")
fun bindCityDropdown(
    autoCompleteTextView: AutoCompleteTextView,
    addressType: String,
    cViewModel: PosAddressDetailsViewModel
) {
    autoCompleteTextView.setOnItemClickListener { parent, v, pos, id ->
        onCityItemSelected(
            cViewModel,
            addressType,
            parent,
            v,
            pos,
            id
        )
    }
}

@BindingAdapter("bindDistrictDropdown")
fun bindDistrictDropdown(
    autoCompleteTextView: AutoCompleteTextView,
    addressType: String,
    dViewModel: PosAddressDetailsViewModel
) {
    autoCompleteTextView.setOnItemClickListener { parent, v, pos, id ->
        onDistrictItemSelected(
            dViewModel,
            addressType,
            parent,
            v,
            pos,
            id
        )
    }
}

@BindingAdapter("bindNonAiDocDropdown")
fun bindNonAiDocDropdown(
    autoCompleteTextView: AutoCompleteTextView,
    addressType: String,
    nonAiViewModel: PosAddressDetailsViewModel
) {
    autoCompleteTextView.setOnItemClickListener { parent, v, pos, id ->
        onNonAiDocSelected(
            addressType,
            nonAiViewModel,
            parent,
            v,
            pos,
            id
        )
    }
}

/**
 * A null or zero id scrolls to the top. Otherwise the view is located inside the scroll view.
 */
private fun scrollToView(scrollToViewId: Int?, scrollView: NestedScrollView) {
    if (scrollToViewId != null && scrollToViewId != 0) {
        val verificationView = scrollView.findViewById<View>(scrollToViewId)
        // Scroll it close to top than center
        scrollView.smoothScrollTo(0, (verificationView.top + verificationView.bottom) / 3, 500)
    } else {
        scrollView.scrollTo(0, 0)
    }
}

@BindingAdapter("scrollToView")
fun scrollToViewDelayed(view: NestedScrollView, scrollToViewId: Int?) {
    // Runs the scroll 10 ms later on the view's message queue rather than during binding.
    view.postDelayed({ scrollToView(scrollToViewId, view) }, 10)
}

@BindingAdapter("colorLastCharacter")
fun colorLastCharacter(textView: AppCompatTextView, color: Int) {
    // Colors only the final character. For example, for "Name*" (length 5) the span covers index 4
    // to 5, so only "*" takes the color.
    val spannable: Spannable = SpannableString(textView.text)
    spannable.setSpan(
        ForegroundColorSpan(color),
        textView.text.length - 1,
        textView.text.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    // Set the spannable text to the TextView
    textView.setText(spannable, TextView.BufferType.SPANNABLE)
}

@BindingAdapter("setFieldError")
fun setFieldError(textInputLayout: TextInputLayout, errorMessage: String?) {
    // The message is assigned before the enabled flag is set. A null message removes the error and
    // disables the error slot.
    textInputLayout.error = errorMessage
    if (errorMessage != null) {
        textInputLayout.isErrorEnabled = true
        val errorColor = ContextCompat.getColor(textInputLayout.context, R.color.colorDeepRed)
        // A ColorStateList uses the first state set that matches. Every entry maps to the same
        // color, and a view is always either enabled or disabled, so the stroke and text always
        // take the error color.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_enabled), // Default state
            intArrayOf(-android.R.attr.state_enabled), // Disabled state
            intArrayOf(-android.R.attr.state_checked),  // Unchecked state
            intArrayOf(android.R.attr.state_pressed)   // Pressed state
        )
        val colors = intArrayOf(
            errorColor,
            errorColor,
            errorColor,
            errorColor
        )
        val colorStateList = ColorStateList(states, colors)
        textInputLayout.errorIconDrawable = null
        textInputLayout.setBoxStrokeErrorColor(colorStateList)
        textInputLayout.setErrorTextColor(colorStateList)
    } else {
        textInputLayout.isErrorEnabled = false
    }
}

@BindingAdapter(value = ["setFieldError", "addressType"], requireAll = true)
fun addErrorClearingWatcher(
    editText: TextInputEditText,
    pViewModel: PosAddressDetailsViewModel,
    item: PosAddressDetailsData
) {
    // The tag marks the EditText as already watched, which prevents duplicate watchers across
    // rebinds. addValidationWatcher checks the same tag, so on any one EditText only the first of
    // the two adapters attaches its watcher.
    if (editText.tag == null) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(
                s: CharSequence?, start: Int, before: Int,
                count: Int
            ) {
            }

            // On each edit, any house, street or area error is cleared. Non-empty text also
            // unlinks the local form if the item is the shop form. The item is then republished
            // through detailsLiveData.
            override fun afterTextChanged(s: Editable?) {
                if (item.houseBuildingError.value != null || item.streetNameError.value != null
                    || item.areaNameError.value != null
                ) {
                    item.houseBuildingError.value = null
                    item.streetNameError.value = null
                    item.areaNameError.value = null
                }
                if (s != null && s.isNotEmpty()) {
                    clearAddress(pViewModel, item.addressType)
                }
                pViewModel.detailsLiveData.value = item
            }
        })
        editText.tag = true
    }
}

/**
 * Relays to resetAddressState, asserting that the view model is non-null.
 */
fun clearAddress(lViewModel: PosAddressDetailsViewModel?, addressType: String?) {
    resetAddressState(lViewModel!!, addressType)
}


@BindingAdapter(value = ["addValidationWatcher", "addressType"], requireAll = true)
fun addValidationWatcher(
    editText: TextInputEditText,
    lViewModel: PosAddressDetailsViewModel,
    item: PosAddressDetailsData
) {
    if (editText.tag == null) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(
                s: CharSequence?, start: Int, before: Int,
                count: Int
            ) {
            }

            // Same error clearing and unlinking as the watcher above. Instead of republishing the
            // item, this watcher recomputes shopProofFlag.
            override fun afterTextChanged(s: Editable?) {
                if (item.houseBuildingError.value != null || item.streetNameError.value != null
                    || item.areaNameError.value != null
                ) {
                    item.houseBuildingError.value = null
                    item.streetNameError.value = null
                    item.areaNameError.value = null
                }

                if (s != null && s.isNotEmpty()) {
                    clearAddress(lViewModel, item.addressType)
                }
                // The flag is true when the shop address item has a value. Otherwise it reflects
                // whether the local address item has one, and a null item counts as false.
                lViewModel.shopProofFlag.value =
                    if (lViewModel.shopDataLiveData.value?.posAddressItem?.hasValue() == true) true else lViewModel.localDataLiveData.value?.posAddressItem?.hasValue() == true
            }
        })
        editText.tag = true
    }
}
