package com.norlanex.smartret.ui.productcatalogue.interface_

/**
 * Told by the catalogue's search filter whether anything matched: primary when nothing did,
 * secondary when results are shown.
 */
interface ProductCatalogueListener {
    fun onPrimaryAction()

    fun onSecondaryAction()
}
