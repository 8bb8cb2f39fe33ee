package com.norlanex.smartret.model;

/**
 * The common base of the rows the DSM reports list (decaying, pending, rejected, site-wise).
 */
public class SlideViewList {
}
