// Stand-in for AMap's LBSTraceClient (com.amap.api:3dmap trace), which no registry here serves: a
// plain stand-in (the real trace correction service is not available here). The "processed" line
// is the given points as they are, in order; it is handed back on the main thread.
package com.amap.api.trace;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class LBSTraceClient {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public LBSTraceClient(Context context) {
    }

    public void queryProcessedTrace(final int lineID, List<TraceLocation> locations, int coordinateType,
                                    final TraceListener listener) {
        // coordinateType is not used in this stub, so points are kept in whatever coordinates they
        // come in. AMap's client converts them from the named coordinate type before it corrects
        // the trace.
        final List<LatLng> line = new ArrayList<>();
        double distance = 0;
        if (locations != null) {
            for (TraceLocation l : locations) {
                LatLng p = new LatLng(l.latitude, l.longitude);
                if (!line.isEmpty()) {
                    distance += metres(line.get(line.size() - 1), p);
                }
                line.add(p);
            }
        }
        final int metres = (int) Math.round(distance);
        handler.post(() -> {
            if (line.isEmpty()) {
                listener.onRequestFailed(lineID, "轨迹点为空");
                return;
            }
            // In this stub, onTraceProcessing runs only once, with index 0 and the whole line, and
            // onFinished always reports a waiting time of 0. AMap's client reports the corrected
            // line in parts as it processes them.
            listener.onTraceProcessing(lineID, 0, new ArrayList<>(line));
            listener.onFinished(lineID, line, metres, 0);
        });
    }

    private static double metres(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000.0 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
