/*
 * Holds one cell member's image, name, location, contact and email, all as strings.
 */
package com.cytelix.makererefullgospelchurch.models

data class CellMember(
    val memberImg: String,
    val memberName: String,
    val memberLocation: String,
    val memberContact: String,
    val memberEmail: String
)
