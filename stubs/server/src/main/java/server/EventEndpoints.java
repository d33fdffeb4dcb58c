package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;

/**
 * The app's EventApi: events by pages, by day and by the days of a month, details, subscribe and
 * unsubscribe. The seed's events give day offsets from the server's start, which become their dates
 * there; subscriber_ids holds the clients who joined. Without a signed-in client the events show as
 * not joined.
 */
class EventEndpoints {

    private static final int PAGE_SIZE = 10;

    static void register(StubServer server) {
        for (JsonElement element : server.list("event_events")) {
            JsonObject event = element.getAsJsonObject();
            if (event.has("start_day_offset")) {
                event.addProperty("start_date", date(event.remove("start_day_offset"), event.remove("start_time")));
                JsonElement endOffset = event.remove("end_day_offset");
                JsonElement endTime = event.remove("end_time");
                event.addProperty("end_date", endOffset == null || endOffset.isJsonNull() ? null : date(endOffset, endTime));
            }
        }

        server.route("GET", "AppEvent", (request, groups) -> {
            JsonObject client = server.optionalClient(request);
            String after = request.query("appEventId");
            boolean started = after == null || after.isEmpty();
            boolean isLast = true;
            JsonArray page = new JsonArray();
            for (JsonElement element : server.list("event_events")) {
                JsonObject event = element.getAsJsonObject();
                if (!started) {
                    started = event.get("id").getAsString().equals(after);
                    continue;
                }
                if (page.size() == PAGE_SIZE) {
                    isLast = false;
                    break;
                }
                page.add(eventModel(event, client));
            }
            JsonObject answer = new JsonObject();
            answer.add("data", page);
            answer.addProperty("is_last", isLast);
            request.json(200, answer);
        });
        server.route("GET", "AppEvent/ByDate", (request, groups) -> {
            JsonObject client = server.optionalClient(request);
            LocalDate day = day(request);
            JsonArray events = new JsonArray();
            for (JsonElement element : server.list("event_events")) {
                if (takesPlaceOn(element.getAsJsonObject(), day)) events.add(eventModel(element.getAsJsonObject(), client));
            }
            request.json(200, events);
        });
        server.route("GET", "AppEvent/ByMonthDay", (request, groups) -> {
            LocalDate day = day(request).withDayOfMonth(1);
            JsonArray days = new JsonArray();
            for (int month = day.getMonthValue(); day.getMonthValue() == month; day = day.plusDays(1)) {
                boolean exists = false;
                for (JsonElement element : server.list("event_events")) exists |= takesPlaceOn(element.getAsJsonObject(), day);
                JsonObject item = new JsonObject();
                item.addProperty("day", BookingEndpoints.DATE_TIME.format(day.atStartOfDay()));
                item.addProperty("is_events_exists", exists);
                days.add(item);
            }
            request.json(200, days);
        });
        server.route("GET", "AppEvent/(\\d+)", (request, groups) -> {
            JsonObject event = event(server, groups[0]);
            if (event == null) {
                request.error(404, "ERROR_NOT_FOUND");
            } else {
                request.json(200, eventModel(event, server.optionalClient(request)));
            }
        });
        server.route("GET", "AppEvent/(\\d+)/(Subscribe|Unsubscribe)", (request, groups) -> {
            JsonObject client = server.client(request);
            if (client == null) return;
            JsonObject event = event(server, groups[0]);
            if (event == null) {
                request.error(404, "ERROR_NOT_FOUND");
                return;
            }
            JsonArray subscribers = event.getAsJsonArray("subscriber_ids");
            subscribers.remove(client.get("id"));
            if (groups[1].equals("Subscribe")) subscribers.add(client.get("id"));
            request.ok();
        });
    }

    private static String date(JsonElement dayOffset, JsonElement time) {
        return BookingEndpoints.DATE_TIME.format(LocalDate.now().plusDays(dayOffset.getAsInt()).atTime(LocalTime.parse(time.getAsString())));
    }

    /** The day of the request's dateStamp (milliseconds) in the device's zone. */
    private static LocalDate day(StubServer.Request request) {
        return Instant.ofEpochMilli(Long.parseLong(request.query("dateStamp"))).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static boolean takesPlaceOn(JsonObject event, LocalDate day) {
        LocalDate start = LocalDateTime.parse(event.get("start_date").getAsString()).toLocalDate();
        JsonElement endDate = event.get("end_date");
        LocalDate end = endDate == null || endDate.isJsonNull() ? start : LocalDateTime.parse(endDate.getAsString()).toLocalDate();
        return !day.isBefore(start) && !day.isAfter(end);
    }

    private static JsonObject event(StubServer server, String id) {
        for (JsonElement element : server.list("event_events")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) return element.getAsJsonObject();
        }
        return null;
    }

    /** The event as the app reads it: joined or not by the client; one can join what hasn't ended. */
    private static JsonObject eventModel(JsonObject event, JsonObject client) {
        JsonObject model = event.deepCopy();
        model.remove("subscriber_ids");
        boolean subscribed = client != null && event.getAsJsonArray("subscriber_ids").contains(client.get("id"));
        JsonElement endDate = event.get("end_date");
        LocalDateTime end = endDate == null || endDate.isJsonNull()
                ? LocalDateTime.parse(event.get("start_date").getAsString()) : LocalDateTime.parse(endDate.getAsString());
        model.addProperty("is_subscribed", subscribed);
        model.addProperty("can_subscribe", !subscribed && end.isAfter(LocalDateTime.now()));
        return model;
    }

}
