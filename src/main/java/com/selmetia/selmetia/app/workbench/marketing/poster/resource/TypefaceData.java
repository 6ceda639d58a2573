/*
 * Marks a Data whose loaded result is a font File in the cache directory.
 */
package com.selmetia.selmetia.app.workbench.marketing.poster.resource;

public final class TypefaceData extends Data {
    public TypefaceData(String url) {
        super(url);
    }
}
