/*
 * Wraps a single image string for one gallery item, with value equality.
 */
package com.cytelix.makererefullgospelchurch.models

data class Gallery(
    val galleryImg: String
)
