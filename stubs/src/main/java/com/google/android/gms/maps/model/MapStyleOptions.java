// Stand-in for the Maps SDK's com.google.android.gms.maps.model.MapStyleOptions: the JSON style
// of a map, read from a raw resource. The plain map view of the stand-in keeps it but draws no
// roads or land to style.
package com.google.android.gms.maps.model;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class MapStyleOptions {

    private final String json;

    public MapStyleOptions(String json) {
        this.json = json;
    }

    public static MapStyleOptions loadRawResourceStyle(Context context, int resourceId) {
        try (InputStream in = context.getResources().openRawResource(resourceId)) {
            ByteArrayOutputStream json = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int count; (count = in.read(buffer)) > 0; ) {
                json.write(buffer, 0, count);
            }
            return new MapStyleOptions(new String(json.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalArgumentException("can't read the map style " + resourceId, e);
        }
    }
}
