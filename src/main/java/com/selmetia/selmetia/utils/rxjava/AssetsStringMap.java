/*
 * Reads a whole asset file, named by the incoming item, into one String so it can serve as a map
 * step in an RxJava chain.
 */
package com.selmetia.selmetia.utils.rxjava;

import android.content.Context;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.io.InputStreamReader;
import java.io.Reader;

/**
 * 从assets中读取String
 *
 */
public class AssetsStringMap implements Function<String, String> {
    private final Context context;

    public AssetsStringMap(Context context) {
        this.context = context;
    }

    @Override
    public String apply(@NonNull String fileName) throws Exception {
        // Open failures propagate as the thrown exception; no charset is given, so the platform
        // default is used.
        Reader reader = new InputStreamReader(context.getAssets().open(fileName));
        try {
            StringBuilder json = new StringBuilder();
            // Copies in 1024-char chunks until read returns -1; the finally closes the reader even
            // when reading fails.
            char[] buff = new char[1024];
            int len;
            while ((len = reader.read(buff)) != -1) {
                json.append(buff, 0, len);
            }
            return json.toString();
        } finally {
            reader.close();
        }
    }
}
