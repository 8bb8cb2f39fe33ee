/*
 * Shows the connection-type choices in a RecyclerView with one inflated row per model, each row
 * showing the model's display name and image. Tapping a row passes that row's model to the
 * callback given at construction.
 */
package com.norlanex.activation.ui.connectiontype

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norlanex.activation.databinding.ItemActivationMobileMifiSimBinding
import java.util.ArrayList

class ConnectionTypeAdapter(
    private val itemList: ArrayList<ActivationTypeModel>,
    private val callBack: (ActivationTypeModel) -> Unit
) : RecyclerView.Adapter<ConnectionTypeAdapter.ViewHolder>() {

    inner class ViewHolder(
        val binding: ItemActivationMobileMifiSimBinding
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemActivationMobileMifiSimBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = itemList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = itemList[position]

        holder.binding.tvActivationType.text = item.connectionTypeDisplayName
        holder.binding.ivActivationType.setImageResource(item.connectionTypeImageId)

        // The listener captures the item for this position, and each bind replaces the listener,
        // so a recycled holder never reports the item it showed before.
        holder.binding.containerLayout.setOnClickListener {
            callBack(item)
        }
    }
}
