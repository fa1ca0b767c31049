package com.cytelix.makererefullgospelchurch.models

/**
 * The image and icon are full URLs; every other field is shown as received.
 */
data class Branch(
    val branchImg: String,
    val branchIcon: String,
    val pastorName: String,
    val branchName: String,
    val branchLocation: String,
    val branchAbout: String,
    val branchVision: String,
    val branchMission: String,
    val branchMotto: String,
    val branchEmail: String,
    val branchContact: String,
    val branchServiceTime: String
)
