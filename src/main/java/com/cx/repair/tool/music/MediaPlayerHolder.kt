package com.cx.repair.tool.music

import android.media.MediaPlayer
import com.cx.base.utils.LogUtils

/**
 * One MediaPlayer for the app's music; release frees it and the next load makes a new one.
 */
class MediaPlayerHolder private constructor() {
    private var mediaPlayer: MediaPlayer? = null
    private var prepared = false

    companion object {
        private val holder by lazy { MediaPlayerHolder() }

        fun getMediaPlayerHolder() = holder
    }

    /**
     * Loads the file at path from its start; a file that cannot be read leaves nothing to play.
     */
    fun loadMedia(path: String) {
        val player = mediaPlayer ?: MediaPlayer().also { mediaPlayer = it }
        prepared = false
        try {
            player.reset()
            player.setDataSource(path)
            player.prepare()
            prepared = true
        } catch (e: Exception) {
            LogUtils.e("音乐加载失败:$path ${e.message}")
        }
    }

    fun play() {
        if (prepared) mediaPlayer?.start()
    }

    fun pause() {
        mediaPlayer?.takeIf { prepared && it.isPlaying }?.pause()
    }

    fun release() {
        mediaPlayer?.release()
        mediaPlayer = null
        prepared = false
    }
}
