/*
 * Holds the state of a POS address form: the entered address, per-field error LiveData, state,
 * district and city lookup data, dropdown adapters and captured document images. Selection
 * cascades: updateStateData builds the state map and passes the first state name to its callback,
 * updateDistData derives districts from that state, and updateCityData derives cities from that
 * district. Each step reads the map filled by the step before it, so they must run in that order.
 * clear resets the whole form and ends in clearAdapterData, while resetCapturedDocuments deletes
 * image files and restores two empty slots.
 */
package com.evlatix.data.models

import android.content.Context
import android.view.View
import android.widget.ArrayAdapter

import androidx.annotation.Keep
import androidx.lifecycle.MutableLiveData

import com.norlanex.core.model.DistrictModel
import com.norlanex.core.model.Poa
import com.norlanex.core.model.StateModel
import com.norlanex.core.model.StateWiseDetailsModelVil
import com.norlanex.ekyc.R
import com.norlanex.ekyc.camera.utility.CameraFileUtils
import com.evlatix.adapter.AddDocumentImageAdapter
import com.evlatix.adapter.DocCaptureModel

/**
 * As a data class, copy() is shallow, so a copy shares the same LiveData, adapters and document
 * list.
 */
@Keep
data class PosAddressDetailsData(
    // POS Address Details
    var posAddressItem: PosAddressItem = PosAddressItem(),
    var houseBuildingError: MutableLiveData<String> = MutableLiveData(null),
    var streetNameError: MutableLiveData<String> = MutableLiveData(null),
    var areaNameError: MutableLiveData<String> = MutableLiveData(null),

    // State-wise details
    var stateWiseDetailsModelVil: StateWiseDetailsModelVil? = null,
    var stateHMap: Map<String, StateModel> = emptyMap(),
    var districtHMap: Map<String, DistrictModel> = emptyMap(),
    var cityList: List<String> = mutableListOf(),

    // Dropdown Menu Adapters
    var stateAdapter: ArrayAdapter<String>? = null,
    var distAdapter: ArrayAdapter<String>? = null,
    var cityAdapter: ArrayAdapter<String>? = null,

    // Whether the fields are editable by the user
    var isFieldEnabled: Boolean = true,

    // Captured documents
    val docCaptureList: ArrayList<DocCaptureModel> = arrayListOf(),
    var documentImageAdapter: AddDocumentImageAdapter? = null,
    var nonAiDocMap: Map<String, Poa> = emptyMap(),
    var nonAiDocListAdapter: ArrayAdapter<String>? = null,
    var fieldVisibility: Int = View.VISIBLE,
    var addressType: String = "",
    var formVisibility: Int = View.GONE
) {
    /**
     * stateHMap is keyed by display name, so the argument must be a state's display name, as
     * updateDistData passes it. An unknown name yields an empty map.
     */
    private fun updateDistHMap(stateCode: String) {
        this.districtHMap =
            stateHMap[stateCode]?.districtList?.associateBy { it.displayName } ?: mapOf()
    }

    /**
     * Keys are district display names. An unknown name yields an empty list.
     */
    private fun updateCityList(distCode: String) {
        this.cityList = districtHMap[distCode]?.cityList ?: mutableListOf()
    }

    /**
     * associateBy keeps insertion order, and when two states share a display name the later one
     * wins.
     */
    private fun updateStateHMap() {
        this.stateHMap = stateWiseDetailsModelVil?.stateList?.associateBy { it.displayName }
            ?: mapOf()
    }

    /**
     * fieldVisibility, addressType, formVisibility and nonAiDocMap are left as they are. Returns
     * this so calls can be chained.
     */
    fun clear(): PosAddressDetailsData {
        posAddressItem.houseBuilding = ""
        posAddressItem.streetName = ""
        posAddressItem.areaName = ""
        posAddressItem.landmark = ""
        posAddressItem.pincode = ""
        posAddressItem.docType = ""

        // LiveData.setValue must run on the main thread.
        houseBuildingError.setValue(null)
        streetNameError.setValue(null)
        areaNameError.setValue(null)

        stateWiseDetailsModelVil = null
        stateHMap = emptyMap()
        districtHMap = emptyMap()
        cityList = mutableListOf()

        docCaptureList.clear()
        documentImageAdapter = null
        isFieldEnabled= true

        return this.clearAdapterData()
    }

    /**
     * The adapters are emptied but kept, so any dropdowns bound to them stay attached and show no
     * items.
     */
    fun clearAdapterData(): PosAddressDetailsData {
        posAddressItem.state = ""
        posAddressItem.district = ""
        posAddressItem.city = ""

        // ArrayAdapter.clear fails on a read-only backing list, which is why createAdapter passes
        // a mutable copy.
        stateAdapter?.clear()
        distAdapter?.clear()
        cityAdapter?.clear()

        return this
    }

    /**
     * Deletes the file behind every captured image, then leaves exactly two placeholder entries,
     * with third arguments 0 and 1.
     */
    fun resetCapturedDocuments() {
        docCaptureList.forEach { model ->
            model.imagePath?.let { CameraFileUtils.deleteIfExists(it) }
        }
        docCaptureList.clear()
        docCaptureList.add(DocCaptureModel(null, null, 0))
        docCaptureList.add(DocCaptureModel(null, null, 1))
        documentImageAdapter?.notifyDataSetChanged()
    }
    /**
     * This method primarily to refresh the City adapter.
     *
     * @param context Context
     * @param distName String
     * @param callBack (String) -> Unit
     * @return Unit
     */
    fun updateCityData(
        context: Context,
        distName: String,
        callBack: (String) -> Unit = {}
    ) {
        // The district is stored even when it has no cities. In that case the old cityAdapter
        // stays and the callback is not called.
        this.posAddressItem.district = distName

        this.updateCityList(distName)
        val cityList = this.cityList.toList()
        if (cityList.isNotEmpty()) {
            // Initialize the City adapter
            this.cityAdapter = createAdapter(context, cityList)
            // The list is non-empty, so item 0 exists and becomes the default city.
            val selectedCity = cityAdapter?.getItem(0)!!
            callBack(selectedCity)
        }
    }

    /**
     * This method primarily to refresh the Dist adapter.
     *
     * @param context Context
     * @param stateName String
     * @param callBack (String) -> Unit
     * @return Unit
     */
    fun updateDistData(context: Context, stateName: String, callBack : (String) -> Unit = {}) {
        this.posAddressItem.state = stateName

        // Initialize the District adapter
        this.updateDistHMap(stateName)
        // Order follows the source list. With districts [A, B, A], the keys are [A, B], and A maps
        // to the last A.
        val distList = this.districtHMap.keys.toList()
        if (distList.isNotEmpty()) {
            this.distAdapter = createAdapter(context, distList)
            val selectedDist = this.distAdapter?.getItem(0)!!
            callBack(selectedDist)
        }
    }

    /**
     * An empty map leaves the previous nonAiDocListAdapter in place.
     */
    fun updateNonAiDocListData(context: Context, mMap: Map<String, Poa>) {
        this.nonAiDocMap = mMap.toMap().also {
            val nonAiDocList = it.keys.toList()
            if (nonAiDocList.isNotEmpty()) {
                this.nonAiDocListAdapter = createAdapter(context, nonAiDocList)
            }
        }
    }

    fun updateStateData(
        context: Context,
        stateWiseDetailsModel: StateWiseDetailsModelVil,
        pinCode: String,
        callBack: (String) -> Unit = {}
    ) {
        this.stateWiseDetailsModelVil = stateWiseDetailsModel
        this.updateStateHMap()
        // The pincode is stored even if no states come back.
        this.posAddressItem.pincode = pinCode
        val stateList = this.stateHMap.keys.toList()
        if (stateList.isNotEmpty()) {
            this.stateAdapter = createAdapter(context, stateList)
            val selectedState = this.stateAdapter?.getItem(0)!!
            callBack(selectedState)
        }
    }

    private fun createAdapter(context: Context, list: List<String>): ArrayAdapter<String> {
        return ArrayAdapter(
            context,
            R.layout.item_autocomplete_text,
            R.id.autoCompleteTextViewItem,
            // A copy the adapter can clear: toList() of one key is read-only.
            list.toMutableList()
        )
    }
}
