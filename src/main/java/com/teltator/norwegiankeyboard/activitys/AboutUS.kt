package com.teltator.norwegiankeyboard.activitys

/**
 * Top-level compile-time constant that any code in this package can use by its bare name.
 */
const val SIMPLE_TEMPLATE_ID = "10104090"
