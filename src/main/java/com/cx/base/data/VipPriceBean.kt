/*
 * One VIP price option; isSelect defaults to false and, unlike the other fields, can be changed.
 */
package com.cx.base.data

data class VipPriceBean(
    val id: Int,
    val level: String,
    val name: String,
    val describe: String,
    val original_price: String,
    val now_price: String,
    val expire: Int,
    val project: String,
    val status: Int,
    var isSelect:Boolean=false
)
