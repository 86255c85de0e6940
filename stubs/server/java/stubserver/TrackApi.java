package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Server stand-in: track playback (GetTrackData2 → TrackEntity), and the parks (WxParkList →
 * ParkEntity) and trips (GetTripData → TripEntity) derived from the stored points: a run of
 * stationary points lasting at least the asked number of minutes is a park; the movement between
 * two parks is a trip.
 */
class TrackApi {
    /** Stops shorter than this split no trip. */
    static final int TRIP_STOP_MINUTES = 5;

    static void register(StubServer s) {
        s.route("AppService.asmx/GetTrackData2", (req, ex) -> {
            JsonObject a = s.account(req);
            if (a == null) return World.expired();
            JsonObject d = World.device(s, a, World.integer(req, "ObjectID", 0));
            JsonArray list = new JsonArray();
            if (d != null) {
                int minSpeed = World.integer(req, "Speed", 0);
                boolean gpsOnly = World.integer(req, "IsRefer", 0) == 1;
                for (JsonObject p : range(s, d, req, "StartTime", "EndTime")) {
                    if (World.num(p, "Speed") < minSpeed || gpsOnly && World.num(p, "GPS") != 1) continue;
                    list.add(detail(p));
                }
            }
            JsonObject o = new JsonObject();
            o.add("List", list);
            return o;
        });
        s.route("Ver/2019/AppService.asmx/WxParkList", (req, ex) -> {
            JsonObject a = s.account(req);
            if (a == null) return World.expired();
            JsonObject d = World.device(s, a, World.integer(req, "objectId", World.integer(req, "ObjectID", 0)));
            JsonArray out = new JsonArray();
            if (d == null) return out;
            int limit = Math.max(1, World.integer(req, "limit", TRIP_STOP_MINUTES));
            for (Stop stop : stops(range(s, d, req, "from", "to"), limit)) {
                JsonObject p = new JsonObject();
                p.addProperty("Place", World.place(s, stop.lat, stop.lon));
                p.addProperty("StartTime", World.fmt(stop.start));
                p.addProperty("EndTime", World.fmt(stop.end));
                p.addProperty("ParkMinutes", World.span(stop.minutes()));
                p.addProperty("Lat", Math.round((stop.lat + World.R_LAT) * 1e6) / 1e6);
                p.addProperty("Lon", Math.round((stop.lon + World.R_LON) * 1e6) / 1e6);
                out.add(p);
            }
            return out;
        });
        s.route("Ver/2019/AppService.asmx/GetTripData", (req, ex) -> {
            JsonObject a = s.account(req);
            if (a == null) return World.expired();
            JsonObject d = World.device(s, a, World.integer(req, "objID", World.integer(req, "ObjectID", 0)));
            JsonArray out = new JsonArray();
            if (d == null) return out;
            List<JsonObject> pts = range(s, d, req, "startTime", "endTime");
            List<Stop> stops = stops(pts, TRIP_STOP_MINUTES);
            // boundaries: start of range, each park, end of range
            List<JsonObject> from = new ArrayList<>();
            List<JsonObject> to = new ArrayList<>();
            int i = 0;
            JsonObject tripStart = pts.isEmpty() ? null : pts.get(0);
            boolean moved = false;
            for (int k = 0; k < pts.size(); k++) {
                JsonObject p = pts.get(k);
                Stop stop = i < stops.size() && stops.get(i).first == k ? stops.get(i) : null;
                if (stop != null) {
                    if (moved) {
                        from.add(tripStart);
                        to.add(p);
                    }
                    k = stop.last;
                    tripStart = pts.get(stop.last);
                    moved = false;
                    i++;
                } else if (World.num(p, "Speed") > 0) {
                    moved = true;
                }
            }
            if (moved) {
                from.add(tripStart);
                to.add(pts.get(pts.size() - 1));
            }
            for (int k = 0; k < from.size(); k++) {
                JsonObject a0 = from.get(k), a1 = to.get(k);
                LocalDateTime t0 = time(a0), t1 = time(a1);
                JsonObject t = new JsonObject();
                t.addProperty("startplace", World.place(s, World.dbl(a0, "Lat"), World.dbl(a0, "Lon")));
                t.addProperty("endplace", World.place(s, World.dbl(a1, "Lat"), World.dbl(a1, "Lon")));
                t.addProperty("starttime", World.fmt(t0));
                t.addProperty("endtime", World.fmt(t1));
                t.addProperty("timeSpan", World.span(ChronoUnit.MINUTES.between(t0, t1)));
                out.add(t);
            }
            return out;
        });
    }

    /** The device's points between the two request times (both needed, start before end). */
    static List<JsonObject> range(StubServer s, JsonObject d, JsonObject req, String fromKey, String toKey) {
        LocalDateTime from = World.parse(StubServer.str(req, fromKey));
        LocalDateTime to = World.parse(StubServer.str(req, toKey));
        if (from == null || to == null || to.isBefore(from)) return new ArrayList<>();
        return World.points(s, d, from, to);
    }

    static LocalDateTime time(JsonObject p) {
        return LocalDateTime.parse(StubServer.str(p, "GPSTime"), World.TIME);
    }

    /** TrackEntity.Detail of a stored point. */
    static JsonObject detail(JsonObject p) {
        double lat = World.dbl(p, "Lat"), lon = World.dbl(p, "Lon");
        int speed = World.num(p, "Speed"), direct = World.num(p, "Direct");
        boolean gps = World.num(p, "GPS") == 1;
        LocalDateTime t = time(p);
        JsonObject o = new JsonObject();
        o.addProperty("Lat", World.coord(lat));
        o.addProperty("Lon", World.coord(lon));
        o.addProperty("rLat", World.coord(lat + World.R_LAT));
        o.addProperty("rLon", World.coord(lon + World.R_LON));
        o.addProperty("Speed", String.valueOf(speed));
        o.addProperty("Direct", String.valueOf(direct));
        o.addProperty("DirectDes", World.directDesc(direct));
        o.addProperty("GPSTime", t.format(World.SLASH));
        o.addProperty("RcvTime", World.fmt(t.plusSeconds(2)));
        o.addProperty("StatusDes", (speed > 0 ? "行驶" : "静止") + (gps ? " GPS定位" : " 基站定位"));
        o.addProperty("Mileage", String.format(Locale.ROOT, "%.2f", World.dbl(p, "Mileage")));
        return o;
    }

    /** A run of stationary points [first..last] (indexes into the list). */
    static final class Stop {
        int first;
        int last;
        LocalDateTime start;
        LocalDateTime end;
        double lat;
        double lon;

        long minutes() {
            return ChronoUnit.MINUTES.between(start, end);
        }
    }

    /** Runs of speed-0 points lasting at least minMinutes. */
    static List<Stop> stops(List<JsonObject> pts, int minMinutes) {
        List<Stop> out = new ArrayList<>();
        int k = 0;
        while (k < pts.size()) {
            if (World.num(pts.get(k), "Speed") > 0) {
                k++;
                continue;
            }
            int j = k;
            while (j + 1 < pts.size() && World.num(pts.get(j + 1), "Speed") == 0) j++;
            Stop st = new Stop();
            st.first = k;
            st.last = j;
            st.start = time(pts.get(k));
            st.end = time(pts.get(j));
            st.lat = World.dbl(pts.get(k), "Lat");
            st.lon = World.dbl(pts.get(k), "Lon");
            if (st.minutes() >= minMinutes) out.add(st);
            k = j + 1;
        }
        return out;
    }
}
