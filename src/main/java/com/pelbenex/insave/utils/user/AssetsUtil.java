/*
 * Reads an asset file as text, joining its lines with no line breaks between them; on an
 * IOException it returns whatever was read before the failure, possibly "".
 */
package com.pelbenex.insave.utils.user;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AssetsUtil {
    public static String getJson(Context context,String assets){
        StringBuilder builder = new StringBuilder();
        AssetManager manager = context.getAssets();
        // The reader uses the platform default charset and is closed by try-with-resources,
        // including on failure.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(manager.open(assets)))) {
            String line;
            while ((line = reader.readLine()) != null){
                builder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }
}
