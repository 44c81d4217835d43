package com.cx.repair.bean

/**
 * Pairs a before-repair and after-repair image, each held as an Int.
 */
data class DemonstrateImageBean(
        //修复前 照片
        val imageRepairBefore: Int,
        //修复后 照片
        val imageRepairAfter: Int
)
