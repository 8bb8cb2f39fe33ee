/*
 * Builds the list of connection-type options offered for an activation flow, keyed by
 * ActivationType. getTypeModels hands off to one private builder per supported type. Each builder
 * checks AccessRights permission keys (and, for mobile, SmartUser flags) and appends an
 * ActivationTypeModel holding an icon, a localized label, the ConnectionType value and the
 * activation type. The order of the checks sets the order of options in the result, and a user
 * with none of the matching rights gets an empty list. Every call builds a new list.
 */
package com.norlanex.activation.util

import android.content.Context
import com.norlanex.activation.R
import com.norlanex.activation.ui.connectiontype.ActivationType
import com.norlanex.activation.ui.connectiontype.ActivationTypeModel
import com.norlanex.activation.ui.connectiontype.ConnectionType
import com.norlanex.core.model.SmartUser
import com.norlanex.login.utils.AccessRights

object ActivationTypeFactory {
    @JvmStatic
    fun getTypeModels(type: ActivationType, context: Context): java.util.ArrayList<ActivationTypeModel> {
        // Only MOBILE, MIFI and ESIM have builders; any other ActivationType value falls to the
        // else branch and yields an empty list.
        return when (type) {
            ActivationType.MOBILE -> getMobileModels(context)
            ActivationType.MIFI -> getMifiModels(context)
            ActivationType.ESIM -> getEsimModels(context)
            else -> java.util.ArrayList()
        }
    }

    /**
     * eSIM offers CYN, MNP and post-to-prepaid, each gated on its own, so the list holds zero to
     * three entries in that order.
     */
    private fun getEsimModels(context: Context): ArrayList<ActivationTypeModel> {
        val list = ArrayList<ActivationTypeModel>()

        // `or` is Kotlin's non-short-circuit Boolean infix, so both hasAccess checks always run;
        // holding either the D or the E variant of the permission is enough.
        if (AccessRights.hasAccess("PREDKYCNormalCYN") or AccessRights.hasAccess("PREEKYCNormalCYN"))
            list.add(
                ActivationTypeModel(
                    R.drawable.icon_activation_mobile_sim_new,
                    context.getString(R.string.connection_type_cyn),
                    ConnectionType.CYN.value,
                    ActivationType.ESIM
                )
            )

        if (AccessRights.hasAccess("PREDKYCMNP") or AccessRights.hasAccess("PREEKYCMNP"))
            list.add(
                ActivationTypeModel(
                    R.drawable.icon_activation_mobile_sim_mnp,
                    context.getString(R.string.connection_type_mnp),
                    ConnectionType.MNP.value,
                    ActivationType.ESIM
                )
            )

        if (AccessRights.hasAccess("Postpaid to Prepaid"))
            list.add(
                ActivationTypeModel(
                    R.drawable.icon_activation_mobile_sim_post_to_pre,
                    context.getString(R.string.connection_type_post_to_pre),
                    ConnectionType.POST2PRE.value,
                    ActivationType.ESIM
                )
            )

        return list
    }

    /**
     * Both MiFi entries sit under the same CYN permission pair, so the result has either zero
     * entries or exactly two, NEW first and then CYN.
     */
    private fun getMifiModels(context: Context): java.util.ArrayList<ActivationTypeModel> {
        val list = java.util.ArrayList<ActivationTypeModel>()
        if (AccessRights.hasAccess("PREDKYCNormalCYN") or AccessRights.hasAccess("PREEKYCNormalCYN")) {
            list.add(
                ActivationTypeModel(
                    R.drawable.icon_activation_mobile_sim_new,
                    context.getString(R.string.connection_type_new),
                    ConnectionType.NEW.value,
                    ActivationType.MIFI
                )
            )

            list.add(
                ActivationTypeModel(
                    R.drawable.icon_activation_mobile_sim_too,
                    context.getString(R.string.connection_type_cyn),
                    ConnectionType.CYN.value,
                    ActivationType.MIFI
                )
            )
        }

        return list
    }

    /**
     * Mobile can offer up to six options in the fixed order NEW, MNP, CYN, post-to-prepaid, TOO,
     * PDR. Example: a user with only PREEKYCNormalCYN, isPDREnabled true and the TOO flags false
     * gets NEW, CYN and PDR.
     */
    private fun getMobileModels(context: Context): java.util.ArrayList<ActivationTypeModel> {
        val list = java.util.ArrayList<ActivationTypeModel>()

        if (AccessRights.hasAccess("PREDKYCNormalCYN") or AccessRights.hasAccess("PREEKYCNormalCYN"))
            list.add(
                ActivationTypeModel(
                    R.drawable.icon_activation_mobile_sim_new,
                    context.getString(R.string.connection_type_new),
                    ConnectionType.NEW.value,
                    ActivationType.MOBILE
                )
            )

        if (AccessRights.hasAccess("PREDKYCMNP") or AccessRights.hasAccess("PREEKYCMNP"))
            list.add(
                ActivationTypeModel(
                    R.drawable.icon_activation_mobile_sim_mnp,
                    context.getString(R.string.connection_type_mnp),
                    ConnectionType.MNP.value,
                    ActivationType.MOBILE
                )
            )

        if (AccessRights.hasAccess("PREDKYCNormalCYN") or AccessRights.hasAccess("PREEKYCNormalCYN"))
            list.add(
                ActivationTypeModel(
                    R.drawable.icon_activation_mobile_sim_cyn,
                    context.getString(R.string.connection_type_cyn),
                    ConnectionType.CYN.value,
                    ActivationType.MOBILE
                )
            )

        if (AccessRights.hasAccess("Postpaid to Prepaid"))
            list.add(
                ActivationTypeModel(
                    R.drawable.icon_activation_mobile_sim_post_to_pre,
                    context.getString(R.string.connection_type_post_to_pre),
                    ConnectionType.POST2PRE.value,
                    ActivationType.MOBILE
                )
            )

        // The SmartUser singleton is fetched once and reused for both the TOO and PDR checks
        // below.
        val smartUser = SmartUser.getInstance()
        // TOO needs the CYN permission pair plus both the circle-wise and the entity-wise flags;
        // `&&` short-circuits, so the flags are read only when the permission check passes.
        if ((AccessRights.hasAccess("PREDKYCNormalCYN") or AccessRights.hasAccess("PREEKYCNormalCYN"))
            && smartUser.isCircleWiseTooAllowed && smartUser.isEntityWiseTooAllowed
        )
            list.add(
                ActivationTypeModel(
                    R.drawable.icon_activation_mobile_sim_too,
                    context.getString(R.string.connection_type_too),
                    ConnectionType.TOO.value,
                    ActivationType.MOBILE
                )
            )

        // PDR also reuses the CYN permission pair and adds the isPDREnabled flag; its label comes
        // from pdr_title rather than a connection_type string.
        if ((AccessRights.hasAccess("PREDKYCNormalCYN") or AccessRights.hasAccess("PREEKYCNormalCYN"))
            && smartUser.isPDREnabled
        )
            list.add(
                ActivationTypeModel(
                    R.drawable.icon_activation_mobile_sim_pdr,
                    context.getString(R.string.pdr_title),
                    ConnectionType.PDR.value,
                    ActivationType.MOBILE
                )
            )

        return list
    }
}
