/*
 * Holds cover strings in a mutable list, with data-class value equality.
 */
package ztku.cc.data

import java.util.ArrayList

data class AlbumInfo(
    val covers: ArrayList<String>,
)
