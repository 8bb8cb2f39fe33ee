/*
 * Drives a RecyclerView of document photo slots backed by a list passed in by the caller, which
 * the adapter changes in place. Camera entries show either a captured image or a capture prompt,
 * and one trailing add entry offers another slot until maxImages is reached. Apart from the setup
 * in init, list changes go through methods that pair each change with a notify call so the view
 * stays in step. Taps are reported to the listener as layout positions, the same kind of index
 * that addImage, setImageAt and removeImage take. Saved images are encoded to Base64 on a
 * background coroutine, which then fills in the entry's date and location fields.
 */
package com.evlatix.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.Extensions
import com.norlanex.ekyc.R
import com.norlanex.ekyc.camera.utility.CameraFileUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.apache.log4j.Logger

/**
 * Adapter for managing document image captures.
 * Stores full entry as [DocCaptureModel]
 */
class AddDocumentImageAdapter(
    private val docCaptureList: ArrayList<DocCaptureModel>,
    private val listener: ItemActionListener,
    private val maxImages: Int
) : RecyclerView.Adapter<AddDocumentImageAdapter.DocViewHolder>() {

    private val logTag = "AddDocumentImageAdapter ##::##"
    private val logger = Logger.getLogger(AddDocumentImageAdapter::class.java.canonicalName)

    private lateinit var context: Context
    /**
     * Receives uncaught exceptions from the encoding coroutines started in coroutineScope.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        logger.error("$logTag:: Exception in coroutine ${exception.message}")
    }
    private val coroutineScope = CoroutineScope(Dispatchers.IO + exceptionHandler)

    init {
        initItems()
    }

    /**
     * Appends rather than replaces, so it relies on the list starting empty, and it sends no
     * notify call. With maxImages of 1 only the single camera slot is created here.
     */
    fun initItems() {
        docCaptureList.add(DocCaptureModel(null, null, VIEW_TYPE_CAMERA))                // index 0 for slot 1
        if (maxImages > 1) docCaptureList.add(DocCaptureModel(null, null, VIEW_TYPE_ADD_IMAGE))
    }

    /**
     * Only camera entries are touched, but the whole range is refreshed since any of them may have
     * changed.
     */
    fun hideDeleteIcons() {
        for (model in docCaptureList) {
            if (model.itemViewType == VIEW_TYPE_CAMERA) {
                model.isDeleteIconVisible = false
            }
        }
        notifyItemRangeChanged(0, docCaptureList.size)
    }

    // Method to add image at the given position
    fun addImage(imagePath: String?, imageDateTime: String?, latLongDetails: Pair<String?, String?>, position: Int) {
        // A missing or invalid file is ignored silently. Below the cap a new camera entry is
        // inserted at position. At the cap the entry at position is overwritten instead. Example
        // with maxImages 3: [camera, add] has size 2, so an image at position 1 gives [camera,
        // image, add]. The list is then full at 3, so the next image at position 2 turns the add
        // entry into a camera entry through setImageAt.
        if (isImagePathValid(imagePath)) {
            if (docCaptureList.size < maxImages) {
                docCaptureList.add(position, DocCaptureModel(imagePath, null, VIEW_TYPE_CAMERA))
                // Runs after the insert so that it captures the new entry now at position.
                updateBase64InList(imagePath!!, position, imageDateTime, latLongDetails)
                notifyItemInserted(position)
            } else if (docCaptureList.size == maxImages) {
                setImageAt(imagePath, position, imageDateTime, latLongDetails)
            }
        }
    }

    // Method to remove a specific image
    fun removeImage(position: Int) {
        // Slot 0 is not removed while it is the only image. When entry 1 holds a valid image it
        // shifts up into slot 0; otherwise slot 0 is reset to an empty capture prompt, so the list
        // keeps a capture slot.
        if(position == 0) {
            if(docCaptureList.size > 1 && isImagePathValid(docCaptureList[1].imagePath)) {
                docCaptureList.removeAt(position)
                notifyItemRemoved(position)
                appendAddPlaceholder()
            } else {
                docCaptureList[position] = DocCaptureModel(null, null, VIEW_TYPE_CAMERA)
                notifyItemChanged(position)
            }
        } else {
            docCaptureList.removeAt(position)
            notifyItemRemoved(position)
            appendAddPlaceholder()
        }
    }

    /**
     * Adds the add entry back only when the list has just fallen to one under maxImages and does
     * not already end with one. Example with maxImages 3: removing index 1 from three images
     * leaves size 2, which equals 3 - 1, so an add entry is appended, giving [image, image, add].
     */
    private fun appendAddPlaceholder() {
        if (docCaptureList.size == (maxImages - 1) &&
            docCaptureList[docCaptureList.size - 1].itemViewType != VIEW_TYPE_ADD_IMAGE) {
            docCaptureList.add(DocCaptureModel(null, null, VIEW_TYPE_ADD_IMAGE))
            notifyItemInserted(docCaptureList.size - 1)
        }
    }

    /**
     * The view type comes from the entry's itemViewType; anything other than the add type gets the
     * camera layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocViewHolder {
        return if (viewType == VIEW_TYPE_ADD_IMAGE) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_add_image, parent, false)
            context = parent.context
            AddImageViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_doc_type_camera, parent, false)
            context = parent.context
            CameraViewHolder(view)
        }
    }

    /**
     * Removes the last entry only if it is the add entry; a trailing camera entry is left alone.
     */
    fun removeTrailingPlaceholder() {
        val lastIndex = itemCount - 1
        if (docCaptureList[lastIndex].itemViewType == VIEW_TYPE_ADD_IMAGE) {
            docCaptureList.removeAt(lastIndex)
            notifyItemRemoved(lastIndex)
        }
    }

    /**
     * Reuses the entry at position in place, turning an add entry into a camera entry if needed.
     * With a missing file the metadata is cleared at once, and the slot then binds as an empty
     * capture prompt.
     */
    fun setImageAt(imagePath: String?, position: Int,
                   imageDateTime: String?, latLongDetails: Pair<String?, String?>) {
        docCaptureList[position].imagePath = imagePath
        if(isImagePathValid(imagePath)) {
            updateBase64InList(imagePath!!, position, imageDateTime, latLongDetails)
        } else {
            docCaptureList[position].apply {
                imageBase64 = null
                this.imageDateTime = null
                imageLat = null
                imageLong = null
            }
        }
        // Setting the type before notifying makes the rebind choose the camera layout.
        docCaptureList[position].itemViewType = VIEW_TYPE_CAMERA
        notifyItemChanged(position)
    }

    private fun updateBase64InList(imagePath: String, position: Int,
                                   imageDateTime: String?, latLongDetails: Pair<String?, String?>) {
        // Encoding runs on the IO dispatcher and writes its result into the entry that held this
        // index when it started, provided that entry still has the same path once it finishes.
        // It does not notify the adapter, since bind reads none of these fields.
        // A failure is only logged, and the entry keeps its previous values.
        val model = docCaptureList[position]
        coroutineScope.launch {
            val imageBase64 = CameraFileUtils.encodeFileBase64(imagePath)
            if (model.imagePath == imagePath) model.apply {
                this.imageBase64 = imageBase64
                this.imageDateTime = imageDateTime
                this.imageLat = latLongDetails.first
                this.imageLong = latLongDetails.second
            }
        }
    }

    /**
     * Holders read the adapter's list directly, so bind takes only an index.
     */
    abstract inner class DocViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(position: Int)
    }

    inner class CameraViewHolder(itemView: View) : DocViewHolder(itemView) {

        private val cameraIcon: ImageView = itemView.findViewById(R.id.imgCamera)
        private val deleteIcon: ImageView = itemView.findViewById(R.id.imgDelete)
        private val zoomIcon: ImageView = itemView.findViewById(R.id.imgZoom)
        private val photoView: ImageView = itemView.findViewById(R.id.imgPhoto)
        private val imageLayout: RelativeLayout = itemView.findViewById(R.id.rlImage)

        /**
         * Reads the entry at layoutPosition rather than the position argument.
         */
        override fun bind(position: Int) {
            // Load image if available, else hide the image view
            val model = docCaptureList[layoutPosition]
            val imagePath = model.imagePath
            if (isImagePathValid(imagePath)) {
                imageLayout.visibility = View.VISIBLE
                // Follows isDeleteIconVisible, which hideDeleteIcons clears; a new entry defaults
                // to visible.
                deleteIcon.visibility = if(model.isDeleteIconVisible) View.VISIBLE else View.GONE
                cameraIcon.visibility = View.GONE
                loadImageIntoView(imagePath!!, photoView)
            } else {
                imageLayout.visibility = View.GONE
                deleteIcon.visibility = View.GONE
                cameraIcon.visibility = View.VISIBLE
            }

            // Camera button click
            cameraIcon.setOnClickListener { onCameraClicked(this, it) }

            // Delete button click
            deleteIcon.setOnClickListener { onDeleteClicked(this, it) }

            // Zoom icon click
            zoomIcon.setOnClickListener { onZoomClicked(this, it) }
        }
    }

    inner class AddImageViewHolder(itemView: View) : DocViewHolder(itemView) {

        private val addImageView: ImageView = itemView.findViewById(R.id.ivAddImage)

        override fun bind(position: Int) {
            addImageView.setOnClickListener {
                onAddClicked(this, it)
            }
        }
    }

    // Event handlers placed as non-inline private methods inside the outer adapter
    // They safely access `listener` (a property of the enclosing adapter).

    private fun onAddClicked(view: AddImageViewHolder, v: View) {
        // Each handler passes the layoutPosition read when the view is clicked, not a value
        // captured at bind time.
        listener.onAddClick(view.layoutPosition)
    }

    private fun onZoomClicked(view: CameraViewHolder, v: View) {
        listener.onZoomClick(view.layoutPosition)
    }

    private fun onDeleteClicked(view: CameraViewHolder, v: View) {
        listener.onDeleteClick(view.layoutPosition)
    }

    private fun onCameraClicked(view: CameraViewHolder, v: View) {
        listener.onCameraClick(view.layoutPosition)
    }

    /**
     * A path counts only when CommonUtils.isValidString accepts it and
     * CameraFileUtils.fileExistsAtRoot finds the file, so a file deleted from disk makes its slot
     * bind as empty.
     */
    private fun isImagePathValid(imagePath: String?): Boolean {
        return CommonUtils.isValidString(imagePath)
                && CameraFileUtils.fileExistsAtRoot(imagePath)
    }

    // Helper method to load images into ImageView
    private fun loadImageIntoView(imagePath: String, view: ImageView) {
        // Both decode callbacks are empty, so a failed load is neither logged nor reported to the
        // listener.
        with(Extensions) { view.setImageFromPath(
            imagePath,
            object : Extensions.DecodeCallback {
                override fun onSuccess() {
                }

                override fun onError() {
                }
            }
        ) }
    }

    override fun getItemCount(): Int = docCaptureList.size

    /**
     * This value selects the layout in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int = docCaptureList[position].itemViewType

    override fun onBindViewHolder(holder: DocViewHolder, position: Int) {
        holder.bind(position)
    }

    interface ItemActionListener {

        fun onCameraClick(position: Int)
        fun onDeleteClick(position: Int)
        fun onZoomClick(position: Int)
        fun onAddClick(position: Int)
    }

    companion object {
        /**
         * Equals the default itemViewType of DocCaptureModel, so a model built without a type
         * binds as a camera slot.
         */
        private const val VIEW_TYPE_CAMERA = 0
        private const val VIEW_TYPE_ADD_IMAGE = 1
    }
}
