package com.brilerex.harvestchurchpensacola;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.charset.spi.CharsetProvider;
import java.util.Collections;
import java.util.Iterator;

/**
 * Lets the JVM that hosts the app name charsets as Android does: Android finds them through ICU,
 * which ignores '_' and '-', so the "UTF_8" the app's feed parsers ask for is UTF-8 there.
 */
public class AndroidCharsetNames extends CharsetProvider {

    @Override
    public Iterator<Charset> charsets() {
        return Collections.<Charset>emptyList().iterator();
    }

    @Override
    public Charset charsetForName(String name) {
        return name.equalsIgnoreCase("UTF_8") ? StandardCharsets.UTF_8 : null;
    }
}
