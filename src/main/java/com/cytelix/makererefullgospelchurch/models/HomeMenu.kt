/*
 * Holds one home menu entry as an integer id, a title and an integer icon.
 */
package com.cytelix.makererefullgospelchurch.models

data class HomeMenu (
    val id : Int ,
    val title : String ,
    val icon : Int
)
