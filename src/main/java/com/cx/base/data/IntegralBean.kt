/*
 * One bonus entry with type id, name, integer bonus, icon and time string.
 */
package com.cx.base.data

data class IntegralBean(
    var type_id:Int,
    var name:String,
    var bonus:Int,
    var icon:String,
    var time: String,
)
