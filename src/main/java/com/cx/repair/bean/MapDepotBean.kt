/*
 * Holds one image entry: an optional Uri, a path, a directory name, and isSelected and isHead
 * flags, all defaulted.
 */
package com.cx.repair.bean

import android.net.Uri

data class MapDepotBean(val uri: Uri? = null,
                        var path: String = "",
                        var dirName: String = "",
                        var isSelected: Boolean = false,
                        var isHead: Boolean = false)
