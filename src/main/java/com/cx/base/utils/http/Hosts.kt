/*
 * Redirects external addresses through system properties at run time. The other files pass their
 * addresses through url, and endpoint and protocol split the rewritten result for a Tencent Cloud
 * HTTP profile.
 */
package com.cx.base.utils.http

/**
 * 外部地址：代码里写的地址默认不变；系统属性 "hosts.<host[:port]>" 给出时，
 * 用它替换 "scheme://host[:port]" 部分，例如 -Dhosts.aip.baidubce.com=http://127.0.0.1:8080/aip.baidubce.com
 */
object Hosts {
    /** 后台接口根地址 */
    const val BACKEND = "https://backend.example/"

    /** 百度对象存储 */
    const val BOS = "https://bj.bcebos.com"

    @JvmStatic
    fun url(url: String): String {
        // Without "://" indexOf gives -1, so start is 2 and the next check returns url unchanged.
        val start = url.indexOf("://") + 3
        if (start < 3) return url
        val end = url.indexOfAny(charArrayOf('/', '?', '#'), start).let { if (it < 0) url.length else it }
        val base = System.getProperty("hosts." + url.substring(start, end)) ?: return url
        return base + url.substring(end)
    }

    /** 腾讯云 HttpProfile.endpoint，如 "ft.tencentcloudapi.com" */
    @JvmStatic
    fun endpoint(host: String): String = url("https://$host").substringAfter("://")

    /** 腾讯云 HttpProfile.protocol，"https://" 或覆盖后的 "http://" */
    @JvmStatic
    fun protocol(host: String): String = url("https://$host").substringBefore("://") + "://"
}
