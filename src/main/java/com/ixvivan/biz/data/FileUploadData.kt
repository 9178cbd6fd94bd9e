/*
 * Describes one uploaded file, with all six fields, including size, held as nullable strings that
 * default to empty.
 */
package com.ixvivan.biz.data

data class FileUploadData(
    var ossId: String? = "",
    var url: String? = "",
    var fileName: String? = "",
    var originalName: String? = "",
    var fileSize: String? = "",
    var contentType: String? = "",
)
