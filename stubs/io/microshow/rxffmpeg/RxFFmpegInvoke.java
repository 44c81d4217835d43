// A small replacement of RxFFmpeg's RxFFmpegInvoke: hands the command to the system's ffmpeg program
// (ProcessBuilder) and waits for it in the calling thread (the app calls it from a background dispatcher);
// the listener, if any, hears progress and the end from that same thread.
package io.microshow.rxffmpeg;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RxFFmpegInvoke {
    public interface IFFmpegListener {
        void onFinish();

        void onProgress(int progress, long progressTime);

        void onError(String message);
    }

    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();
    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+\\.\\d+)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+\\.\\d+)");

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    /** Runs the command to its end; returns ffmpeg's exit code (0 = done), or -1 if it could not run. */
    public int runCommand(String[] command, IFFmpegListener listener) {
        List<String> cmd = new ArrayList<>(Arrays.asList(command));
        if (!cmd.isEmpty() && cmd.get(0).equals("ffmpeg")) cmd.remove(0);
        cmd.add(0, "ffmpeg");
        String last = "";
        try {
            Process p = new ProcessBuilder(cmd).redirectErrorStream(true)
                    .redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null"))).start();
            long total = 0;
            try (BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
                for (String line; (line = out.readLine()) != null; last = line.isEmpty() ? last : line) {
                    Matcher d = DURATION.matcher(line), t = TIME.matcher(line);
                    if (total == 0 && d.find()) total = millis(d);
                    if (listener != null && total > 0 && t.find()) {
                        long now = millis(t);
                        listener.onProgress((int) Math.min(100, now * 100 / total), now * 1000);
                    }
                }
            }
            int code = p.waitFor();
            if (listener != null) {
                if (code == 0) listener.onFinish();
                else listener.onError(last);
            }
            return code;
        } catch (Exception e) {
            if (e instanceof InterruptedException) Thread.currentThread().interrupt();
            if (listener != null) listener.onError(String.valueOf(e.getMessage()));
            return -1;
        }
    }

    private static long millis(Matcher m) {
        return (long) ((Long.parseLong(m.group(1)) * 3600 + Long.parseLong(m.group(2)) * 60
                + Double.parseDouble(m.group(3))) * 1000);
    }
}
