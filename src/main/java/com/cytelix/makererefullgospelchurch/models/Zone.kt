/*
 * Holds a single zone name; two zones with the same name are equal.
 */
package com.cytelix.makererefullgospelchurch.models

data class Zone(
    val zoneName: String
)
