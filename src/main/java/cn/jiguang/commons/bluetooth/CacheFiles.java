package cn.jiguang.commons.bluetooth;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import cn.jiguang.app.AppContextProvider;

/**
 * Cache files: one text file per id in the application's files folder.
 */
public class CacheFiles {
    public static String getPath(int id) {
        return new File(new File(AppContextProvider.getContext().getFilesDir(), "jcommon_cache"), String.valueOf(id)).getPath();
    }

    /** The file's text, or "" when it is missing or unreadable. */
    public static String readFile(String path) {
        try {
            File file = new File(path);
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
        } catch (IOException e) {
            return "";
        }
    }

    public static void writeFile(String path, String content) throws IOException {
        File file = new File(path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    public static void delete(String path) {
        new File(path).delete();
    }
}
