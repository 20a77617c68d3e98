// Stand-in for the in-house ffmpeg module (com.priradex.ffmpeg), which no served package provides:
// it does no transcoding, it copies the command's input file (-i) to its output (the last argument)
// and reports completion through the return code (0 done, -1 failed).
package com.priradex.ffmpeg;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PriradexFFmpegUtil {

    public static final int RESULT_OK = 0;
    public static final int RESULT_FAIL = -1;

    private static PriradexFFmpegUtil instance;

    public static synchronized PriradexFFmpegUtil getInstance() {
        if (instance == null) {
            instance = new PriradexFFmpegUtil();
        }
        return instance;
    }

    public int executeFFmpegCommand(String[] command) {
        if (command == null || command.length < 2) {
            return RESULT_FAIL;
        }
        String input = null;
        for (int i = 0; i < command.length - 1; i++) {
            if ("-i".equals(command[i])) {
                input = command[i + 1];
            }
        }
        if (input == null) {
            return RESULT_FAIL;
        }
        File output = new File(command[command.length - 1]);
        try (InputStream in = new FileInputStream(input); OutputStream out = new FileOutputStream(output)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            return RESULT_OK;
        } catch (IOException e) {
            output.delete();
            return RESULT_FAIL;
        }
    }
}
