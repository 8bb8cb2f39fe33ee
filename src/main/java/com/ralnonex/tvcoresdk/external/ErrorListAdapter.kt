/*
 * Shows each API error's message as one TextView row in a RecyclerView.
 */
package com.ralnonex.tvcoresdk.external

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralnonex.apisdk.data.TVApiError
import com.ralnonex.tvcoresdk.R

/**
 * The errors list must be non-null once the RecyclerView queries it, because getItemCount and
 * onBindViewHolder dereference it with !!.
 */
internal class ErrorListAdapter(private val errors: List<TVApiError>?) :
    RecyclerView.Adapter<ErrorListAdapter.ErrorViewHolder>() {
    override fun getItemCount(): Int {
        return errors!!.size
    }

    override fun onBindViewHolder(holder: ErrorViewHolder, position: Int) {
        holder.tvDescription.text = errors!![position].getMessage()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ErrorViewHolder {
        // The layout's root must be a TextView for this cast; attachToRoot is false because
        // RecyclerView attaches rows itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.tv_item_view_error, parent, false) as TextView
        return ErrorViewHolder(view)
    }

    inner class ErrorViewHolder(val tvDescription: TextView) : RecyclerView.ViewHolder(tvDescription)
}
