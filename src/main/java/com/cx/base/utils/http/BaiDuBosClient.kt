/*
 * Keeps one shared BOS client and rebuilds it whenever the address that Hosts.url gives for
 * Hosts.BOS changes, for example after a hosts.bj.bcebos.com system property is set. getClient is
 * synchronized, so client and endpoint are read and replaced together.
 */
package com.cx.base.utils.http

import com.baidubce.auth.DefaultBceCredentials
import com.baidubce.services.bos.BosClient
import com.baidubce.services.bos.BosClientConfiguration

/**
 * 百度对象存储客户端
 */
object BaiDuBosClient {
    private const val ACCESS_KEY_ID = "YOUR_BOS_AK"
    private const val SECRET_ACCESS_KEY = "YOUR_BOS_SK"

    private var client: BosClient? = null
    private var endpoint = ""

    /** 地址设置变了就重建 */
    @JvmStatic
    @Synchronized
    fun getClient(): BosClient {
        val url = Hosts.url(Hosts.BOS)
        // The cached client is reused only while url equals the endpoint it was built with. On the
        // first call client is null, so a client is built then.
        return client?.takeIf { url == endpoint } ?: BosClient(BosClientConfiguration().apply {
            setCredentials(DefaultBceCredentials(ACCESS_KEY_ID, SECRET_ACCESS_KEY))
            setEndpoint(url)
        }).also {
            client = it
            endpoint = url
        }
    }
}
