package com.cytelix.makererefullgospelchurch.models

/**
 * One home-screen slide; slide_image is the full image URL.
 */
data class Slide(
    val slide_image: String,
    val slide_header: String,
    val slide_title: String,
    val slide_description: String
)
