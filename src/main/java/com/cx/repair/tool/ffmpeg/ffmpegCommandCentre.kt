package com.cx.repair.tool.ffmpeg

/**
 * Argument arrays for RxFFmpegInvoke.runCommand, program name first.
 */
object ffmpegCommandCentre {

    /**
     * Joins the frames named in the concat list (file/duration lines) into an MJPEG AVI. At 100
     * frames a second every 0.01 s frame is kept.
     */
    fun concatVideo(listTxt: String, outAvi: String): Array<String> = arrayOf(
        "ffmpeg", "-y", "-f", "concat", "-safe", "0", "-i", listTxt,
        "-r", "100", "-c:v", "mjpeg", "-q:v", "2", outAvi
    )

    /**
     * Encodes the AVI to H.264 MP4 with the music as its sound, cut to the video's length. With an
     * empty music path the MP4 is made without sound.
     */
    fun addMusic(music: String, videoAvi: String, outMp4: String): Array<String> {
        val video = arrayOf("-c:v", "libx264", "-pix_fmt", "yuv420p", "-vf", "scale=trunc(iw/2)*2:trunc(ih/2)*2")
        return if (music.isEmpty()) {
            arrayOf("ffmpeg", "-y", "-i", videoAvi, *video, outMp4)
        } else {
            arrayOf(
                "ffmpeg", "-y", "-i", videoAvi, "-i", music, "-map", "0:v", "-map", "1:a",
                *video, "-c:a", "aac", "-shortest", outMp4
            )
        }
    }
}
