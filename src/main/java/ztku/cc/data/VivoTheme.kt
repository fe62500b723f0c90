/*
 * Groups a name with img and url strings in one value compared by all three fields.
 */
package ztku.cc.data

data class VivoTheme(val name: String, val img: String, val url: String)
