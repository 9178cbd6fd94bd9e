/*
 * A mutable key and value pair of nullable strings, both empty by default.
 */
package com.ixvivan.biz.data

data class ExtraData(
    var key: String? = "",
    var value: String? = ""
)
